/*
 * Static helpers that build libGDX text and image pieces. loadFont reads a bitmap font from
 * internal files, and loadTexture fetches an already loaded texture from an AssetManager. Both
 * switch on linear filtering, so scaled drawing is smoothed. addImage, addNamedImage and addLabel
 * each create one actor, set its position, size, centred origin, visibility and touch mode, attach
 * it to the given group and return it. The caller can then keep changing the actor.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AssetHelper {

    /**
     * Loads the .fnt file and its page texture from internal files. Scale is applied to both axes,
     * so a scale of 0.6 draws glyphs at 60% of their size in the file.
     */
    public static BitmapFont loadFont(String path, float scale) {
        BitmapFont font = new BitmapFont(
                Gdx.files.internal(path)
        );
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        font.getData().setScale(scale, scale);
        return font;
    }

    public static Texture loadTexture(String path, AssetManager assetManager) {
        // The path must already be loaded in the manager. LoadingScreen.show does this with
        // finishLoading before it builds its images. The path has to match the load path exactly,
        // prefix included.
        Texture texture = assetManager.get(path, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        return texture;
    }

    public static Image addImage(Group group, String path, float x, float y,
                                           float width, float height,
                                           float scaleX, float scaleY,
                                           boolean visible, Touchable mode,
                                           AssetManager assetManager) {
        Image img = new Image(AssetHelper.loadTexture(path, assetManager));
        img.setPosition(x, y);
        img.setSize(width, height);
        // The origin is set after the size, so it sits at the centre of the final box and scaling
        // grows or shrinks the image about its middle.
        img.setOrigin(img.getWidth() / 2f, img.getHeight() / 2f);
        img.setScale(scaleX, scaleY);
        img.setVisible(visible);
        img.setTouchable(mode);
        group.addActor(img);
        return img;
    }

    public static Image addNamedImage(Group group, String path,
                                                float x, float y,
                                                float width, float height,
                                                float scale,
                                                boolean visible, Touchable mode,
                                                AssetManager assetManager, String name) {
        Image img = new Image(loadTexture(path, assetManager));
        img.setPosition(x, y);
        img.setSize(width, height);
        img.setOrigin(img.getWidth() / 2f, img.getHeight() / 2f);
        // Takes one scale for both axes, unlike addImage. It also sets the actor's name, which can
        // later be used to look it up in the group.
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(mode);
        img.setName(name);
        group.addActor(img);
        return img;
    }

    public static Label addLabel(Group group, String text, BitmapFont font,
                                               Color color,
                                               float x, float y, float width,
                                               boolean visible, Touchable mode,
                                               boolean wrap, int zIndex,
                                               int rotation) {
        Label label =
                new Label(text,
                        new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        label.setSize(width, width);
        label.setOrigin(label.getWidth() / 2f, label.getHeight() / 2f);
        label.setVisible(visible);
        label.setTouchable(mode);
        label.setWrap(wrap);
        label.setZIndex(zIndex);
        // rotateBy adds the given degrees to the label's current rotation, which is zero for a new
        // label.
        label.rotateBy(rotation);
        group.addActor(label);
        return label;
    }
}
