package app.puzzle;

/**
 * Declares no members of its own.
 */
public class MenuButton extends com.badlogic.gdx.scenes.scene2d.Actor {
}
