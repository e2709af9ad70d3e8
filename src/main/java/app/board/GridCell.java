package app.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Board cell image that records its grid row, column and slot.
 */
public class GridCell extends Image {

    public int row;
    public int column;
    public int player;

    public GridCell(Texture backgroundTexture, Group stage, Color region, int row, int col, int s, int i, float x, float y, float size, float pieceSize, float gridScale, boolean z, Touchable touchMode) {
        super(backgroundTexture);
        this.row = row;
        column = col;
        // player takes the value of i.
        player = i;

        setPosition(x, y);
        setSize(size, pieceSize);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(gridScale);
        setVisible(z);
        setTouchable(touchMode);
        setColor(region);

        stage.addActor(this);
    }

    /**
     * Changes only the recorded row and column; the cell's drawn position stays where it is.
     */
    public void setCell(int row, int col) {
        this.row = row;
        column = col;
    }
}
