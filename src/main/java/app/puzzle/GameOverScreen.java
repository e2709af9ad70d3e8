package app.puzzle;

import app.board.MainGame;
import app.board.MainMenuScreen;

/**
 * Game-over panel kept in MenuHost.table. Unlike PauseScreen.show(), show() always builds a new
 * table and replaces any earlier one.
 */
public class GameOverScreen {

    /**
     * 1 starts a new GameScreen and 2 opens the main menu. Read by hide() when the slide-out
     * starts, and acted on by its completion runnable.
     */
    public static int pendingAction = 0;

    public static void show() {

        MenuHost.table = new d.a.a.y.a.e_2();
        MenuHost.table.a(MainGame.designWidth/2, MainGame.designHeight/2);

        GameScreen.uiStage.a(MenuHost.table);
        MenuHost.table.b(-MainGame.designWidth, 0);
        GameScreen.overlay.b(true);
        MenuHost.table.a(d.a.a.y.a.j.a_2.b(d.a.a.y.a.j.a_2.a(0f, 0f, 1f, com.badlogic.gdx.math.e_2.g)));

        // This name starts with a space, so it matches none of the button names checked below.
        ActorFactory.addImage(MenuHost.table, " gameoverui", "pause/gameoverui.png", (MainGame.designWidth/2 - (MainGame.designWidth * 0.85f/2)), MainGame.designHeight/2 - (MainGame.designHeight * 0.67f/2) + (MainGame.designHeight * 0.10f), MainGame.designWidth * 0.85f, MainGame.designHeight * 0.67f, 1, 1, true, d.a.a.y.a.i.disabled);

        ActorFactory.addImage(MenuHost.table, "play", "pause/play.png",             MainGame.designWidth/2 - (MainGame.designWidth * 0.47f/2), MainGame.designHeight/2 - (MainGame.designHeight * 0.67f/2) + (MainGame.designHeight * 0.25f), MainGame.designWidth * 0.47f, MainGame.designWidth * 0.2f, 1f, 1, true, d.a.a.y.a.i.enabled);

        // Share, rate and exit1 are each 0.15 widths square, centred at -0.25, 0 and +0.25 design
        // widths from the middle. Their y is 0.335 - 0.03 of the height, e.g. 244 for designHeight
        // 800.
        ActorFactory.addImage(MenuHost.table, "share", "pause/share.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2) + MainGame.designWidth * 0.25f), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, d.a.a.y.a.i.enabled);
        ActorFactory.addImage(MenuHost.table, "rate", "pause/rate.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2)), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, d.a.a.y.a.i.enabled);
        ActorFactory.addImage(MenuHost.table, "exit1", "pause/exit1.png", (MainGame.designWidth/2) - ((MainGame.designWidth * 0.15f/2) - MainGame.designWidth * 0.25f), (MainGame.designHeight * 0.67f/2) - (MainGame.designHeight * 0.03f), MainGame.designWidth * 0.15f, MainGame.designWidth * 0.15f, 1, 1, true, d.a.a.y.a.i.enabled);

        ActorFactory.addRegion(MenuHost.table, " block count " + GameScreen.placedBlocks, GameScreen.scoreFont, d.a.a.w.b_2.e, MainGame.designWidth * 0.55f, MainGame.designHeight * 0.79f, MainGame.designWidth * 0.1f, true, d.a.a.y.a.i.disabled, false, 2);

        ActorFactory.addRegion(MenuHost.table, " score " + GameScreen.score, GameScreen.scoreFont, d.a.a.w.b_2.e, MainGame.designWidth * 0.55f, MainGame.designHeight * 0.71f, MainGame.designWidth * 0.1f, true, d.a.a.y.a.i.disabled, false, 2);

        ActorFactory.addRegion(MenuHost.table, "best score" + (MainGame.screenIndex == 1 ? MainGame.bestScore : MainGame.bestScoreWooden), GameScreen.scoreFont, d.a.a.w.b_2.e, MainGame.designWidth * 0.56f, MainGame.designHeight * 0.63f, MainGame.designWidth * 0.1f, true, d.a.a.y.a.i.disabled, false, 2);

        // Attached at once, so taps count while the panel is still sliding in.
        MenuHost.table.a(new d.a.a.y.a.g() {
            @Override
            public boolean a(d.a.a.y.a.f event, float x, float y, int button, int pointer) {

                if(button == 0) {
                    d.a.a.y.a.b_2 actor = MenuHost.table.a(x, y, true);
                    if(actor != null) {
                        if (actor.q() != null) {

                            if ("play".equals(actor.q())) {

                                // Counters are zeroed here right away and again by resetCounters()
                                // once the slide-out ends.
                                pendingAction = 1;
                                hide();
                                GameScreen.allPlaced = false;

                                GameScreen.turnScore = 0;
                                GameScreen.baseScore = 0;
                                GameScreen.turnScore = 0;
                                GameScreen.placedBlocks = 0;
                                GameScreen.score = 0;

                            } else if ("share".equals(actor.q())) {
                                if(MainGame.platform != null) {
                                    MainGame.platform.share();
                                }

                            } else if("rate".equals(actor.q())) {
                                if(MainGame.platform != null && MainGame.platform.getRateUrl() != null) {
                                    d.a.a.i.f.a(MainGame.platform.getRateUrl());
                                }
                                System.out.println(" " + actor.q());

                            } else if("exit1".equals(actor.q())) {
                                pendingAction = 2;
                                hide();
                                GameScreen.allPlaced = false;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Slides the table out by two design widths and then acts on pendingAction as it was when the
     * slide-out started, so a tap during the slide-out does not change it.
     */
    public static void hide() {
        final int action = pendingAction;
        // only when no other action is still running on the panel
        if(MenuHost.table != null && MenuHost.table.m().b == 0) {
            MenuHost.table.a(d.a.a.y.a.j.a_2.b(d.a.a.y.a.j.a_2.a(MainGame.designWidth + MainGame.designWidth, 0f, 1f, com.badlogic.gdx.math.e_2.f_2), d.a.a.y.a.j.a_2.a(new Runnable() {
                @Override
                public void run() {

                    // Action 1 releases the table and sets it to null before the new GameScreen is
                    // created.
                    if (MenuHost.table != null && action == 1) {

                        MenuHost.table.i();
                        MenuHost.table.G();
                        MenuHost.table = null;

                        MainGame.instance.a(new GameScreen());

                        GameScreen.overlay.b(false);
                        PauseScreen.resetCounters();

                    } else if (MenuHost.table != null && action == 2) {
                        
                        PauseScreen.resetCounters();
                        MainGame.instance.a(new MainMenuScreen(GameScreen.uiStage, MainGame.assetManager));
                    }
                }
            })));
        }
    }
}
