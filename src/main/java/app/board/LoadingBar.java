/*
 * Actor that draws a growing left-hand part of a texture as a progress bar. advance sets how far
 * currentX is past startX. updateProgress turns that into a 0..1 share and derives both the drawn
 * width and the source width from it. act copies the actor's rotation and scale into fields, and
 * draw uses them with the fixed start position.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LoadingBar extends Actor {
    public float currentX;
    public float startX;
    public float currentY;
    public float startY;
    public float width;
    public float height;
    int srcX;
    int srcY;
    int frame;
    int frameCount;
    public float rotation;
    public float drawWidth;
    public float drawHeight;
    public float scaleX;
    public float scaleY;
    float progress;
    Texture texture;

    public LoadingBar(Group stage, Texture texture,
                      float x, float y, float w, float h) {
        this.texture = texture;
        this.currentX = x;
        this.currentY = y;
        this.width = w;
        this.height = h;
        this.startX = x;
        this.startY = y;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        stage.addActor(this);
        setScale(1.0f);
        setRotation(0.0f);
        setSize(w, h);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        frame = 0;
        // The full texture height is used as the source height, so the bar is never cropped
        // vertically.
        frameCount = texture.getHeight();
        drawWidth = 0;
        drawHeight = h;
        updateProgress();
        setPosition(x, y);
        setSize(w, h);

    }

    // Share of the bar covered so far, capped at 1; the drawn width and source region follow it.
    private void updateProgress() {
        // For example, with a width of 423.36, advance(211.68) gives progress 0.5. frame becomes
        // half the texture width and drawWidth becomes 211.68, so the shown part is not stretched.
        // There is no lower clamp, so only the upper end is limited.
        progress = (currentX - startX) / width;
        if (progress >= 1.0f) {
            frame = texture.getWidth();
            progress = 1.0f;
        } else {
            frame = (int) (texture.getWidth() * progress);
        }
        drawWidth = width * progress;
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // These copies are refreshed every frame, so rotation or scale actions on the actor reach
        // draw.
        rotation = getRotation();
        scaleX = getScaleX();
        scaleY = getScaleY();
        updateProgress();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawing starts from startX and startY, not the actor position that advance moves. The
        // rotation pivot is the centre of the full bar. The source region starts at srcX and srcY
        // and is frame wide.
        batch.draw(texture, startX, startY,
                width / 2.0f, height / 2.0f,
                drawWidth, drawHeight,
                scaleX, scaleY, rotation,
                srcX, srcY, frame, frameCount,
                false, false);

    }

    public void advance(float distance) {
        // The distance is measured from the start position, not added to the current one. Repeated
        // calls therefore set the fill instead of accumulating it.
        currentX = startX + distance;
        setPosition(currentX, currentY);
        updateProgress();
    }
}
