/*
 * Builds scene2d actors from an image path or from text. Each method creates the actor, sets its
 * geometry, visibility and touchability, adds it to the given parent and returns it. Every image
 * builder goes through loadTexture, which makes a new linear-filtered Texture on each call, so
 * actors built from the same path each hold their own texture.
 */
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
     * new Texture(String) reads the path as an internal file. Linear filtering for both
     * minification and magnification smooths the image when it is drawn scaled.
     */
    public static Texture loadTexture(String path) {
        Texture texture = new Texture(path);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * Unlike the other image builders, it sets an alignment and does not call setZIndex.
     */
    public static Image addImage(Group parent, String path, float x, float y,
        float width, float height, float scaleX, float scaleY, boolean visible, Touchable touchable,
        int align) {
        Image image = new Image(loadTexture(path));
        image.setAlign(align);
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
        float scaleX, float scaleY, boolean visible, Touchable touchable, Group parent) {
        Image sprite = new Image(loadTexture(path));
        sprite.setPosition(x, y);
        sprite.setVisible(visible);
        sprite.setSize(width, height);
        sprite.setTouchable(touchable);
        // The origin is taken after setSize, so scaling pivots on the centre of the requested
        // size; a 45x45 sprite, for example, scales about (22.5, 22.5).
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setScale(scaleX, scaleY);
        sprite.setZIndex(2);
        parent.addActor(sprite);
        return sprite;
    }

    /**
     * Uses PieceActor's two-argument constructor, so the result has no rotation marker, path or
     * pawnState. The name set here is what BoardFlow's overlay listener matches, and scale is
     * applied to both axes.
     */
    public static Image createNamedSprite(String path, float x, float y, float width, float height,
        float scale, int slot, boolean visible, Touchable touchable, Group parent, String name) {
        PieceActor sprite = new PieceActor(loadTexture(path), slot);
        sprite.setPosition(x, y);
        sprite.setSize(width, height);
        sprite.setScale(scale);
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
        sprite.setVisible(visible);
        sprite.setTouchable(touchable);
        sprite.setZIndex(2);
        sprite.setName(name);
        parent.addActor(sprite);
        return sprite;
    }

    public static Label addLabel(Group parent, String text,
        BitmapFont font, Color color, float x, float y, float size, boolean visible,
        Touchable touchable, boolean wrap, int zIndex) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        // The label box is size by size, and with wrap on, text breaks at that width.
        label.setSize(size, size);
        label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        label.setZIndex(zIndex);
        parent.addActor(label);
        return label;
    }

    public static PieceActor createPiece(final ChoicePanel panelData, String path, float x, float y, float width,
        float height, float scaleX, float scaleY, int slot, int steps, boolean visible, Touchable touchable,
        Group parent) {
        // The five-argument PieceActor constructor already adds the rotation marker to parent. The
        // piece, added afterwards, therefore comes later among parent's children and is drawn
        // above the marker.
        PieceActor piece = new PieceActor(loadTexture(path), slot, steps, panelData, parent);
        piece.setPosition(x, y);
        piece.setVisible(visible);
        piece.setTouchable(touchable);
        piece.setSize(width, height);
        piece.setOrigin(piece.getWidth() / 2, piece.getHeight() / 2);
        piece.setScale(scaleX, scaleY);
        parent.addActor(piece);
        return piece;
    }
}
