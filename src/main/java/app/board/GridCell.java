package app.board;

import d.a.a.w.m;

/**
 * Board cell image that records its grid row, column and slot.
 */
public class GridCell extends d.a.a.y.a.k.d_2 {

    public int row;
    public int column;
    public int player;

    public GridCell(m backgroundTexture, d.a.a.y.a.e_2 stage, d.a.a.w.b_2 region, int row, int col, int s, int i, float x, float y, float size, float pieceSize, float gridScale, boolean z, d.a.a.y.a.i touchMode) {
        super(backgroundTexture);
        this.row = row;
        column = col;
        // player takes the value of i.
        player = i;

        b(x, y);
        d(size, pieceSize);
        a(A() / 2, p() / 2);
        e(gridScale);
        b(z);
        a(touchMode);
        a(region);

        stage.b(this);
    }

    /**
     * Changes only the recorded row and column; the cell's drawn position stays where it is.
     */
    public void setCell(int row, int col) {
        this.row = row;
        column = col;
    }
}
