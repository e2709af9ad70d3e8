package app.game;

import d.a.a.w.m;

public class UiFactory {

    /**
     * Each call builds a new texture. Loading the same path twice gives two separate objects.
     */
    public static m loadTexture(String path) {
        m texture = new m(path);
        texture.a(m.b_2.Linear, m.b_2.Linear);
        return texture;
    }

    public static d.a.a.y.a.k.d_2 addImage(d.a.a.y.a.e_2 parent, String path, float x, float y,
        float width, float height, float scaleX, float scaleY, boolean visible, d.a.a.y.a.i touchable,
        int z) {
        d.a.a.y.a.k.d_2 image = new d.a.a.y.a.k.d_2(loadTexture(path));
        image.d(z);
        image.b(x, y);
        image.d(width, height);
        // Must follow d(width, height), since it reads A() and p().
        image.a(image.A() / 2, image.p() / 2);
        image.c(scaleX, scaleY);
        image.b(visible);
        image.a(touchable);
        parent.b(image);
        return image;
    }

    public static d.a.a.y.a.k.d_2 createSprite(String path, float x, float y, float width, float height,
        float scaleX, float scaleY, Boolean visible, d.a.a.y.a.i touchable, d.a.a.y.a.e_2 parent) {
        d.a.a.y.a.k.d_2 sprite = new d.a.a.y.a.k.d_2(loadTexture(path));
        sprite.b(x, y);
        // visible is a boxed Boolean, so passing null throws NullPointerException here.
        sprite.b(visible.booleanValue());
        sprite.d(width, height);
        sprite.a(touchable);
        sprite.a(sprite.A() / 2, sprite.p() / 2);
        sprite.c(scaleX, scaleY);
        sprite.c(2);
        parent.b(sprite);
        return sprite;
    }

    /**
     * Returns a PieceActor through its base type. The name given here is what BoardFlow compares
     * against "lobby" and "replay".
     */
    public static d.a.a.y.a.k.d_2 createNamedSprite(String path, float x, float y, float width, float height,
        float rotation, int slot, boolean visible, d.a.a.y.a.i touchable, d.a.a.y.a.e_2 parent, String name) {
        PieceActor sprite = new PieceActor(loadTexture(path), slot);
        sprite.b(x, y);
        sprite.d(width, height);
        sprite.e(rotation);
        sprite.a(sprite.A() / 2, sprite.p() / 2);
        sprite.b(visible);
        sprite.a(touchable);
        sprite.c(2);
        sprite.a(name);
        parent.b(sprite);
        return sprite;
    }

    public static d.a.a.y.a.k.g addRegionImage(d.a.a.y.a.e_2 parent, String name,
        com.badlogic.gdx.graphics.g2d.c_2 region, d.a.a.w.b_2 color, float x, float y, float size, boolean visible,
        d.a.a.y.a.i touchable, boolean flipY, int direction) {
        d.a.a.y.a.k.g image = new d.a.a.y.a.k.g(name, new d.a.a.y.a.k.g.a_2(region, color));
        image.b(x, y);
        image.d(size, size);
        image.a(image.A() / 2, image.p() / 2);
        image.b(visible);
        image.a(touchable);
        image.c(flipY);
        image.c(direction);
        parent.b(image);
        return image;
    }

    /**
     * The PieceActor constructor reads panelData.variant, so panelData must not be null.
     */
    public static PieceActor createPiece(final ChoicePanel panelData, String path, float x, float y, float width,
        float height, float scaleX, float scaleY, int slot, int moves, boolean visible, d.a.a.y.a.i touchable,
        d.a.a.y.a.e_2 stage) {
        PieceActor sprite = new PieceActor(loadTexture(path), slot, moves, panelData, stage);
        sprite.b(x, y);
        sprite.b(visible);
        sprite.a(touchable);
        sprite.d(width, height);
        sprite.a(sprite.A() / 2, sprite.p() / 2);
        sprite.c(scaleX, scaleY);
        stage.b(sprite);
        return sprite;
    }
}
