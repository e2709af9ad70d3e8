/*
 * Moves a piece along its owner's track one square at a time and, once the move ends, decides what
 * comes next: end the turn, keep it, pass a found tile to animatePath, or roll the dice by code.
 * animateStep queues a 0.12 s hop whose callback advances piece.steps, lowers the shared counter
 * steps and calls animateStep again until the counter reaches zero, so callers must set steps and
 * lastRoll before the first call. A piece whose steps is s stands on path[s - 1]. Every hop reads
 * GameScreen.currentPlayer again to pick the path, so it has to stay the same for the whole move.
 */
package app.game;

import app.board.MainGame;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class TileAnimator {
    /**
     * Track of the player whose piece is moving, chosen again on every hop; when currentPlayer is
     * outside 1 to 4 it keeps the path from the previous call, and it is null before the first
     * match.
     */
    static ArrayList<Vector2> path;
    /**
     * steps is the number of squares still to move; each finished step lowers it by one. A
     * lastRoll of 6 or more keeps the turn with the same player.
     */
    public static int steps, lastRoll;

    /**
     * Queues a hop only while piece.steps is below trackLength; at or past it nothing is queued
     * and no turn handling runs. Example: piece.steps 10 and steps 3 give hops to path[10],
     * path[11] and path[12], 0.36 s in all, leaving piece.steps at 13 and steps at 0.
     */
    public static void animateStep(final PieceActor piece) {
        if (GameScreen.currentPlayer == 1) {
            path = GameScreen.yellowPath;
        } else if (GameScreen.currentPlayer == 2) {
            path = GameScreen.greenPath;
        } else if (GameScreen.currentPlayer == 3) {
            path = GameScreen.redPath;
        } else if (GameScreen.currentPlayer == 4) {
            path = GameScreen.bluePath;
        }
        if (piece.steps < GameScreen.trackLength) {
            // The target is the square's point moved back by half of trackSpacing and forward by a
            // third of the piece's width or height; the instant scaleTo first restores normal
            // scale.
            piece.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.moveTo(((path.get(piece.steps).x - (GameScreen.trackSpacing / 2.0f)) + (piece.getWidth() / 3.0f)), ((path.get(piece.steps).y - (GameScreen.trackSpacing / 2.0f)) + (piece.getHeight() / 3.0f)), 0.12f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The sound depends on pawnState.variant 1 to 4, any other variant hops
                    // silently, and GameScreen.restDelay is passed as the volume.
                    if (!MainGame.ludoSoundOff) {
                        if (piece.pawnState.variant == 1) {
                            MainGame.clockSound.setVolume(MainGame.clockSound.play(), GameScreen.restDelay);
                        } else if (piece.pawnState.variant == 2) {
                            MainGame.sound2.setVolume(MainGame.sound2.play(), GameScreen.restDelay);
                        } else if (piece.pawnState.variant == 3) {
                            MainGame.sound4.setVolume(MainGame.sound4.play(), GameScreen.restDelay);
                        } else if (piece.pawnState.variant == 4) {
                            MainGame.sound3.setVolume(MainGame.sound3.play(), GameScreen.restDelay);
                        }
                    }
                    // Both counters change only after the hop has finished, so the path index read
                    // for the move above is the value before this increment.
                    piece.steps++;
                    TileAnimator.steps--;
                    if (TileAnimator.steps <= 0) {
                        // These seven squares are tested before findTargetTile, so finishing on
                        // one of them never looks for a target tile.
                        if (piece.steps == 9 || piece.steps == 14 || piece.steps == 22 || piece.steps == 27 || piece.steps == 35 || piece.steps == 40 || piece.steps == 48) {
                            // Below a lastRoll of 6 the turn view switches after 0.6 s. Buttons are not
                            // repositioned on this path.
                            if (lastRoll < 6) {
                                GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        TurnController.switchTurnView();
                                    }
                                })));
                                // Removing and re-adding makes the piece the last child of
                                // boardGroup, so scene2d draws it above the other pieces.
                                piece.remove();
                                GameScreen.boardGroup.addActor(piece);
                                return;
                            } else {
                                piece.remove();
                                GameScreen.boardGroup.addActor(piece);
                                // When playerCount is 1 and currentPlayer is 3, the dice is locked
                                // and rolled by code 0.5 s later instead of waiting for a touch.
                                if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1) {
                                    GameScreen.diceImage.setTouchable(Touchable.disabled);
                                    GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.rollDice();
                                            GameFlow.showTurnIndicators();
                                        }
                                    })));
                                } else {
                                    GameScreen.diceImage.setTouchable(Touchable.enabled);
                                }
                            }
                            GameFlow.showTurnIndicators();
                            return;
                        }
                        // The result goes into the shared selectedTile because animatePath's
                        // callback reads it from there rather than from its argument.
                        GameScreen.selectedTile = GameScreen.findTargetTile(piece);
                        if (GameScreen.selectedTile != null) {
                            // selectedTile first hops to its own square, index steps - 1, before
                            // animatePath slides it to its pawnState position; the indicators are
                            // then refreshed by the shared tail below.
                            TileAnimator.animatePath(GameScreen.selectedTile, GameScreen.currentPath, GameScreen.selectedTile.steps - 1);
                        } else if (lastRoll < 6) {
                            // Landing exactly on trackLength keeps the turn even below a lastRoll of 6.
                            // Any other square ends the turn.
                            if (piece.steps == GameScreen.trackLength) {
                                BoardFlow.movePawn(piece);
                                // selectedTile is null on every path into this branch, so the test
                                // comes down to currentPlayer 3 with playerCount 1.
                                if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1 && GameScreen.selectedTile == null) {
                                    GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.diceImage.setTouchable(Touchable.disabled);
                                            GameScreen.rollDice();
                                            GameFlow.showTurnIndicators();
                                        }
                                    })));
                                    return;
                                } else {
                                    GameScreen.diceImage.setTouchable(Touchable.enabled);
                                }
                            } else {
                                // Any other finishing square below a 6 ends the turn 0.6 s later;
                                // this branch neither re-enables the dice nor refreshes the
                                // indicators.
                                GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        TurnController.switchTurnView();
                                    }
                                })));
                                return;
                            }
                        } else if (piece.steps >= GameScreen.trackLength) {
                            BoardFlow.movePawn(piece);
                            piece.remove();
                            GameScreen.boardGroup.addActor(piece);
                            if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1 && GameScreen.selectedTile == null) {
                                GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameScreen.diceImage.setTouchable(Touchable.disabled);
                                        GameScreen.rollDice();
                                        GameFlow.showTurnIndicators();
                                    }
                                })));
                                return;
                            } else {
                                GameScreen.diceImage.setTouchable(Touchable.enabled);
                            }
                        } else {
                            piece.remove();
                            GameScreen.boardGroup.addActor(piece);
                            if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1 && GameScreen.selectedTile == null) {
                                GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameScreen.diceImage.setTouchable(Touchable.disabled);
                                        GameScreen.rollDice();
                                        GameFlow.showTurnIndicators();
                                    }
                                })));
                                return;
                            } else {
                                GameScreen.diceImage.setTouchable(Touchable.enabled);
                            }
                        }
                        // Shared tail for the selectedTile branch and for each branch that waits
                        // for a touch; the auto-roll branches return earlier and refresh from
                        // their delayed callback.
                        GameFlow.showTurnIndicators();
                        return;
                    }
                    TileAnimator.animateStep(piece);
                }
            })));
        }
    }

    /**
     * Does nothing for a negative index, as when selectedTile.steps is 0. Unlike animateStep the
     * hop goes to the raw path point with no offset and lasts 0.07 s.
     */
    public static void animatePath(final PieceActor piece, final ArrayList<Vector2> trackPath, final int index) {
        if (index >= 0) {
            piece.addAction(Actions.sequence(Actions.moveTo(trackPath.get(index).x, trackPath.get(index).y, 0.07f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (index >= 0) {
                        // This slides GameScreen.selectedTile, not piece, over 0.5 s; in the call
                        // from animateStep the two are the same actor.
                        Vector2 target = piece.pawnState.getPosition();
                        GameScreen.selectedTile.addAction(Actions.moveTo(target.x, target.y, 0.5f));
                        // Steps of -1 is the state from which TileMoveAction.advanceTile brings a
                        // piece out again, and only on a roll of 6.
                        GameScreen.selectedTile.steps = -1;
                        // started is cleared once countFitting finds nothing that fits.
                        if (ChoicePanel.countFitting(piece.pawnState) == 0) {
                            piece.pawnState.started = false;
                        }
                        // The dice is enabled here even when the next lines roll it by code.
                        GameScreen.diceImage.setTouchable(Touchable.enabled);
                        if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1) {
                            GameScreen.delayActor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    GameScreen.rollDice();
                                    GameFlow.showTurnIndicators();
                                }
                            })));
                        }
                    }
                }
            })));
        }
    }
}
