package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.n;
import d.a.a.y.a.b_2;

//Actor that draws an animation at a fixed position and size.
//Once the animation has finished, playback restarts at 0.5 seconds.
public class AnimatedReel extends b_2 {
    Animation animation;
    float elapsed,offsetX,offsetY,width,height;

    /**
     * Position and size live in this class's own fields and are what draw() uses; the Actor's own
     * bounds are not set from them.
     */
    public AnimatedReel(n[] animation1, float frameSpeed, Animation.PlayMode type,float x, float y, float ancWidth, float ancHeight) {
        animation = new Animation<n>(frameSpeed, animation1);
        animation.setPlayMode(type);
        offsetX = x;
        offsetY = y;
        width = ancWidth;
        height = ancHeight;

    }

    @Override
    public void a(float delta) {
        elapsed = elapsed + d.a.a.i.b.a();
        if (animation.c(elapsed)) {
            elapsed = 0.5f;
        }
    }

    @Override
    public void a(Batch batch, float parentAlpha) {

        // The cast is needed because the field holds a raw Animation.
        n ret = (n) animation.a(elapsed);
        // Nothing is drawn while the result is null.
        if (ret != null) {
            batch.draw(ret, offsetX, offsetY, width, height);

        }
    }
}
