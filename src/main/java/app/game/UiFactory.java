package app.game;

import com.badlogic.gdx.graphics.Texture;

public class UiFactory {

    /**
     * Each call builds a new texture. Loading the same path twice gives two separate objects.
     */
    public static Texture loadTexture(String path) {
        Texture texture = new Texture(path);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public static com.badlogic.gdx.scenes.scene2d.ui.Image addImage(com.badlogic.gdx.scenes.scene2d.Group parent, String path, float x, float y,
        float width, float height, float scaleX, float scaleY, boolean visible, com.badlogic.gdx.scenes.scene2d.Touchable touchable,
        int z) {
        com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(loadTexture(path));
        image.setAlign(z);
        image.setPosition(x, y);
        image.setSize(width, height);
        // Must follow d(width, height), since it reads A() and p().
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        parent.addActor(image);
        return image;
    }

    public static com.badlogic.gdx.scenes.scene2d.ui.Image createSprite(String path, float x, float y, float width, float height,
        float scaleX, float scaleY, Boolean visible, com.badlogic.gdx.scenes.scene2d.Touchable touchable, com.badlogic.gdx.scenes.scene2d.Group parent) {
        com.badlogic.gdx.scenes.scene2d.ui.Image sprite = new com.badlogic.gdx.scenes.scene2d.ui.Image(loadTexture(path));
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
    public static com.badlogic.gdx.scenes.scene2d.ui.Image createNamedSprite(String path, float x, float y, float width, float height,
        float rotation, int slot, boolean visible, com.badlogic.gdx.scenes.scene2d.Touchable touchable, com.badlogic.gdx.scenes.scene2d.Group parent, String name) {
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

    public static com.badlogic.gdx.scenes.scene2d.ui.Label addRegionImage(com.badlogic.gdx.scenes.scene2d.Group parent, String name,
        com.badlogic.gdx.graphics.g2d.BitmapFont region, com.badlogic.gdx.graphics.Color color, float x, float y, float size, boolean visible,
        com.badlogic.gdx.scenes.scene2d.Touchable touchable, boolean flipY, int direction) {
        com.badlogic.gdx.scenes.scene2d.ui.Label image = new com.badlogic.gdx.scenes.scene2d.ui.Label(name, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(region, color));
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
        float height, float scaleX, float scaleY, int slot, int moves, boolean visible, com.badlogic.gdx.scenes.scene2d.Touchable touchable,
        com.badlogic.gdx.scenes.scene2d.Group stage) {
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
