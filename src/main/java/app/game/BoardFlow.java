/*
 * Runs the end of a match on the board. movePawn places a piece near point 56 of
 * TileAnimator.path, and when the piece's count reaches maxPlayers it calls showResultPanel. That
 * method slides overlayGroup in with a result panel, a pawn image and two named buttons. A tap on
 * a named button calls advanceStage, which slides the overlay out, discards it and either opens
 * the menu screen or starts a new game. All state is shared through statics on GameScreen and
 * MainGame, so order matters: resultPanel is set before addPawnImage reads it, and playerCount is
 * set to 5 before advanceStage's deferred Runnable reads it.
 */
package app.game;

import app.board.MainGame;
import app.board.MainMenuScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BoardFlow {

    /**
     * Returns at once when overlayGroup is null. The Runnable below sets it to null, so calls
     * after the switch do nothing.
     */
    public static void advanceStage() {
        if (GameScreen.overlayGroup == null) {
            return;
        }

        // The Runnable is only scheduled when overlayGroup.getActions().size is 0.
        if (GameScreen.overlayGroup.getActions().size == 0) {
            // The slide takes 0.6 s with pow2 easing and ends one designWidth to the right,
            // mirroring the start at -designWidth in showResultPanel. The emptiness check is on
            // this same actor, so a call made while the slide-in or this slide-out is still
            // running does nothing.
            GameScreen.overlayGroup
                .addAction(Actions.sequence(
                    Actions.moveTo(MainGame.designWidth, 0.0f, 0.6f, Interpolation.pow2),
                    Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because overlayGroup is read when the Runnable runs, not
                        // when advanceStage is called.
                        if (GameScreen.overlayGroup != null) {
                            // clear() drops the overlay's children, actions and listeners,
                            // including the touch listener added in showResultPanel, before the
                            // group is detached from its parent.
                            GameScreen.overlayGroup.clear();
                            GameScreen.overlayGroup.remove();
                            // Once this is null, showResultPanel, which calls
                            // overlayGroup.setPosition straight away, needs a new overlayGroup to
                            // be assigned first.
                            GameScreen.overlayGroup = null;
                            // boardGroup is left untouchable, and nothing in this method enables
                            // it again.
                            GameScreen.boardGroup.setTouchable(Touchable.disabled);
                        }

                        // 5 marks a return to the lobby
                        if (GameScreen.playerCount == 5) {
                            // The new MainMenuScreen is built from MainGame's shared stage and
                            // asset manager.
                            MainGame.instance.setScreen(new MainMenuScreen(MainGame.stage, MainGame.assetManager));
                        } else {
                            // The same count again, with the turn statics reset.
                            GameFlow.startNewGame();
                        }

                    }
                })));
        }
    }

    /**
     * Adds the winner's pawn image to the result panel only when the piece's count equals
     * maxPlayers. It is placed relative to resultPanel, so showResultPanel must reassign resultPanel
     * first. In single-player, variant 1 is yellow and every other variant is red. Otherwise
     * variants 1 to 4 map to yellow, green, red and blue, and any other variant adds nothing. The
     * x offset is 0.07 of designWidth in single-player and 0.08 otherwise.
     */
    public static void addPawnImage(final PieceActor piece) {
        if (GameScreen.playerCount == 1) {
            if (piece.pawnState.count == GameScreen.maxPlayers) {
                if (piece.pawnState.variant == 1) {
                    // Only the panel's width and height feed the position, not its x or y. Example
                    // with designWidth 480 and a 30-wide piece: the panel is 374.4 wide, so x =
                    // 187.2 - 15 + 33.6 = 205.8 here and 210.6 with the 0.08 offset. The offset
                    // uses the piece's unscaled getWidth() and getHeight(), while the drawn pawn
                    // is always 0.07 designWidth by 0.06 designHeight.
                    UiFactory.createSprite("object/pawn_yellow.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.07f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                } else {
                    UiFactory.createSprite("object/pawn_red.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.07f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                }
            }
        } else {
            if (piece.pawnState.count == GameScreen.maxPlayers) {
                if (piece.pawnState.variant == 1) {
                    UiFactory.createSprite("object/pawn_yellow.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.08f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                } else if (piece.pawnState.variant == 2) {
                    UiFactory.createSprite("object/pawn_green.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.08f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                } else if (piece.pawnState.variant == 3) {
                    UiFactory.createSprite("object/pawn_red.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.08f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                } else if (piece.pawnState.variant == 4) {
                    UiFactory.createSprite("object/pawn_blue.png",
                        GameScreen.resultPanel.getWidth() / 2 - piece.getWidth() / 2 + MainGame.designWidth * 0.08f,
                        GameScreen.resultPanel.getHeight() / 2 - piece.getHeight() / 2 + MainGame.designHeight * 0.4f - GameScreen.bottomMargin,
                        MainGame.designWidth * 0.07f, MainGame.designHeight * 0.06f, 1f, 1f, true, Touchable.disabled,
                        GameScreen.overlayGroup);
                }
            }
        }


    }

    /**
     * Counts one more piece for its variant and places it at an offset from point 56 of
     * TileAnimator.path, chosen by that count. When the count reaches GameScreen.maxPlayers, it
     * bumps a MainGame counter for the variant and opens the result panel; every lower count
     * returns early without the panel. Variants 1 and 3 spread pieces sideways in a row. Variant 2
     * and the last branch, which takes every variant other than 1 to 3, stack them downward in a
     * column.
     */
    public static void movePawn(final PieceActor piece) {

        // scaleTo without a duration completes on the piece's next act, so the half size shows
        // from the following frame.
        piece
            .addAction(Actions
                .sequence(
                    Actions.scaleTo(0.5f, 0.5f)));

        // Variant 1 plays no sound. The other branches play singleRedSound first, unless
        // ludoSoundOff is set, with GameScreen.restDelay as the volume for that play id.
        if (piece.pawnState.variant == 1) {
            piece.pawnState.count++;

            // A count of 4 or more shares the last offset, so later pieces land on the fourth
            // spot. Example: a second variant-1 piece goes to (x - 5, y - 8) from point 56.
            if (piece.pawnState.count == 1) {
                piece.setPosition(TileAnimator.path.get(56).x + 5,
                    TileAnimator.path.get(56).y - 8);
            } else if (piece.pawnState.count == 2) {
                piece.setPosition(TileAnimator.path.get(56).x - 5,
                    TileAnimator.path.get(56).y - 8);
            } else if (piece.pawnState.count == 3) {
                piece.setPosition(TileAnimator.path.get(56).x - 10,
                    TileAnimator.path.get(56).y - 8);
            } else {
                piece.setPosition(TileAnimator.path.get(56).x - 20,
                    TileAnimator.path.get(56).y - 8);
            }

            // The piece is already placed and scaled whatever the count is; only the counter and
            // the result panel depend on reaching maxPlayers.
            if (piece.pawnState.count != GameScreen.maxPlayers) {
                return;
            }

            // Each variant updates a different MainGame counter; variant 1 updates pieceCount.
            MainGame.pieceCount++;

        } else if (piece.pawnState.variant == 2) {

            if (MainGame.ludoSoundOff == false) {
                MainGame.singleRedSound.setVolume(MainGame.singleRedSound.play(), GameScreen.restDelay);
            }

            piece.pawnState.count++;

            if (piece.pawnState.count == 1) {
                piece.setPosition(TileAnimator.path.get(56).x + 5,
                    TileAnimator.path.get(56).y + 2);
            } else if (piece.pawnState.count == 2) {
                piece.setPosition(TileAnimator.path.get(56).x + 5,
                    TileAnimator.path.get(56).y - 7);
            } else if (piece.pawnState.count == 3) {
                piece.setPosition(TileAnimator.path.get(56).x + 5,
                    TileAnimator.path.get(56).y - 16);
            } else {
                piece.setPosition(TileAnimator.path.get(56).x + 5,
                    TileAnimator.path.get(56).y - 27);
            }

            if (piece.pawnState.count != GameScreen.maxPlayers) {
                return;
            }

            MainGame.rowCount++;

        } else if (piece.pawnState.variant == 3) {

            if (MainGame.ludoSoundOff == false) {
                MainGame.singleRedSound.setVolume(MainGame.singleRedSound.play(), GameScreen.restDelay);
            }

            piece.pawnState.count++;

            if (piece.pawnState.count == 1) {
                piece.setPosition(TileAnimator.path.get(56).x - 7,
                    TileAnimator.path.get(56).y - 10);
            } else if (piece.pawnState.count == 2) {
                piece.setPosition(TileAnimator.path.get(56).x,
                    TileAnimator.path.get(56).y - 10);
            } else if (piece.pawnState.count == 3) {
                piece.setPosition(TileAnimator.path.get(56).x - 14,
                    TileAnimator.path.get(56).y - 10);
            } else {
                piece.setPosition(TileAnimator.path.get(56).x - 21,
                    TileAnimator.path.get(56).y - 10);
            }

            if (piece.pawnState.count != GameScreen.maxPlayers) {
                return;
            }

            // Variant 3 is the only one whose counter depends on playerCount: boardSize in
            // single-player, columnCount otherwise.
            if (GameScreen.playerCount == 1) {
                MainGame.boardSize++;
            } else {
                MainGame.columnCount++;
            }

        } else {

            if (MainGame.ludoSoundOff == false) {
                MainGame.singleRedSound.setVolume(MainGame.singleRedSound.play(), GameScreen.restDelay);
            }

            piece.pawnState.count++;

            if (piece.pawnState.count == 1) {
                piece.setPosition(TileAnimator.path.get(56).x,
                    TileAnimator.path.get(56).y + 2);
            } else if (piece.pawnState.count == 2) {
                piece.setPosition(TileAnimator.path.get(56).x,
                    TileAnimator.path.get(56).y - 7);
            } else if (piece.pawnState.count == 3) {
                piece.setPosition(TileAnimator.path.get(56).x,
                    TileAnimator.path.get(56).y - 16);
            } else {
                piece.setPosition(TileAnimator.path.get(56).x,
                    TileAnimator.path.get(56).y - 25);
            }

            if (piece.pawnState.count != GameScreen.maxPlayers) {
                return;
            }

            MainGame.cellSize++;

        }

        // Reached only when the count equals maxPlayers, since every branch returns before this
        // otherwise.
        showResultPanel(piece);
    }

    /**
     * Builds the result overlay. resultPanel is reassigned before addPawnImage because that method
     * positions against it.
     */
    public static void showResultPanel(final PieceActor piece) {
        // Created hidden, at 3000x3000 from (-300, -300), on boardGroup with touch disabled. It is
        // shown a few lines below.
        Actor blackRect = UiFactory.createSprite("object/blackrect.png", -300, -300, 3000, 3000, 1f, 1f,
            false, Touchable.disabled, GameScreen.boardGroup);

        // overlayGroup starts at -designWidth here. The action at the end of this method passes 0,
        // 0 and 0.6f, and advanceStage later passes designWidth.
        GameScreen.overlayGroup.setPosition(-MainGame.designWidth, 0);

        // The win sound uses restDelay as its volume, the same way the piece sounds do in
        // movePawn.
        if (MainGame.ludoSoundOff == false) {
            MainGame.winSound.setVolume(MainGame.winSound.play(), GameScreen.restDelay);
        }

        blackRect.setVisible(true);

        // The dice is disabled at once so it can't be tapped during the 0.6 s slide. The rest of
        // the board is locked only when the delayed Runnable below fires.
        GameScreen.diceImage.setTouchable(Touchable.disabled);

        // The names given here are what the touch listener below compares against. The panel is
        // named too, so a tap on it passes the null-name check, clears inputLocked and plays the
        // press animation, but matches neither button.
        GameScreen.resultPanel = UiFactory.createNamedSprite("object/resultpanel.png", MainGame.designWidth * 0.11f, MainGame.designHeight * 0.35f - GameScreen.bottomMargin,
            MainGame.designWidth * 0.78f, MainGame.designHeight * 0.363f, 1, 1, true, Touchable.enabled, GameScreen.overlayGroup, "resultpanel");

        // Layout in designWidth units: the panel spans 0.11 to 0.89, lobby 0.22 to 0.44 and replay
        // 0.56 to 0.78. Both buttons, 0.12 apart, sit inside the panel, as does their 0.405 to
        // 0.4925 height band.
        UiFactory.createNamedSprite("object/lobby.png", MainGame.designWidth * 0.22f, MainGame.designHeight * 0.405f - GameScreen.bottomMargin,
            MainGame.designWidth * 0.22f, MainGame.designHeight * 0.0875f, 1, 1, true, Touchable.enabled, GameScreen.overlayGroup, "lobby");

        UiFactory.createNamedSprite("object/replay.png", MainGame.designWidth * 0.56f, MainGame.designHeight * 0.405f - GameScreen.bottomMargin,
            MainGame.designWidth * 0.22f, MainGame.designHeight * 0.0875f, 1, 1, true, Touchable.enabled, GameScreen.overlayGroup, "replay");

        addPawnImage(piece);

        // After 0.6f on delayActor this locks input, hides the hands, resets the buttons and
        // disables boardGroup.
        GameScreen.delayActor.addAction(Actions.delay(0.6f,
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    // inputLocked is set true here, and the first named-actor tap in the listener
                    // below sets it false again.
                    GameScreen.inputLocked = true;
                    GameFlow.disablePieces();
                    GameScreen.hideHands();
                    GameFlow.hideShadows();
                    GameScreen.boardGroup.setTouchable(Touchable.disabled);

                }
            })));

        // The touch listener is attached only once the slide-in ends, so taps during the 0.6 s
        // slide reach no handler on overlayGroup.
        GameScreen.overlayGroup
            .addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, 0.6f, Interpolation.pow2In), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // One listener is added per call; the clear() in advanceStage's Runnable is
                    // what removes it.
                    GameScreen.overlayGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Only the first pointer counts, so a second finger during multi-touch
                            // is ignored.
                            if (pointer != 0) {
                                return false;
                            }

                            // x and y arrive in overlayGroup's local coordinates because the
                            // listener sits on that group, which is what hit expects. With
                            // touchable set to true, Touchable.disabled actors such as the pawn
                            // image are skipped.
                            final Actor target = GameScreen.overlayGroup.hit(x, y, true);

                            // Hits with no target, or whose getName() is null, are dropped. getName() is
                            // compared below with the names given at creation.
                            if (target == null || target.getName() == null) {
                                return false;
                            }

                            GameScreen.inputLocked = false;

                            // The target shrinks to 0.95 and back in 0.1 s each way, so the chosen
                            // action runs about 0.2 s after the tap.
                            target.addAction(Actions.sequence(
                                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                Actions.scaleTo(1f, 1f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("lobby".equals(target.getName())) {
                                            // playerCount is set after advanceStage returns but is
                                            // read only when its slide-out Runnable runs 0.6 s
                                            // later, so the lobby path sees 5. It is also set when
                                            // advanceStage returns early, so it affects a
                                            // slide-out that is already running.
                                            BoardFlow.advanceStage();
                                            GameScreen.playerCount = 5;
                                        } else if ("replay".equals(target.getName())) {
                                            // Replay leaves playerCount unchanged, which sends
                                            // advanceStage's Runnable to GameFlow.startNewGame
                                            // unless the count is already 5.
                                            BoardFlow.advanceStage();
                                        }
                                    }
                                })));

                            // Returning false leaves the touch unclaimed, so this listener gets no
                            // touchUp or drag events for it.
                            return false;
                        }
                    });
                }
            })));
    }
}
