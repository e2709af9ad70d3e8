package app.puzzle;

import com.badlogic.gdx.graphics.g2d.c_2;
import d.a.a.w.b_2;
import d.a.a.w.m;
import d.a.a.y.a.e_2;
import d.a.a.y.a.h;
import d.a.a.y.a.i;
import d.a.a.y.a.k.d_2;
import d.a.a.y.a.k.g;

/**
 * Helpers that create an image or region, set its position, size, scale and touch settings, and
 * attach it to the given stage.
 */
public class ActorFactory {

    /**
     * Every call constructs a new m from the file; nothing is cached between calls.
     */
    public static m loadTexture(String file) {
        m texture = new m(file);
        m.b_2 textureFilter = m.b_2.Linear;
        // The same Linear filter is passed for both arguments.
        texture.a(textureFilter, textureFilter);
        return texture;
    }

    /**
     * name, position, size and scale are applied in that order before the image is attached;
     * touchable and touchableType are passed through unchanged.
     */
    public static d_2 addImage(e_2 stage, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean touchable, i touchableType) {
        d_2 image = null;
        m texture = ActorFactory.loadTexture(file);
        image = new d_2(texture);
        image.a(name);
        image.b(x, y);
        image.d(width, height);
        image.c(scaleX, scaleY);
        // Runs after d(width, height), so A() and p() are read once width and height have been
        // passed in.
        image.a(image.A() / 2, image.p() / 2);
        image.b(touchable);
        image.a(touchableType);
        stage.b(image);
        return image;
    }

    /**
     * Same as addImage, but attaches through h.a instead of e_2.b.
     */
    public static d_2 addImageToStage(h stage, String name, String file,
        float x, float y, float width, float height, float scaleX, float scaleY, boolean touchable, i touchableType) {
        d_2 image = null;
        m texture = ActorFactory.loadTexture(file);
        image = new d_2(texture);
        image.a(name);
        image.b(x, y);
        image.d(width, height);
        // After d(width, height), as in addImage, so the origin is the centre of the given size.
        image.a(image.A() / 2, image.p() / 2);
        image.c(scaleX, scaleY);
        image.b(touchable);
        image.a(touchableType);
        stage.a(image);
        return image;
    }

    /**
     * size is used for both dimensions. boardVisible and tileCount both go to c, with the overload
     * chosen by argument type.
     */
    public static g addRegion(
        e_2 stage, String name, c_2 textureRegion, b_2 textureWrap,
        float x, float y, float size, boolean touchable, i touchableType,
        boolean boardVisible, int tileCount) {
        g region = null;
        region = new g(name, new g.a_2(textureRegion, textureWrap));
        region.b(x, y);
        region.d(size, size);
        region.a(region.A() / 2, region.p() / 2);
        region.b(touchable);
        region.a(touchableType);
        region.c(boardVisible);
        region.c(tileCount);
        stage.b(region);
        return region;
    }

}
