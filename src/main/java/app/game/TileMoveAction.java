/*
 * Handles a touch on a piece: touchDown passes the held piece to advanceTile, which either brings
 * a piece out from steps -1 onto the first square on a roll of 6 or starts a normal move through
 * completeTile and TileAnimator.animateStep. TileAnimator.steps must already hold the rolled value
 * when the touch arrives, because both the entry test and the length of the move read it.
 */
package app.game;

import app.board.MainGame;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class TileMoveAction extends InputListener {
    PieceActor tile;

    public TileMoveAction(PieceActor piece) {
        this.tile = piece;
    }

    /**
     * animateStep only queues the first hop, so resetAll, disablePieces and hideHands all run
     * before any hop finishes.
     */
    public static void completeTile(final PieceActor piece) {
        piece.remove();
        GameScreen.boardGroup.addActor(piece);
        TileAnimator.animateStep(piece);
        piece.pawnState.resetAll();
        GameFlow.disablePieces();
        GameScreen.hideHands();
    }

    public static void advanceTile(final PieceActor piece) {
        // Entering sets steps to 1 and slides the piece to path[0] shifted by -5 on x and -1 on y,
        // leaving TileAnimator.steps at 6. A piece at -1 without a 6, or below -1, ignores the
        // touch.
        if (piece.steps == -1 && TileAnimator.steps == 6) {
            if (!MainGame.ludoSoundOff) {
                MainGame.openHomeSound.setVolume(MainGame.openHomeSound.play(), GameScreen.restDelay);
            }
            piece.remove();
            GameScreen.boardGroup.addActor(piece);
            piece.pawnState.resetAll();
            piece.steps = 1;
            Vector2 startPos = piece.path.get(0);
            piece.addAction(Actions.moveTo(startPos.x - 15.5f + 10.5f, startPos.y - 15.5f + 14.5f, 0.3f));
            GameFlow.disablePieces();
            GameFlow.showTurnIndicators();
            GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameScreen.diceImage.setTouchable(Touchable.enabled);
                    // If pawnState.ready is set, the dice is also rolled by code 0.5 s after being
                    // enabled.
                    if (piece.pawnState.ready) {
                        GameFlow.showTurnIndicators();
                        GameScreen.delayActor.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                GameScreen.rollDice();
                            }
                        })));
                    }
                }
            })));
        } else if (piece.steps >= 0) {
            piece.remove();
            GameScreen.boardGroup.addActor(piece);
            completeTile(piece);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        advanceTile(this.tile);
        // Returning false means scene2d sends this listener no touchUp or touchDragged for this
        // touch.
        return false;
    }
}
