/*
 * Draws an Animation of texture regions as a scene2d actor at the coordinates and size given to
 * the constructor, ignoring the actor's own position and size. act() advances a time counter that
 * draw() uses to pick the current key frame.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;

//Actor that draws an animation at a fixed position and size.
//Once the animation has finished, playback restarts at 0.5 seconds.
public class AnimatedReel extends Actor {
    Animation<TextureRegion> animation;
    float elapsed,offsetX,offsetY,width,height;

    public AnimatedReel(TextureRegion[] frames, float frameSpeed, Animation.PlayMode playMode,float x, float y, float frameWidth, float frameHeight) {
        animation = new Animation<TextureRegion>(frameSpeed, frames);
        animation.setPlayMode(playMode);
        offsetX = x;
        offsetY = y;
        width = frameWidth;
        height = frameHeight;

    }

    @Override
    public void act(float delta) {
        // Advances by the frame time from Gdx.graphics; the delta argument is not used.
        elapsed = elapsed + Gdx.graphics.getDeltaTime();
        if (animation.isAnimationFinished(elapsed)) {
            elapsed = 0.5f;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // getKeyFrame maps the elapsed time to a frame using the frame duration and play mode set
        // in the constructor.
        TextureRegion frame = animation.getKeyFrame(elapsed);
        if (frame != null) {
            batch.draw(frame, offsetX, offsetY, width, height);

        }
    }
}
