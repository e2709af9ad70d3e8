/*
 * An Image on the board that stores its row, column and player as public fields and places itself
 * on the parent group when it is built. setCell changes only the stored grid position, not where
 * the image is drawn.
 */
package app.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Board cell image that records its grid row, column and player.
 */
public class GridCell extends Image {

    public int row;
    public int column;
    public int player;

    /**
     * The cell adds itself to parent here, so creating one is enough to show it. The colour tints
     * the texture, and scaling pivots on the centre origin.
     */
    public GridCell(Texture texture, Group parent, Color color, int row, int col, int gridValue, int player, float x, float y, float width, float height, float scale, boolean visible, Touchable touchable) {
        super(texture);
        this.row = row;
        column = col;
        this.player = player;

        setPosition(x, y);
        setSize(width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(scale);
        setVisible(visible);
        setTouchable(touchable);
        setColor(color);

        parent.addActor(this);
    }

    /**
     * Updates only the logical coordinates. Callers must move the image with setPosition
     * themselves if it should follow.
     */
    public void setCell(int row, int col) {
        this.row = row;
        column = col;
    }
}
