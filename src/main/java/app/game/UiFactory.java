package app.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class UiFactory {

    /**
     * Each call builds a new texture. Loading the same path twice gives two separate objects.
     */
    public static Texture loadTexture(String path) {
        Texture texture = new Texture(path);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public static Image addImage(Group parent, String path, float x, float y,
        float width, float height, float scaleX, float scaleY, boolean visible, Touchable touchable,
        int z) {
        Image image = new Image(loadTexture(path));
        image.setAlign(z);
        image.setPosition(x, y);
        image.setSize(width, height);
        // Must follow setSize(width, height), since it reads getWidth() and getHeight().
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        parent.addActor(image);
        return image;
    }

    public static Image createSprite(String path, float x, float y, float width, float height,
        float scaleX, float scaleY, Boolean visible, Touchable touchable, Group parent) {
        Image sprite = new Image(loadTexture(path));
        sprite.setPosition(x, y);
        // visible is a boxed Boolean, so passing null throws NullPointerException here.
        sprite.setVisible(visible.booleanValue());
        sprite.setSize(width, height);
        sprite.setTouchable(touchable);
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setScale(scaleX, scaleY);
        sprite.setZIndex(2);
        parent.addActor(sprite);
        return sprite;
    }

    /**
     * Returns a PieceActor through its base type. The name given here is what BoardFlow compares
     * against "lobby" and "replay".
     */
    public static Image createNamedSprite(String path, float x, float y, float width, float height,
        float rotation, int slot, boolean visible, Touchable touchable, Group parent, String name) {
        PieceActor sprite = new PieceActor(loadTexture(path), slot);
        sprite.setPosition(x, y);
        sprite.setSize(width, height);
        sprite.setScale(rotation);
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setVisible(visible);
        sprite.setTouchable(touchable);
        sprite.setZIndex(2);
        sprite.setName(name);
        parent.addActor(sprite);
        return sprite;
    }

    public static Label addRegionImage(Group parent, String name,
        BitmapFont region, Color color, float x, float y, float size, boolean visible,
        Touchable touchable, boolean flipY, int direction) {
        Label image = new Label(name, new Label.LabelStyle(region, color));
        image.setPosition(x, y);
        image.setSize(size, size);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setVisible(visible);
        image.setTouchable(touchable);
        image.setWrap(flipY);
        image.setZIndex(direction);
        parent.addActor(image);
        return image;
    }

    /**
     * The PieceActor constructor reads panelData.variant, so panelData must not be null.
     */
    public static PieceActor createPiece(final ChoicePanel panelData, String path, float x, float y, float width,
        float height, float scaleX, float scaleY, int slot, int moves, boolean visible, Touchable touchable,
        Group stage) {
        PieceActor sprite = new PieceActor(loadTexture(path), slot, moves, panelData, stage);
        sprite.setPosition(x, y);
        sprite.setVisible(visible);
        sprite.setTouchable(touchable);
        sprite.setSize(width, height);
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setScale(scaleX, scaleY);
        stage.addActor(sprite);
        return sprite;
    }
}
