/*
 * Generates up to three pieces, one for each of three tray slots. setup makes new static shape
 * groups, then draws a random shape number for each index and passes it to buildShapeGrid.
 * buildShapeGrid turns the number into a 0/1 grid for the slot, writes the piece's pixel extent
 * into originX and originY, and calls populateShape. populateShape sizes and places that slot's
 * group, picks a random tile file, adds one image per filled cell through ActorFactory.addImage,
 * and attaches the group to GameScreen.boardGroup at half scale with its slot box added after it.
 * originX and originY pass from one private method to the other, so each build must be followed by
 * its own populate before the next build starts.
 */
package app.puzzle;

import app.board.MainGame;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import java.util.Random;

/**
 * Builds up to three random shapes, one per slot. Each shape is a grid of 0/1 cells, and every 1
 * gets its own image in that slot's shape group. State lives mostly in static fields, so all instances
 * share the same grids, variants and shape groups.
 */
public class PuzzleScreen {
    /**
     * Spacing in pixels between neighbouring cells. populateShape adds it once for each step
     * between cells in every image offset, so a cell in column 2 sits at x = 2 * cellSize + 2 *
     * gap. Because the field is static, every instance reads the same value.
     */
    static int gap;
    /**
     * Static, so a second PuzzleScreen replaces the shape groups of the first when setup runs again.
     * Only shape1 to shape3 are ever filled by populateShape.
     */
    static Group shape1, shape2, shape3, shape4;

    /**
     * Creates the shape groups before any grid is built, because populateShape calls methods on shape1
     * to shape3 and would throw NullPointerException if they were unset.
     */
    public void setup() {
        // Each call makes new group objects, so images added to the groups of an earlier setup do
        // not appear in the new ones.
        shape1 = new Group();
        // Enabling touch on the group lets it receive input, even though every cell image
        // populateShape adds to it has touch disabled.
        shape1.setTouchable(Touchable.enabled);
        shape2 = new Group();
        shape2.setTouchable(Touchable.enabled);
        shape3 = new Group();
        shape3.setTouchable(Touchable.enabled);
        shape4 = new Group();

        // Runs for indices 0 to 4, but only 1, 2 and 3 store a grid and fill a shape group. For 0
        // and 4 the call only rewrites originX and originY.
        for(int i = 0; i <= 4; i++) {
            // nextInt(pieceTypes) returns 0 to pieceTypes - 1, so adding 1 gives 1 to pieceTypes,
            // which lines up with case labels that start at 1. If pieceTypes is above 28, the
            // higher numbers reach default. If pieceTypes is zero or less, nextInt throws
            // IllegalArgumentException. A new Random is built on every iteration.
            buildShapeGrid(new Random().nextInt(MainGame.pieceTypes) + 1, i);
        }
    }

    /**
     * Written by buildShapeGrid and read by the next populateShape call; each build overwrites the
     * previous shape's values.
     */
    float originX, originY;

    /**
     * Row 0 of each grid is the top row as drawn; populateShape flips rows into y positions.
     */
    static int[][] shape1Grid, shape2Grid, shape3Grid;

    // originX/originY receive the shape's extent in cells plus the gaps between them
    private void buildShapeGrid(int shape, int slot) {
        // Each case writes the grid only for the given slot and then sets originX
        // and originY from that shape's size.
        switch (shape) {
        // A horizontal bar of three cells: one row with three columns.
        case 1:
            if (slot == 1) {
                // Each slot gets its own newly built array, so a change to one slot's grid never
                // reaches another slot, even when both drew the same shape number.
                shape1Grid = new int[][] { { 1, 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 } };
            }
            // The width covers three cells plus the two gaps between them. With cellSize 40 and
            // gap 2 the piece is 124 by 40, and populateShape uses that as the group size, so the
            // origin falls at the bar's centre, (62, 20).
            originX = 3 * GameScreen.cellSize + 2 * gap;
            originY = GameScreen.cellSize;
            break;
        // A vertical bar of three cells: three rows of one column each, so the extent is one cell
        // wide and three cells tall.
        case 2:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1 }, { 1 }, { 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1 }, { 1 }, { 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1 }, { 1 }, { 1 } };
            }
            originX = 1 * GameScreen.cellSize;
            originY = 3 * GameScreen.cellSize;
            break;
        case 3:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + 1 * gap;
            originY = GameScreen.cellSize;
            break;
        case 4:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1 }, { 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1 }, { 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1 }, { 1 } };
            }
            originX = 1 * GameScreen.cellSize;
            originY = 2 * GameScreen.cellSize;
            break;
        // A single cell, so both extents are one cellSize and the grid holds one filled entry.
        case 5:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1 } };
            }
            originX = GameScreen.cellSize;
            originY = GameScreen.cellSize;
            break;
        // An L of three cells. Row 0, drawn on top, holds two cells, and row 1 holds one cell in
        // column 0. populateShape places the cells at (0, cellSize + gap), (cellSize + gap,
        // cellSize + gap) and (0, 0).
        case 6:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 1, 0 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 7:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // A 3 by 3 corner of five cells: the full top row plus the left column below it. Case 9
        // puts the column on the right instead.
        case 8:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 0 }, { 1, 0, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 0 }, { 1, 0, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 0 }, { 1, 0, 0 } };
            }
            originX = 3 * GameScreen.cellSize + 2 * gap;
            originY = 3 * GameScreen.cellSize;
            break;
        case 9:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 1 }, { 0, 0, 1 }, { 0, 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 }, { 0, 0, 1 }, { 0, 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 }, { 0, 0, 1 }, { 0, 0, 1 } };
            }
            originX = 3 * GameScreen.cellSize + 2 * gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A 2 by 2 square of four cells. Case 11 writes the same grid and extent, so this square
        // comes from two of the shape numbers.
        case 10:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 11:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // Row 0 has its only cell in column 1 and row 1 is full, so the single cell is drawn above
        // the right end of the bottom pair.
        case 12:
            if (slot == 1) {
                shape1Grid = new int[][] { { 0, 1 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 0, 1 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 0, 1 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 13:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 0 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 0 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 0 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 14:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 0, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // A full 3 by 3 block of nine cells, the largest grid in the switch.
        case 15:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };
            }
            originX = 3 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A T pointing right: a column of three cells with one extra cell on the middle row, in
        // column 1.
        case 16:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 1, 0 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        case 17:
            if (slot == 1) {
                shape1Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 1, 0 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A plus of five cells centred in a 3 by 3 grid. The four corners stay 0, so populateShape
        // makes no image for them.
        case 18:
            if (slot == 1) {
                shape1Grid = new int[][] { { 0, 1, 0 }, { 1, 1, 1 }, { 0, 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 0, 1, 0 }, { 1, 1, 1 }, { 0, 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 0, 1, 0 }, { 1, 1, 1 }, { 0, 1, 0 } };
            }
            originX = 3 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A T of four cells: the full top row with one cell under its middle.
        case 19:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 1 }, { 0, 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 }, { 0, 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 }, { 0, 1, 0 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 20:
            if (slot == 1) {
                shape1Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 0, 1 }, { 1, 1 }, { 0, 1 } };
            }
            originX = 2 * GameScreen.cellSize + 1 * gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A step over two rows: row 0 covers columns 0 and 1, and row 1 covers columns 1 and 2.
        // Case 22 writes the same grid and extent, and case 23 mirrors it left to right.
        case 21:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 22:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 0 }, { 0, 1, 1 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        case 23:
            if (slot == 1) {
                shape1Grid = new int[][] { { 0, 1, 1 }, { 1, 1, 0 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 0, 1, 1 }, { 1, 1, 0 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 0, 1, 1 }, { 1, 1, 0 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // A vertical step: column 0 is filled on the top two rows and column 1 on the bottom two.
        case 24:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 0 }, { 1, 1 }, { 0, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // A U of five cells opening upwards. The top row leaves its middle cell empty and the
        // bottom row is full, because row 0 is drawn highest.
        case 25:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 0, 1 }, { 1, 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 0, 1 }, { 1, 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 0, 1 }, { 1, 1, 1 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // The same U flipped to open downwards: the top row is full and the bottom row has an
        // empty middle.
        case 26:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1, 1 }, { 1, 0, 1 } };
            }
            originX = 3 * GameScreen.cellSize + 1 * gap;
            originY = 2 * GameScreen.cellSize;
            break;
        // A C of five cells opening to the right, with column 1 empty on the middle row. Case 28
        // mirrors it to open to the left.
        case 27:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 1, 0 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 1, 0 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 1, 0 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        case 28:
            if (slot == 1) {
                shape1Grid = new int[][] { { 1, 1 }, { 0, 1 }, { 1, 1 } };
            }
            if (slot == 2) {
                shape2Grid = new int[][] { { 1, 1 }, { 0, 1 }, { 1, 1 } };
            }
            if (slot == 3) {
                shape3Grid = new int[][] { { 1, 1 }, { 0, 1 }, { 1, 1 } };
            }
            originX = 2 * GameScreen.cellSize + gap;
            originY = 3 * GameScreen.cellSize;
            break;
        // An unknown shape returns before populateShape, so that slot's grid, shape group and variant
        // keep whatever the previous call left.
        default:
            return;
        }
        // Must run after the switch: populateShape reads the grid and originX/originY that were
        // just written.
        populateShape(slot);
    }

    /**
     * Picked anew in every populateShape call; they select the tile file number.
     */
    static int shape1Variant, shape2Variant, shape3Variant;

    /**
     * Fills the shape group for slot 1, 2 or 3 with one image per grid cell equal to 1. Any other
     * slot, or a screenIndex other than 1 or 2, does nothing. The grid for that slot must
     * already be set, or reading its length throws NullPointerException.
     */
    private void populateShape(int slot) {
        // screen 1 uses the "color/" tiles, screen 2 the "block/" tiles
        if (MainGame.screenIndex == 1) {
            // The size comes from originX and originY, so it matches whichever shape
            // buildShapeGrid built most recently. If populateShape ran on its own, it would reuse
            // the previous shape's extent.
            if (slot == 1) {
                shape1.setSize(originX, originY);
                // getWidth() and getHeight() are read after setSize(originX, originY), so their halves depend on that
                // call having run first.
                shape1.setOrigin(shape1.getWidth() / 2, shape1.getHeight() / 2);
                // A fixed pixel position in boardGroup coordinates. Slots 2 and 3 sit at x 660 and
                // x 810, both at y 30.
                shape1.setPosition(510, 10);
                shape1.setName("shape1");
                shape1.setTouchable(Touchable.enabled);
                // nextInt(4) gives 0 to 3, so the variant is 1 to 4 and the tile is one of
                // color/1.png to color/4.png. One variant is chosen per piece, so every cell of
                // the piece uses the same file.
                shape1Variant = new Random().nextInt(4) + 1;
                // Rows and columns are walked from the last index down. The order only decides the
                // sequence in which images become children, because each position is computed from
                // row and col alone.
                for (int row = shape1Grid.length - 1; row >= 0; row--) {
                    // The loop reads this row's own length, so rows of different widths would also
                    // work; every grid in the switch has rows of equal length.
                    for (int col = shape1Grid[row].length - 1; col >= 0; col--) {
                        // Cells equal to 0 get no image, so holes in a grid are simply empty space
                        // inside the group's bounds.
                        if (shape1Grid[row][col] == 1) {
                            // x moves in steps of cellSize + gap per column. y flips the row index
                            // so that row 0 ends up highest: in a three-row grid, row 0 gets y = 2
                            // * cellSize + 2 * gap and row 2 gets y = 0. Each call loads its own
                            // Texture through ActorFactory.loadTexture, and touch on each cell
                            // image is disabled.
                            ActorFactory.addImage(shape1,
                                    " ",
                                    "color/" + shape1Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape1Grid.length - 1 - row) * GameScreen.cellSize + (shape1Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                // slot1Box is passed to boardGroup.addActor after shape1 for every refill, in this order.
                GameScreen.boardGroup.addActor(shape1);
                // The scale is set after the group is attached. Because the origin is the group's
                // centre, the piece is drawn at half size around that centre rather than around
                // its lower-left corner. getWidth and getHeight still report originX and originY.
                shape1.setScale(0.5f);
                // When slot1Box is not yet in boardGroup, adding it after shape1 places it later
                // among the children, so it is drawn above the piece.
                GameScreen.boardGroup.addActor(GameScreen.slot1Box);
            }

            // Slot 2 repeats slot 1's steps, using its own grid, variant field and position.
            if (slot == 2) {
                shape2.setSize(originX, originY);
                shape2.setOrigin(shape2.getWidth() / 2, shape2.getHeight() / 2);
                // 150 pixels to the right of slot 1 and 20 pixels higher.
                shape2.setPosition(660, 30);
                shape2.setName("shape2");
                shape2.setTouchable(Touchable.enabled);
                // The same range as slot 1, 1 to 4, drawn independently, so neighbouring pieces
                // can share a colour file.
                shape2Variant = new Random().nextInt(4) + 1;
                for (int row = shape2Grid.length - 1; row >= 0; row--) {
                    for (int col = shape2Grid[row].length - 1; col >= 0; col--) {
                        if (shape2Grid[row][col] == 1) {
                            ActorFactory.addImage(shape2,
                                    " ",
                                    "color/" + shape2Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape2Grid.length - 1 - row) * GameScreen.cellSize + (shape2Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                // Like shape1, the group is attached before it is scaled, and slot2Box follows it.
                GameScreen.boardGroup.addActor(shape2);
                shape2.setScale(0.5f);
                GameScreen.boardGroup.addActor(GameScreen.slot2Box);
            }

            // Slot 3 is the last slot that any grid is built for; the indices 0 and 4 used in
            // setup never reach this method's slot branches.
            if (slot == 3) {
                shape3.setSize(originX, originY);
                shape3.setOrigin(shape3.getWidth() / 2, shape3.getHeight() / 2);
                // Another 150 pixels to the right of slot 2, at the same height.
                shape3.setPosition(810, 30);
                shape3.setName("shape3");
                shape3.setTouchable(Touchable.enabled);
                shape3Variant = new Random().nextInt(4) + 1;
                for (int row = shape3Grid.length - 1; row >= 0; row--) {
                    for (int col = shape3Grid[row].length - 1; col >= 0; col--) {
                        if (shape3Grid[row][col] == 1) {
                            ActorFactory.addImage(shape3,
                                    " ",
                                    "color/" + shape3Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape3Grid.length - 1 - row) * GameScreen.cellSize + (shape3Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                GameScreen.boardGroup.addActor(shape3);
                shape3.setScale(0.5f);
                GameScreen.boardGroup.addActor(GameScreen.slot3Box);
            }
        }
        else if (MainGame.screenIndex == 2) {
            // Screen 2 builds the same three slots with the same sizes, positions and scaling.
            // Only the tile folder and the variant range differ.
            if (slot == 1) {
                shape1.setSize(originX, originY);
                shape1.setOrigin(shape1.getWidth() / 2, shape1.getHeight() / 2);
                shape1.setPosition(510, 10);
                shape1.setName("shape1");
                shape1.setTouchable(Touchable.enabled);
                // nextInt(1) always returns 0, so the variant is always 1 and every cell on this
                // screen uses block/1.png.
                shape1Variant = new Random().nextInt(1) + 1;
                for (int row = shape1Grid.length - 1; row >= 0; row--) {
                    for (int col = shape1Grid[row].length - 1; col >= 0; col--) {
                        if (shape1Grid[row][col] == 1) {
                            ActorFactory.addImage(shape1,
                                    " ",
                                    "block/" + shape1Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape1Grid.length - 1 - row) * GameScreen.cellSize + (shape1Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                // Attached and scaled exactly as on screen 1, with slot1Box added after the piece.
                GameScreen.boardGroup.addActor(shape1);
                shape1.setScale(0.5f);
                GameScreen.boardGroup.addActor(GameScreen.slot1Box);
            }

            if (slot == 2) {
                shape2.setSize(originX, originY);
                shape2.setOrigin(shape2.getWidth() / 2, shape2.getHeight() / 2);
                shape2.setPosition(660, 30);
                shape2.setName("shape2");
                shape2.setTouchable(Touchable.enabled);
                // As for slot 1 on this screen, the variant is always 1.
                shape2Variant = new Random().nextInt(1) + 1;
                for (int row = shape2Grid.length - 1; row >= 0; row--) {
                    for (int col = shape2Grid[row].length - 1; col >= 0; col--) {
                        if (shape2Grid[row][col] == 1) {
                            ActorFactory.addImage(shape2,
                                    " ",
                                    "block/" + shape2Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape2Grid.length - 1 - row) * GameScreen.cellSize + (shape2Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                GameScreen.boardGroup.addActor(shape2);
                shape2.setScale(0.5f);
                GameScreen.boardGroup.addActor(GameScreen.slot2Box);
            }

            if (slot == 3) {
                shape3.setSize(originX, originY);
                shape3.setOrigin(shape3.getWidth() / 2, shape3.getHeight() / 2);
                shape3.setPosition(810, 30);
                shape3.setName("shape3");
                shape3.setTouchable(Touchable.enabled);
                // Again always 1, so all three pieces on screen 2 use the same tile file.
                shape3Variant = new Random().nextInt(1) + 1;
                for (int row = shape3Grid.length - 1; row >= 0; row--) {
                    for (int col = shape3Grid[row].length - 1; col >= 0; col--) {
                        if (shape3Grid[row][col] == 1) {
                            ActorFactory.addImage(shape3,
                                    " ",
                                    "block/" + shape3Variant + ".png",
                                    col * GameScreen.cellSize + col * gap,
                                    (shape3Grid.length - 1 - row) * GameScreen.cellSize + (shape3Grid.length - 1 - row) * gap,
                                    GameScreen.cellSize,
                                    GameScreen.cellSize,
                                    1,
                                    1,
                                    true,
                                    Touchable.disabled);
                        }
                    }
                }
                // Attaching before scaling keeps the same order as the other slots, so all three
                // pieces end up at half size around their centres.
                GameScreen.boardGroup.addActor(shape3);
                shape3.setScale(0.5f);
                // As with the other slots, slot3Box is added after the piece, so a newly added box
                // is drawn above it.
                GameScreen.boardGroup.addActor(GameScreen.slot3Box);
            }
        }
    }

}
