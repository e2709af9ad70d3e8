package app.puzzle;

/**
 * Declares no members of its own.
 */
public class MenuButton extends d.a.a.y.a.b_2 {
}
