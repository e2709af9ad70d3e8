package app.puzzle;

public class IntroAnimation {

    /**
     * Moves the three stage pieces onto their slots over 0.1, 0.2 and 0.3, so they arrive in turn.
     * busy becomes true only when the third arrives, so calls before then start the moves again.
     */
    public static void play() {
        if(!GameScreen.busy) {
            PuzzleScreen.stage1.a(d.a.a.y.a.j.a_2.a(GameScreen.slot1X - PuzzleScreen.stage1.A() / 2, GameScreen.slotY - PuzzleScreen.stage1.p() / 2, 0.1f));
            PuzzleScreen.stage2.a(d.a.a.y.a.j.a_2.a(GameScreen.slot2X - PuzzleScreen.stage2.A() / 2, GameScreen.slotY - PuzzleScreen.stage2.p() / 2, 0.2f));
            PuzzleScreen.stage3.a(d.a.a.y.a.j.a_2.b(d.a.a.y.a.j.a_2.a(GameScreen.slot3X - PuzzleScreen.stage3.A() / 2, GameScreen.slotY - PuzzleScreen.stage3.p() / 2, 0.3f), d.a.a.y.a.j.a_2.a(new Runnable() {
                @Override
                public void run() {
                    GameScreen.busy = true;
                }
            })));
        }
    }
}
