/*
 * Abstract base that is both a libGDX Screen and an InputAdapter, holding the static game-over
 * panel group that GameOverScreen sets.
 */
package app.puzzle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class MenuHost extends InputAdapter implements Screen {

    public static Group gameOverGroup;

}
