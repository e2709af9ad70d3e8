/*
 * show() builds the pause panel, blocks input to the board and centre groups and to back, then
 * slides the panel in over 0.9 seconds. The touch listener is attached only after that slide ends.
 * Buttons either store a code in pendingAction and call hide(), open the privacy URL, or swap the
 * sound button's name, picture and MainGame.soundOff. hide() slides the panel to the right and,
 * once that ends, runs the chosen action and turns input back on. GameOverScreen reuses
 * resetCounters().
 */
package app.puzzle;

import app.board.MainGame;
import app.board.MainMenuScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Pause panel kept in GameScreen.pauseGroup. All state is static and shared with GameScreen and
 * GameOverScreen.
 */
public class PauseScreen {

    /**
     * Set just before hide(). 1 starts a new GameScreen, 2 opens the main menu and 3 only closes
     * the panel. hide() reads it when the slide-out starts and acts on it once that ends.
     */
    public static int pendingAction = 0;

    /**
     * Zeroes the four score counters. hide() here calls it around the screen switch, and
     * GameOverScreen.hide() calls it on both of its paths.
     */
    public static void resetCounters() {
        GameScreen.turnScore = 0;
        GameScreen.baseScore = 0;
        GameScreen.placedBlocks = 0;
        GameScreen.score = 0;
    }

    /**
     * Builds the panel only while pauseGroup is null, so a second call while it is open does
     * nothing.
     */
    public static void show() {
        if (GameScreen.pauseGroup == null) {
            GameScreen.pauseGroup = new Group();
            GameScreen.pauseGroup.setOrigin(MainGame.designWidth/2, MainGame.designHeight/2);
            GameScreen.uiStage.addActor(GameScreen.pauseGroup);
            // Starts one design width to the left, off screen, so the move below slides it onto
            // the screen.
            GameScreen.pauseGroup.setPosition(-MainGame.designWidth, 0);

            // These blocks on input stay in place until hide()'s completion runnable lifts them.
            GameScreen.boardGroup.setTouchable(Touchable.disabled);
            GameScreen.centerGroup.setTouchable(Touchable.disabled);
            GameScreen.backDisabled = true;
            GameScreen.overlay.setVisible(true);

            // With W = designWidth and H = designHeight, the background is at x = 0.5W - 0.425W =
            // 0.075W and y = 0.4H, sized 0.85W by 0.75W.
            ActorFactory.addImage(GameScreen.pauseGroup, "pauseui", "pause/pauseui.png", MainGame.designWidth/2 - (MainGame.designWidth * 0.85f/2), MainGame.designHeight * 0.4f, MainGame.designWidth * 0.85f, MainGame.designWidth * 0.75f, 1, 1, true, Touchable.disabled);
            ActorFactory.addImage(GameScreen.pauseGroup, "privacy", "pause/privacy.png", MainGame.designWidth/2 - (MainGame.designWidth * 0.48f/2), MainGame.designHeight * 0.74f, MainGame.designWidth * 0.48f, MainGame.designWidth * 0.081f, 1, 1, true, Touchable.enabled);

            // The sound button is named "son" when soundOff is false and "soff" when it is true.
            // The touch handler keeps the name, picture and flag in step.
            if(!MainGame.soundOff) {

                // The sound button's centre is at 0.5W - 0.2W = 0.3W. The refresh button mirrors
                // it at 0.7W, both at y = 0.59H and 0.218W square.
                ActorFactory.addImage(GameScreen.pauseGroup, "son", "pause/son.png", MainGame.designWidth/2 - ((MainGame.designWidth * 0.218f/2) + MainGame.designWidth * 0.2f), MainGame.designHeight * 0.59f, MainGame.designWidth * 0.218f, MainGame.designWidth * 0.218f, 1, 1, true, Touchable.enabled);
            } else {
                ActorFactory.addImage(GameScreen.pauseGroup, "soff", "pause/soff.png", MainGame.designWidth/2 - ((MainGame.designWidth * 0.218f/2) + MainGame.designWidth * 0.2f), MainGame.designHeight * 0.59f, MainGame.designWidth * 0.218f, MainGame.designWidth * 0.218f, 1, 1, true, Touchable.enabled);
            }


            ActorFactory.addImage(GameScreen.pauseGroup, "refresh", "pause/refresh.png", MainGame.designWidth/2 - ((MainGame.designWidth * 0.218f/2) - MainGame.designWidth * 0.2f), MainGame.designHeight * 0.59f, MainGame.designWidth * 0.218f, MainGame.designWidth * 0.218f, 1, 1, true, Touchable.enabled);


            // continuePlay spans x = 0.5W - (0.2365W + 0.14W) = 0.1235W to 0.5965W. exit starts at
            // 0.5W - (0.11W - 0.27W) = 0.66W and ends at 0.88W, so the two do not overlap.
            ActorFactory.addImage(GameScreen.pauseGroup, "continuePlay", "pause/play.png", MainGame.designWidth/2 - ((MainGame.designWidth * 0.473f/2) + MainGame.designWidth * 0.14f), MainGame.designHeight * 0.45f, MainGame.designWidth * 0.473f, MainGame.designWidth * 0.202f, 1, 1, true, Touchable.enabled);
            ActorFactory.addImage(GameScreen.pauseGroup, "exit", "pause/exit.png", MainGame.designWidth/2 - ((MainGame.designWidth * 0.22f/2) - MainGame.designWidth * 0.27f), MainGame.designHeight * 0.45f, MainGame.designWidth * 0.22f, MainGame.designWidth * 0.202f, 1, 1, true, Touchable.enabled);

            // slide the panel in, then start listening for touches
            GameScreen.pauseGroup.addAction(Actions.sequence(Actions.moveTo(0f, 0f, 0.9f, Interpolation.pow2In), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Because the listener is added only after the slide-in, taps during the
                    // slide-in do nothing. Each new group gets exactly one listener.
                    GameScreen.pauseGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Only pointer index 0, the first finger or the mouse, is handled.
                            if(pointer == 0) {

                                // Coordinates are local to the group, and passing true skips
                                // children that are not touchable, such as the background. A null
                                // or unnamed result is ignored.
                                Actor actor = GameScreen.pauseGroup.hit(x, y, true);
                                if(actor != null) {
                                    if (actor.getName() != null) {

                                        if ("privacy".equals(actor.getName())) {
                                            if (MainGame.platform.getPrivacyPolicyUrl() != null) {
                                                Gdx.net.openURI(MainGame.platform.getPrivacyPolicyUrl());
                                            }
                                        } else if ("refresh".equals(actor.getName())) {
                                            // Set before hide(), which reads it.
                                            pendingAction = 1;
                                            // hide() copies pendingAction as it starts, so the
                                            // code set just above is the one acted on.
                                            hide();
                                        } else if("exit".equals(actor.getName())) {
                                            pendingAction = 2;
                                            hide();
                                        } else if("continuePlay".equals(actor.getName())) {
                                            // Code 3 only closes the panel and restores input; the
                                            // game keeps its state.
                                            pendingAction = 3;
                                            hide();
                                        } else if("mon".equals(actor.getName())) {
                                            actor.setName("moff");
                                            ((Image)actor).setDrawable(new TextureRegionDrawable(new Sprite(ActorFactory.loadTexture("pause/moff.png"))));
                                        } else if("moff".equals(actor.getName())) {
                                            actor.setName("mon");
                                            ((Image)actor).setDrawable(new TextureRegionDrawable(new Sprite(ActorFactory.loadTexture("pause/mon.png"))));
                                        } else if("son".equals(actor.getName())) {
                                            // Renaming the actor makes the next tap take the soff
                                            // branch. Each tap loads a new texture for the
                                            // picture.
                                            actor.setName("soff");
                                            ((Image)actor).setDrawable(new TextureRegionDrawable(new Sprite(ActorFactory.loadTexture("pause/soff.png"))));
                                            MainGame.soundOff = true;
                                            // Returns at once; the result is the same false as at
                                            // the end of the method.
                                            return false;

                                        } else if("soff".equals(actor.getName())) {
                                            actor.setName("son");
                                            ((Image)actor).setDrawable(new TextureRegionDrawable(new Sprite(ActorFactory.loadTexture("pause/son.png"))));

                                            // Together with the branch above, each tap flips
                                            // soundOff, and show() reads that flag to choose the
                                            // starting picture.
                                            MainGame.soundOff = false;
                                        }
                                    }
                                }
                            }
                            // Returning false leaves the touch unhandled, so no touchUp or drag
                            // follows for it.
                            return false;
                        }
                    });

                }
            })));
        }
    }

    /**
     * Acts on pendingAction, as it was when the slide-out started, only when that step has
     * finished.
     */
    public static void hide() {
        // A final local lets the completion runnable see the value from this moment.
        final int action = pendingAction;

        // only when no other action is still running on the panel
        if(GameScreen.pauseGroup != null && GameScreen.pauseGroup.getActions().size == 0) {
            // Moves from x = 0 to x = designWidth, just off the right edge, in 0.9 seconds with
            // pow2 easing.
            GameScreen.pauseGroup.addAction(Actions.sequence(Actions.moveTo(MainGame.designWidth, 0f, 0.9f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Actions 1 to 3 release pauseGroup and set it to null, so the next show()
                    // builds the panel again.
                    if (GameScreen.pauseGroup != null && action == 1) {

                        // clear() drops the children, listeners and actions, and remove() detaches
                        // the group from the stage.
                        GameScreen.pauseGroup.clear();
                        GameScreen.pauseGroup.remove();
                        GameScreen.pauseGroup = null;

                        // The counters are zeroed before the new GameScreen is created.
                        resetCounters();

                        MainGame.instance.setScreen(new GameScreen());
                    } else if (GameScreen.pauseGroup != null && action == 2) {

                        GameScreen.pauseGroup.clear();
                        GameScreen.pauseGroup.remove();
                        GameScreen.pauseGroup = null;

                        // The main menu is given MainGame.stage here, while GameOverScreen passes
                        // GameScreen.uiStage. The counters are cleared after the switch.
                        MainGame.instance.setScreen(new MainMenuScreen(MainGame.stage, MainGame.assetManager));

                        resetCounters();
                    } else if (GameScreen.pauseGroup != null && action == 3) {

                        GameScreen.pauseGroup.clear();
                        GameScreen.pauseGroup.remove();
                        GameScreen.pauseGroup = null;
                    }

                    // Runs for every pendingAction. With any value other than 1 to 3, pauseGroup
                    // is kept and a later show() does nothing.
                    GameScreen.overlay.setVisible(false);
                    // Lifts the blocks set in show(), so the board and centre groups take touches
                    // again and back works.
                    GameScreen.boardGroup.setTouchable(Touchable.enabled);
                    GameScreen.centerGroup.setTouchable(Touchable.enabled);
                    GameScreen.backDisabled = false;
                }
            })));
        }
    }

}
