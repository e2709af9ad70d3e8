/*
 * Moves the three shapes to their slot centres, taking 0.1, 0.2 and 0.3 seconds, so they arrive
 * one after another. GameScreen.busy is set only when the third move ends; until then, further
 * calls queue more moves.
 */
package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class IntroAnimation {

    public static void play() {
        if(!GameScreen.busy) {
            // Subtracting half the width and height puts the shape's centre, not its corner, on
            // the slot point.
            PuzzleScreen.shape1.addAction(Actions.moveTo(GameScreen.slot1X - PuzzleScreen.shape1.getWidth() / 2, GameScreen.slotY - PuzzleScreen.shape1.getHeight() / 2, 0.1f));
            PuzzleScreen.shape2.addAction(Actions.moveTo(GameScreen.slot2X - PuzzleScreen.shape2.getWidth() / 2, GameScreen.slotY - PuzzleScreen.shape2.getHeight() / 2, 0.2f));
            PuzzleScreen.shape3.addAction(Actions.sequence(Actions.moveTo(GameScreen.slot3X - PuzzleScreen.shape3.getWidth() / 2, GameScreen.slotY - PuzzleScreen.shape3.getHeight() / 2, 0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.busy = true;
                }
            })));
        }
    }
}
