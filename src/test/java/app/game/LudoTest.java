/*
 * Tests Ludo on the real game from Headless by fixing the dice and setting pawn state directly.
 * faces replaces GameScreen's static Random with one that returns chosen faces. place marks a
 * colour as started and puts a pawn on a step number, and roll taps the dice and lets the roll and
 * its moves play out. GameScreen keeps its players, dice and current player in static fields, so
 * tests write them between frames and read them back after each roll. A pawn's steps is -1 at home
 * and 57 once it has finished, as the home-column test asserts.
 */
package app.game;

import static app.board.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import app.board.MainGame;
import app.board.MainMenuScreen;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class LudoTest {

    /** The dice's random source, giving these faces in turn as the code asks for a roll. */
    static void faces(int... faces) {
        // Only nextInt(int) is answered from faces, and the index runs through them in turn and
        // wraps, whatever the bound. A bound of 3 turns 4, 5, 6 into 0, 1, 2; any other bound
        // turns face f into f - 1. So faces(6, 2) answers a first draw of bound 6 with 5 and the
        // next with 1.
        GameScreen.dice = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                int face = faces[next++ % faces.length];
                return bound == 3 ? face - 4 : face - 1;
            }
        };
    }

    /** Opens Ludo from the menu's player-count picker and lets the board slide in. */
    static GameScreen open(String button) {
        // Two seconds per press, then 1.5 s more for the board's slide, before the screen is cast.
        start();
        press("ludo");
        press(button);
        act(1.5f);
        return (GameScreen) screen();
    }

    static GameScreen play(String button) {
        GameScreen game = open(button);
        // touchtoplay unlocks input so that the dice can be tapped.
        press("touchtoplay");
        return game;
    }

    static void roll(int... face) {
        faces(face);
        // Three seconds of frames cover the dice animation and any pawn moves that follow.
        tap(GameScreen.diceImage);
        act(3f);
    }

    /** Puts a pawn of an opened colour on the given step, as a six and its moves would. */
    static void place(ChoicePanel colour, PieceActor pawn, int steps) {
        // Only the two fields change; nothing is animated or moved on screen.
        colour.started = true;
        pawn.steps = steps;
    }

    @Test
    void theBoardSlidesInAndTouchToPlayStartsTheGame() {
        GameScreen game = open("2p");
        // y 0 is where the board ends its slide.
        assertEquals(0f, on(() -> GameScreen.boardGroup.getY()));
        assertTrue(GameScreen.inputLocked);
        assertNotNull(find("touchtoplay"));

        press("touchtoplay");
        assertFalse(GameScreen.inputLocked);
        assertNull(find("touchtoplay"));
        assertSame(Touchable.enabled, on(() -> GameScreen.diceImage.getTouchable()));
        assertSame(game, screen());
    }

    @Test
    void untilAPawnIsOutOnlyFourToSixComeUpAndAForbiddenSixBecomesOneToFive() {
        play("2p");
        // A seeded Random gives a repeatable run; rolling stops once playerA has a pawn out, or
        // after 40 rolls.
        GameScreen.dice = new Random(11);
        List<Integer> rolls = new ArrayList<>();
        while (!GameScreen.playerA.started && rolls.size() < 40) {
            tap(GameScreen.diceImage);
            act(3f);
            // TileAnimator.steps holds the face just rolled.
            rolls.add(TileAnimator.steps);
        }
        for (int roll : rolls) assertTrue(roll >= 4 && roll <= 6, rolls.toString());
        assertNull(GameScreen.diceAnimation);

        // Two sixes in a row were recorded: the third six is replaced.
        GameScreen.currentPlayer = 1;
        place(GameScreen.playerA, GameScreen.playerA.slot1, 10);
        GameScreen.playerA.recordValue(6);
        GameScreen.playerA.recordValue(6);
        // The dice is made touchable directly, since the turn was changed without a roll.
        run(() -> GameScreen.diceImage.setTouchable(Touchable.enabled));
        // With a pawn on 10 and two sixes already recorded, the rolled six is refused and the next
        // face, 2, moves the pawn to 12.
        roll(6, 2);
        assertEquals(12, GameScreen.playerA.slot1.steps);
    }

    @Test
    void aSixBringsAPawnOutAndASingleMovablePawnMovesByItself() {
        play("2p");
        // A 5 with no pawn out passes the turn; in a two-player game the turn alternates between 1
        // and 3.
        roll(5);
        assertEquals(3, GameScreen.currentPlayer);
        assertEquals(-1, GameScreen.playerA.slot1.steps);
        roll(4);
        assertEquals(1, GameScreen.currentPlayer);

        // A six lets a pawn out: rotation buttons mark the pawns to choose from, and the turn
        // stays with player 1.
        roll(6);
        assertTrue(on(() -> GameScreen.playerA.slot2.rotationButton.isVisible()));
        assertEquals(1, GameScreen.currentPlayer);
        tap(GameScreen.playerA.slot2);
        act(2f);
        assertEquals(1, GameScreen.playerA.slot2.steps);
        // slot1's button is hidden once slot2 has been chosen.
        assertFalse(on(() -> GameScreen.playerA.slot1.rotationButton.isVisible()));

        // The six gives another roll; the one pawn out moves by itself, square by square.
        faces(3);
        tap(GameScreen.diceImage);
        Stage stage = stage();
        // Frames are stepped by hand on the game thread, recording each distinct steps value; 120
        // frames are two seconds. The list 1, 2, 3, 4 shows the pawn passing each square of a 3.
        List<Integer> squares = on(() -> {
            List<Integer> seen = new ArrayList<>();
            for (int frame = 0; frame < 120; frame++) {
                stage.act(1 / 60f);
                if (!seen.contains(GameScreen.playerA.slot2.steps)) seen.add(GameScreen.playerA.slot2.steps);
            }
            return seen;
        });
        assertEquals(List.of(1, 2, 3, 4), squares);
        act(2f);
        // A 3 gives no extra roll, so the turn passes to 3.
        assertEquals(3, GameScreen.currentPlayer);
    }

    @Test
    void landingOnAnOpponentOutsideTheSafeSquaresSendsItHomeAndGivesAnotherRoll() {
        play("2p");
        place(GameScreen.playerA, GameScreen.playerA.slot1, 25);
        place(GameScreen.playerC, GameScreen.playerC.slot1, 4);
        // playerA's 30 is the same square as playerC's 4 (30 - 26), so that pawn is sent home and
        // the capture gives player 1 another roll.
        roll(5);
        assertEquals(30, GameScreen.playerA.slot1.steps);
        assertEquals(-1, GameScreen.playerC.slot1.steps);
        assertEquals(1, GameScreen.currentPlayer);

        // Square 22 is safe: red's pawn on 22 - 26 + 52 = 48 stays.
        GameScreen.playerA.slot1.steps = 20;
        place(GameScreen.playerC, GameScreen.playerC.slot2, 48);
        // Without a capture there is no extra roll, so the turn passes to 3.
        roll(2);
        assertEquals(22, GameScreen.playerA.slot1.steps);
        assertEquals(48, GameScreen.playerC.slot2.steps);
        assertEquals(3, GameScreen.currentPlayer);
    }

    @Test
    void theHomeColumnNeedsAnExactRollAndTheLastPawnHomeOpensTheResultPanel() {
        play("2p");
        place(GameScreen.playerA, GameScreen.playerA.slot1, 53);
        // 53 + 5 would overshoot 57, so the pawn stays and the turn passes.
        roll(5);
        assertEquals(53, GameScreen.playerA.slot1.steps);
        assertEquals(3, GameScreen.currentPlayer);
        GameScreen.currentPlayer = 1;

        // count is how many of the colour's pawns are home; setting it to 3 makes this pawn the
        // last.
        GameScreen.playerA.count = 3;
        // 53 + 4 = 57 lands exactly: the pawn shrinks to half scale, count reaches 4, and a second
        // later the result panel offers lobby.
        roll(4);
        assertEquals(57, GameScreen.playerA.slot1.steps);
        assertEquals(0.5f, on(() -> GameScreen.playerA.slot1.getScaleX()));
        assertEquals(4, GameScreen.playerA.count);
        act(1f);
        assertNotNull(find("lobby"));

        // replay builds a new screen with the same player count and every pawn back home.
        press("replay");
        act(1f);
        GameScreen again = (GameScreen) screen();
        assertEquals(2, GameScreen.playerCount);
        assertEquals(-1, GameScreen.playerA.slot1.steps);
        assertEquals(1, GameScreen.currentPlayer);

        press("touchtoplay");
        place(GameScreen.playerA, GameScreen.playerA.slot1, 52);
        GameScreen.playerA.count = 3;
        // 52 + 5 = 57 brings the last pawn home again, opening the panel whose lobby button leads
        // to the menu.
        roll(5);
        act(1f);
        press("lobby");
        assertInstanceOf(MainMenuScreen.class, screen());
        assertNotSame(again, screen());
    }

    @Test
    void theTurnGoesRoundTheColoursInPlay() {
        // Each row lists currentPlayer after each of three rolls of 5 with no pawn out: two
        // players alternate 1 and 3, three go 2, 3, 1, and four go 2, 3, 4.
        int[][] orders = {{3, 1, 3}, {2, 3, 1}, {2, 3, 4}};
        String[] buttons = {"2p", "3p", "4p"};
        for (int i = 0; i < buttons.length; i++) {
            play(buttons[i]);
            for (int next : orders[i]) {
                roll(5);
                assertEquals(next, GameScreen.currentPlayer, buttons[i]);
            }
        }
    }

    @Test
    void withOnePlayerTheComputerPlaysRedByItself() {
        play("2pcomputer");
        // The human's 5 passes the turn; the remaining faces are drawn by the computer's own rolls
        // within the four seconds of frames.
        faces(5, 6, 6, 4);
        tap(GameScreen.diceImage);
        act(4f);
        assertTrue(GameScreen.playerC.started);
        assertTrue(GameScreen.playerC.slot1.steps >= 1);
    }

    @Test
    void redWithNoPawnToMovePassesTheTurn() {
        play("2p");
        GameScreen.currentPlayer = 3;
        // started lets a low face come up, but playerC has no pawn out to move, so the turn goes
        // to 1 with the dice ready.
        GameScreen.playerC.started = true;
        roll(1);
        assertEquals(1, GameScreen.currentPlayer);
        assertSame(Touchable.enabled, on(() -> GameScreen.diceImage.getTouchable()));
    }

    @Test
    void aSmallerGameChecksOnlyItsOwnColoursForCaptures() {
        play("4p");
        ChoicePanel green = GameScreen.playerB;
        // green is kept from the 4-player game with a pawn on its 46; the 2-player game that
        // follows must not take that pawn into account.
        place(green, green.slot1, 46);
        play("2p");
        place(GameScreen.playerA, GameScreen.playerA.slot1, 2);
        place(GameScreen.playerC, GameScreen.playerC.slot1, 1);
        // Yellow's 7 is green's 46, where green's pawn of the last game stood.
        roll(5);
        // Moving from 2 to 7 captures nothing, so there is no extra roll and the turn passes to 3.
        assertEquals(7, GameScreen.playerA.slot1.steps);
        assertEquals(3, GameScreen.currentPlayer);
    }

    @Test
    void theSoundToggleAndTheReplayButton() {
        GameScreen game = play("3p");
        // musicon and musicoff swap places, and the ludoSoundOff flag follows each press.
        press("musicon");
        assertTrue(MainGame.ludoSoundOff);
        press("musicoff");
        assertFalse(MainGame.ludoSoundOff);
        press("musicon");
        assertTrue(MainGame.ludoSoundOff);

        press("replay");
        act(2f);
        assertNotSame(game, screen());
        assertEquals(3, GameScreen.playerCount);
        // The flag is static and stays true across the replay; the new screen's musicoff button
        // turns it back off.
        assertNull(find("musicon"));
        press("touchtoplay");
        press("musicoff");
        assertFalse(MainGame.ludoSoundOff);
    }

    @Test
    void backOpensTheQuitDialogWhoseNoClosesItAndYesGoesToTheMenu() {
        play("2p");
        // Back reaches the Ludo screen's input processor; a second of frames opens the quit
        // dialog.
        back();
        act(1f);
        press("no");
        // no clears the static quitGroup.
        assertNull(GameScreen.quitGroup);
        back();
        act(1f);
        press("yes");
        act(1f);
        assertInstanceOf(MainMenuScreen.class, screen());
    }
}
