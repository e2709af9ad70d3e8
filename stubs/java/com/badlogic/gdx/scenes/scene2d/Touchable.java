package com.badlogic.gdx.scenes.scene2d;

/**
 * Holder, not engine code: some lines of the game name the engine's Touchable (renamed to
 * d.a.a.y.a.i) by its real name. It hands on the engine's own constants.
 */
public final class Touchable {
    public static final d.a.a.y.a.i enabled = d.a.a.y.a.i.enabled, disabled = d.a.a.y.a.i.disabled,
            childrenOnly = d.a.a.y.a.i.childrenOnly;
}
