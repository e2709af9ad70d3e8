/*
 * Builds the game-over panel on GameScreen.uiStage and slides it in from the left over one second.
 * The panel holds a background, a play button, three icon buttons and labels for the block count,
 * score and best score. A touch listener on the panel finds the touched child by name. Play and
 * exit1 store a code in pendingAction and call hide(), while share and rate call
 * MainGame.platform. hide() slides the panel off to the right and, once that ends, switches to a
 * new GameScreen or to the main menu. The listener is attached straight away, so the buttons
 * already answer during the slide-in.
 */
package app.puzzle;

import app.board.MainGame;
import app.board.MainMenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Game-over panel kept in MenuHost.gameOverGroup. Unlike PauseScreen.show(), show() always builds a new
 * panel and replaces any earlier one.
 */
public class GameOverScreen {

    /**
     * 1 starts a new GameScreen and 2 opens the main menu. Read by hide() when the slide-out
     * starts, and acted on by its completion runnable.
     */
    public static int pendingAction = 0;

    public static void show() {

        // The field is overwritten on each call, so any later hide() or touch lookup works on this
        // newest panel.
        MenuHost.gameOverGroup = new Group();
        MenuHost.gameOverGroup.setOrigin(MainGame.designWidth/2, MainGame.designHeight/2);

        GameScreen.uiStage.addActor(MenuHost.gameOverGroup);
        // Starts one design width to the left, off screen. The move below brings it to x = 0 in
        // one second, easing in with pow2In.
        MenuHost.gameOverGroup.setPosition(-MainGame.designWidth, 0);
        // In this file the overlay is hidden again only on hide()'s action 1 path.
        GameScreen.overlay.setVisible(true);
        MenuHost.gameOverGroup.addAction(Actions.sequence(Actions.moveTo(0f, 0f, 1f, Interpolation.pow2In)));

        // With W = designWidth and H = designHeight, the background sits at x = 0.5W - 0.425W =
        // 0.075W and y = 0.5H - 0.335H + 0.10H = 0.265H. It is 0.85W wide and 0.67H tall, so it is
        // centred across.
        ActorFactory.addImage(MenuHost.gameOverGroup, " gameoverui", "pause/gameoverui.png", (MainGame.designWidth/2 - (MainGame.designWidth * 0.85f/2)), MainGame.designHeight/2 - (MainGame.designHeight * 0.67f/2) + (MainGame.designHeight * 0.10f), MainGame.designWidth * 0.85f, MainGame.designHeight * 0.67f, 1, 1, true, Touchable.disabled);

        // Centred at x = 0.5W - 0.235W = 0.265W and y = 0.5H - 0.335H + 0.25H = 0.415H. Its height
        // is 0.2W, taken from the width, so the button keeps its proportions at any screen aspect.
        ActorFactory.addImage(MenuHost.gameOverGroup, "play", "pause/play.png",             MainGame.designWidth/2 - (MainGame.designWidth * 0.47f/2), MainGame.designHeight/2 - (MainGame.designHeight * 0.67f/2) + (MainGame.designHeight * 0.25f), MainGame.designWidth * 0.47f, MainGame.designWidth * 0.2f, 1f, 1, true, Touchable.enabled);

        // The three icons are 0.15W squares at x = 0.175W, 0.425W and 0.675W, so their centres
        // fall at 0.25W, 0.5W and 0.75W. All sit at y = 0.335H - 0.03H = 0.305H.
        ActorFactory.addImage(MenuHost.gameOverGroup, "share", "pause/share.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2) + MainGame.designWidth * 0.25f), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, Touchable.enabled);
        ActorFactory.addImage(MenuHost.gameOverGroup, "rate", "pause/rate.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2)), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, Touchable.enabled);
        ActorFactory.addImage(MenuHost.gameOverGroup, "exit1", "pause/exit1.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2) - MainGame.designWidth * 0.25f), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, Touchable.enabled);

        // The text is joined with the counter values when the panel is built, so the labels do not
        // change if the counters change later.
        ActorFactory.addLabel(MenuHost.gameOverGroup, " block count " + GameScreen.placedBlocks, GameScreen.scoreFont, Color.WHITE, MainGame.designWidth * 0.55f, MainGame.designHeight * 0.79f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);

        ActorFactory.addLabel(MenuHost.gameOverGroup, " score " + GameScreen.score, GameScreen.scoreFont, Color.WHITE, MainGame.designWidth * 0.55f, MainGame.designHeight * 0.71f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);

        // Shows bestScore when screenIndex is 1 and bestScoreWooden for any other value.
        ActorFactory.addLabel(MenuHost.gameOverGroup, "best score" + (MainGame.screenIndex == 1 ? MainGame.bestScore : MainGame.bestScoreWooden), GameScreen.scoreFont, Color.WHITE, MainGame.designWidth * 0.56f, MainGame.designHeight * 0.63f, MainGame.designWidth * 0.1f, true, Touchable.disabled, false, 2);

        MenuHost.gameOverGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int button, int pointer) {

                // libGDX passes the pointer index as the fourth argument, which is named button
                // here. Only pointer 0, the first finger or the mouse, is handled.
                if(button == 0) {
                    // The listener sits on the group, so x and y are already in the group's local
                    // coordinates. Passing true skips children that are not touchable, such as the
                    // background.
                    Actor actor = MenuHost.gameOverGroup.hit(x, y, true);
                    if(actor != null) {
                        if (actor.getName() != null) {

                            if ("play".equals(actor.getName())) {

                                // Set before hide(), which copies the value as soon as it is
                                // called.
                                pendingAction = 1;
                                hide();
                                // The counters below are cleared on the tap itself, before the
                                // slide-out ends, even if hide() added no action because the
                                // slide-in was still running.
                                GameScreen.allPlaced = false;

                                GameScreen.turnScore = 0;
                                GameScreen.baseScore = 0;
                                GameScreen.turnScore = 0;
                                GameScreen.placedBlocks = 0;
                                GameScreen.score = 0;

                            } else if ("share".equals(actor.getName())) {
                                // With no platform set, the share button does nothing.
                                if(MainGame.platform != null) {
                                    MainGame.platform.share();
                                }

                            } else if("rate".equals(actor.getName())) {
                                // The URL is opened only when both the platform and its rate URL
                                // are present.
                                if(MainGame.platform != null && MainGame.platform.getRateUrl() != null) {
                                    Gdx.net.openURI(MainGame.platform.getRateUrl());
                                }
                                System.out.println(" " + actor.getName());

                            } else if("exit1".equals(actor.getName())) {
                                // Code 2 makes hide() open the main menu once the slide-out
                                // finishes.
                                pendingAction = 2;
                                hide();
                                GameScreen.allPlaced = false;
                            }
                        }
                    }
                }
                // Returning false leaves the touch unhandled, so this listener receives no touchUp
                // or drag for it.
                return false;
            }
        });
    }

    /**
     * Slides the panel out by two design widths and then acts on pendingAction as it was when the
     * slide-out started, so a tap during the slide-out does not change it.
     */
    public static void hide() {
        // Copied into a final local so the completion runnable sees the value from this moment.
        final int action = pendingAction;
        // only when no other action is still running on the panel
        if(MenuHost.gameOverGroup != null && MenuHost.gameOverGroup.getActions().size == 0) {
            // Moves from x = 0 to 2 × designWidth, well past the right edge, in one second with
            // pow2 easing.
            MenuHost.gameOverGroup.addAction(Actions.sequence(Actions.moveTo(MainGame.designWidth + MainGame.designWidth, 0f, 1f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Action 1 releases the panel and sets it to null before the new GameScreen is
                    // created.
                    if (MenuHost.gameOverGroup != null && action == 1) {

                        // clear() drops the children, listeners and actions, and remove() detaches
                        // the group from the stage. Nulling the field lets nothing reach the old
                        // panel again.
                        MenuHost.gameOverGroup.clear();
                        MenuHost.gameOverGroup.remove();
                        MenuHost.gameOverGroup = null;

                        // setScreen runs only after the panel has been released.
                        MainGame.instance.setScreen(new GameScreen());

                        // This runs after the new GameScreen is created, so it acts on whatever
                        // GameScreen.overlay holds at that point.
                        GameScreen.overlay.setVisible(false);
                        PauseScreen.resetCounters();

                    } else if (MenuHost.gameOverGroup != null && action == 2) {
                        
                        // Unlike action 1, the panel is not released here; the next show()
                        // replaces the field. The main menu is given GameScreen.uiStage.
                        PauseScreen.resetCounters();
                        MainGame.instance.setScreen(new MainMenuScreen(GameScreen.uiStage, MainGame.assetManager));
                    }
                }
            })));
        }
    }
}
