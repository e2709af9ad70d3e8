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
 * Helpers that create an image or region, set its position, size, scale and touch settings, and
 * attach it to the given stage.
 */
public class ActorFactory {

    /**
     * Every call constructs a new m from the file; nothing is cached between calls.
     */
    public static Texture loadTexture(String file) {
        Texture texture = new Texture(file);
        Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
        // The same Linear filter is passed for both arguments.
        texture.setFilter(textureFilter, textureFilter);
        return texture;
    }

    /**
     * name, position, size and scale are applied in that order before the image is attached;
     * touchable and touchableType are passed through unchanged.
     */
    public static Image addImage(Group stage, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean touchable, Touchable touchableType) {
        Image image = null;
        Texture texture = ActorFactory.loadTexture(file);
        image = new Image(texture);
        image.setName(name);
        image.setPosition(x, y);
        image.setSize(width, height);
        image.setScale(scaleX, scaleY);
        // Runs after setSize(width, height), so getWidth() and getHeight() are read once width and height have been
        // passed in.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setVisible(touchable);
        image.setTouchable(touchableType);
        stage.addActor(image);
        return image;
    }

    /**
     * Same as addImage, but attaches through Stage.addActor instead of Group.addActor.
     */
    public static Image addImageToStage(Stage stage, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean touchable, Touchable touchableType) {
        Image image = null;
        Texture texture = ActorFactory.loadTexture(file);
        image = new Image(texture);
        image.setName(name);
        image.setPosition(x, y);
        image.setSize(width, height);
        // After setSize(width, height), as in addImage, so the origin is the centre of the given size.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        image.setVisible(touchable);
        image.setTouchable(touchableType);
        stage.addActor(image);
        return image;
    }

    /**
     * size is used for both dimensions. boardVisible and tileCount both go to c, with the overload
     * chosen by argument type.
     */
    public static Label addRegion(
        Group stage, String name, BitmapFont textureRegion, Color textureWrap,
        float x, float y, float size, boolean touchable, Touchable touchableType,
        boolean boardVisible, int tileCount) {
        Label region = null;
        region = new Label(name, new Label.LabelStyle(textureRegion, textureWrap));
        region.setPosition(x, y);
        region.setSize(size, size);
        region.setOrigin(region.getWidth() / 2, region.getHeight() / 2);
        region.setVisible(touchable);
        region.setTouchable(touchableType);
        region.setWrap(boardVisible);
        region.setZIndex(tileCount);
        stage.addActor(region);
        return region;
    }

}
