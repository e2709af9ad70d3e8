package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class IntroAnimation {

    /**
     * Moves the three stage pieces onto their slots over 0.1, 0.2 and 0.3, so they arrive in turn.
     * busy becomes true only when the third arrives, so calls before then start the moves again.
     */
    public static void play() {
        if(!GameScreen.busy) {
            PuzzleScreen.stage1.addAction(Actions.moveTo(GameScreen.slot1X - PuzzleScreen.stage1.getWidth() / 2, GameScreen.slotY - PuzzleScreen.stage1.getHeight() / 2, 0.1f));
            PuzzleScreen.stage2.addAction(Actions.moveTo(GameScreen.slot2X - PuzzleScreen.stage2.getWidth() / 2, GameScreen.slotY - PuzzleScreen.stage2.getHeight() / 2, 0.2f));
            PuzzleScreen.stage3.addAction(Actions.sequence(Actions.moveTo(GameScreen.slot3X - PuzzleScreen.stage3.getWidth() / 2, GameScreen.slotY - PuzzleScreen.stage3.getHeight() / 2, 0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.busy = true;
                }
            })));
        }
    }
}
