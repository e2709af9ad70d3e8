/*
 * Tests the sholo board screen on the real game started by Headless. Each test opens the board
 * from the main menu. It then reads or rewrites BoardScreen's private state by reflection and
 * drives the board with taps and timed frames. arrange rewrites boardGrid and moves the existing
 * GridCell pieces to match a nine-row layout, so that captures, chains and blocked moves can be
 * staged; computerPlays then ends the human's turn so the computer moves. Side 2 is the human,
 * whose pieces start highlighted, and side 1 is the computer. Reads of screen state go through on,
 * so they happen on the game thread between frames.
 */
package app.board;

import static app.board.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class BoardScreenTest {

    /** Opens the board from the menu's opponent picker: "computersholo" or "localsholo". */
    static BoardScreen open(String opponent) {
        // Each press gives two seconds of frames, and the last half second lets the board screen
        // settle before it is cast.
        start();
        press("sholo");
        press(opponent);
        act(0.5f);
        return (BoardScreen) screen();
    }

    /**
     * Reads only fields declared on BoardScreen itself, on the game thread. The cast is unchecked,
     * so a wrong expected type fails where the caller assigns the result. Arrays come back as the
     * screen's own objects, so writing into them, as endGame does, changes the game.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        return on(() -> {
            Field f = BoardScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        });
    }

    /**
     * Collects the GridCell children of boardGroup whose player matches, in child order; a piece
     * taken off the board is no longer a child, so it drops out of the count.
     */
    static List<GridCell> pieces(BoardScreen board, int player) {
        return on(() -> {
            List<GridCell> found = new ArrayList<>();
            for (Object child : board.boardGroup.getChildren()) {
                if (child instanceof GridCell && ((GridCell) child).player == player) found.add((GridCell) child);
            }
            return found;
        });
    }

    /**
     * Searches side 1 first, then side 2, and returns null for an empty point; each pieces call is
     * a separate trip to the game thread.
     */
    static GridCell piece(BoardScreen board, int row, int column) {
        for (int player = 1; player <= 2; player++) {
            for (GridCell cell : pieces(board, player)) {
                if (cell.row == row && cell.column == column) return cell;
            }
        }
        return null;
    }

    /** The points whose hints are shown. */
    static Set<String> hints(BoardScreen board) {
        // Hints are keyed as "row,column" strings so that tests can compare them with Set.of.
        GridCell[] hints = field(board, "hintPieces");
        return on(() -> {
            Set<String> shown = new HashSet<>();
            for (GridCell hint : hints) if (hint.isVisible()) shown.add(hint.row + "," + hint.column);
            return shown;
        });
    }

    static void tapHint(BoardScreen board, int row, int column) {
        // Taps the first visible hint on that point; visibility is checked on the game thread,
        // while row and column are read directly.
        for (GridCell hint : (GridCell[]) field(board, "hintPieces")) {
            if (on(hint::isVisible) && hint.row == row && hint.column == column) {
                tap(hint);
                return;
            }
        }
        fail("no hint at " + row + "," + column);
    }

    static String label(BoardScreen board, int index) {
        // Index 1 is the label that reads "1" after the computer's first capture, and index 0 the
        // one that reads "1" after the human's, as the capture test shows; the text is trimmed
        // before comparing.
        Label[] labels = field(board, "scoreLabels");
        return on(() -> labels[index].getText().toString().trim());
    }

    /**
     * Puts the pieces where layout says (1 and 2 are the sides, 0 empty), with the board's own
     * pieces; the left-over pieces leave the board.
     */
    static void arrange(BoardScreen board, String... layout) {
        // Points off the board hold -1 and are skipped, so a layout's '-' characters are never
        // read; every other point is overwritten, which also clears where pieces stood before.
        int[][] grid = field(board, "boardGrid");
        List<GridCell> one = pieces(board, 1), two = pieces(board, 2);
        run(() -> {
            for (int row = 0; row < 9; row++) {
                for (int column = 0; column < 5; column++) {
                    if (grid[row][column] == -1) continue;
                    int value = layout[row].charAt(column) - '0';
                    grid[row][column] = value;
                    // Each non-zero digit takes the first piece left in that side's list, so a
                    // layout may name no more pieces of a side than the board still has, or
                    // remove(0) throws inside run.
                    if (value != 0) (value == 1 ? one : two).remove(0).setCell(row, column);
                }
            }
            // Whatever is left leaves the board: with the capture-chain layout below, side 1
            // places (0,0) and (2,2) and its other fourteen pieces go.
            for (GridCell left : one) left.remove();
            for (GridCell left : two) left.remove();
        });
    }

    /** Ends the human's turn as the game does, so that the computer plays. */
    static void computerPlays(BoardScreen board) {
        // refreshTurn(true) runs on the game thread, as it does at the end of a human turn; the
        // three seconds of frames cover the computer's delayed move and its animation.
        run(() -> board.refreshTurn(true));
        act(3f);
    }

    @Test
    void theBoardHasSixteenPiecesASideOnThirtySevenPointsAndPulsesTheSideToMove() {
        BoardScreen board = open("computersholo");
        int[][] grid = field(board, "boardGrid");
        int points = 0;
        // Counts the board's points: 37 points hold 32 pieces at the start, so five are empty.
        for (int[] row : grid) for (int value : row) if (value != -1) points++;

        assertEquals(37, points);
        assertEquals(16, pieces(board, 1).size());
        assertEquals(16, pieces(board, 2).size());
        Image turnText = field(board, "turnTextA");
        // A running action on the turn image is what the test takes as the pulse.
        assertTrue(on(() -> turnText.isVisible() && turnText.getActions().size > 0));
        assertFalse(board.highlightedPieces.isEmpty());
        // Only side 2's pieces are offered first, each with its own action running.
        for (GridCell movable : board.highlightedPieces) {
            assertEquals(2, movable.player);
            assertTrue(on(() -> movable.getActions().size > 0));
        }
    }

    @Test
    void tappingAPieceShowsItsPointsAndTappingOneMovesItThere() {
        BoardScreen board = open("computersholo");
        // From the opening layout this piece has a single empty neighbour, (4,2), so exactly one
        // hint shows.
        GridCell mover = piece(board, 5, 2);
        tap(mover);
        act(0.1f);
        assertEquals(Set.of("4,2"), hints(board));

        tapHint(board, 4, 2);
        // Half a second lets the piece's move finish before its row and column are read.
        act(0.5f);

        int[][] grid = field(board, "boardGrid");
        assertEquals(4, mover.row);
        assertEquals(2, mover.column);
        assertEquals(0, grid[5][2]);
    }

    @Test
    void theComputerCapturesAboutASecondLaterAndTheHumanCapturesBack() {
        BoardScreen board = open("computersholo");
        tap(piece(board, 5, 2));
        act(0.1f);
        tapHint(board, 4, 2);
        // Only 0.3 s pass here, before the computer answers, so the human's piece is still on
        // (4,2).
        act(0.3f);
        assertEquals(2, ((int[][]) field(board, "boardGrid"))[4][2]);

        // The computer's piece on (3,2) jumps over (4,2) onto (5,2). Both jumped-from points end
        // empty, the human loses one piece, and the computer's score label reads 1.
        act(2.5f);
        int[][] grid = field(board, "boardGrid");
        assertEquals(0, grid[3][2]);
        assertEquals(0, grid[4][2]);
        assertEquals(1, grid[5][2]);
        assertEquals(15, pieces(board, 2).size());
        assertEquals("1", label(board, 1));

        // The human's piece on (6,2) can now jump the computer's piece on (5,2) back onto (4,2).
        tap(piece(board, 6, 2));
        act(0.1f);
        assertTrue(hints(board).contains("4,2"));
        tapHint(board, 4, 2);
        act(2f);
        assertEquals(15, pieces(board, 1).size());
        // grid is the array read before the human's move, so this check relies on boardGrid being
        // changed in place.
        assertEquals(2, grid[4][2]);
        assertEquals("1", label(board, 0));
    }

    @Test
    void theComputerTakesACaptureBeforeAStepAndChainsTheNextOne() {
        BoardScreen board = open("computersholo");
        arrange(board,
                "1-0-0",
                "-000-",
                "00100",
                "00200",
                "00000",
                "00200",
                "00000",
                "-000-",
                "2-0-0");
        // Side 1's piece on (2,2) jumps (3,2) onto (4,2), then (5,2) onto (6,2) in the same turn.
        // That leaves the human only the piece on (8,0), and the score label counts both captures.
        computerPlays(board);

        int[][] grid = field(board, "boardGrid");
        assertEquals(1, grid[6][2]);
        assertEquals(0, grid[3][2]);
        assertEquals(0, grid[5][2]);
        assertEquals(1, grid[0][0]);
        assertEquals(1, pieces(board, 2).size());
        assertEquals("2", label(board, 1));
    }

    /** The computer takes the human's sixteenth piece. */
    static void endGame(BoardScreen board) {
        // Writes into the screen's own capture counter, so one more capture by the computer
        // reaches 16.
        int[] captured = field(board, "pawnsCaptured");
        captured[0] = 15;
        arrange(board,
                "0-0-0",
                "-000-",
                "00100",
                "00200",
                "00000",
                "00000",
                "00002",
                "-000-",
                "0-0-0");
        // The computer's piece on (2,2) jumps (3,2) onto (4,2); the human's piece on (6,4) stays
        // on the board.
        computerPlays(board);
    }

    /** Whether the end panel shows that image. */
    static boolean shows(BoardScreen board, String image) {
        return on(() -> {
            // Matches by texture identity: the Image's region must draw the very Texture the asset
            // manager holds for that file. Every Image in endGroup is assumed to use a
            // TextureRegionDrawable.
            Texture texture = board.assets.get(MainGame.imagePath + image, Texture.class);
            for (Object actor : board.endGroup.getChildren()) {
                if (actor instanceof Image
                        && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) return true;
            }
            return false;
        });
    }

    @Test
    void theEndPanelOpensAtSixteenAndItsRematchStartsAFreshBoardAndHomeGoesToTheMenu() {
        BoardScreen board = open("computersholo");
        endGame(board);
        // The computer won, so the panel shows the losing image.
        assertNotNull(find("home"));
        assertTrue(shows(board, "youlost.png"));

        press("rematch");
        BoardScreen fresh = (BoardScreen) screen();
        assertNotSame(board, fresh);
        assertEquals(16, pieces(fresh, 1).size());
        assertEquals(16, pieces(fresh, 2).size());
        // The old screen's boardGroup holds no pieces once the rematch has started.
        assertEquals(0, pieces(board, 1).size() + pieces(board, 2).size());

        // The second end game runs on the fresh screen, so its home button is the one that leads
        // back to the menu.
        endGame(fresh);
        press("home");
        assertInstanceOf(MainMenuScreen.class, screen());
    }

    @Test
    void theComputerWithNoMovePassesTheTurnBack() {
        BoardScreen board = open("computersholo");
        arrange(board,
                "1-2-2",
                "-200-",
                "00200",
                "00000",
                "00000",
                "00000",
                "00000",
                "-000-",
                "0-0-0");
        // Side 1's only piece, on (0,0), is boxed in: its neighbours (0,2) and (1,1) hold side 2,
        // and the points behind them, (0,4) and (2,2), are taken too, so it can neither step nor
        // jump.
        computerPlays(board);
        // currentPlayer 0 is the value the turn returns to for the human, whose movable pieces are
        // highlighted again.
        assertEquals(0, (int) field(board, "currentPlayer"));
        assertEquals(1, ((int[][]) field(board, "boardGrid"))[0][0]);
        assertFalse(board.highlightedPieces.isEmpty());
    }

    @Test
    void aCaptureThatCanGoOnTwoWaysOffersOnlyTheTwoCaptures() {
        BoardScreen board = open("computersholo");
        arrange(board,
                "1-0-0",
                "-000-",
                "00000",
                "00100",
                "01000",
                "00100",
                "00200",
                "-000-",
                "0-0-0");
        tap(piece(board, 6, 2));
        act(0.1f);
        tapHint(board, 4, 2);
        act(0.5f);
        // After the jump over (5,2) onto (4,2), the piece can go on over (3,2) onto (2,2) or over
        // (4,1) onto (4,0); no plain step is offered in the middle of the chain.
        assertEquals(Set.of("2,2", "4,0"), hints(board));
    }

    @Test
    void theSettingsPanelTogglesSoundRatesSharesAndCloses() {
        BoardScreen board = open("localsholo");
        System.setProperty("platform.rateUrl", "https://rate.example/sholo");
        press("setting");
        // Opening the panel locks the board's input until the panel closes.
        assertTrue(board.inputLocked);

        // Pressing soundon switches sound off, and soundoff switches it back on; soundOff is a
        // static flag of MainGame, shared by all screens.
        press("soundon");
        assertTrue(MainGame.soundOff);
        press("soundoff");
        assertFalse(MainGame.soundOff);
        // opened collects links from every test, so it is cleared before the one link is checked.
        opened.clear();
        press("rate");
        assertEquals(List.of("https://rate.example/sholo"), opened);
        press("closebrn");
        assertNull(board.settingsGroup);
        assertFalse(board.inputLocked);
    }

    @Test
    void backOpensTheLeaveDialogWhoseNoClosesItAndYesGoesToTheMenu() {
        BoardScreen board = open("localsholo");
        // Back goes to the screen's input processor; one second of frames lets the dialog appear
        // before its buttons are searched.
        back();
        act(1f);
        press("no");
        assertNull(board.leaveGroup);
        assertInstanceOf(BoardScreen.class, screen());

        back();
        act(1f);
        press("yes");
        assertInstanceOf(MainMenuScreen.class, screen());
    }

    /** The points the piece at (row, column) may reach, and the landings among them that jump. */
    static String moves(BoardScreen board, int row, int column) {
        GridCell mover = piece(board, row, column);
        return on(() -> {
            // Called in this order, as the test needs: the point's neighbours first, then that
            // piece's moves against the other side. Both calls leave their results in the screen's
            // reachableMoves and jumpLandings.
            board.computeNeighbors(row, column);
            board.computeMoves(mover, mover.player == 1 ? 2 : 1);
            // TreeSet sorts the "row,column" strings as text, which for one-digit numbers is
            // row-then-column order; the result reads as two bracketed lists.
            Set<String> reach = new java.util.TreeSet<>(), jumps = new java.util.TreeSet<>();
            for (Point p : board.reachableMoves) reach.add(p.row + "," + p.column);
            for (Point p : board.jumpLandings) jumps.add(p.row + "," + p.column);
            return reach + " " + jumps;
        });
    }

    @Test
    void piecesStepAlongTheDrawnLinesOntoEmptyPointsAndJumpOverAnEnemyOntoTheEmptyPointBehind() {
        BoardScreen board = open("localsholo");
        arrange(board,
                "1-1-1",
                "-000-",
                "00000",
                "00000",
                "02100",
                "00000",
                "00000",
                "-000-",
                "2-0-0");
        // (4,1) lies on no diagonal: three plain steps, and a jump over (4,2) onto (4,3).
        assertEquals("[3,1, 4,0, 4,3, 5,1] [4,3]", moves(board, 4, 1));
        // (4,2) has eight lines; the enemy on (4,1) is jumped onto (4,0).
        assertEquals("[3,1, 3,2, 3,3, 4,0, 4,3, 5,1, 5,2, 5,3] [4,0]", moves(board, 4, 2));
        // Row 8 joins (8,0) to (8,2), and the corner's diagonal to (7,1).
        assertEquals("[7,1, 8,2] []", moves(board, 8, 0));

        // Here (4,2) holds side 2. (3,2) holds side 1, but (2,2) behind it is taken. With (3,2)
        // and (4,1) occupied, six steps and no jump remain.
        arrange(board,
                "1-0-1",
                "-000-",
                "00100",
                "00100",
                "02200",
                "00000",
                "00000",
                "-000-",
                "0-0-0");
        // No step onto an occupied point, and no jump onto one.
        assertEquals("[3,1, 3,3, 4,3, 5,1, 5,2, 5,3] []", moves(board, 4, 2));
    }

    @Test
    void withNoCaptureTheComputerStepsAPieceNearAnEnemyOntoASafePoint() {
        // (0,0) is near an enemy but has no safe step; (4,2) is near (4,4) and may step left.
        BoardScreen board = open("computersholo");
        arrange(board,
                "1-0-2",
                "-000-",
                "00200",
                "00000",
                "00102",
                "00000",
                "00000",
                "-000-",
                "0-0-0");
        computerPlays(board);
        int[][] grid = field(board, "boardGrid");
        assertEquals(1, grid[4][1]);
        assertEquals(0, grid[4][2]);

        // (4,2) is near (4,4); its only safe step is up and to the left.
        board = open("computersholo");
        // The board was just reopened from the menu, so this layout starts from full sides.
        arrange(board,
                "0-0-0",
                "-000-",
                "00000",
                "00110",
                "01102",
                "01110",
                "00000",
                "-000-",
                "0-0-0");
        // Of (4,2)'s eight neighbours only (3,1) and (4,3) are empty, and (4,3) lies next to side
        // 2's piece on (4,4).
        computerPlays(board);
        grid = field(board, "boardGrid");
        assertEquals(1, grid[3][1]);
        assertEquals(0, grid[4][2]);
    }
}
