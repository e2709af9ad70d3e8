package app.puzzle;

import d.a.a.l;
import d.a.a.r;

/**
 * Holds the game-over panel that GameOverScreen creates, shows and clears.
 */
public abstract class MenuHost extends l implements r {

    public static d.a.a.y.a.e_2 table;

}
