/*
 * Configures an LWJGL3 desktop window and hands it MainGame, built with the desktop platform
 * services; the backend then runs the game loop.
 */
package app.desktop;

import app.board.MainGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a window of half the 720 × 1280 design size.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Board games");
        config.setWindowedMode(MainGame.designWidth / 2, MainGame.designHeight / 2);
        // The Lwjgl3Application constructor runs the loop and returns only when the window closes,
        // so main ends with the game.
        new Lwjgl3Application(new MainGame(new DesktopPlatformServices()), config);
    }
}
