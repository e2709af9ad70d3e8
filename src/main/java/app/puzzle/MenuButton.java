/*
 * An Actor subclass that adds no fields or behaviour of its own.
 */
package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class MenuButton extends Actor {
}
