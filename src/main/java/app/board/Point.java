package app.board;

/**
 * Mutable integer pair; both fields can be changed after construction.
 */
public class Point {
    public int row;
    public int column;

    public Point(int xValue, int yValue) {
        this.row = xValue;
        this.column = yValue;
    }
}
