/*
 * Runs the board screen of a four-seat race game on a scene2d stage, including the roll of the die
 * for whichever seat has the turn. show() builds the stage, board art, pulsing seat shadows,
 * bobbing hands, the die, the option buttons and one ChoicePanel and track per seat in play. The
 * board then slides in and input locks until the touch-to-play prompt is tapped. A tap on the die
 * calls rollDice, which shows a looping reel and after 0.4 s picks the roll and applies the seat's
 * rules. The result is one of three things: it moves the single piece that fits, waits for a tap
 * on a piece, or passes the turn through delayActor. Nearly all state sits in public static
 * fields, so each new GameScreen overwrites what the previous game left; the back keys open a quit
 * dialog that leads either back to play or to the main menu.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.Screen;

import app.board.AssetHelper;
import app.board.MainGame;
import app.board.MainMenuScreen;

import java.util.ArrayList;
import java.util.Random;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Board screen: builds the board, the pawns, the dice and the quit dialog, and
 * resolves each dice roll for the player whose turn it is.
 */
public class GameScreen implements Screen {
    /**
     * Layout sizes and positions in design units, all assigned by initConstants from
     * MainGame.designWidth and designHeight, so they hold this game's values only after show() has
     * run it. restDelay and moveDelay are also passed as sound volumes in this file.
     */
    public static float trackSpacing, handLeftX, handRowY, handRightX, handTopY, restDelay, slotOneX, slotOneY, slotTwoX,
            slotTwoY, slotThreeX, slotThreeY, slotFourX, slotFourY, diceWidth, diceHeight;

    /**
     * One panel per seat with a fixed mapping: playerA is seat 1 (yellow), playerB seat 2 (green),
     * playerC seat 3 (red), playerD seat 4 (blue). show() sets all four to null and then creates
     * only the seats in play, so with one or two players only playerA and playerC exist.
     */
    public static ChoicePanel playerA, playerB, playerC, playerD;
    public static PieceActor selectedTile;
    // dice-roll animation shown while the roll is pending
    static AnimatedReel diceAnimation;

    /**
     * Board paths per seat, each built by TrackPoints.buildPoints with the seat number in show().
     */
    public static ArrayList<Vector2> yellowPath, greenPath, redPath, bluePath;
    /**
     * Path of the piece about to move, chosen by setActivePath from the piece's seat.
     */
    static ArrayList<Vector2> currentPath;

    /**
     * diceImage is the tappable die face; delayActor is an invisible actor whose only job is to
     * carry delayed actions that pass the turn; the four shadows and four hands mark the seats.
     */
    public static Image diceImage, delayActor, resultPanel, yellowShadow, redShadow, blueShadow,
            greenShadow, handYellow, handGreen, handRed, handBlue;
    public static Image touchToPlayLabel;

    public static Label youLabel;

    public static BitmapFont largeFont;

    /**
     * boardGroup holds nearly every actor, so moving it slides the whole board; overlayGroup is
     * added above it; quitGroup exists only while the quit dialog is open and is null otherwise.
     */
    public static Group boardGroup, overlayGroup, quitGroup;
    /**
     * gameMode and playerCount come from the constructor; currentPlayer, maxPlayers and
     * startPlayer are set in initConstants, which starts every game with currentPlayer 1.
     */
    public static int gameMode, playerCount, startPlayer, currentPlayer, maxPlayers;
    /**
     * Highest step count a piece may reach; a move whose steps plus roll exceed it is refused in
     * rollDice.
     */
    public static int trackLength = 57;
    // true while the intro or the quit dialog is up; the stage is not updated then
    public static boolean inputLocked;
    // true while the touch-to-play prompt is up; blocks the back key
    public static boolean quitting;
    public static float buttonWidth, buttonHeight, bottomMargin;
    public static float moveDelay;
    /**
     * Static source of die rolls for every seat; the instance field random below is used only for
     * startPlayer.
     */
    public static Random dice = new Random();

    /**
     * Created in show(); batch and background are released in hide() and the stage just after it.
     */
    Stage stage;
    private SpriteBatch batch;
    private Texture background;

    /**
     * Full-screen black cover used behind the touch-to-play prompt and behind the quit dialog.
     */
    Image blackRect;
    Random random = new Random();

    int pendingChoice = 0; // 1 once the player confirmed quitting

    /**
     * Only stores the settings into statics; every actor is built later in show(), which libGDX
     * calls when this screen is passed to setScreen.
     */
    public GameScreen(int gameMode, int playerCount) {
        GameScreen.gameMode = gameMode;
        GameScreen.playerCount = playerCount;
    }

    // Looks for an opponent's piece that the given piece can meet, checking the
    // opponents in seat order relative to the current player.
    public static PieceActor findTargetTile(PieceActor piece) {
        // Single-player games only have seats 1 and 3, which sit opposite each other, so the one
        // opponent is checked with 26 and 26: playerA when the system seat 3 moves, playerC
        // otherwise.
        if (playerCount == 1) {
            if (currentPlayer == 3) return TileMerger.findMergeNeighbor(piece, 26, 26, playerA);
            else return TileMerger.findMergeNeighbor(piece, 26, 26, playerC);
        }
        // With more seats the three opponents are tried in seat order after the current one, and
        // the first non-null result wins. For seat 1 that order is B, C and D. The two numbers
        // given with each opponent always add up to 52, and they shift by 13 from one opponent to
        // the next. A currentPlayer outside 1..4 falls through to null.
        if (currentPlayer == 1) {
            PieceActor t = TileMerger.findMergeNeighbor(piece, 39, 13, playerB);
            if (t != null) return t;
            t = TileMerger.findMergeNeighbor(piece, 26, 26, playerC);
            if (t != null) return t;
            return TileMerger.findMergeNeighbor(piece, 13, 39, playerD);
        } else if (currentPlayer == 2) {
            PieceActor t = TileMerger.findMergeNeighbor(piece, 39, 13, playerC);
            if (t != null) return t;
            t = TileMerger.findMergeNeighbor(piece, 26, 26, playerD);
            if (t != null) return t;
            return TileMerger.findMergeNeighbor(piece, 13, 39, playerA);
        } else if (currentPlayer == 3) {
            PieceActor t = TileMerger.findMergeNeighbor(piece, 39, 13, playerD);
            if (t != null) return t;
            t = TileMerger.findMergeNeighbor(piece, 26, 26, playerA);
            if (t != null) return t;
            return TileMerger.findMergeNeighbor(piece, 13, 39, playerB);
        } else if (currentPlayer == 4) {
            PieceActor t = TileMerger.findMergeNeighbor(piece, 39, 13, playerA);
            if (t != null) return t;
            t = TileMerger.findMergeNeighbor(piece, 26, 26, playerB);
            if (t != null) return t;
            return TileMerger.findMergeNeighbor(piece, 13, 39, playerC);
        }
        return null;
    }

    /**
     * Plays the move sound first, then picks the path from the piece's seat number; the sound
     * plays even when the seat is unknown and the method returns early.
     */
    public static void setActivePath(PieceActor piece) {
        if (!MainGame.ludoSoundOff) {
            MainGame.anticlockSound.setVolume(MainGame.anticlockSound.play(), restDelay);
        }
        // pawnState.variant carries the seat number 1..4 that the piece's ChoicePanel was created
        // with.
        int seat = piece.pawnState.variant;
        ArrayList<Vector2> path;
        if (seat == 1) {
            path = yellowPath;
        } else if (seat == 2) {
            path = greenPath;
        } else if (seat == 3) {
            path = redPath;
        } else {
            // For a seat outside 1..4, currentPath keeps whatever it held before.
            if (seat != 4) {
                return;
            }
            path = bluePath;
        }
        // Only the paths of the seats in play are built in show(), so any other seat's path is null or
        // left over from an earlier game.
        currentPath = path;
    }

    // hides the four pointing hands
    public static void hideHands() {
        // Every hand is hidden, not just the current seat's, so none stays on screen while a roll
        // is being resolved.
        handYellow.setVisible(false);
        handGreen.setVisible(false);
        handRed.setVisible(false);
        handBlue.setVisible(false);
    }

    public static void rollDice() {
        // Sounds in this class play only while MainGame.ludoSoundOff is false. The music toggle sets
        // ludoSoundOff to true when it switches to the musicoff picture.
        if (!MainGame.ludoSoundOff) {
            MainGame.rollingSound.setVolume(MainGame.rollingSound.play(), moveDelay);
        }
        // The static face is hidden so only the spinning reel is seen during the 0.4 s wait.
        if (diceImage != null) diceImage.setVisible(false);
        // The reel is removed and set to null once each roll is resolved, so each roll builds it
        // again from the four frames.
        if (diceAnimation == null) {
            TextureRegion reel[] = new TextureRegion[4];
            reel[0] = new TextureRegion(new Texture(Gdx.files.internal("rotateobject/diceroll1.png")));
            reel[1] = new TextureRegion(new Texture(Gdx.files.internal("rotateobject/diceroll2.png")));
            reel[2] = new TextureRegion(new Texture(Gdx.files.internal("rotateobject/diceroll3.png")));
            reel[3] = new TextureRegion(new Texture(Gdx.files.internal("rotateobject/diceroll4.png")));
            // The four frames loop every 0.1 s. The reel is placed 15% of the die width left of it
            // and 10% of its height below it, and sized from the design size rather than the die
            // size.
            diceAnimation = new AnimatedReel(
                    reel,
                    0.1f,
                    Animation.PlayMode.LOOP,
                    diceImage.getX()
                            - (diceImage.getWidth() * 0.15f),
                    diceImage.getY()
                            - (diceImage.getHeight() * 0.1f),
                    MainGame.designWidth * 0.15f,
                    MainGame.designHeight * 0.1f
            );
            // Added to boardGroup so the reel moves with the board.
            boardGroup.addActor(diceAnimation);
        }
        diceImage.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // A player who has not started can only roll 4, 5 or 6: nextInt(3) returns
                // 0..2, and adding 4 gives 4..6. Once started is true the range is the full 1..6. The
                // seat mapping is fixed: seat 1 is playerA, seat 2 playerB, seat 3 playerC and
                // seat 4 playerD.
                if (currentPlayer == 1 && !playerA.started || currentPlayer == 3 && !playerC.started || currentPlayer == 2 && !playerB.started || currentPlayer == 4 && !playerD.started) {
                    // until the player has started, only 4..6 can be rolled
                    TileAnimator.steps = dice.nextInt(3) + 4;
                } else {
                    // Started players get the full range: nextInt(6) returns 0..5, so adding 1
                    // gives 1..6.
                    TileAnimator.steps = dice.nextInt(6) + 1;
                }
                // a six the player may not take is replaced by 1..5
                if ((currentPlayer == 1 && TileAnimator.steps == 6 && playerA.isSixInRow(TileAnimator.steps)) ||
                        (currentPlayer == 3 && TileAnimator.steps == 6 && playerC.isSixInRow(TileAnimator.steps)) ||
                        (currentPlayer == 2 && TileAnimator.steps == 6 && playerB.isSixInRow(TileAnimator.steps)) ||
                        (currentPlayer == 4 && TileAnimator.steps == 6 && playerD.isSixInRow(TileAnimator.steps))) {
                    // nextInt(5) + 1 gives 1..5, so the new value can never be another 6 and needs
                    // no second check.
                    TileAnimator.steps = dice.nextInt(5) + 1;
                }
                // piece that is moved automatically once the roll is resolved
                PieceActor piece = null;
                // The block labelled choose decides whether the roll moves a piece by itself. Any
                // break leaves piece null, so nothing is moved here and the turn waits for a tap
                // on a piece or is passed on through delayActor. Only a branch that reaches its
                // end with a single fitting piece sets piece.
                choose:
                {
                    // A six from a player who has not started sets started, so later rolls use the
                    // full 1..6 range and the branches for players who have started.
                    if (currentPlayer == 1 && TileAnimator.steps == 6 && !playerA.started) {
                        // Recording the value comes before started is set, so the roll is stored
                        // under the not-started state.
                        playerA.recordValue(TileAnimator.steps);
                        playerA.started = true;
                        playerA.onKey(TileAnimator.steps);
                        hideHands();
                    } else if (currentPlayer == 1 && TileAnimator.steps < 6 && !playerA.started) {
                        playerA.recordValue(TileAnimator.steps);
                        delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TurnController.switchTurnView();
                            }
                        })));
                    } else if (currentPlayer == 1 && playerA.started) {
                        playerA.recordValue(TileAnimator.steps);
                        playerA.onKey(TileAnimator.steps);
                        hideHands();
                        // Any piece still at home (steps -1) on a six leaves the choice to the
                        // player, since it could either leave home or move a piece already out.
                        if ((playerA.slot1.steps == -1 && TileAnimator.steps == 6) || (playerA.slot2.steps == -1 && TileAnimator.steps == 6) || (playerA.slot3.steps == -1 && TileAnimator.steps == 6) || (playerA.slot4.steps == -1 && TileAnimator.steps == 6)) {
                            break choose;
                        }
                        // Two or more fitting pieces also mean the player must tap one; only a
                        // single candidate is moved without a tap.
                        if (ChoicePanel.countFitting(playerA) > 1) break choose;
                        PieceActor first = ChoicePanel.firstFitting(playerA);
                        // A move counts only if it stays within trackLength (57) steps. For
                        // example, a piece at 53 that rolls 5 would reach 58, so the turn passes. A
                        // null first means no piece can move at all.
                        if (first == null || first.steps + TileAnimator.steps > trackLength) {
                            delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    TurnController.switchTurnView();
                                }
                            })));
                            break choose;
                        }
                        // Exactly one fitting piece that stays within trackLength: it is moved
                        // below without a tap.
                        piece = first;
                    } else if (playerCount == 1 && currentPlayer == 3 && TileAnimator.steps == 6 && !playerC.started) {
                        playerC.recordValue(TileAnimator.steps);
                        playerC.started = true;
                        TileMoveAction.advanceTile(playerC.slot1);
                        hideHands();
                    } else if (playerCount == 1 && currentPlayer == 3 && TileAnimator.steps < 6 && !playerC.started) {
                        playerC.recordValue(TileAnimator.steps);
                        delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TurnController.switchTurnView();
                            }
                        })));
                    } else if (playerCount == 1 && currentPlayer == 3 && playerC.started) {
                        // the system player picks its move by itself
                        playerC.recordValue(TileAnimator.steps);
                        if (TileAnimator.steps == 6) {
                            hideHands();
                            // The system player's first preference on a six is a piece that can
                            // meet one of playerA's, checked with offset 26 as in findTargetTile.
                            PieceActor[] mergePair = TileMerger.findMergePair(playerC, TileAnimator.steps, 26, playerA);
                            if (mergePair != null) {
                                TileMoveAction.advanceTile(mergePair[0]);
                                break choose;
                            }
                            // first piece still waiting at home
                            PieceActor homePiece = null;
                            // Second preference: bring out a piece from home, trying slot1 to
                            // slot4 in that order; for example with slot1 already out and slot2 at
                            // home, slot2 moves.
                            if (playerC.slot1.steps == -1) homePiece = playerC.slot1;
                            else if (playerC.slot2.steps == -1) homePiece = playerC.slot2;
                            else if (playerC.slot3.steps == -1) homePiece = playerC.slot3;
                            else if (playerC.slot4.steps == -1) homePiece = playerC.slot4;
                            if (homePiece != null) {
                                TileMoveAction.advanceTile(homePiece);
                                break choose;
                            }
                            // picked is computed before counting, but it is only used when more than
                            // one piece fits. A null pick in that case passes the turn rather than
                            // falling through to firstFitting.
                            PieceActor picked = playerC.pickSlot(playerC, TileAnimator.steps);
                            if (ChoicePanel.countFitting(playerC) > 1) {
                                if (picked == null) {
                                    delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            TurnController.switchTurnView();
                                        }
                                    })));
                                    break choose;
                                }
                                TileMoveAction.advanceTile(picked);
                                break choose;
                            }
                            PieceActor first = ChoicePanel.firstFitting(playerC);
                            if (first == null || first.steps + TileAnimator.steps > trackLength) {
                                delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        TurnController.switchTurnView();
                                    }
                                })));
                                break choose;
                            }
                            piece = first;
                        } else {
                            // A six is handled in the branch above, so this branch deals with
                            // rolls of 1..5.
                            if (TileAnimator.steps >= 6) break choose;
                            hideHands();
                            // Same order as on a six except that the step for bringing a piece out
                            // of home is skipped.
                            PieceActor[] mergePair = TileMerger.findMergePair(playerC, TileAnimator.steps, 26, playerA);
                            if (mergePair != null) {
                                TileMoveAction.advanceTile(mergePair[0]);
                                break choose;
                            }
                            PieceActor picked = playerC.pickSlot(playerC, TileAnimator.steps);
                            if (ChoicePanel.countFitting(playerC) > 1) {
                                if (picked == null) {
                                    delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            TurnController.switchTurnView();
                                        }
                                    })));
                                    break choose;
                                }
                                TileMoveAction.advanceTile(picked);
                                break choose;
                            }
                            PieceActor first = ChoicePanel.firstFitting(playerC);
                            if (first == null || first.steps + TileAnimator.steps > trackLength) {
                                delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        TurnController.switchTurnView();
                                    }
                                })));
                                break choose;
                            }
                            piece = first;
                        }
                    } else if (currentPlayer == 3 && TileAnimator.steps == 6 && !playerC.started) {
                        playerC.recordValue(TileAnimator.steps);
                        playerC.started = true;
                        playerC.onKey(TileAnimator.steps);
                        hideHands();
                    } else if (currentPlayer == 3 && TileAnimator.steps < 6 && !playerC.started) {
                        // Unlike seat 1's matching branch, this one hides the hands before passing
                        // the turn.
                        hideHands();
                        playerC.recordValue(TileAnimator.steps);
                        delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TurnController.switchTurnView();
                            }
                        })));
                    } else if (currentPlayer == 3 && playerC.started) {
                        playerC.recordValue(TileAnimator.steps);
                        playerC.onKey(TileAnimator.steps);
                        hideHands();
                        if ((playerC.slot1.steps == -1 && TileAnimator.steps == 6) || (playerC.slot2.steps == -1 && TileAnimator.steps == 6) || (playerC.slot3.steps == -1 && TileAnimator.steps == 6) || (playerC.slot4.steps == -1 && TileAnimator.steps == 6)) {
                            break choose;
                        }
                        if (ChoicePanel.countFitting(playerC) > 1) break choose;
                        PieceActor first = ChoicePanel.firstFitting(playerC);
                        if (first == null || first.steps + TileAnimator.steps > trackLength) {
                            delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    TurnController.switchTurnView();
                                }
                            })));
                            break choose;
                        }
                        piece = first;
                    } else if (currentPlayer == 2 && TileAnimator.steps == 6 && !playerB.started) {
                        playerB.recordValue(TileAnimator.steps);
                        playerB.started = true;
                        playerB.onKey(TileAnimator.steps);
                        hideHands();
                    } else if (currentPlayer == 2 && TileAnimator.steps < 6 && !playerB.started) {
                        playerB.recordValue(TileAnimator.steps);
                        delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TurnController.switchTurnView();
                            }
                        })));
                    } else if (currentPlayer == 2 && playerB.started) {
                        playerB.recordValue(TileAnimator.steps);
                        playerB.onKey(TileAnimator.steps);
                        hideHands();
                        if ((playerB.slot1.steps == -1 && TileAnimator.steps == 6) || (playerB.slot2.steps == -1 && TileAnimator.steps == 6) || (playerB.slot3.steps == -1 && TileAnimator.steps == 6) || (playerB.slot4.steps == -1 && TileAnimator.steps == 6)) {
                            break choose;
                        }
                        if (ChoicePanel.countFitting(playerB) > 1) break choose;
                        PieceActor first = ChoicePanel.firstFitting(playerB);
                        if (first == null || first.steps + TileAnimator.steps > trackLength) {
                            delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    TurnController.switchTurnView();
                                }
                            })));
                            break choose;
                        }
                        piece = first;
                    } else if (currentPlayer == 4 && TileAnimator.steps == 6 && !playerD.started) {
                        playerD.recordValue(TileAnimator.steps);
                        playerD.started = true;
                        playerD.onKey(TileAnimator.steps);
                        hideHands();
                    } else if (currentPlayer == 4 && TileAnimator.steps < 6 && !playerD.started) {
                        playerD.recordValue(TileAnimator.steps);
                        hideHands();
                        delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TurnController.switchTurnView();
                            }
                        })));
                    } else if (currentPlayer == 4 && playerD.started) {
                        playerD.recordValue(TileAnimator.steps);
                        playerD.onKey(TileAnimator.steps);
                        hideHands();
                        if ((playerD.slot1.steps == -1 && TileAnimator.steps == 6) || (playerD.slot2.steps == -1 && TileAnimator.steps == 6) || (playerD.slot3.steps == -1 && TileAnimator.steps == 6) || (playerD.slot4.steps == -1 && TileAnimator.steps == 6)) {
                            break choose;
                        }
                        if (ChoicePanel.countFitting(playerD) > 1) break choose;
                        hideHands();
                        PieceActor first = ChoicePanel.firstFitting(playerD);
                        if (first == null || first.steps + TileAnimator.steps > trackLength) {
                            delayActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    TurnController.switchTurnView();
                                }
                            })));
                            break choose;
                        }
                        piece = first;
                    }
                }
                // Pieces are moved here once for the seat branches that left a single piece. Touch
                // is turned off on the piece first so it cannot be tapped while it animates, and
                // then every other piece is disabled too.
                if (piece != null) {
                    piece.setTouchable(Touchable.disabled);
                    piece.pawnState.resetAll();
                    TileAnimator.animateStep(piece);
                    GameFlow.disablePieces();
                }
                // The final roll is stored after any automatic move has started, and it also names
                // the face picture below.
                TileAnimator.lastRoll = TileAnimator.steps;
                // Dropping the reel here is what makes the next roll build a new one.
                if (diceAnimation != null) {
                    diceAnimation.remove();
                    diceAnimation = null;
                }
                if (diceImage == null) {
                    diceImage = UiFactory.createSprite("dice/" + TileAnimator.lastRoll + ".png", diceImage.getX(), diceImage.getY(),
                            MainGame.designWidth * 0.05f, MainGame.designHeight * 0.031f, 1, 1, true, Touchable.enabled, boardGroup);
                } else {
                    // The face is set from the roll, for example a roll of 4 loads
                    // rotateobject/4.png.
                    diceImage.setDrawable(new TextureRegionDrawable(new Sprite(UiFactory.loadTexture("rotateobject/" + TileAnimator.lastRoll + ".png"))));
                }
                // Shows the face again, undoing the hide at the start of rollDice.
                if (diceImage != null) {
                    diceImage.setVisible(true);
                }
            }
        })));
        // Runs right after the delayed action is queued, so taps while this roll is pending cannot
        // start a second roll.
        diceImage.setTouchable(Touchable.disabled);
    }

    @Override
    public void show() {
        // FitViewport keeps the design width and height and scales them to the window with
        // letterboxing, so all positions below are in design units.
        stage = new Stage(new FitViewport(
                MainGame.designWidth,
                MainGame.designHeight
        ));
        boardGroup = new Group();
        overlayGroup = new Group();

        // Must run before any layout because bottomMargin, the hand positions and the button sizes
        // below are read from the statics it sets; it also resets currentPlayer to 1.
        initConstants();
        if (MainGame.platform != null) {
            MainGame.platform.setAdsVisible(false, true);
        }
        largeFont = AssetHelper.loadFont("object/font.fnt", 0.9f);
        batch = new SpriteBatch();
        background = new Texture(Gdx.files.internal("object/bg.jpg"));

        // the board starts above the screen and slides in
        boardGroup.setPosition(0f, MainGame.designHeight + MainGame.designHeight / 4);
        // The board is a square 97% of the design width wide, with its lower edge at 25% of the
        // design height less bottomMargin; the other seat art is placed relative to the same
        // margin.
        UiFactory.createSprite("object/board.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.25f - bottomMargin, MainGame.designWidth * 0.97f,
                MainGame.designWidth * 0.97f, 1, 1, true, Touchable.disabled, boardGroup);

        yellowShadow = UiFactory.createSprite("object/yellowshadow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.25f - bottomMargin, MainGame.designWidth * 0.39f,
                MainGame.designWidth * 0.39f, 1, 1, true, Touchable.disabled, boardGroup);
        greenShadow = UiFactory
                .createSprite("object/greenshadow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.575f - bottomMargin, MainGame.designWidth * 0.39f,
                        MainGame.designWidth * 0.39f, 1, 1, false, Touchable.disabled, boardGroup);
        redShadow = UiFactory.createSprite("object/redshadow.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.575f - bottomMargin,
                MainGame.designWidth * 0.39f, MainGame.designWidth * 0.39f, 1, 1, false, Touchable.disabled, boardGroup);
        blueShadow = UiFactory.createSprite("object/blueshadow.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.25f - bottomMargin, MainGame.designWidth * 0.39f,
                MainGame.designWidth * 0.39f, 1, 1, false, Touchable.disabled, boardGroup);
        // Each shadow fades out over 1 s and back in over 1 s, forever.
        yellowShadow.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1f), Actions.fadeIn(1f))));
        redShadow.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1f), Actions.fadeIn(1f))));
        greenShadow.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1f), Actions.fadeIn(1f))));
        blueShadow.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1f), Actions.fadeIn(1f))));

        // Each hand bobs 30 units sideways, 0.3 s each way. Yellow and green sit on the left, red
        // and blue on the right, at the lower row (handRowY) and the upper row (handTopY).
        handYellow = UiFactory.addImage(boardGroup, "object/hand.png", handLeftX + 90, handRowY - bottomMargin, 73, 84, 1, 1, true, Touchable.disabled, gameMode);
        handYellow.addAction(Actions.forever(Actions.sequence(Actions.moveTo(handLeftX + 90, handRowY - bottomMargin, 0.3f),
                Actions.moveTo(handLeftX + 120, handRowY - bottomMargin, 0.3f))));
        handGreen = UiFactory.addImage(boardGroup, "object/hand.png", handLeftX + 90, handTopY - bottomMargin, 73, 84, 1, 1, false, Touchable.disabled, gameMode);
        handGreen.addAction(Actions.forever(Actions.sequence(Actions.moveTo(handLeftX + 90, handTopY - bottomMargin, 0.3f),
                Actions.moveTo(handLeftX + 120, handTopY - bottomMargin, 0.3f))));
        handRed = UiFactory.addImage(boardGroup, "object/hand.png", handRightX - 110, handTopY - bottomMargin, 73, 84, 1, 1, false, Touchable.disabled, gameMode);
        handRed.addAction(Actions.forever(Actions.sequence(Actions.moveTo(handRightX - 110, handTopY - bottomMargin, 0.3f),
                Actions.moveTo(handRightX - 80, handTopY - bottomMargin, 0.3f))));
        handBlue = UiFactory.addImage(boardGroup, "object/hand.png", handRightX - 110, handRowY - bottomMargin, 73, 84, 1, 1, false, Touchable.disabled, gameMode);
        handBlue.addAction(Actions.forever(Actions.sequence(Actions.moveTo(handRightX - 110, handRowY - bottomMargin, 0.3f),
                Actions.moveTo(handRightX - 80, handRowY - bottomMargin, 0.3f))));

        // off-screen actor used only to run delayed actions
        delayActor = UiFactory.createSprite("object/yellow.png", 0, -1000, 0, 0, 0.01f, 0.01f, true, Touchable.disabled, boardGroup);

        // The names given here ("replay", "musicon", "musicoff") are what the boardGroup touch
        // listener matches on.
        UiFactory.createNamedSprite("object/replay1.png", MainGame.designWidth * 0.05f, MainGame.designHeight * 0.87f, MainGame.designWidth * 0.19f,
                MainGame.designWidth * 0.19f, 1,
                1, true, Touchable.enabled, boardGroup, "replay");
        // The sound button starts with the picture that matches the current ludoSoundOff, so the
        // toggle below always flips it to the other one.
        if (!MainGame.ludoSoundOff) {
            UiFactory.createNamedSprite("object/musicon.png", MainGame.designWidth * 0.75f, MainGame.designHeight * 0.87f, MainGame.designWidth * 0.19f,
                    MainGame.designWidth * 0.19f, 1, 1,
                    true, Touchable.enabled, boardGroup, "musicon");
        } else {
            UiFactory.createNamedSprite("object/musicoff.png", MainGame.designWidth * 0.75f, MainGame.designHeight * 0.87f, MainGame.designWidth * 0.19f,
                    MainGame.designWidth * 0.19f, 1, 1,
                    true, Touchable.enabled, boardGroup, "musicoff");
        }

        // Coloured name banners for each seat in play: yellow bottom left, green top left, red top
        // right, blue bottom right.
        if (playerCount == 2) {
            UiFactory.createSprite("object/yellow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.162f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/red.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
        } else if (playerCount == 3) {
            UiFactory.createSprite("object/yellow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.162f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/green.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/red.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
        } else if (playerCount == 4) {
            UiFactory.createSprite("object/yellow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.162f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/green.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/red.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1, true, Touchable.disabled,
                    boardGroup);
            UiFactory.createSprite("object/blue.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.162f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
        }

        // Both branches create the same die with the same listener; only a single-player game in
        // gameMode 0 also gets the yellow and red banners.
        if (gameMode == 0 && playerCount == 1) {
            UiFactory.createSprite("object/yellow.png", MainGame.designWidth * 0.015f, MainGame.designHeight * 0.162f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            UiFactory.createSprite("object/red.png", MainGame.designWidth * 0.595f, MainGame.designHeight * 0.8f - bottomMargin, buttonWidth, buttonHeight, 1, 1,
                    true, Touchable.disabled, boardGroup);
            diceImage = UiFactory
                    .createSprite("rotateobject/1.png", handLeftX, handRowY - bottomMargin, diceWidth, diceHeight, 1, 1, true, Touchable.enabled, boardGroup);
            diceImage.setVisible(true);
            diceImage.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Each press on the die starts a roll; returning false means this listener
                    // does not track the rest of the touch.
                    rollDice();
                    return false;
                }
            });
        } else {
            diceImage = UiFactory
                    .createSprite("rotateobject/1.png", handLeftX, handRowY - bottomMargin, diceWidth, diceHeight, 1, 1, true, Touchable.enabled, boardGroup);
            diceImage.setVisible(true);
            diceImage.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    rollDice();
                    return false;
                }
            });
        }

        // Clearing first means a seat not in play this game never keeps a panel from an earlier
        // game.
        playerA = playerB = playerC = playerD = null;
        if (playerCount == 1) {
            yellowPath = TrackPoints.buildPoints(1);
            redPath = TrackPoints.buildPoints(3);
            // ChoicePanel objects and paths are statics shared with the rest of the game, so the ones
            // built here replace those of any earlier game.
            playerA = new ChoicePanel("pawn_yellow", boardGroup, 1);
            playerC = new ChoicePanel("pawn_red", boardGroup, 3);
            // Only the system seat has ready set at creation.
            playerC.ready = true;
            youLabel = UiFactory.addLabel(boardGroup, " YOU ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.17f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " SYSTEM  ", largeFont, Color.WHITE, MainGame.designWidth * 0.79f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);

            // The YOU label grows to twice its size and back, 1 s each way, forever.
            youLabel.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(2f, 2f, 1f),
                    Actions.scaleTo(1f, 1f, 1f)
            )));
        } else if (playerCount == 2) {
            yellowPath = TrackPoints.buildPoints(1);
            redPath = TrackPoints.buildPoints(3);
            playerA = new ChoicePanel("pawn_yellow", boardGroup, 1);
            playerC = new ChoicePanel("pawn_red", boardGroup, 3);
            UiFactory.addLabel(boardGroup, " PLAYER1 ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.17f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER2 ", largeFont, Color.WHITE, MainGame.designWidth * 0.79f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
        } else if (playerCount == 3 && gameMode == 0) {
            yellowPath = TrackPoints.buildPoints(1);
            greenPath = TrackPoints.buildPoints(2);
            redPath = TrackPoints.buildPoints(3);
            playerA = new ChoicePanel("pawn_yellow", boardGroup, 1);
            playerB = new ChoicePanel("pawn_green", boardGroup, 2);
            playerC = new ChoicePanel("pawn_red", boardGroup, 3);
            UiFactory.addLabel(boardGroup, " PLAYER1 ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.17f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER2 ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER3 ", largeFont, Color.WHITE, MainGame.designWidth * 0.79f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
        } else if (playerCount == 4 && gameMode == 0) {
            yellowPath = TrackPoints.buildPoints(1);
            greenPath = TrackPoints.buildPoints(2);
            redPath = TrackPoints.buildPoints(3);
            bluePath = TrackPoints.buildPoints(4);
            playerA = new ChoicePanel("pawn_yellow", boardGroup, 1);
            playerB = new ChoicePanel("pawn_green", boardGroup, 2);
            playerC = new ChoicePanel("pawn_red", boardGroup, 3);
            playerD = new ChoicePanel("pawn_blue", boardGroup, 4);
            UiFactory.addLabel(boardGroup, " PLAYER1 ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.17f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER2 ", largeFont, Color.WHITE, MainGame.designWidth * 0.09f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER3 ", largeFont, Color.WHITE, MainGame.designWidth * 0.79f, MainGame.designHeight * 0.81f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
            UiFactory.addLabel(boardGroup, " PLAYER4 ", largeFont, Color.WHITE, MainGame.designWidth * 0.79f, MainGame.designHeight * 0.17f - bottomMargin,
                    MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);
        }

        // back, escape and backspace open the quit dialog
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // showQuitDialog itself does nothing while a dialog is already open, so repeated
                // key presses do not stack dialogs.
                if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACKSPACE) && !quitting) {
                    showQuitDialog();
                }
                return false;
            }
        });

        // The cover reaches from -300 to 2700 in both directions so it spans past the design area;
        // it ignores touches so they reach the prompt above it.
        blackRect = UiFactory.createNamedSprite("object/blackrect.png", -300, -300, 3000, 3000, 1, 1, false, Touchable.disabled, boardGroup,
                "blackrect");
        blackRect.setVisible(true);
        blackRect.setTouchable(Touchable.disabled);

        // Centred horizontally: x is half the design width minus half the prompt's width of 41% of
        // the design width.
        touchToPlayLabel = UiFactory.createNamedSprite("object/touchtoplay.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2)
                        , MainGame.designHeight * 0.4f - bottomMargin, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1, 1,
                false, Touchable.enabled, boardGroup, "touchtoplay"
        );
        touchToPlayLabel.setVisible(true);
        touchToPlayLabel.addAction(Actions
                .forever(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 1f),
                        Actions.scaleTo(1f, 1f, 1f))));

        // Handles the option buttons by hit-testing the board at the touch point. Only the first
        // finger (pointer 0) is handled, and none of the buttons respond while inputLocked is
        // true.
        boardGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hit = boardGroup.hit(x, y, true);
                    if (hit != null && hit.getName() != null) {
                        if ("musicon".equals(hit.getName()) && !inputLocked) {
                            // Renaming the actor makes the next tap match the opposite branch, so
                            // the button toggles.
                            hit.setName("musicoff");
                            hit.setSize(MainGame.designWidth * 0.19f, MainGame.designWidth * 0.19f);
                            ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(UiFactory.loadTexture("object/musicoff.png"))));
                            MainGame.ludoSoundOff = true;
                        } else if ("musicoff".equals(hit.getName()) && !inputLocked) {
                            hit.setName("musicon");
                            ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(UiFactory.loadTexture("object/musicon.png"))));
                            MainGame.ludoSoundOff = false;
                        } else if ("replay".equals(hit.getName()) && !inputLocked) {
                            // Replay slides the board down over 1 s and then hands over to a new
                            // GameScreen with the same mode and seat count; setScreen calls hide()
                            // on this screen, which releases its stage.
                            boardGroup.addAction(Actions.sequence(
                                    Actions.moveTo(0f, -MainGame.designHeight, 1f, Interpolation.pow2),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainGame.instance.setScreen(new GameScreen(gameMode, playerCount));
                                        }
                                    }),
                                    Actions.moveTo(0f, 0f, 1.5f, Interpolation.pow2In)));
                        }
                    }
                }
                return false;
            }
        });

        // Tapping the prompt ends the intro: the stage starts acting again, the back keys work,
        // the die accepts taps and the cover and prompt disappear.
        touchToPlayLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                inputLocked = false;
                quitting = false;
                diceImage.setTouchable(Touchable.enabled);
                blackRect.setVisible(false);
                touchToPlayLabel.setVisible(false);
                return false;
            }
        });

        // After the 1 s slide-in the screen locks. Touches still reach the stage, because the
        // stage remains the input processor, so the prompt can still be tapped.
        boardGroup.addAction(Actions.sequence(
                Actions.moveTo(0f, 0f, 1f, Interpolation.pow2In),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        inputLocked = true;
                        diceImage.setTouchable(Touchable.disabled);
                        quitting = true;
                    }
                })));

        // overlayGroup is added after boardGroup so it draws above it; quitGroup is added later
        // still and draws above both.
        stage.addActor(boardGroup);
        stage.addActor(overlayGroup);
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        // show() made these for this game. The stage is still drawn in the frame that hides the
        // screen, so it is released once that frame has ended.
        batch.dispose();
        background.dispose();
        Gdx.app.postRunnable(() -> stage.dispose());
    }

    public void closeQuitDialog() {
        // The dialog closes only when it has no running action, so a tap while it is still sliding
        // in or out is ignored.
        if (quitGroup != null && quitGroup.getActions().size == 0) {
            // Slides the dialog off the left edge over 0.6 s before removing it.
            quitGroup.addAction(Actions.sequence(
                    Actions.moveTo(-MainGame.designWidth, 0f, 0.6f, Interpolation.pow2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // quitGroup is checked again because it is set to null here. This also
                            // lets showQuitDialog build a new panel afterwards.
                            if (quitGroup != null) {
                                quitGroup.clear();
                                quitGroup.remove();
                                quitGroup = null;
                                // A confirmed quit goes to the main menu, passing this screen's
                                // stage on to it.
                                if (pendingChoice == 1) {
                                    MainGame.instance.setScreen(new MainMenuScreen(stage, MainGame.assetManager));
                                    inputLocked = false;
                                    boardGroup.setTouchable(Touchable.enabled);
                                }
                                boardGroup.setTouchable(Touchable.enabled);
                                // Hides the cover that showQuitDialog added.
                                blackRect.setVisible(false);
                            }
                        }
                    })));
        }
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated without re-centring, and then the camera is placed at a fixed
        // point (360, 640) whatever the window size.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360f;
        stage.getCamera().position.y = 640f;
        stage.getCamera().update();
    }

    public void showQuitDialog() {
        // Opens at most one dialog at a time; quitGroup stays non-null until closeQuitDialog has
        // finished sliding it out.
        if (quitGroup == null) {
            quitGroup = new Group();
            // Starts one design width to the right, off screen, and slides in to x 0 over 0.6 s.
            quitGroup.setPosition(MainGame.designWidth, 0f);
            stage.addActor(quitGroup);

            // Clearing the board's actions stops a slide that is under way; for example, if the
            // back key arrives during the intro slide, the board stays where it is and the final
            // lock step of that sequence does not run.
            boardGroup.clearActions();
            boardGroup.setTouchable(Touchable.disabled);

            // This replaces the blackRect reference made in show(). closeQuitDialog later acts on this
            // newer cover.
            blackRect = UiFactory.createNamedSprite("object/blackrect.png", -300, -300, 3000, 3000, 1, 1, false, Touchable.disabled, boardGroup,
                    "blackrect"
            );
            blackRect.setVisible(true);

            UiFactory.createNamedSprite("object/quitpanel.png", MainGame.designWidth * 0.11f, MainGame.designHeight * 0.35f - bottomMargin,
                    MainGame.designWidth * 0.78f, MainGame.designHeight * 0.31f, 1, 1, true, Touchable.disabled, quitGroup,
                    "quitpanel"
            );

            UiFactory.createNamedSprite("object/yes.png", MainGame.designWidth * 0.23f, MainGame.designHeight * 0.405f - bottomMargin, MainGame.designWidth * 0.22f,
                    MainGame.designHeight * 0.0875f, 1, 1,
                    true, Touchable.enabled, quitGroup, "yes"
            );
            UiFactory.createNamedSprite("object/no.png", MainGame.designWidth * 0.55f, MainGame.designHeight * 0.405f - bottomMargin, MainGame.designWidth * 0.22f,
                    MainGame.designHeight * 0.0875f, 1, 1, true, Touchable.enabled,
                    quitGroup, "no"
            );

            // The touch listener is attached only after the slide-in ends, so taps during the
            // slide do nothing.
            quitGroup.addAction(Actions.sequence(
                    Actions.moveTo(0f, 0f, 0.6f, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (!MainGame.ludoSoundOff) {
                                MainGame.sound1.setVolume(MainGame.sound1.play(), restDelay);
                            }
                            // Locks the stage after the slide so the board stays still behind the
                            // dialog.
                            inputLocked = true;
                            quitGroup.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    // The lock is lifted on the first touch so the stage acts
                                    // again, which lets the button's press animation and its run
                                    // step play.
                                    inputLocked = false;
                                    if (pointer == 0) {
                                        final Actor choice = quitGroup.hit(x, y, true);
                                        if (choice != null && choice.getName() != null) {
                                            choice.addAction(Actions.sequence(
                                                    Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                    Actions.scaleTo(1f, 1f, 0.1f),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Yes sets pendingChoice to 1 and then closes; No
                                                            // just closes; a touch on anything with another name
                                                            // does nothing.
                                                            if ("yes".equals(choice.getName())) {
                                                                pendingChoice = 1;
                                                            } else if (!"no".equals(choice.getName())) {
                                                                return;
                                                            }
                                                            closeQuitDialog();
                                                        }
                                                    })
                                            ));
                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    })));
        }
    }

    /**
     * Positions scale with the design size; for example handLeftX is 27.8% of designWidth. The die
     * size stays fixed at 80 by 80 units.
     */
    public void initConstants() {
        buttonWidth = MainGame.designWidth * 0.39f;
        buttonHeight = MainGame.designHeight * 0.08f;
        restDelay = 0.2f;
        handLeftX = MainGame.designWidth * 0.278f;
        handRowY = MainGame.designHeight * 0.172f;
        handRightX = MainGame.designWidth * 0.609f;
        handTopY = MainGame.designHeight * 0.81f;
        diceWidth = 80;
        diceHeight = 80;
        slotOneX = MainGame.designWidth * 0.411f;
        slotOneY = MainGame.designHeight * 0.285f;
        slotTwoX = MainGame.designWidth * 0.085f;
        slotTwoY = MainGame.designHeight * 0.549f;
        slotThreeX = MainGame.designWidth * 0.539f;
        slotThreeY = MainGame.designHeight * 0.72f;
        slotFourX = MainGame.designWidth * 0.858f;
        slotFourY = MainGame.designHeight * 0.47f;
        currentPlayer = 1;
        maxPlayers = 4;
        trackSpacing = 47;
        moveDelay = 0.1f;
        // nextInt(3) gives a value in 0..2.
        startPlayer = random.nextInt(3);
        bottomMargin = MainGame.designHeight * 0.035f;
    }

    @Override
    public void render(float delta) {

        // The background is drawn with this screen's own batch at the window's pixel size, outside
        // the stage viewport, so it fills the window even where the stage is letterboxed.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // Only the color buffer is cleared, to the black set on the line above.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        batch.draw(
                background,
                0f,
                0f,
                Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());
        batch.end();

        // While locked the stage is not advanced, so its actions stay paused, but it is still
        // drawn and still receives touches.
        if (!inputLocked) {
            stage.act();
        }
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * The screen's textures and stage are released in hide() rather than here.
     */
    @Override
    public void dispose() {
    }
}
