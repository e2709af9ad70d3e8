package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;

//Actor that draws an animation at a fixed position and size.
//Once the animation has finished, playback restarts at 0.5 seconds.
public class AnimatedReel extends Actor {
    Animation animation;
    float elapsed,offsetX,offsetY,width,height;

    /**
     * Position and size live in this class's own fields and are what draw() uses; the Actor's own
     * bounds are not set from them.
     */
    public AnimatedReel(TextureRegion[] animation1, float frameSpeed, Animation.PlayMode type,float x, float y, float ancWidth, float ancHeight) {
        animation = new Animation<TextureRegion>(frameSpeed, animation1);
        animation.setPlayMode(type);
        offsetX = x;
        offsetY = y;
        width = ancWidth;
        height = ancHeight;

    }

    @Override
    public void act(float delta) {
        elapsed = elapsed + Gdx.graphics.getDeltaTime();
        if (animation.isAnimationFinished(elapsed)) {
            elapsed = 0.5f;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The cast is needed because the field holds a raw Animation.
        TextureRegion ret = (TextureRegion) animation.getKeyFrame(elapsed);
        // Nothing is drawn while the result is null.
        if (ret != null) {
            batch.draw(ret, offsetX, offsetY, width, height);

        }
    }
}
