/*
 * Plain mutable pair of grid row and column, with no equality defined.
 */
package app.board;

public class Point {
    public int row;
    public int column;

    public Point(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
