package app.puzzle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Helpers that create an image or label, set its position, size, scale and touch settings, and
 * attach it to the given stage.
 */
public class ActorFactory {

    /**
     * Every call constructs a new Texture from the file; nothing is cached between calls.
     */
    public static Texture loadTexture(String file) {
        Texture texture = new Texture(file);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * name, position, size and scale are applied in that order before the image is attached;
     * visible and touchable are passed through unchanged.
     */
    public static Image addImage(Group parent, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean visible, Touchable touchable) {
        Image image = new Image(loadTexture(file));
        image.setName(name);
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setScale(scaleX, scaleY);
        // Runs after setSize(width, height), so getWidth() and getHeight() are read once width and height have been
        // passed in.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setVisible(visible);
        image.setTouchable(touchable);
        parent.addActor(image);
        return image;
    }

    /**
     * Same as addImage, but attaches through Stage.addActor instead of Group.addActor.
     */
    public static Image addImageToStage(Stage stage, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean visible, Touchable touchable) {
        Image image = new Image(loadTexture(file));
        image.setName(name);
        image.setPosition(x, y);
        image.setSize(width, height);
        // After setSize(width, height), as in addImage, so the origin is the centre of the given size.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        stage.addActor(image);
        return image;
    }

    /**
     * size is used for both dimensions.
     */
    public static Label addLabel(
        Group parent, String text, BitmapFont font, Color color,
        float x, float y, float size, boolean visible, Touchable touchable,
        boolean wrap, int zIndex) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        label.setSize(size, size);
        label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        label.setZIndex(zIndex);
        parent.addActor(label);
        return label;
    }

}
