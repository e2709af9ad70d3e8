package app.game;

import app.board.MainGame;

import com.badlogic.gdx.math.m;

import d.a.a.y.a.i;
import d.a.a.y.a.j.a_2;

public class TileMoveAction extends d.a.a.y.a.g {
    PieceActor tile;

    public TileMoveAction(PieceActor piece) {
        this.tile = piece;
    }

    /**
     * Board placement happens before the step animation is queued. The piece state is reset right
     * after the animation is queued.
     */
    public static void completeTile(final PieceActor self) {
        self.G();
        GameScreen.boardStage.b(self);
        TileAnimator.animateStep(self);
        self.pawnState.resetAll();
        GameFlow.updateButtons();
        GameScreen.hideHands();
    }

    /**
     * A piece at -1 leaves only when TileAnimator.steps is 6. Any other roll leaves it where it
     * is, and steps below -1 do nothing.
     */
    public static void advanceTile(final PieceActor piece) {
        if (piece.steps == -1 && TileAnimator.steps == 6) {
            if (!MainGame.soundOn) {
                MainGame.openHomeSound.a(MainGame.openHomeSound.f(), GameScreen.restDelay);
            }
            piece.G();
            GameScreen.boardStage.b(piece);
            piece.pawnState.resetAll();
            // A piece with steps 1 is drawn at path index 0, the same rule animateStep follows.
            piece.steps = 1;
            m startPos = piece.path.get(0);
            // The offsets net to -5 on x and -1 on y. A start point at (100, 200) puts the piece
            // at (95, 199) over 0.3 s.
            piece.a(a_2.a(startPos.a - 15.5f + 10.5f, startPos.b - 15.5f + 14.5f, 0.3f));
            GameFlow.updateButtons();
            GameFlow.positionButtons();
            // The dice come back after 0.8 s. If the piece is ready, the roll then starts by
            // itself 0.5 s later.
            GameScreen.yellowGlow.a(a_2.b(a_2.a(0.8f), a_2.a(new Runnable() {
                @Override
                public void run() {
                    GameScreen.diceImage.a(i.enabled);
                    if (piece.pawnState.ready) {
                        GameFlow.positionButtons();
                        GameScreen.yellowGlow.a(a_2.a(0.5f, a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                GameScreen.rollDice();
                            }
                        })));
                    }
                }
            })));
        } else if (piece.steps >= 0) {
            piece.G();
            GameScreen.boardStage.b(piece);
            completeTile(piece);
        }
    }

    @Override
    public boolean a(d.a.a.y.a.f event, float x, float y, int pointer, int button) {
        advanceTile(this.tile);
        return false;
    }
}
