/*
 * Drives the puzzle game from its menu without a window and checks both looks: the board and
 * labels, dragging with its shadow and line preview, drops that fit or go back, line clearing and
 * scoring, new sets and dimmed pieces, game over, and the pause panel. Board cells become stage
 * coordinates through cellX, cellY and target, and drop moves a finger there and waits for the
 * result. stamp writes cells through the game's own placePieceAt but restores the piece and block
 * counters, so only the board changes. The tests share static game state, so each one starts with
 * open, which restarts the app and resets counters before a look is chosen.
 */
package app.puzzle;

import static app.board.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import app.board.MainGame;
import app.board.MainMenuScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import java.util.List;
import org.junit.jupiter.api.Test;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class PuzzleTest {

    static final int[][] BAR = {{1, 1, 1}};

    /** Opens a look from the menu; with pieceTypes 1 the game deals three bars of three. */
    static GameScreen open(String look, int pieceTypes) {
        start();
        // As the ways out of a game do.
        run(PauseScreen::resetCounters);
        // Set before the look is pressed, so the value is in place when the game screen deals its
        // first pieces.
        MainGame.pieceTypes = pieceTypes;
        press(look);
        // Acting a second lets the switch to the game screen finish, so the cast below sees the
        // game screen rather than the menu.
        act(1f);
        return (GameScreen) screen();
    }

    static float cellX(int column) {
        // Left edge of a column: gridLeft plus column times (cellSize + cellGap); column 0 is
        // gridLeft itself.
        return GameScreen.gridLeft + GameScreen.cellSize * column + column * GameScreen.cellGap;
    }

    static float cellY(int row) {
        // gridTop counts down from the top of the design, so the offset is subtracted from
        // designHeight to give the row's top edge with y pointing up; row 0 gives designHeight -
        // gridTop.
        return MainGame.designHeight - (GameScreen.gridTop + GameScreen.cellSize * row + row * GameScreen.cellGap);
    }

    /** Where the finger goes so that the piece grabbed at grab has its lower-left cell on (row, column). */
    static float[] target(Actor grab, Group piece, int row, int column) {
        float width = on(piece::getWidth);
        // The grabbed actor's centre in stage coordinates, which works both for a slot box and for
        // the piece itself.
        float touchY = on(() -> grab.localToStageCoordinates(new Vector2(grab.getWidth() / 2, grab.getHeight() / 2)).y);
        // x puts the piece's centre half its width right of the column's left edge, since a
        // dragged piece sits with its centre under the finger; y is the average of the row's top
        // edge and the grab point's current height.
        return new float[]{cellX(column) + width / 2, (cellY(row) + touchY) / 2};
    }

    static void drop(Actor grab, Group piece, int row, int column) {
        float[] to = target(grab, piece, row, column);
        drag(grab, to[0], to[1]);
        // The 1.5 seconds let a placement or the return to the slot finish before the caller
        // asserts.
        act(1.5f);
    }

    /** Puts a shape's cells on the board through the game's own placement, as a drop does. */
    static void stamp(GameScreen game, int row, int column, int[][] shape) {
        run(() -> {
            // The counters are saved because placePieceAt counts a placement; restoring them
            // afterwards keeps a stamp from counting as a move.
            int left = GameScreen.piecesLeft, placed = GameScreen.placedBlocks;
            GameScreen.draggedActor = null;
            GameScreen.pieceGrid = shape;
            GameScreen.pieceHeight = shape.length;
            GameScreen.currentColor = 1;
            // placePieceAt takes the bottom row of the shape, so a seven-tall column stamped at
            // row 1 is passed row 7; the new Group is a throwaway piece actor.
            game.placePieceAt(row + shape.length - 1, column, new Group());
            GameScreen.piecesLeft = left;
            GameScreen.placedBlocks = placed;
            // The label is reset too, since placement already wrote the raised count into it.
            GameScreen.blockCountLabel.setText(String.valueOf(placed));
        });
    }

    static List<Object> previewTextures(GameScreen game) {
        return on(() -> {
            List<Object> textures = new java.util.ArrayList<>();
            for (Actor tile : game.dragGroup.getChildren()) {
                // Assumes every preview tile is an Image with a TextureRegionDrawable; any other
                // child would throw a ClassCastException.
                textures.add(((TextureRegionDrawable) ((Image) tile).getDrawable()).getRegion().getTexture());
            }
            return textures;
        });
    }

    static String text(Label label) {
        return on(() -> label.getText().toString());
    }

    static boolean empty() {
        // Zero marks a free cell, so any other value means the board is not empty.
        for (int[] row : GameScreen.board) for (int cell : row) if (cell != 0) return false;
        return true;
    }

    @Test
    void bothLooksShowTheBoardTheirLabelsAndThreePiecesInTheirSlots() {
        // Distinct best scores show which look's best the label reads.
        MainGame.bestScore = 12;
        MainGame.bestScoreWooden = 34;
        String[] looks = {"jems", "wooden"};
        for (int look = 0; look < 2; look++) {
            open(looks[look], 14);
            // screenIndex is 1 for jems and 2 for wooden.
            assertEquals(look + 1, MainGame.screenIndex);
            assertEquals(8, GameScreen.board.length);
            assertEquals(8, GameScreen.board[0].length);
            assertTrue(empty());
            int tiles = on(() -> {
                int count = 0;
                // Only the tiles named tempmat are counted; 64 of them is one per cell of the 8x8
                // board.
                for (Actor actor : GameScreen.boardGroup.getChildren()) if ("tempmat".equals(actor.getName())) count++;
                return count;
            });
            assertEquals(64, tiles);
            assertEquals("0", text(GameScreen.scoreLabel));
            assertEquals("0", text(GameScreen.blockCountLabel));
            assertEquals(look == 0 ? "12" : "34", text(look == 0 ? GameScreen.bestLabel : GameScreen.bestLabelAlt));
            Group[] pieces = {PuzzleScreen.shape1, PuzzleScreen.shape2, PuzzleScreen.shape3};
            float[] slots = {GameScreen.slot1X, GameScreen.slot2X, GameScreen.slot3X};
            for (int i = 0; i < 3; i++) {
                Group piece = pieces[i];
                // A piece counts as in its slot when its centre lies within 0.01 of the slot's x.
                assertEquals(slots[i], on(() -> piece.getX() + piece.getWidth() / 2), 0.01f);
            }
        }
    }

    @Test
    void aDraggedPieceFollowsTheFingerShowsItsShadowAndPreviewsTheRowItWouldFill() {
        GameScreen game = open("jems", 1);
        // Columns 0 to 4 of row 0 are filled, so a bar of three at column 5 would fill the whole
        // row.
        stamp(game, 0, 0, new int[][]{{1, 1, 1, 1, 1}});
        float[] to = target(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 5);
        // Down and drag with no release, so the state in the middle of a drag can be checked.
        touchDown(GameScreen.slot1Box);
        touchDragged(to[0], to[1]);

        assertEquals(to[0] - on(() -> PuzzleScreen.shape1.getWidth()) / 2, on(() -> PuzzleScreen.shape1.getX()), 1f);
        // Three shadow tiles, one per cell of the bar.
        assertTrue(on(() -> game.shadowGroup.isVisible() && game.shadowGroup.getChildren().size == 3));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7), game.highlightCells);
        // A drag alone writes nothing to the board.
        assertEquals(0, GameScreen.board[0][5]);
        // The next move shows the preview again with the same textures.
        List<Object> textures = previewTextures(game);
        touchDragged(to[0] + 1, to[1]);
        List<Object> again = previewTextures(game);
        assertEquals(8, again.size());
        // assertSame checks identity, so a second preview must reuse the same texture objects
        // rather than new ones.
        for (int i = 0; i < 8; i++) assertSame(textures.get(i), again.get(i));

        touchUp(to[0], to[1]);
        act(1.5f);
        // Releasing fills row 0, which clears, so no cell is left.
        assertTrue(empty());
    }

    @Test
    void aDropThatFitsPlacesTheCellsAndOneThatDoesNotGoesBackToItsSlot() {
        GameScreen game = open("wooden", 1);
        stamp(game, 3, 3, new int[][]{{1}});
        // A bar at column 2 covers columns 2 to 4 of row 3 and meets the stamped (3,3), so the
        // drop is refused.
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 3, 2);
        assertEquals(0, GameScreen.board[3][2]);
        assertEquals(GameScreen.slot1X, on(() -> PuzzleScreen.shape1.getX() + PuzzleScreen.shape1.getWidth() / 2), 0.01f);
        assertEquals("0", text(GameScreen.blockCountLabel));

        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 5, 0);
        assertArrayEquals(new int[]{1, 1, 1, 0, 0, 0, 0, 0}, GameScreen.board[5]);
        assertEquals("3", text(GameScreen.blockCountLabel));
        // A placed piece leaves its slot field null.
        assertNull(PuzzleScreen.shape1);
    }

    @Test
    void aPieceGrabbedByItsOwnCellsLeavesItsSlotWhenPlaced() {
        open("jems", 1);
        // Grabbed by the piece itself rather than its slot box; with pieceTypes 1 it is a bar, so
        // row 7 holds it in columns 0 to 2 only.
        drop(PuzzleScreen.shape2, PuzzleScreen.shape2, 7, 0);
        assertEquals(PuzzleScreen.shape2Variant, GameScreen.board[7][2]);
        assertEquals(0, GameScreen.board[7][3]);
        assertNull(PuzzleScreen.shape2);
    }

    @Test
    void aFullRowAndAFullColumnClearWithTheirCrossingCountedOnceAndTheLooksBestScoreFollows() {
        MainGame.bestScore = 5;
        MainGame.bestScoreWooden = 30;
        GameScreen game = open("wooden", 1);
        stamp(game, 0, 0, new int[][]{{1, 1, 1, 1, 1}});
        // Rows 1 to 7 of column 5 are filled, so the bar on row 0 at columns 5 to 7 fills both row
        // 0 and column 5, and (0,5) belongs to both: 8 + 8 - 1 = 15 cells.
        stamp(game, 1, 5, new int[][]{{1}, {1}, {1}, {1}, {1}, {1}, {1}});
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 5);

        assertTrue(empty());
        // 15 cells at 2 each is 30, and a quarter of that on top.
        assertEquals(37, GameScreen.score);
        assertEquals("37", text(GameScreen.scoreLabel));
        assertEquals(37, MainGame.bestScoreWooden);
        assertEquals("37", text(GameScreen.bestLabelAlt));
        // Only the wooden best moves; the jems best stays at 5.
        assertEquals(5, MainGame.bestScore);
    }

    @Test
    void whenAllThreeArePlacedANewSetComesAndAPieceThatFitsNowhereIsDimmed() {
        open("jems", 1);
        Group first = PuzzleScreen.shape1;
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 7, 0);
        drop(GameScreen.slot2Box, PuzzleScreen.shape2, 6, 0);
        drop(GameScreen.slot3Box, PuzzleScreen.shape3, 5, 0);
        // Three bars on rows 7, 6 and 5 fill no line; once the third is placed a fresh set of
        // three is dealt.
        assertEquals(3, GameScreen.piecesLeft);
        assertNotNull(PuzzleScreen.shape1);
        assertNotSame(first, PuzzleScreen.shape1);

        // Only the two diagonals are free, so no line fills: a single cell fits, a 3x3 square
        // fits nowhere and is dimmed after the next drop.
        for (int row = 0; row < 8; row++) for (int column = 0; column < 8; column++) GameScreen.board[row][column] = row == column || row + column == 7 ? 0 : 2;
        PuzzleScreen.shape1Grid = new int[][]{{1}};
        PuzzleScreen.shape2Grid = new int[][]{{1}};
        PuzzleScreen.shape3Grid = new int[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
        // (0,0) is the only free cell of row 0, so this drop fits only because placement reads
        // shape1Grid rather than the bar still shown.
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 0);
        assertEquals(2, GameScreen.piecesLeft);
        assertSame(Touchable.enabled, on(() -> PuzzleScreen.shape2.getTouchable()));
        assertSame(Touchable.disabled, on(() -> PuzzleScreen.shape3.getTouchable()));
        assertEquals(Color.GRAY, on(() -> PuzzleScreen.shape3.getChildren().get(0).getColor()));
        // shape2 still fits on a free diagonal cell, so the game goes on.
        assertFalse(((GameScreen) screen()).finished);
    }

    @Test
    void aPieceWithABlankTopLeftCellStillFitsWhereThatCellIsTaken() {
        open("jems", 1);
        for (int[] row : GameScreen.board) java.util.Arrays.fill(row, 2);
        GameScreen.board[4][5] = 0;
        GameScreen.board[5][4] = 0;
        GameScreen.board[5][5] = 0;
        PuzzleScreen.shape1Grid = new int[][]{{0, 1}, {1, 1}};
        // The bar cannot go in the full row 0, so the drop is refused; the game must still not
        // end, since shape1 fits with its lower-left on (5,4) and its blank cell over the taken
        // (4,4).
        drop(GameScreen.slot2Box, PuzzleScreen.shape2, 0, 0);
        act(1f);
        assertFalse(((GameScreen) screen()).finished);
        assertFalse(GameScreen.allPlaced);
    }

    @Test
    void whenNoPieceFitsTheGameOverPanelShowsTheLooksBestAndPlaysAgainOrExits() {
        MainGame.bestScore = 11;
        MainGame.bestScoreWooden = 22;
        open("wooden", 1);
        // A checkerboard leaves no room for a bar of three.
        for (int row = 0; row < 8; row++) for (int column = 0; column < 8; column++) GameScreen.board[row][column] = (row + column) % 2 + 0;
        // (0,1) is taken, so the bar is refused, and with no room left anywhere the game ends.
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 0);
        act(1f);
        assertNotNull(MenuHost.gameOverGroup);
        assertTrue(GameScreen.allPlaced);
        assertTrue(on(() -> {
            for (Actor actor : MenuHost.gameOverGroup.getChildren()) {
                // The label joins its text and the wooden best with no space.
                if (actor instanceof Label && ((Label) actor).getText().toString().equals("best score22")) return true;
            }
            return false;
        }));

        System.setProperty("platform.rateUrl", "https://rate.example/puzzle");
        opened.clear();
        app.board.PlatformServices platform = MainGame.platform;
        MainGame.platform = null;
        tap("rate");
        MainGame.platform = platform;
        tap("rate");
        // One entry only: the tap with no platform opened nothing.
        assertEquals(List.of("https://rate.example/puzzle"), opened);

        tap("play");
        act(1.5f);
        assertFalse(GameScreen.allPlaced);
        assertTrue(empty());
        // Play again clears the board and removes the game-over panel.
        assertNull(MenuHost.gameOverGroup);

        for (int row = 0; row < 8; row++) for (int column = 0; column < 8; column++) GameScreen.board[row][column] = (row + column) % 2;
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 0);
        act(1f);
        tap("exit1");
        act(1.5f);
        // exit1 on the game-over panel leads back to the main menu.
        assertInstanceOf(MainMenuScreen.class, screen());
    }

    @Test
    void thePauseButtonAndBackOpenThePausePanel() {
        open("jems", 1);
        tap("pause");
        act(1.5f);
        assertNotNull(GameScreen.pauseGroup);
        press("continuePlay");
        assertNull(GameScreen.pauseGroup);

        // Back opens the pause panel just as the pause button does.
        back();
        act(1.5f);
        press("son");
        assertTrue(MainGame.soundOff);
        press("soff");
        assertFalse(MainGame.soundOff);
        System.setProperty("platform.privacyUrl", "https://privacy.example/");
        opened.clear();
        press("privacy");
        assertEquals(List.of("https://privacy.example/"), opened);

        press("continuePlay");

        // A game that ended, restarted from the pause panel, plays on after its first drop.
        for (int row = 0; row < 8; row++) for (int column = 0; column < 8; column++) GameScreen.board[row][column] = (row + column) % 2;
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 0, 0);
        act(1f);
        assertTrue(GameScreen.allPlaced);
        back();
        act(1.5f);
        press("refresh");
        // Read after refresh, so finished and the board are checked on the screen shown now.
        GameScreen again = (GameScreen) screen();
        assertTrue(empty());
        drop(GameScreen.slot1Box, PuzzleScreen.shape1, 7, 0);
        act(1f);
        assertFalse(again.finished);
        // One of the three pieces is placed, so two are left.
        assertEquals(2, GameScreen.piecesLeft);

        tap("pause");
        act(1.5f);
        press("exit");
        assertInstanceOf(MainMenuScreen.class, screen());
    }
}
