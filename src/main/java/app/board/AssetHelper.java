package app.board;

import com.badlogic.gdx.graphics.g2d.c_2;
import d.a.a.w.m;

public class AssetHelper {

    /**
     * Filtering and scale are applied once at load, so every use of the returned font shares them.
     */
    public static c_2 loadFont(String path, float scale) {
        c_2 font = new c_2(
                d.a.a.i.e.b(path)
        );
        font.v().e().a(m.b_2.Linear,m.b_2.Linear);
        font.t().a(scale, scale);
        return font;
    }

    /**
     * Filtering is set on the returned texture each call, so it affects every image using that
     * texture.
     */
    public static m loadTexture(String path, d.a.a.s.e_2 assetManager) {
        m texture = assetManager.a(path, m.class);
        texture.a(m.b_2.Linear,m.b_2.Linear);
        return texture;
    }

    /**
     * Position, size, origin, scale, visibility and touch mode are all set before the image joins
     * group.
     */
    public static d.a.a.y.a.k.d_2 addImage(d.a.a.y.a.e_2 group, String path, float x, float y,
                                           float width, float height,
                                           float scaleX, float scaleY,
                                           boolean visible, d.a.a.y.a.i mode,
                                           d.a.a.s.e_2 assetManager) {
        d.a.a.y.a.k.d_2 img = new d.a.a.y.a.k.d_2(AssetHelper.loadTexture(path, assetManager));
        img.b(x, y);
        img.d(width, height);
        // Origin at the centre, so scaling acts around the middle of the image.
        img.a(img.A() / 2f, img.p() / 2f);
        img.c(scaleX, scaleY);
        img.b(visible);
        img.a(mode);
        group.b(img);
        return img;
    }

    /**
     * Like addImage, but with one scale for both axes and a name set on the image.
     */
    public static d.a.a.y.a.k.d_2 addNamedImage(d.a.a.y.a.e_2 group, String path,
                                                float x, float y,
                                                float width, float height,
                                                float scale,
                                                boolean visible, d.a.a.y.a.i mode,
                                                d.a.a.s.e_2 assetManager, String name) {
        d.a.a.y.a.k.d_2 img = new d.a.a.y.a.k.d_2(loadTexture(path, assetManager));
        img.b(x, y);
        img.d(width, height);
        img.a(img.A() / 2f, img.p() / 2f);
        img.c(scale, scale);
        img.b(visible);
        img.a(mode);
        img.a(name);
        group.b(img);
        return img;
    }

    public static d.a.a.y.a.k.g addRegionImage(d.a.a.y.a.e_2 group, String name, c_2 font,
                                               d.a.a.w.b_2 region,
                                               float x, float y, float width,
                                               boolean visible, d.a.a.y.a.i mode,
                                               boolean withAction, int action,
                                               int depth) {
        d.a.a.y.a.k.g textImg =
                new d.a.a.y.a.k.g(name,
                        new d.a.a.y.a.k.g.a_2(font, region));
        textImg.b(x, y);
        // width is used for both sides, so the result is always square.
        textImg.d(width, width);
        textImg.a(textImg.A() / 2f, textImg.p() / 2f);
        textImg.b(visible);
        textImg.a(mode);
        textImg.c(withAction);
        textImg.c(action);
        textImg.b((float) depth);
        group.b(textImg);
        return textImg;
    }
}
