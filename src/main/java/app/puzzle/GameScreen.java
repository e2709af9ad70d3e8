/*
 * Runs the play screen of an 8×8 block-placement puzzle in libGDX: show() builds the stage, the
 * tile grid, three slot boxes and the labels, and deals three pieces through PuzzleScreen. A drag
 * on boardGroup picks a piece by the hit actor's name, copies its grid, height and color into
 * shared fields, and on each move calls tryPlacePiece, which asks canFitAt for a hover cell and
 * previews the lines the drop would complete. On release, endDrag either writes the piece into
 * board through placePieceAt and lets refreshBoard clear full lines and score them, or sends the
 * piece back to its slot. Every drop ends with checkRemainingMoves, which starts the game-over
 * sequence when none of the remaining pieces fits. Most state is static and shared: board,
 * pieceGrid, pieceHeight and currentColor, and hoverRow/hoverCol, which canFitAt must set before
 * placePieceAt or updateShadow read them.
 */
package app.puzzle;

import com.badlogic.gdx.math.Vector3;

import app.board.AssetHelper;
import app.board.MainGame;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

/** Core gameplay screen — handles the game board, piece placement, and scoring. */
public class GameScreen extends InputAdapter implements Screen {
    /**
     * shadowGroup holds a copy of the dragged piece's tiles drawn at the hover cell, and dragGroup
     * holds the preview tiles for lines the drop would complete.
     */
    Group shadowGroup, dragGroup;
    Group slot1Group;

    public static BitmapFont scoreFont;
    /**
     * Set by checkRemainingMoves at game over; once true, the board listener ignores every touch.
     */
    boolean finished;
    /**
     * Parent of the grid tiles, placed blocks, slot boxes, labels and dragged pieces; its listener
     * drives all dragging, and hit() on it finds the piece under the finger.
     */
    public static Group boardGroup;
    /**
     * Set at game over and reset in show(); while true, hasValidPlacement and checkRemainingMoves
     * try no piece and endDrag deals no new round.
     */
    public static boolean allPlaced;
    public static boolean busy;
    /**
     * While true, the back, escape and backspace keys no longer open the pause screen.
     */
    public static boolean backDisabled;
    static Stage uiStage;
    /**
     * Actor hit on touchDown; its name, box1 to box3 or shape1 to shape3, tells every later step
     * which of the three pieces is in play.
     */
    static Actor draggedActor;
    boolean pieceDropped;
    /**
     * Set when touchDown picks a piece and cleared by endDrag; tryPlacePiece and endDrag return at
     * once while it is false.
     */
    boolean dragging;
    private SpriteBatch spriteBatch;
    private Texture background;
    /**
     * Both are set to 8 in the constructor, and many loops use rowCount, columnCount and gridSize
     * interchangeably, so all three must stay equal.
     */
    static int rowCount, columnCount;
    /**
     * Cell value 0 means empty and a positive value is the color of the block there; placePieceAt
     * writes colors, and refreshBoard and markEmptyColumns set cleared cells back to 0.
     */
    static int[][] board;
    /**
     * Copy of board with the hovered piece written in, rebuilt on each drag move so the line
     * preview can test the drop before it happens.
     */
    static int[][] boardSnapshot;
    static ParticleEffect[][] blockSprites;
    static boolean[][] spriteFilled;
    /**
     * Left edge a rejected piece slides back to: the slot's center minus half the piece's width.
     */
    float targetX;
    /**
     * Where the touch began; a drag moves the piece only while the finger is above this point.
     */
    float touchX;
    float touchY;
    boolean snapped;
    /**
     * Reset at the start of each tryPlacePiece and set only when the piece fits, so endDrag places
     * a piece only on the result of the last drag move.
     */
    public boolean placementValid;
    public Group pendingPiece;
    /**
     * Set by canFitAt to the board row of the piece's bottom grid row and the board column of its
     * left edge; -1 means no fit has been found since the last drop.
     */
    int hoverRow = -1;
    int hoverCol = -1;
    /**
     * These three are copied from the chosen piece on touchDown; canFitAt and placePieceAt read
     * them rather than the shape passed in.
     */
    public static int pieceHeight;
    /**
     * Set to 3 when a round is dealt and lowered by one in placePieceAt; at 0, endDrag deals the
     * next three pieces.
     */
    public static int piecesLeft;
    public static int[][] pieceGrid;
    /**
     * Cell indices of the lines the hovered drop would complete, each stored as row * gridSize +
     * col.
     */
    ArrayList<Integer> highlightCells = new ArrayList<Integer>();
    /**
     * Keys of the cells cleared in the current refreshBoard, written as row then column with no
     * separator; row 3, column 5 gives "35", the same key placePieceAt sets as the tile's user
     * object.
     */
    ArrayList<String> filledKeys = new ArrayList<String>();
    /** The preview tiles' textures, one per file, made once per screen and released in hide(). */
    java.util.HashMap<String, Texture> previewTextures = new java.util.HashMap<String, Texture>();
    /**
     * Scratch flag set when a shape cell lands off the board or on a filled cell, used to abandon
     * the current anchor.
     */
    boolean conflict;
    public static int currentColor;
    /**
     * While true, dragging and dropping do nothing and render() skips drawing the stage, though
     * the stage still acts.
     */
    public static boolean inputLocked;
    /**
     * Each entry holds column in x, row in y and the cleared cell's former color in z.
     */
    static ArrayList<Vector3> columnMisses = new ArrayList<Vector3>();
    static ArrayList<Vector3> rowMisses = new ArrayList<Vector3>();
    /**
     * Scoring: each removed tile adds 2 to baseScore, and score = baseScore + baseScore / 4 in
     * integer math; one cleared row of 8 gives baseScore 16, bonus 4 and score 20.
     */
    public static int gridSize = 8, turnScore, baseScore, placedBlocks, score, bonus;
    static Image pauseButton;
    /**
     * endingImage has zero size and is never seen; checkRemainingMoves uses it only as the host of
     * the delayed game-over action.
     */
    public static Image slot1Box, slot2Box, slot3Box, overlay, endingImage;
    /**
     * bestLabel is created when screenIndex is 1 and bestLabelAlt otherwise, each showing its own
     * best score.
     */
    public static Label bestLabel, bestLabelAlt;
    public static Label scoreLabel, blockCountLabel;
    // Slot geometry
    public static float slot1X, slot2X, slot3X;
    public static float slotY, slotWidth, slotHeight;
    /**
     * gridTop is measured down from the top edge: the tile of row r has its y at designHeight -
     * (gridTop + r * (cellSize + cellGap)), so row 0 is the top row.
     */
    static float gridTop, gridLeft;   // Board grid position
    static float cellGap, cellSize;   // Grid cell size and spacing
    /**
     * Added to the stage after boardGroup, so what it holds, such as the overlay, draws over the
     * board.
     */
    public static Group centerGroup;
    public static Group pauseGroup;


    /** Constructor — calculates layout positions based on screen size. */
    public GameScreen() {
        // Sets static layout fields that show() and the drag code read, so a GameScreen must be
        // built before show() runs.
        int dw = MainGame.designWidth;
        // Slot box size
        slotWidth  = dw * 0.22f;
        // Slot boxes are square, each 22% of the design width.
        slotHeight = dw * 0.22f;
        // Number of pieces player still needs to place (3 pieces per round)
        piecesLeft = 0;
        rowCount = 8;
        columnCount = 8;
        // Board grid: cell size, gap between cells, and grid origin
        gridTop  = 232.2f;
        gridLeft = 41.8f;
        cellGap  = 2f;
        // Each cell is 10.8% of the design width; for a width of 1000 a cell is 108 and a row of 8
        // cells with 7 gaps spans 878.
        cellSize = dw * 0.108f;
        // Slot 1 left of the middle slot, slot 3 right of it; +slotW/2 to center each box.
        float halfBoard = dw * 0.22f / 2f;

        // halfBoard equals slotWidth / 2, so those terms cancel and each value is a slot center.
        // Centers fall at 0.22, 0.5 and 0.78 of the design width. For a width of 1000 they are
        // 220, 500 and 780, and show() draws each box from center - 110.
        slot1X = (dw / 2) - (halfBoard + dw * 0.28f) + slotWidth / 2f;
        // dw / 2 is integer division, so for an odd width such as 1001 the middle center is 500
        // rather than 500.5.
        slot2X = (dw / 2) - halfBoard + slotWidth / 2f;
        slot3X = (dw / 2) - (halfBoard - dw * 0.28f) + slotWidth / 2f;
        // All three slots share one vertical center, a quarter of the design height up from the
        // bottom.
        slotY  = MainGame.designHeight * 0.25f;
    }

    /** Returns false as soon as the shape fits somewhere on the board, true when it fits nowhere. */
    private boolean hasValidPlacement(Group shape, int[][] shapeGrid) {
        for (int startRow = 0; startRow < rowCount; startRow++) {
            for (int startCol = 0; startCol < columnCount; startCol++) {
                // Every anchor is tried, since a shape's top-left cell may be blank. When allPlaced
                // is set or shape is null, no anchor is tried and the method returns true, the
                // same answer as "fits nowhere".
                if (allPlaced || shape == null) continue;
                // Breaking out of this label abandons the current anchor and moves on to the next
                // start column.
                rows:
                for (int row = startRow; row <= startRow + shapeGrid.length - 1; row++) {
                    for (int col = startCol; col <= startCol + shapeGrid[row - startRow].length - 1; col++) {
                        if ((row < rowCount && col < columnCount && board[row][col] == 0 && shapeGrid[row - startRow][col - startCol] == 1)
                                || (row < rowCount && col < columnCount && board[row][col] >= 0 && shapeGrid[row - startRow][col - startCol] == 0)) {
                            // Passing the shape's last cell, the end of its last row, means every
                            // earlier cell passed too.
                            if (col == startCol + shapeGrid[row - startRow].length - 1 && row == startRow + shapeGrid.length - 1) {
                                return false;
                            }
                        } else if ((row < rowCount && col < columnCount && board[row][col] > 0 && shapeGrid[row - startRow][col - startCol] == 1)
                                || !(row < rowCount && col < columnCount)) {
                            conflict = true;
                        }
                        if (conflict) {
                            conflict = false;
                            break rows;
                        }
                    }
                }
            }
        }
        return true;
    }
    /** Checks if any valid move remains; triggers game over when no remaining piece fits. */
    private boolean checkRemainingMoves() {
        // Each anchor tries the three pieces in order, and the first fit ends the search with
        // false. Null shapes are skipped.
        conflict = false;

        for (int startRow = 0; startRow < rowCount; startRow++) {
            for (int startCol = 0; startCol < columnCount; startCol++) {
                // Every anchor is tried, since a shape's top-left cell may be blank.
                {
                    // Try piece 1
                    if (!allPlaced && PuzzleScreen.shape1 != null) {
                        // Each piece block repeats the cell rules of hasValidPlacement against
                        // that slot's own grid.
                        rows1:
                        for (int row = startRow; row <= startRow + PuzzleScreen.shape1Grid.length - 1; row++) {
                            for (int col = startCol; col <= startCol + PuzzleScreen.shape1Grid[row - startRow].length - 1; col++) {
                                if ((row < rowCount && col < columnCount && board[row][col] == 0 && PuzzleScreen.shape1Grid[row - startRow][col - startCol] == 1)
                                        || (row < rowCount && col < columnCount && board[row][col] >= 0 && PuzzleScreen.shape1Grid[row - startRow][col - startCol] == 0)) {
                                    if (col == startCol + PuzzleScreen.shape1Grid[row - startRow].length - 1 && row == startRow + PuzzleScreen.shape1Grid.length - 1) return false;
                                } else if ((row < rowCount && col < columnCount && board[row][col] > 0 && PuzzleScreen.shape1Grid[row - startRow][col - startCol] == 1)
                                        || !(row < rowCount && col < columnCount)) {
                                    conflict = true;
                                }
                                if (conflict) {
                                    conflict = false;
                                    break rows1;
                                }
                            }
                        }
                    }
                    // Try piece 2
                    if (!allPlaced && PuzzleScreen.shape2 != null) {
                        rows2:
                        for (int row = startRow; row <= startRow + PuzzleScreen.shape2Grid.length - 1; row++) {
                            for (int col = startCol; col <= startCol + PuzzleScreen.shape2Grid[row - startRow].length - 1; col++) {
                                if ((row < rowCount && col < columnCount && board[row][col] == 0 && PuzzleScreen.shape2Grid[row - startRow][col - startCol] == 1)
                                        || (row < rowCount && col < columnCount && board[row][col] >= 0 && PuzzleScreen.shape2Grid[row - startRow][col - startCol] == 0)) {
                                    if (col == startCol + PuzzleScreen.shape2Grid[row - startRow].length - 1 && row == startRow + PuzzleScreen.shape2Grid.length - 1) return false;
                                } else if ((row < rowCount && col < columnCount && board[row][col] > 0 && PuzzleScreen.shape2Grid[row - startRow][col - startCol] == 1)
                                        || !(row < rowCount && col < columnCount)) {
                                    conflict = true;
                                }
                                if (conflict) {
                                    PuzzleScreen.shape2.setColor(Color.WHITE);
                                    conflict = false;
                                    break rows2;
                                }
                            }
                        }
                    }
                    // Try piece 3
                    if (!allPlaced && PuzzleScreen.shape3 != null) {
                        rows3:
                        for (int row = startRow; row <= startRow + PuzzleScreen.shape3Grid.length - 1; row++) {
                            for (int col = startCol; col <= startCol + PuzzleScreen.shape3Grid[row - startRow].length - 1; col++) {
                                if ((row < rowCount && col < columnCount && board[row][col] == 0 && PuzzleScreen.shape3Grid[row - startRow][col - startCol] == 1)
                                        || (row < rowCount && col < columnCount && board[row][col] >= 0 && PuzzleScreen.shape3Grid[row - startRow][col - startCol] == 0)) {
                                    if (col == startCol + PuzzleScreen.shape3Grid[row - startRow].length - 1 && row == startRow + PuzzleScreen.shape3Grid.length - 1) return false;
                                } else if ((row < rowCount && col < columnCount && board[row][col] > 0 && PuzzleScreen.shape3Grid[row - startRow][col - startCol] == 1)
                                        || !(row < rowCount && col < columnCount)) {
                                    conflict = true;
                                }
                                if (conflict) {
                                    conflict = false;
                                    break rows3;
                                }
                            }
                        }
                    }
                }

                // Last cell reached without any piece fitting → game over
                if (startRow == rowCount - 1 && startCol == columnCount - 1) {
                    // The sound and the game-over screen wait 0.7 seconds, run as an action on
                    // endingImage.
                    endingImage.addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Sounds play only while MainGame.soundOff is false.
                            if (!MainGame.soundOff) {
                                // play() returns the id of the sound instance, and setVolume turns
                                // that instance down to 0.6.
                                MainGame.gameOverSound.setVolume(MainGame.gameOverSound.play(), 0.6f);
                            }
                            GameOverScreen.show();
                        }
                    })));
                    // Set at once, not after the delay, so touches stop working while the ending
                    // plays.
                    allPlaced = true;
                    finished = true;
                    return true;
                }
            }
        }

        return false;
    }


    /** Clears full rows and columns, updates the score and re-enables pieces that still fit. */
    private void refreshBoard() {
        // Collect and clear full rows
        if (filledKeys.size() > 0)
            filledKeys.clear();
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                // A row counts as full when every cell is filled or already keyed; reaching the
                // last column with that still true clears the row.
                if (board[row][col] > 0 || filledKeys.contains("" + row + col)) {
                    if (col == columnCount - 1) {
                        for (int c = 0; c < columnCount; c++) {
                            if (filledKeys.contains("" + row + col))
                                continue;
                            // Each cell of the full row is keyed, logged with its former color,
                            // and set to 0 on the board.
                            filledKeys.add("" + row + c);
                            int value = board[row][c];
                            rowMisses.add(new Vector3(c, row, value));
                            board[row][c] = 0;
                        }
                    }
                } else {
                    break;
                }
            }
        }

        // Columns are checked after rows; since row cells are zeroed but keyed, a column crossing
        // a cleared row still counts as full.
        markEmptyColumns();
        if (rowMisses.size() > 0) {
            // One sprite row per full line: eight cleared cells give a 1×8 array. rowMisses is
            // emptied only in show(), so its size covers every row cleared since the screen was
            // shown.
            blockSprites = new ParticleEffect[rowMisses.size() / gridSize][gridSize];
            blockSprites = new ParticleEffect[rowMisses.size() / gridSize][gridSize];
            spriteFilled = new boolean[rowMisses.size() / gridSize][gridSize];
            int entryIndex = 0;
            if (blockSprites.length > 0) {
                for (int column = 0; column < blockSprites.length; column++) {
                    for (int row = 0; row < blockSprites[column].length; row++) {
                        float vx = rowMisses.get(entryIndex).z;
                        blockSprites[column][row] = new ParticleEffect();
                        spriteFilled[column][row] = false;
                        // Once a sprite row is filled, only its first effect is started and
                        // flagged as running.
                        if (blockSprites[column].length - 1 == row) {
                            spriteFilled[column][0] = true;
                            blockSprites[column][0].start();
                        }
                        entryIndex = entryIndex + 1;
                    }
                }
            }


        }
        // Column version of the block above, with arrays of gridSize × (cleared cells / gridSize);
        // when both rows and columns were cleared, these arrays replace the ones built for rows.
        if (columnMisses.size() > 0) {
            blockSprites = new ParticleEffect[gridSize][columnMisses.size() / gridSize];
            blockSprites = new ParticleEffect[gridSize][columnMisses.size() / gridSize];
            spriteFilled = new boolean[gridSize][columnMisses.size() / gridSize];
            int entryIndex = 0;
            if (blockSprites.length > 0) {
                for (int column = 0; column < blockSprites.length; column++) {
                    for (int row = 0; row < blockSprites[column].length; row++) {
                        float vx = columnMisses.get(entryIndex).z;
                        blockSprites[column][row] = new ParticleEffect();
                        spriteFilled[column][row] = false;
                        if (blockSprites.length - 1 == column) {
                            blockSprites[0][row].start();
                            spriteFilled[0][row] = true;
                        }
                        entryIndex = entryIndex + 1;
                    }
                }
            }
        }

        // For each cleared key, the tile on boardGroup whose user object equals the key is found,
        // scored and animated away.
        if (filledKeys.size() > 0) {

            for (int keyIndex = 0; keyIndex < filledKeys.size(); keyIndex++) {

                String id = filledKeys.get(keyIndex);

                Array<Actor> actors = boardGroup.getChildren();
                for (int actorIndex = 0; actorIndex < actors.size; actorIndex++) {

                    if (actors.get(actorIndex) == null || actors.get(actorIndex).getUserObject() == null)
                        continue;

                    if (actors.get(actorIndex) == null)
                        continue;

                    // placePieceAt gives each placed tile its key as user object, so only placed
                    // tiles can match.
                    if (actors.get(actorIndex) instanceof Image && actors.get(actorIndex).getUserObject() != null
                            && actors.get(actorIndex).getUserObject().equals(id)) {

                        // screenIndex 1 updates bestScore and bestLabel; any other value updates
                        // bestScoreWooden and bestLabelAlt.
                        if (MainGame.screenIndex == 1) {
                            baseScore += 2;
                            turnScore = baseScore;
                            bonus = turnScore / 4;
                            score = turnScore + bonus;
                            scoreLabel.setText(String.valueOf(score));
                            if (score > MainGame.bestScore) {
                                MainGame.bestScore = score;
                                bestLabel.setText(String.valueOf(MainGame.bestScore));
                            }
                        } else {
                            baseScore += 2;
                            turnScore = baseScore;
                            bonus = turnScore / 4;
                            score = turnScore + bonus;
                            scoreLabel.setText(String.valueOf(score));
                            if (score > MainGame.bestScoreWooden) {
                                MainGame.bestScoreWooden = score;
                                bestLabelAlt.setText(String.valueOf(MainGame.bestScoreWooden));
                            }

                        }

                        if (!MainGame.soundOff) {
                            MainGame.removeSound.setVolume(MainGame.removeSound.play(), 0.1f);
                        }
                        // The tile spins once over 1.1 s, shrinks to nothing over 0.6 s, and only
                        // then is removed, so it stays a child of boardGroup while the animation
                        // runs.
                        actors.get(actorIndex).addAction(Actions.sequence(
                                Actions.rotateBy(-360.0f, 1.1f, Interpolation.pow2),
                                Actions.scaleTo(0.0f, 0.0f, 0.6f, Interpolation.pow2In),
                                Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    bonus = 0;
                                    turnScore = 0;
                                }
                            }),
                                Actions.removeActor()));
                        // Only one tile per key is scored and removed.
                        break;
                    }
                }
            }

            // Re-enable pieces that still fit on the board
            if (!hasValidPlacement(PuzzleScreen.shape1, PuzzleScreen.shape1Grid)) {
                if (PuzzleScreen.shape1 != null) {
                    highlightGroup(PuzzleScreen.shape1);
                }
            }
            if (!hasValidPlacement(PuzzleScreen.shape2, PuzzleScreen.shape2Grid)) {
                if (PuzzleScreen.shape2 != null) {
                    highlightGroup(PuzzleScreen.shape2);
                }
            }
            if (!hasValidPlacement(PuzzleScreen.shape3, PuzzleScreen.shape3Grid)) {
                if (PuzzleScreen.shape3 != null) {
                    highlightGroup(PuzzleScreen.shape3);
                }
            }


        }

        // Number of piece types grows with the score: under 500 gives 14, under 1000 gives 19,
        // under 1500 gives 24, and 1500 or more gives 27; a score of 750 gives 19.
        int currentScore = score;
        int pieceTypes = currentScore < 500 ? 14 :
                currentScore < 1000 ? 19 :
                        currentScore < 1500 ? 24 : 27;
        MainGame.pieceTypes = pieceTypes;
    }





    /** Sets up UI stages, creates the game board, places slots, and registers touch listeners. */
    @Override
    public void show() {

        if (MainGame.platform != null) {
            MainGame.platform.setAdsVisible(false, true);
        }

        // The stage works in design units, so every position here and in the drag code is in
        // design coordinates whatever the window size.
        uiStage = new Stage(new FitViewport(MainGame.designWidth, MainGame.designHeight));

        scoreFont = AssetHelper.loadFont("pause/fontscore.fnt", MainGame.designWidth * 0.0015f);

        new Group();
        boardGroup = new Group();
        boardGroup.setSize(MainGame.designWidth, MainGame.designHeight);
        boardGroup.setOrigin(MainGame.designWidth / 2, MainGame.designHeight / 2);
        shadowGroup = new Group();
        dragGroup = new Group();
        slot1Group = new Group();
        centerGroup = new Group();
        centerGroup.setOrigin(MainGame.designWidth / 2, MainGame.designHeight / 2);
        slot1Group.setTouchable(Touchable.enabled);

        spriteBatch = new SpriteBatch();
        background = new Texture(Gdx.files.internal("assert/bgloding.jpg"));
        // screenIndex 1 uses the .jpg background and any other value the .png one; the same switch
        // chooses tile and score sets elsewhere.
        if (MainGame.screenIndex == 1) {
            ActorFactory.addImageToStage(uiStage, "bggame", "assert/bg.jpg", 0.0f, MainGame.designHeight * 0.078f,

                    MainGame.designWidth, MainGame.designHeight, 1.0f, 1.0f, true, Touchable.disabled);

        } else {
            ActorFactory.addImageToStage(uiStage, "bggame", "assert/bg.png", 0.0f, MainGame.designHeight * 0.078f,

                    MainGame.designWidth, MainGame.designHeight, 1.0f, 1.0f, true, Touchable.disabled);
        }

        pauseButton = ActorFactory.addImage(boardGroup, "pause", "assert/pause.png",
                MainGame.designWidth * 0.84f, MainGame.designHeight * 0.905f, MainGame.designWidth * 0.11f, MainGame.designWidth * 0.11f, 1.0f, 1.0f, true, Touchable.enabled);
        scoreLabel = ActorFactory.addLabel(boardGroup, "label", scoreFont, Color.WHITE,
                MainGame.designWidth * 0.19f,  MainGame.designHeight +  MainGame.designHeight * 0.028f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
        scoreLabel.setText(String.valueOf(score));

        if (MainGame.screenIndex == 1) {
            bestLabel = ActorFactory.addLabel(boardGroup, "label", scoreFont, Color.WHITE,
                    MainGame.designWidth * 0.70f,   MainGame.designHeight +  MainGame.designHeight * 0.028f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            bestLabel.setText(String.valueOf(MainGame.bestScore));
        } else {
            bestLabelAlt = ActorFactory.addLabel(boardGroup, "label", scoreFont, Color.WHITE,
                    MainGame.designWidth * 0.70f,  MainGame.designHeight +  MainGame.designHeight * 0.028f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            bestLabelAlt.setText(String.valueOf(MainGame.bestScoreWooden));
        }

        blockCountLabel = ActorFactory.addLabel(boardGroup, "label", scoreFont, Color.WHITE,
                MainGame.designWidth * 0.45f,  MainGame.designHeight +  MainGame.designHeight * 0.028f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
        blockCountLabel.setText(String.valueOf(placedBlocks));

        // The names box1 to box3 matter: touchDown uses them, through hit(), to tell which slot
        // was pressed.
        slot1Box = ActorFactory.addImage(boardGroup, "box1", "assert/tile.png", slot1X - slotWidth / 2f,
                slotY - slotHeight / 2f, slotWidth, slotHeight, 1.0f, 1.0f, true, Touchable.enabled);

        slot2Box = ActorFactory.addImage(boardGroup, "box2", "assert/tile.png", slot2X - slotWidth / 2f,
                slotY - slotHeight / 2f, slotWidth, slotHeight, 1.0f, 1.0f, true, Touchable.enabled);

        slot3Box = ActorFactory.addImage(boardGroup, "box3", "assert/tile.png", slot3X - slotWidth / 2f,
                slotY - slotHeight / 2f, slotWidth, slotHeight, 1.0f, 1.0f, true, Touchable.enabled);

        endingImage = ActorFactory.addImage(boardGroup, "box3", "assert/tile.png", slot3X - slotWidth / 2f,
              slotY - slotHeight / 2f, 0.0f, 0.0f, 1.0f, 1.0f, true, Touchable.enabled);
        // New zeroed arrays each show(), so no blocks carry over from an earlier game.
        board             = new int[rowCount][columnCount];
        boardSnapshot = new int[rowCount][columnCount];

        int row = 0;
        while (row < rowCount) {
            int col = 0;
            while (col < columnCount) {

                board[row][col] = 0;
                boardSnapshot[row][col] = 0;
                // Both branches add the same tile at the same formula placePieceAt uses for placed
                // blocks, so a placed block covers its grid tile exactly.
                if ((col + row) % 2 == 0) {
                    ActorFactory.addImage(boardGroup, "tempmat", "assert/tile.png",
                            gridLeft + cellSize * col + col * cellGap, MainGame.designHeight - (gridTop + cellSize * row + row * cellGap),
                            cellSize, cellSize, 1.0f, 1.0f, true, Touchable.disabled);
                } else {
                    ActorFactory.addImage(boardGroup, "tempmat", "assert/tile.png",
                            gridLeft + cellSize * col + col * cellGap, MainGame.designHeight - (gridTop + cellSize * row + row * cellGap),
                            cellSize, cellSize, 1.0f, 1.0f, true, Touchable.disabled);
                    col = col + 1;
                    continue;
                }
                col = col + 1;
            }
            row = row + 1;
        }
        // Game state is reset before the first round is dealt, so the new pieces are not treated
        // as if the game were over.
        busy = false;
        allPlaced = false;

        // After this call the rest of the screen reads the pieces from PuzzleScreen.shape1 to
        // shape3 and their grids and variants.
        PuzzleScreen puzzles = new PuzzleScreen();
        puzzles.setup();

        System.out.println(" if jems " + MainGame.screenIndex);

        // rowMisses and columnMisses are emptied only here, so they keep growing across the rounds
        // of one game.
        piecesLeft = 3;
        rowMisses.clear();
        columnMisses.clear();

        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Returning false means the pause listener takes no part in the later drag or
                // release of this touch.
                PauseScreen.show();
                return false;
            }

        });

        boardGroup.addListener(new InputListener() {
            // How far the finger has risen above the touch-down point; the piece is drawn that far
            // again above the finger.
            float dragOffset;

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Only the first pointer drags; other fingers are ignored.
                if (pointer != 0) return;
                if (finished) return;

                if (dragging) {
                    // Example: touchY 300 and y 340 give dragOffset 40, so the piece is drawn at
                    // 380, lifted above the finger so it stays visible.
                    if (y > touchY && !inputLocked) {
                        dragOffset = y - touchY;

                        if (draggedActor != null && PuzzleScreen.shape1 != null
                                && PuzzleScreen.shape1.hasParent() && (draggedActor.getName().equals("box1") || draggedActor.getName().equals("shape1"))) {
                            if (x > 0 && x < MainGame.designWidth - (PuzzleScreen.shape1.getWidth() / 2f - cellSize) && y >= 0
                                    && y <= MainGame.designHeight - (PuzzleScreen.shape1.getHeight() / 2f + MainGame.designHeight * 0.37f)) {
                                // While dragged, the piece is shown at 1.1 times its size, and the
                                // fit test uses the same raised point the piece is drawn at.
                                PuzzleScreen.shape1.setScale(1.1f);
                                PuzzleScreen.shape1.setPosition(x - PuzzleScreen.shape1.getWidth() / 2f, dragOffset + y);
                                tryPlacePiece(x, y + dragOffset, PuzzleScreen.shape1, PuzzleScreen.shape1Grid);
                                updateShadow(PuzzleScreen.shape1);
                            }
                        } else if (draggedActor != null && PuzzleScreen.shape2 != null
                                && PuzzleScreen.shape2.hasParent() && (draggedActor.getName().equals("box2") || draggedActor.getName().equals("shape2"))) {
                            if (x > 0 && x < MainGame.designWidth - (PuzzleScreen.shape2.getWidth() / 2f - cellSize) && y > 0
                                    && y <= MainGame.designHeight - (PuzzleScreen.shape2.getHeight() / 2f + MainGame.designHeight * 0.37f)) {
                                PuzzleScreen.shape2.setScale(1.1f);
                                PuzzleScreen.shape2.setPosition(x - PuzzleScreen.shape2.getWidth() / 2f, dragOffset + y);
                                tryPlacePiece(x, y + dragOffset, PuzzleScreen.shape2, PuzzleScreen.shape2Grid);
                                updateShadow(PuzzleScreen.shape2);
                            }
                        } else if (draggedActor != null && PuzzleScreen.shape3 != null
                                && PuzzleScreen.shape3.hasParent() && (draggedActor.getName().equals("box3") || draggedActor.getName().equals("shape3"))) {

                            if (x > 0 && x < MainGame.designWidth - (PuzzleScreen.shape3.getWidth() / 2f - cellSize) && y > 0
                                    && y <= MainGame.designHeight - (PuzzleScreen.shape3.getHeight() / 2f + MainGame.designHeight * 0.37f)) {
                                PuzzleScreen.shape3.setScale(1.1f);
                                PuzzleScreen.shape3.setPosition(x - PuzzleScreen.shape3.getWidth() / 2f, dragOffset + y);
                                tryPlacePiece(x, y + dragOffset, PuzzleScreen.shape3, PuzzleScreen.shape3Grid);

                                updateShadow(PuzzleScreen.shape3);
                            }
                        }
                        pieceDropped = true;
                        snapped = true;
                    }
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Parks the shadow half a screen below the origin until updateShadow moves it to a
                // hover cell.
                shadowGroup.setPosition(0.0f, -MainGame.designHeight * 0.5f);
                if (pointer != 0) return true;
                if (finished) return true;
                touchX = x;
                touchY = y;

                if (!inputLocked) {
                    draggedActor = boardGroup.hit(x, y, true);
                    // A press starts a drag only on a slot box or piece whose slot still holds a
                    // piece.
                    if (draggedActor != null && draggedActor.getName() != null && (
                            (draggedActor.getName().equals("box1") && PuzzleScreen.shape1 != null) ||
                                    (draggedActor.getName().equals("box2") && PuzzleScreen.shape2 != null) ||
                                    (draggedActor.getName().equals("box3") && PuzzleScreen.shape3 != null) ||
                                    (draggedActor.getName().equals("shape1") && PuzzleScreen.shape1 != null) ||
                                    (draggedActor.getName().equals("shape2") && PuzzleScreen.shape2 != null) ||
                                    (draggedActor.getName().equals("shape3") && PuzzleScreen.shape3 != null))) {

                        pieceDropped = false;
                        snapped = false;

                        // The chosen piece's grid, height and color go into the shared fields;
                        // dragGroup and shadowGroup are added before the piece so the piece draws
                        // on top of both.
                        if ((draggedActor.getName().equals("shape1") || draggedActor.getName().equals("box1")) && PuzzleScreen.shape1 != null && PuzzleScreen.shape1.hasParent()) {
                            pieceHeight = PuzzleScreen.shape1Grid.length;
                            pieceGrid = PuzzleScreen.shape1Grid;
                            currentColor = PuzzleScreen.shape1Variant;

                            boardGroup.addActor(dragGroup);
                            boardGroup.addActor(shadowGroup);
                            boardGroup.addActor(PuzzleScreen.shape1);
                        } else if ((draggedActor.getName().equals("shape2") || draggedActor.getName().equals("box2")) && PuzzleScreen.shape2 != null && PuzzleScreen.shape2.hasParent()) {
                            pieceHeight = PuzzleScreen.shape2Grid.length;
                            pieceGrid = PuzzleScreen.shape2Grid;
                            currentColor = PuzzleScreen.shape2Variant;
                            boardGroup.addActor(dragGroup);
                            boardGroup.addActor(shadowGroup);
                            boardGroup.addActor(PuzzleScreen.shape2);
                        } else if ((draggedActor.getName().equals("shape3") || draggedActor.getName().equals("box3")) && PuzzleScreen.shape3 != null && PuzzleScreen.shape3.hasParent()) {
                            pieceHeight = PuzzleScreen.shape3Grid.length;
                            pieceGrid = PuzzleScreen.shape3Grid;
                            currentColor = PuzzleScreen.shape3Variant;
                            boardGroup.addActor(dragGroup);
                            boardGroup.addActor(shadowGroup);
                            boardGroup.addActor(PuzzleScreen.shape3);
                        }
                        dragging = true;
                    }
                }
                // Returning true makes scene2d send the later drag and release of this touch to
                // this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return;
                if (finished) return;
                // Dropping also clears the line preview, whether or not the piece was placed.
                endDrag(x, y);
                dragGroup.clear();

            }
        });
        uiStage.addActor(boardGroup);
        uiStage.addActor(centerGroup);

        // The screen sees input first for its key handling, then the stage gets it for touches.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, uiStage));
        // Keeps the back key from leaving the app so keyUp can open the pause screen instead.
        Gdx.input.setCatchBackKey(true);
        IntroAnimation.play();

        overlay = ActorFactory.addImage(centerGroup, "blacrect", "assert/blacrect.png", -200.0f, -200.0f, 3000.0f, 3000.0f, 1.0f, 1.0f, false, Touchable.disabled);
    }

    /** Called when the screen is hidden: releases what show() made and the preview textures. */
    @Override
    public void hide() {
        spriteBatch.dispose();
        background.dispose();
        for (Texture texture : previewTextures.values()) texture.dispose();
    }

    /** Checks whether the dragged piece fits and updates the placement preview. */
     public   void tryPlacePiece(float boardX, float boardY, Group shape, int[][] grid) {
     placementValid = false;
     if (!dragging) return;
     if (inputLocked) return;
     if (canFitAt(boardX - shape.getWidth() / 2f + cellSize / 8f,
             boardY + cellSize / 8f, shape)) {
         shadowGroup.setVisible(true);

         // Build next-state board
         for (int row = 0; row < gridSize; row++) {
             for (int col = 0; col < gridSize; col++) {
                 boardSnapshot[row][col] = board[row][col];
             }
         }
         for (int row = 0; row < grid.length; row++) {
             for (int col = 0; col < grid[row].length; col++) {
                 if (grid[row][col] <= 0) continue;
                 if (hoverRow - row < 0) continue;
                 if (col + hoverCol < columnCount) {
                     // canFitAt anchors the piece at its bottom row, so grid row 0 lands at the
                     // top: a 3-row piece with hoverRow 5 fills rows 3, 4 and 5.
                     int ghostRow = (hoverRow - (grid.length - 1)) + row;
                     int ghostCol = hoverCol + col;
                     boardSnapshot[ghostRow][ghostCol] = currentColor;
                 }
             }
         }

         // The preview uses the piece's color so it matches the blocks that would be placed.
         collectFullLines(boardSnapshot, currentColor);
         placementValid = true;
         pendingPiece = shape;
     } else {
         shadowGroup.setVisible(false);
         dragGroup.clear();
         placementValid = false;
     }


 }
    /**
     * Returns false so typed keys pass on to the stage.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /** Converts pixel position to grid coordinates and checks if the piece fits. */
    public boolean canFitAt(float boardX, float boardY, Group shape) {
        if (shape == null) return false;

        int gapCount = (int) (boardX / cellSize);
        int row = (int) (((MainGame.designHeight - (boardY + gridTop + (int) ((MainGame.designHeight - (boardY + gridTop)) / cellSize) * cellGap) + cellSize) / cellSize));
        int col = (int) ((boardX - gapCount * cellGap) / cellSize);

        if (row < 0 || row >= gridSize) return false;
        if (col < 0 || col >= gridSize) return false;

        // Checks the piece from its bottom grid row at board row `row` upward, each grid row
        // starting at board column col.
        int gridRow = 0;
        int checkRow = row;
        while (checkRow > row - pieceHeight) {
            int gridBack = pieceHeight - 1 - gridRow;
            int gridIdx  = col;
            while (gridIdx < pieceGrid[gridBack].length + col) {
                boolean inside       = checkRow >= 0 && gridIdx < gridSize;
                boolean boardEmpty   = inside && board[checkRow][gridIdx] == 0;
                boolean boardFull    = inside && board[checkRow][gridIdx] > 0;
                boolean gridFilled   = pieceGrid[gridBack][gridIdx - col] == 1;
                boolean gridEmpty    = pieceGrid[gridBack][gridIdx - col] == 0;

                // A cell passes when the piece is blank there or the board cell is empty; a filled
                // piece cell over a filled board cell rejects at once.
                if ((boardEmpty && gridFilled) || (boardFull && gridEmpty) || (boardEmpty && gridEmpty)) {
                    // A fit is reported only when the piece's top-right cell passes; hoverRow and
                    // hoverCol then keep the piece's bottom row and left column.
                    if (gridIdx == pieceGrid[gridBack].length + col - 1
                            && checkRow == row - pieceHeight + 1) {
                        hoverRow = row;
                        hoverCol = col;
                        return true;
                    }
                } else if (boardFull && gridFilled) {
                    return false;
                }
                gridIdx = gridIdx + 1;
            }
            gridRow = gridRow + 1;
            checkRow = checkRow - 1;
        }
        return false;
    }
    /** Handles key-down events (not used). */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }
    /** Handles key-up events — back-style keys open the pause screen unless disabled. */
    @Override
    public boolean keyUp(int keycode) {
        // Back, escape and backspace all open the pause screen unless backDisabled is set.
        if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACKSPACE) && (!backDisabled)) {
            PauseScreen.show();
        }
        return false;
    }
    /** Handles touch-drag events (not used). */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }
    /** Handles touch-down events (not used). */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The screen-level touch methods return false so touches pass through the multiplexer to
        // uiStage, where boardGroup's listener handles them.
        return false;
    }
    /** Tints a piece group as playable and makes it touchable. */
    public void highlightGroup(Group group) {
        for (int idx = 0; idx < group.getChildren().size; idx++) {
            group.getChildren().get(idx).setColor(Color.WHITE);
            group.setTouchable(Touchable.enabled);
        }
    }
    /** Places a piece onto the board at the specified grid position. */
    public boolean placePieceAt(int gridRow, int gridCol, Group shape) {
        if (shape != null && gridCol > -1 && gridRow > -1) {
            int pieceRow = 0;
            int boardRow = gridRow;
            while (boardRow > gridRow - pieceHeight) {
                int shapeRow = pieceHeight - 1 - pieceRow;
                int boardCol = gridCol;
                while (boardCol < pieceGrid[shapeRow].length + gridCol) {
                    if (pieceGrid[shapeRow][boardCol - gridCol] == 1) {
                        // Each filled piece cell writes the color to board and adds a tile named
                        // and tagged with its cell key, which refreshBoard later uses to find the
                        // tile when its line clears.
                        board[boardRow][boardCol] = currentColor;
                        String tileKey = "" + boardRow + boardCol;
                        Actor actor;
                        if (MainGame.screenIndex == 1) {
                            String tileImage = "color/" + currentColor + ".png";
                            actor = ActorFactory.addImage(boardGroup, tileKey, tileImage,
                                    gridLeft + cellSize * boardCol + boardCol * cellGap, MainGame.designHeight - (gridTop + cellSize * boardRow + boardRow * cellGap),
                                    cellSize, cellSize, 0.9f, 0.9f, true, Touchable.enabled);
                        } else {
                            String tileImage = "block/" + currentColor + ".png";
                            actor = ActorFactory.addImage(boardGroup, tileKey, tileImage,
                                    gridLeft + cellSize * boardCol + boardCol * cellGap, MainGame.designHeight - (gridTop + cellSize * boardRow + boardRow * cellGap),
                                    cellSize, cellSize, 0.9f, 0.9f, true, Touchable.enabled);
                        }
                        actor.setUserObject("" + boardRow + boardCol);
                        // Tiles start at 0.9 scale and grow to full size over 0.1 s.
                        actor.addAction(Actions.scaleTo(1.0f, 1.0f, 0.1f));
                        placedBlocks = placedBlocks + 1;
                        blockCountLabel.setText(String.valueOf(placedBlocks));
                    }
                    boardCol = boardCol + 1;
                }
                pieceRow = pieceRow + 1;
                boardRow = boardRow - 1;
            }
            // The piece is detached and emptied, and one fewer piece is left in the round.
            piecesLeft -= 1;
            shape.remove();
            shape.clearChildren();
            Actor linkedChild = draggedActor;
            // The hit actor's parent has its actions cleared, so an animation running on it stops
            // once the piece is placed.
            if (linkedChild != null) {
                linkedChild = linkedChild.getParent();
                if (linkedChild == null && draggedActor.getName().equals("shape1")) {
                    linkedChild = PuzzleScreen.shape1.getParent();
                } else if (linkedChild == null && draggedActor.getName().equals("shape2")) {
                    linkedChild = PuzzleScreen.shape2.getParent();
                } else if (linkedChild == null && draggedActor.getName().equals("shape3")) {
                    linkedChild = PuzzleScreen.shape3.getParent();
                }
                if (linkedChild != null) {
                    linkedChild.clearActions();
                }
                // A null slot is how every other method knows that piece is gone, so the slot
                // named by the hit actor is emptied here.
                if (draggedActor.getName().equals("box1") || draggedActor.getName().equals("shape1")) {
                    PuzzleScreen.shape1 = null;
                }
                if (draggedActor.getName().equals("box2") || draggedActor.getName().equals("shape2")) {
                    PuzzleScreen.shape2 = null;
                }
                if (draggedActor.getName().equals("box3") || draggedActor.getName().equals("shape3")) {
                    PuzzleScreen.shape3 = null;
                }
            }
        }
        return true;
    }

    /** Handles touch-up to place the piece or animate it back to its slot. */
    public void endDrag(float dropX, float dropY) {
        if (!dragging) return;
        if (inputLocked) return;
        // PuzzleScreen.shape4 is emptied and detached whenever the drag came from any of the three
        // slots.
        if (draggedActor != null && (draggedActor.getName().equals("box1") || draggedActor.getName().equals("shape1"))) {
            PuzzleScreen.shape4.clear();
            PuzzleScreen.shape4.remove();
        } else if (draggedActor != null && (draggedActor.getName().equals("box2") || draggedActor.getName().equals("shape2"))) {
            PuzzleScreen.shape4.clear();
            PuzzleScreen.shape4.remove();
        } else if (draggedActor != null && (draggedActor.getName().equals("box3") || draggedActor.getName().equals("shape3"))) {
            PuzzleScreen.shape4.clear();
            PuzzleScreen.shape4.remove();
        }

        if (placementValid) {

            placePieceAt(hoverRow, hoverCol, pendingPiece);
             dragGroup.clear();
            hoverRow = -1;
            hoverCol = -1;
            // Lines are cleared before a new round is dealt and before pieces are dimmed, so both
            // steps see the board after clearing.
            refreshBoard();

            // 0 pieces left → regenerate 3 new pieces
            if (piecesLeft == 0 && !allPlaced) {
                busy = false;
                piecesLeft = 3;
                PuzzleScreen puzzles = new PuzzleScreen();
                puzzles.setup();
                IntroAnimation.play();
            }

            dragging = false;
            shadowGroup.clear();
            shadowGroup.remove();

            // Grey out pieces that no longer fit anywhere
            if (hasValidPlacement(PuzzleScreen.shape1, PuzzleScreen.shape1Grid) && PuzzleScreen.shape1 != null) {
                dimGroup(PuzzleScreen.shape1);
            }
            if (hasValidPlacement(PuzzleScreen.shape2, PuzzleScreen.shape2Grid) && PuzzleScreen.shape2 != null) {
                dimGroup(PuzzleScreen.shape2);
            }
            if (hasValidPlacement(PuzzleScreen.shape3, PuzzleScreen.shape3Grid) && PuzzleScreen.shape3 != null) {
                dimGroup(PuzzleScreen.shape3);
            }
        } else {
            // A failed drop plays the not-placed sound, unless sounds are off.
            if (!MainGame.soundOff) {
                MainGame.notPlaceSound.setVolume(MainGame.notPlaceSound.play(), 0.6f);
            }
            Actor returnGroup = null;
            shadowGroup.clear();
            dragGroup.remove();
            hoverRow = -1;
            hoverCol = -1;
            if (draggedActor != null && draggedActor.getName() != null) {
                if ((draggedActor.getName().equals("box1") || draggedActor.getName().equals("shape1"))
                        && PuzzleScreen.shape1 != null && PuzzleScreen.shape1.hasParent()) {
                    returnGroup = PuzzleScreen.shape1;
                } else if ((draggedActor.getName().equals("box2") || draggedActor.getName().equals("shape2"))
                        && PuzzleScreen.shape2 != null && PuzzleScreen.shape2.hasParent()) {
                    returnGroup = PuzzleScreen.shape2;
                } else if ((draggedActor.getName().equals("box3") || draggedActor.getName().equals("shape3"))
                        && PuzzleScreen.shape3 != null && PuzzleScreen.shape3.hasParent()) {
                    returnGroup = PuzzleScreen.shape3;
                }
            }
            if (returnGroup != null && draggedActor != null && draggedActor.getName() != null) {
                highlightCells.clear();
                shadowGroup.remove();
                dragGroup.remove();
                returnGroup.setScale(0.8f, 0.8f);

                Actor movedShape;
                // The rejected piece goes back to 0.6 scale and slides over 0.5 s so its center
                // meets the slot center.
                if (draggedActor.getName().equals("box1") || draggedActor.getName().equals("shape1")) {
                    targetX = slot1X - PuzzleScreen.shape1.getWidth() / 2f;
                    PuzzleScreen.shape1.setScale(0.6f, 0.6f);
                    movedShape = PuzzleScreen.shape1;
                    MoveToAction moveActor = Actions.moveTo(targetX, slotY - movedShape.getHeight() / 2f, 0.5f);
                    Runnable completionCallback = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    movedShape.addAction(Actions.sequence(moveActor, Actions.run(completionCallback)));
                } else if (draggedActor.getName().equals("box2") || draggedActor.getName().equals("shape2")) {
                    PuzzleScreen.shape2.setScale(0.6f, 0.6f);
                    targetX = slot2X - PuzzleScreen.shape2.getWidth() / 2f;
                    movedShape = PuzzleScreen.shape2;
                    MoveToAction moveActor = Actions.moveTo(targetX, slotY - movedShape.getHeight() / 2f, 0.5f);
                    Runnable completionCallback = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    movedShape.addAction(Actions.sequence(moveActor, Actions.run(completionCallback)));
                } else if (draggedActor.getName().equals("box3") || draggedActor.getName().equals("shape3")) {
                    PuzzleScreen.shape3.setScale(0.6f, 0.6f);
                    targetX = slot3X - PuzzleScreen.shape3.getWidth() / 2f;
                    movedShape = PuzzleScreen.shape3;
                    MoveToAction moveActor = Actions.moveTo(targetX, slotY - movedShape.getHeight() / 2f, 0.5f);
                    Runnable completionCallback = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    movedShape.addAction(Actions.sequence(moveActor, Actions.run(completionCallback)));
                }
            }
            dragging = false;
            hoverRow = -1;
            hoverCol = -1;
        }
        // Runs after every drop, placed or not, so the game ends as soon as no remaining piece
        // fits.
        checkRemainingMoves();
    }
    /** Updates the shadow to match the piece being dragged. */
    public void updateShadow(Group shape) {
        if (shadowGroup.getChildren().size == 0) {
            for (int idx = 0; idx < shape.getChildren().size; idx++) {
                if (MainGame.screenIndex == 1) {
                    ActorFactory.addImage(shadowGroup, "", "shadow/" + currentColor + ".png",
                            shape.getChildren().get(idx).getX(),
                            shape.getChildren().get(idx).getY(),
                            shape.getChildren().get(idx).getWidth(),
                            shape.getChildren().get(idx).getHeight(),
                            1.0f, 1.0f, true, Touchable.disabled);
                } else {
                    ActorFactory.addImage(shadowGroup, "", "shado/" + currentColor + ".png",
                            shape.getChildren().get(idx).getX(),
                            shape.getChildren().get(idx).getY(),
                            shape.getChildren().get(idx).getWidth(),
                            shape.getChildren().get(idx).getHeight(),
                            1.0f, 1.0f, true, Touchable.disabled);
                }
            }
        } else {
            shadowGroup.setScale(1.0f);
            shadowGroup.setPosition(
                    hoverCol * cellSize + hoverCol * cellGap + gridLeft,
                    MainGame.designHeight - (gridTop + cellGap * hoverRow + cellSize * hoverRow));
        }
    }
    /** Handles touch-up events (not used). */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }
    /** Handles mouse movement (not used for touch input). */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
    /** Main render loop — draws the background and stage; the stage only acts while input is not locked. */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        spriteBatch.draw(background, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.end();
        if (!inputLocked) {
            uiStage.draw();
        }
        uiStage.act();
        TileRevealer.revealNeighbors();
    }
    /** Adds preview tiles in the given color for the cells of completed lines. */
    public void fillHighlightedCells(int color) {
        for (int idx = 0; idx < highlightCells.size(); idx++) {
            float cellX;
            float cellY;
            Actor tile = null;
            if (MainGame.screenIndex == 1) {
                cellX = gridLeft + cellSize * (highlightCells.get(idx) % gridSize) + cellGap * (highlightCells.get(idx) % gridSize);
                cellY = MainGame.designHeight - (gridTop + cellSize * (highlightCells.get(idx) / gridSize) + cellGap * (highlightCells.get(idx) / gridSize));
                tile = new Image(previewTextures.computeIfAbsent("color/" + color + ".png", file -> new Texture(Gdx.files.internal(file))));
            } else if (MainGame.screenIndex == 2) {
                cellX = gridLeft + cellSize * (highlightCells.get(idx) % gridSize) + cellGap * (highlightCells.get(idx) % gridSize);
                cellY = MainGame.designHeight - (gridTop + cellSize * (highlightCells.get(idx) / gridSize) + cellGap * (highlightCells.get(idx) / gridSize));
                tile = new Image(previewTextures.computeIfAbsent("block/" + color + ".png", file -> new Texture(Gdx.files.internal(file))));
            } else {
                continue;
            }
            tile.setSize(cellSize, cellSize);
            tile.setOrigin(tile.getWidth() / 2f, tile.getHeight() / 2f);
            tile.setPosition(cellX, cellY);
           // Preview tiles go into dragGroup, which collectFullLines, a failed fit and touchUp all
           // clear.
           dragGroup.addActor(tile);
         }
    }
    /** Tints a piece group as unplayable and makes it untouchable. */
    public void dimGroup(Group group) {
        for (int idx = 0; idx < group.getChildren().size; idx++) {
            group.getChildren().get(idx).setColor(Color.GRAY);
            group.setTouchable(Touchable.disabled);
        }
    }
    /** Pauses the game (no action needed). */
    @Override
    public void pause() {
    }
    /** Resumes the game (no action needed). */
    @Override
    public void resume() {
    }
    /** Called when the window is resized — rescales the UI stage. */
    @Override
    public void resize(int width, int height) {
        // The viewport is updated without centring the camera, and the camera is then placed at
        // fixed coordinates.
        uiStage.getViewport().update(width, height);
        uiStage.getCamera().position.x = 360.0f;
        uiStage.getCamera().position.y = 740.0f;
        uiStage.getCamera().update();
    }
    /** Collects and clears the cells of full columns. */
     public  void markEmptyColumns() {
        for (int column = 0; column < rowCount; column++) {
            int row = 0;
            while (row < columnCount && (board[row][column] > 0 || filledKeys.contains("" + row + column))) {
                if (row == columnCount - 1) {
                    for (int fillRow = 0; fillRow < columnCount; fillRow++) {
                        if (filledKeys.contains("" + fillRow + column)) {
                            continue;
                        }
                        filledKeys.add("" + fillRow + column);
                        int value = board[fillRow][column];
                        columnMisses.add(new Vector3(column, fillRow, value));
                        board[fillRow][column] = 0;
                    }
                }
                row++;
            }
        }
    }

    /** Collects the cells of full rows and columns in the given board and previews them in the given color. */

     public  void collectFullLines(int[][] board, int color) {
        // Earlier highlights and their preview tiles are dropped first, so the preview reflects
        // only the current hover.
        if (highlightCells.size() > 0) {
            highlightCells.clear();
            dragGroup.clear();
        }
        boolean rowFull = true;
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                if (board[row][col] > 0) {
                    rowFull = true;
                    continue;
                }
                rowFull = false;
                break;
            }
            if (rowFull) {
                for (int i = 0; i < columnCount; i++) {
                    if (highlightCells.contains(gridSize * row + i)) {
                        continue;
                    }
                    highlightCells.add(gridSize * row + i);
                }
            }
        }
        boolean colFull = true;
        for (int col = 0; col < gridSize; col++) {
            for (int row = 0; row < gridSize; row++) {
                if (board[row][col] > 0) {
                    colFull = true;
                    continue;
                }
                colFull = false;
                break;
            }
            if (colFull) {
                for (int i = 0; i < columnCount; i++) {
                    if (highlightCells.contains(gridSize * i + col)) {
                        continue;
                    }
                    highlightCells.add(gridSize * i + col);
                }
            }
        }
        // At least rowCount indices means at least one full line, the only case that draws a
        // preview.
        if (highlightCells.size() >= rowCount) {
           fillHighlightedCells(color);
        }

    }

    /**
     * Resources are released in hide(); this method does nothing.
     */
    @Override
    public void dispose() {
    }
}
