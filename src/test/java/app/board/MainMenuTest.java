/*
 * Tests the loading screen and the main menu on the running game from Headless. The cases cover
 * the loading bar's progress and the buttons that open the puzzle, sholo and Ludo screens, with
 * the static mode values they set. They also cover the settings and exit dialogs, sharing and
 * rating through the platform, and saving MainGame's statics to preferences on pause and reading
 * them back on resume. Each test begins with start(), which reuses or relaunches the shared game
 * and returns to the menu.
 */
package app.board;

import static app.board.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Preferences;
import java.util.ArrayList;
import java.util.List;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

class MainMenuTest {

    @Test
    void theLoadingScreenFillsItsBarThenOpensTheMenu() {
        // launch restarts the program, so the loading screen is seen from its first frame.
        LoadingScreen loading = (LoadingScreen) launch();
        // The bar is taken by position: the fifth child of the first group on the loading stage.
        LoadingBar bar = on(() -> (LoadingBar) ((Group) loading.stage.getRoot().getChildren().get(0)).getChildren().get(4));
        List<Float> widths = new ArrayList<>();
        // Each poll runs between two frames and records the bar's drawn width. add always returns
        // true, so the loop ends once the loading screen has handed over.
        while (on(() -> widths.add(bar.drawWidth) && MainGame.instance.getScreen() == loading)) {
            Thread.onSpinWait();
        }

        // The first recorded width must be short of full, and no later width may shrink.
        assertTrue(widths.get(0) < bar.width);
        for (int i = 1; i < widths.size(); i++) assertTrue(widths.get(i) >= widths.get(i - 1));
        assertInstanceOf(MainMenuScreen.class, screen());
        assertEquals(1f, loading.progress);
        assertEquals(bar.width, bar.drawWidth);
        assertTrue(loading.transitioned);
    }

    @Test
    void shareAndRateGoThroughThePlatform() {
        start();
        System.setProperty("platform.shareText", "Play board games with me");
        System.setProperty("platform.rateUrl", "https://rate.example/board");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped only around the tap. tap waits for its touch task, so what the
        // touch handling prints is captured before the stream is restored.
        System.setOut(new PrintStream(printed, true));
        try {
            tap("share");
        } finally {
            System.setOut(out);
        }
        // opened collects links from every test, so it is emptied before the rate tap.
        opened.clear();
        tap("rate");

        assertTrue(printed.toString().contains("share: Play board games with me"));
        assertEquals("https://rate.example/board", opened.get(0));
    }

    @Test
    void jemsAndWoodenOpenThePuzzleInTheirLook() {
        start();
        MainMenuScreen menu = (MainMenuScreen) screen();
        press("jems");
        assertInstanceOf(app.puzzle.GameScreen.class, screen());
        assertEquals(1, MainGame.screenIndex);
        // The menu's own background texture is released when it is left.
        assertEquals(0, on(() -> {
            // Under the fake GL every texture gets handle 1, so 0 here means the handle was
            // cleared.
            java.lang.reflect.Field background = MainMenuScreen.class.getDeclaredField("background");
            background.setAccessible(true);
            return ((Texture) background.get(menu)).getTextureObjectHandle();
        }));

        // start() returns to the menu, so the second button is tried from a fresh menu screen.
        start();
        press("wooden");
        assertInstanceOf(app.puzzle.GameScreen.class, screen());
        assertEquals(2, MainGame.screenIndex);
    }

    @Test
    void theSholoPickerOpensTheBoardAgainstTheComputerOrALocalPlayer() {
        start();
        press("sholo");
        // close shuts the picker without leaving the menu, after which its buttons are not found.
        press("close");
        assertInstanceOf(MainMenuScreen.class, screen());
        assertNull(find("computersholo"));

        press("sholo");
        press("computersholo");
        assertInstanceOf(BoardScreen.class, screen());
        // boardSize records the chosen opponent: 0 for computersholo, 1 for localsholo.
        assertEquals(0, MainGame.boardSize);

        start();
        press("sholo");
        press("localsholo");
        assertInstanceOf(BoardScreen.class, screen());
        assertEquals(1, MainGame.boardSize);
    }

    @Test
    void theSettingsPanelClosesFromItsCloseButton() {
        start();
        MainMenuScreen menu = (MainMenuScreen) screen();
        // The panel is opened directly on the game thread, and a second of frames lets it finish
        // appearing.
        run(menu::showSettingsPanel);
        act(1f);
        press("closebrn");
        assertNull(menu.settingsPanel);
        assertFalse(menu.transitioning);
    }

    @Test
    void theLudoPickerOpensLudoForEachPlayerCount() {
        // Each button's expected playerCount sits at the same index; 2pcomputer counts as 1.
        String[] buttons = {"2pcomputer", "2p", "3p", "4p"};
        int[] counts = {1, 2, 3, 4};
        for (int i = 0; i < buttons.length; i++) {
            start();
            press("ludo");
            press(buttons[i]);
            assertInstanceOf(app.game.GameScreen.class, screen(), buttons[i]);
            assertEquals(0, app.game.GameScreen.gameMode);
            assertEquals(counts[i], app.game.GameScreen.playerCount, buttons[i]);
        }

        start();
        press("ludo");
        press("close");
        assertInstanceOf(MainMenuScreen.class, screen());
        assertNull(find("2pcomputer"));
    }

    @Test
    void theSettingsAreStoredOnPauseAndReadBackUnderTheirKeys() {
        start();
        MainGame.coins = 321;
        MainGame.bestScore = 77;
        MainGame.bestScoreWooden = 55;
        MainGame.soundOff = true;
        MainGame.musicOn = true;
        // pause stores the statics in the MY_SHOLO preferences, under the keys read below.
        run(() -> MainGame.instance.pause());
        Preferences stored = on(() -> Gdx.app.getPreferences("MY_SHOLO"));
        assertEquals(321, stored.getInteger("coin", 0));
        assertEquals(77, stored.getInteger("bestSocre", 0));
        assertEquals(55, stored.getInteger("bestSocrewooden", 0));
        assertTrue(stored.getBoolean("sound", false));
        assertTrue(stored.getBoolean("music", false));

        // The statics are cleared so that resume can get these values only from the stored
        // preferences.
        MainGame.coins = 0;
        MainGame.bestScore = 0;
        MainGame.bestScoreWooden = 0;
        MainGame.soundOff = false;
        MainGame.musicOn = false;
        run(() -> MainGame.instance.resume());
        assertEquals(321, MainGame.coins);
        assertEquals(77, MainGame.bestScore);
        assertEquals(55, MainGame.bestScoreWooden);
        assertTrue(MainGame.soundOff);
        assertTrue(MainGame.musicOn);
        // soundOff and musicOn are static, so they are set back for the tests that follow in the
        // same JVM.
        MainGame.soundOff = false;
        MainGame.musicOn = false;
    }

    @Test
    void backOpensTheExitDialogWhoseNoClosesItAndYesEndsTheProgram() {
        start();
        back();
        act(1f);
        press("no");
        assertNull(find("yes"));

        back();
        act(1f);
        assertNotNull(find("no"));
        press("yes");
        // yes ends the program; the next start() then sees the dead loop and launches a new one.
        waitFor(Headless::ended);
    }
}
