package app.board;

/**
 * Mutable integer pair; both fields can be changed after construction.
 */
public class Point {
    public int x;
    public int y;

    public Point(int xValue, int yValue) {
        this.x = xValue;
        this.y = yValue;
    }
}
