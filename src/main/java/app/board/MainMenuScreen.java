package app.board;

import static app.board.AssetHelper.addImage;
import static app.board.AssetHelper.addNamedImage;
import static app.board.AssetHelper.loadTexture;
import static d.a.a.y.a.i.disabled;
import static d.a.a.y.a.i.enabled;

import com.badlogic.gdx.graphics.g2d.k;

import d.a.a.i;
import d.a.a.l;
import d.a.a.r;
import d.a.a.w.m;
import d.a.a.y.a.b_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.f;
import d.a.a.y.a.g;
import d.a.a.y.a.h;
import d.a.a.y.a.j.a_2;
import d.a.a.y.a.k.d_2;
import app.puzzle.GameScreen;

public class MainMenuScreen extends l implements r {
    public h stage;
    public d.a.a.s.e_2 assets;
    e_2 mainPanel;
    e_2 modePanel;
    e_2 settingsPanel;
    e_2 exitPanel;
    public static float soundVolume = 0.1F;
    private com.badlogic.gdx.graphics.g2d.l batch;
    private m background;
    boolean paused;
    boolean transitioning;
    int exitChoice = 0;

    public MainMenuScreen(h stage, d.a.a.s.e_2 assets) {
        this.stage = stage;
        // This stage, sized from designWidth and designHeight, replaces the one passed in, and
        // every panel is added to it.
        this.stage = new h(new com.badlogic.gdx.utils.v0.a_2(MainGame.designWidth, MainGame.designHeight));

        this.assets = assets;
        mainPanel = new e_2();

        this.stage.a(mainPanel);
    }

    @Override
    public void F() {
        // platform can be null. Every call through it in this class is guarded, and URLs are
        // opened only when the getter returns non-null.
        if (MainGame.platform != null) MainGame.platform.setAdsVisible(false, true);
        batch = new com.badlogic.gdx.graphics.g2d.l();
        background = new m(i.e.b("image/bg.jpg"));

        addImage(mainPanel, MainGame.imagePath + "mainpagebg.jpg", 0, 0, MainGame.designWidth, MainGame.designHeight, 1, 1, true, disabled, assets);

        // The bar is 0.117H tall and placed at H - 0.117H, so its top edge meets the top of the
        // design area. With H = 640 it is 74.88 tall and starts at 565.12.
        addNamedImage(mainPanel, MainGame.imagePath + "mainpagetoppanel.png", 0, MainGame.designHeight - MainGame.designHeight * 0.117f, MainGame.designWidth, MainGame.designHeight * 0.117f, 1, true, enabled, assets, "base");


        // "setting" and "rate" share the same position and size (0.85W, 0.91H, 0.1319W square).
        // The touch handler acts on whichever of them the hit test returns.
        addNamedImage(mainPanel, MainGame.imagePath + "setting.png", MainGame.designWidth * 0.85f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, false, enabled, assets, "setting");

        addNamedImage(mainPanel, MainGame.imagePath + "share.png", MainGame.designWidth * 0.03f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, true, enabled, assets, "share");

        addNamedImage(mainPanel, MainGame.imagePath + "rate.png", MainGame.designWidth * 0.85f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, true, enabled, assets, "rate");


        // This cover spans -200 to 2800 on both axes. buildMainMenu, called at the end of F(),
        // assigns blocker again to a second cover in modePanel. Every later blocker.b(...) call
        // therefore acts on that one, not on this one.
        blocker = addImage(mainPanel, MainGame.imagePath + "transparent.png", -200, -200, 3000, 3000, 1, 1, false, enabled, assets);


        mainPanel.a(new g()
         {
            @Override
            public boolean a(f event, float x2, float y2, int pointer, int button) {

                // Only pointer 0 is handled; other fingers are ignored.
                if (pointer == 0) {
                    // Check if the touched actor has a name and handle accordingly
                    b_2 actor = mainPanel.a(x2, y2, true);
                    System.out.println(" is " + mainPanel.O());
                    if (actor != null) {
                        if (actor.q() != null) {

                            // Unlike the other panels, the main panel acts at once on touch, with
                            // no press effect first.
                            if ("share".equals(actor.q())) {
                                if (MainGame.platform != null) MainGame.platform.share();

                            } else if ("rate".equals(actor.q())) {

                                if (MainGame.platform != null && MainGame.platform.getRateUrl() != null)
                                    i.f.a(MainGame.platform.getRateUrl());

                            } else if ("pp".equals(actor.q())) {

                                if (MainGame.platform != null && MainGame.platform.getPrivacyPolicyUrl() != null)
                                    i.f.a(MainGame.platform.getPrivacyPolicyUrl());

                            } else if ("setting".equals(actor.q())) {


                                showSettingsPanel();
                            }
                        }
                    }
                }
                return false; // return false if you want the input to continue to other listeners
            }
        });


        i.d.a(new d.a.a.m(this, this.stage));
        i.d.b(true);


        buildMainMenu();
    }

    /**
     * Each frame clears to black, draws the background across i.b's width and height, then handles
     * the stage. While paused only stage.s() is skipped; stage.v() still runs every frame.
     */
    @Override
    public void c(float delta) {
        i.g.a(0, 0, 0, 1);
        i.g.s(16384); // GL_COLOR_BUFFER_BIT
        batch.p();
        batch.a(background, 0, 0, i.b.getWidth(), i.b.getHeight());
        batch.m();


        if (!paused) {
            stage.s();
            // Update stage logic here
        }
        stage.v();
    }

    /**
     * The fixed values 360 and 640 are written on every resize, whatever width and height are
     * passed in.
     */
    @Override
    public void a(int width, int height) {
        stage.B().a(width, height);
        stage.x().a.a = 360.0F;

        stage.x().a.b = 640.0F;
        stage.x().a();
    }

    @Override
    public boolean b(int keycode) {

        // 4 = back, 111 = escape
        if (keycode == 4 || keycode == 111) {
            // showSettingsPanel sets transitioning, so back closes the settings panel while it
            // exists. If transitioning is set and there is no settings panel, for example while a
            // picker or the exit dialog is in use, the key does nothing. Otherwise it opens the
            // exit dialog.
            if (settingsPanel != null && transitioning) {

                hideSettingsPanel();

            } else if (!transitioning) {
                // showExitDialog sets this flag again. It is cleared only in hideExitDialog's
                // Runnable, so repeated presses cannot open a second dialog.
                transitioning = true;
                showExitDialog();
            }
        }

        return false;
    }

    @Override
    public void d() {
        paused = true;
    }

    @Override
    public void e() {
        paused = false;
    }

    public void onHide() {
    }

    @Override
    public void G() {
        // G() disposes only mainPanel and modePanel. The settings, exit, vs and player-count
        // panels are left as they are. The batch and background made in F() are released.
        onHide();
        transitioning = false;
        disposePanels();
        batch.a();
        background.a();

    }

    /**
     * Each panel gets i() then G(), in that order; null panels are skipped.
     */
    public void disposePanels() {

        if (mainPanel != null) {

            mainPanel.i();
            mainPanel.G();
        }
        if (modePanel != null) {

            modePanel.i();
            modePanel.G();
        }


    }

    /**
     * The blocker is always raised, but the panel is built only when settingsPanel is null.
     * hideSettingsPanel sets it back to null, so each opening rebuilds the buttons from the
     * current flags.
     */
    public void showSettingsPanel() {
        blocker.b(true);

        if (this.settingsPanel == null) {
            transitioning = true;
            this.settingsPanel = new e_2();

            this.stage.a(settingsPanel);
            // The panel starts one design width to the right, moves to x 0 when shown and to
            // -designWidth when hidden.
            settingsPanel.b(MainGame.designWidth, 0);


            addImage(settingsPanel, MainGame.imagePath + "settingmainpagepanel.png", MainGame.designWidth * 0.075f, MainGame.designHeight * 0.35f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.34f, 1, 1, true, disabled, assets);


            // Add sound button
            if (!MainGame.soundOn2)
                addNamedImage(settingsPanel, MainGame.imagePath + "soundon.png", MainGame.designWidth * 0.18f,
                        MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "soundon");
            else
                addNamedImage(settingsPanel, MainGame.imagePath + "soundoff.png", MainGame.designWidth * 0.18f,
                        MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "soundoff");


            // Add music button
            if (!MainGame.musicOn)
                addNamedImage(settingsPanel, MainGame.imagePath + "musicon.png", MainGame.designWidth * 0.54f,
                        MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "musicon");
            else
                addNamedImage(settingsPanel, MainGame.imagePath + "musicoff.png", MainGame.designWidth * 0.54f,
                        MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "musicoff");


            addNamedImage(settingsPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.76f,
                    MainGame.designHeight * 0.618f, MainGame.designWidth * 0.12f, MainGame.designWidth * 0.12f, 1, true, enabled, assets, "closebrn");

            addNamedImage(settingsPanel, MainGame.imagePath + "privacy.png", MainGame.designWidth * 0.35f,
                    MainGame.designHeight * 0.39f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, false, enabled, assets, "privacy");


            // Slide the panel in, then start listening for touches
            settingsPanel.a(a_2.b(
                    a_2.a(0, 0, 0.6f, com.badlogic.gdx.math.e_2.g),
                    a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is added inside the Runnable that follows the move
                            // step, so the panel takes no taps before that Runnable runs.
                            settingsPanel.a(new g() {
                                @Override
                                public boolean a(f event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        b_2 actor = settingsPanel.a(x, y, true);
                                        if (actor != null) {
                                            if (actor.q() != null) {
                                                // The tapped button is handled in the Runnable
                                                // queued after the two scale steps (0.95, then back
                                                // to 1, each 0.1), not in the touch handler itself.
                                                actor.a(a_2.a(
                                                        a_2.b(0.95f, 0.95f, 0.1f),
                                                        a_2.b(1f, 1f, 0.1f),
                                                        a_2.a(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("privacy".equals(actor.q())) {

                                                                    if (MainGame.platform != null && MainGame.platform.getPrivacyPolicyUrl() != null)
                                                                        i.f.a(MainGame.platform.getPrivacyPolicyUrl());

                                                                } else if ("musicon".equals(actor.q())) {

                                                                    // A button's name is always the opposite of its
                                                                    // flag. "musicon" is shown while musicOn is false;
                                                                    // tapping it sets the flag to true and renames the
                                                                    // button "musicoff". The soundon/soundoff pair and
                                                                    // soundOn2 follow the same rule, and
                                                                    // showSettingsPanel picks the starting image the
                                                                    // same way.
                                                                    actor.a("musicoff");
                                                                    ((d_2) actor).a(new d.a.a.y.a.l.h(new k(loadTexture(MainGame.imagePath + "musicoff.png", assets))));
                                                                    MainGame.musicOn = true;
                                                                    MainGame.music.d();

                                                                } else if ("musicoff".equals(actor.q())) {

                                                                    actor.a("musicon");
                                                                    ((d_2) actor).a(new d.a.a.y.a.l.h(new k(loadTexture(MainGame.imagePath + "musicon.png", assets))));
                                                                    MainGame.musicOn = false;
                                                                    MainGame.music.f();

                                                                } else if ("soundon".equals(actor.q())) {

                                                                    actor.a("soundoff");
                                                                    ((d_2) actor).a(new d.a.a.y.a.l.h(new k(loadTexture(MainGame.imagePath + actor.q() + ".png", assets))));
                                                                    MainGame.soundOn2 = true;

                                                                } else if ("soundoff".equals(actor.q())) {

                                                                    actor.a("soundon");
                                                                    ((d_2) actor).a(new d.a.a.y.a.l.h(new k(loadTexture(MainGame.imagePath + actor.q() + ".png", assets))));
                                                                    MainGame.soundOn2 = false;
                                                                } else if ("closebrn".equals(actor.q())) {

                                                                    hideSettingsPanel();
                                                                }

                                                            }
                                                        })

                                                ));
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });

                        }
                    })
            ));
        }

    }


    public void showExitDialog() {
        blocker.b(true);

        // If exitPanel is still set, as after "yes", only the blocker is raised and nothing new is
        // shown.
        if (this.exitPanel == null) {
            transitioning = true;
            this.exitPanel = new e_2();

            this.stage.a(exitPanel);
            exitPanel.d(MainGame.designWidth, MainGame.designHeight);
            exitPanel.a(MainGame.designWidth / 2, MainGame.designHeight / 2);
            // The panel starts one design width to the right, and hideExitDialog moves it back
            // there.
            exitPanel.b(MainGame.designWidth, 0);


            addImage(exitPanel, MainGame.imagePath + "exitpanel.png", MainGame.designWidth * 0.06f, MainGame.designHeight * 0.35f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.34f, 1, 1, true, disabled, assets);


            // Add yes and no buttons
            addNamedImage(exitPanel, MainGame.imagePath + "yes.png", MainGame.designWidth * 0.15f,
                    MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "yes");
            addNamedImage(exitPanel, MainGame.imagePath + "no.png", MainGame.designWidth * 0.53f,
                    MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "no");


            // Slide the panel in, then start listening for touches
            exitPanel.a(a_2.b(
                    a_2.a(0, 0, 0.6f, com.badlogic.gdx.math.e_2.g),
                    a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            // The blocker is raised again here, inside the Runnable that runs
                            // after the move step.
                            blocker.b(true);
                            exitPanel.a(new g() {
                                @Override
                                public boolean a(f event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor
                                        b_2 actor = exitPanel.a(x, y, true);
                                        if (actor != null) {
                                            if (actor.q() != null) {

                                                if ("yes".equals(actor.q())) {
                                                    actor.a(
                                                            a_2.a(
                                                                    a_2.b(0.95f, 0.95f, 0.1f),
                                                                    a_2.b(1f, 1f, 0.1f),
                                                                    a_2.a(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            exitChoice = 1;

                                                                            hideExitDialog();
                                                                        }

                                                                    })
                                                            ));

                                                } else if ("no".equals(actor.q())) {
                                                    actor.a(
                                                            a_2.a(
                                                                    a_2.b(0.95f, 0.95f, 0.1f),
                                                                    a_2.b(1f, 1f, 0.1f),
                                                                    a_2.a(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            exitChoice = 2;

                                                                            hideExitDialog();
                                                                        }
                                                                    })
                                                            ));

                                                }
                                            }

                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    })
            ));
        }

    }


    /**
     * Callers set exitChoice before calling this. The Runnable reads it after the slide out, and
     * with exitChoice 0 the Runnable changes nothing.
     */
    public void hideExitDialog() {
        if (exitPanel != null) {
            // The slide out starts only when m().b is 0; otherwise the call does nothing.
            if (exitPanel.m().b == 0) {


                exitPanel.a(a_2.b(
                        a_2.a(MainGame.designWidth, 0, 0.6f, com.badlogic.gdx.math.e_2.f_2),
                        a_2.a(new Runnable() {
                            @Override
                            public void run() {

                                // "no" (2) disposes exitPanel and sets it to null, so the next
                                // showExitDialog builds it again.
                                if (exitPanel != null && (exitChoice) == 2) {
                                    exitPanel.i();
                                    exitPanel.G();


                                    exitPanel = null;


                                    blocker.b(false);

                                    transitioning = false;

                                } else if (exitChoice == 1) {

                                    // "yes" (1) keeps exitPanel, clears the blocker and
                                    // transitioning, then calls i.a.k().
                                    blocker.b(false);

                                    transitioning = false;
                                    i.a.k();
                                }


                            }
                        })
                ));
            }
        }

    }


    public void buildMainMenu() {
        // modePanel is added to the same stage after mainPanel. Its own blocker, made below,
        // becomes the shared one.
        modePanel = new e_2();
        this.stage.a(modePanel);

        modePanel.c(0, 0);
        modePanel.d(MainGame.designWidth, MainGame.designHeight - MainGame.designHeight * 0.15f);

        modePanel.a(modePanel.A() / 2f, modePanel.p() / 2f);


        // Add game mode images at specific positions, with some padding between them
        addNamedImage(modePanel, MainGame.imagePath + "jems.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.27f), MainGame.designHeight * 0.5f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "jems");
        // Columns: left x = W/2 - (0.205W + 0.27W) = 0.025W, right x = W/2 - 0.205W + 0.27W =
        // 0.565W. With W = 360 each tile is 147.6 wide. The left tile spans 9 to 156.6 and the
        // right 203.4 to 351, leaving 46.8 between them. Height is also given in W, so the tiles
        // stay square.
        addNamedImage(modePanel, MainGame.imagePath + "wooden.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.27f), MainGame.designHeight * 0.5f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "wooden");
        addNamedImage(modePanel, MainGame.imagePath + "sholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.27f), MainGame.designHeight * 0.2f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "sholo");
        addNamedImage(modePanel, MainGame.imagePath + "ludo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.27f), MainGame.designHeight * 0.2f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "ludo");

        // This second cover replaces the static blocker set in F(). Because the field is static,
        // it is also replaced by any other MainMenuScreen that runs buildMainMenu.
        blocker = addImage(modePanel, MainGame.imagePath + "transparent.png", -200, -200, 3000, 3000, 1, 1, false, enabled, assets);


        modePanel.a(a_2.b(1, 1, 0.9f, com.badlogic.gdx.math.e_2.g));
        modePanel.a(new g() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    // Check for touch on the actor
                    b_2 actor = modePanel.a(x, y, true);
                    if (actor != null) {
                        if (actor.q() != null) {
                            actor.a(
                                    a_2.a(
                                            a_2.b(0.95f, 0.95f, 0.1f),
                                            a_2.b(1f, 1f, 0.1f),
                                            a_2.a(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if ("sholo".equals(actor.q())) {
                                                        showVsPanel();


                                                    } else if ("ludo".equals(actor.q())) {
                                                        showPlayerCountPanel();


                                                    } else if ("jems".equals(actor.q())) {

                                                        // screenIndex is the only difference between "jems"
                                                        // and "wooden". It is set before the screen is
                                                        // built.
                                                        MainGame.screenIndex = 1;
                                                        MainGame.instance.a(new GameScreen());

                                                    } else if ("wooden".equals(actor.q())) {

                                                        MainGame.screenIndex = 2;
                                                        MainGame.instance.a(new GameScreen());
                                                    }
                                                }
                                            })
                                    ));
                        }
                    }
                }
                return false; // return false if you want the input to continue to other listeners
            }
        });
    }

    /**
     * Both pickers share pendingMode. The player-count panel uses 1 to 5 and the vs panel 7 to 9,
     * so neither completion Runnable acts on the other's codes. The value is never reset, but
     * every button on these panels sets it on each tap.
     */
    int pendingMode = 0;
    /**
     * The field is static, so any MainMenuScreen that runs F() replaces the cover all instances
     * toggle.
     */
    public static d_2 blocker;

    e_2 playerCountPanel;
    e_2 vsPanel;


    public void showVsPanel() {
        blocker.b(true);

        // The panel is built only when vsPanel is null. hideVsPanel sets it to null, so each
        // opening builds it again.
        if (this.vsPanel == null) {

            this.vsPanel = new e_2();
            this.stage.a(vsPanel);
            vsPanel.d(MainGame.designWidth, MainGame.designHeight);
            // The panel starts one design width to the left and leaves one design width to the
            // right, so it crosses the screen left to right.
            vsPanel.b(-MainGame.designWidth, 0);

            // Main and mode panels stay disabled until the hide Runnable enables them again.
            mainPanel.a(disabled);
            modePanel.a(disabled);
            transitioning = true;
            addNamedImage(vsPanel, MainGame.imagePath + "localpanel.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.95f / 2, MainGame.designHeight * 0.2f,
                    MainGame.designWidth * 0.95f, MainGame.designHeight * 0.55f, 1, true, disabled, assets, "localpanel");

            addNamedImage(vsPanel, MainGame.imagePath + "setting2.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.55f / 2, MainGame.designHeight * 0.697f,
                    MainGame.designWidth * 0.55f, MainGame.designHeight * 0.039f, 1, true, disabled, assets, "player");

            addNamedImage(vsPanel, MainGame.imagePath + "computertext.png", MainGame.designWidth * 0.07f, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "computer");


            addNamedImage(vsPanel, MainGame.imagePath + "localtext.png", MainGame.designWidth * 0.575f, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "localpanel");

            // Same layout with a 0.24W offset: left x = 0.055W, right x = 0.535W. With W = 360
            // that gives 19.8 and 192.6, each 147.6 wide, with 25.2 between them. Height comes
            // from designHeight, so these tiles are not square.
            addNamedImage(vsPanel, MainGame.imagePath + "computersholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.24f), MainGame.designHeight * 0.28f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.27f, 1.0f, true, enabled, assets, "computersholo");
            addNamedImage(vsPanel, MainGame.imagePath + "localsholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.24f), MainGame.designHeight * 0.28f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.27f, 1.0f, true, enabled, assets, "localsholo");


            addNamedImage(vsPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.86f,
                    MainGame.designHeight * 0.68f, MainGame.designWidth * 0.098f, MainGame.designWidth * 0.098f, 1, true, enabled, assets, "close");


            vsPanel.a(a_2.b(
                    a_2.a(0, 0, 0.9f, com.badlogic.gdx.math.e_2.g),
                    a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            vsPanel.a(new g() {
                                @Override
                                public boolean a(f event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        b_2 actor = vsPanel.a(x, y, true);
                                        if (actor != null) {
                                            if (actor.q() != null) {
                                                actor.a(a_2.a(
                                                        a_2.b(0.95f, 0.95f, 0.1f),
                                                        a_2.b(1f, 1f, 0.1f),
                                                        a_2.a(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("computersholo".equals(actor.q())) {

                                                                    hideVsPanel();
                                                                    pendingMode = 7;

                                                                } else if ("localsholo".equals(actor.q())) {

                                                                    hideVsPanel();
                                                                    pendingMode = 8;

                                                                } else if ("close".equals(actor.q())) {

                                                                    // Here close sets pendingMode before the hide call,
                                                                    // while the picks set it after. Both work because
                                                                    // the value is read only in the hide's Runnable.
                                                                    pendingMode = 9;
                                                                    hideVsPanel();


                                                                }
                                                            }

                                                        })
                                                ));
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });

                        }
                    })
            ));
        }
    }

    /**
     * Shows the player count panel. The choice is kept in pendingMode:
     * 1 => 2 players, 2 => 3 players, 3 => 4 players, 4 => 2 players against the computer, 5 => close
     */
    public void showPlayerCountPanel() {
        blocker.b(true);

        // The blocker is raised even when the panel already exists. The panel is built only when
        // playerCountPanel is null.
        if (this.playerCountPanel == null) {

            this.playerCountPanel = new e_2();
            this.stage.a(playerCountPanel);
            playerCountPanel.d(MainGame.designWidth, MainGame.designHeight);
            // As with the vs panel: it enters from -designWidth and leaves toward +designWidth.
            playerCountPanel.b(-MainGame.designWidth, 0);

            // Main and mode panels stay disabled until hidePlayerCountPanel's Runnable enables
            // them again.
            mainPanel.a(disabled);
            modePanel.a(disabled);
            transitioning = true;
            addNamedImage(playerCountPanel, MainGame.imagePath + "localpanel.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.84f / 2, MainGame.designHeight * 0.2f, MainGame.designWidth * 0.84f, MainGame.designHeight * 0.55f, 1, true, disabled, assets, "localpanel");

            addNamedImage(playerCountPanel, MainGame.imagePath + "setting2.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.55f / 2, MainGame.designHeight * 0.697f,
                    MainGame.designWidth * 0.55f, MainGame.designHeight * 0.039f, 1, true, disabled, assets, "player");
            addNamedImage(playerCountPanel, MainGame.imagePath + "computertext.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.36f / 2, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "computer");
            addNamedImage(playerCountPanel, MainGame.imagePath + "2p.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.23f / 2, MainGame.designHeight * 0.45f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "2pcomputer");
            addNamedImage(playerCountPanel, MainGame.imagePath + "localtext.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.36f / 2, MainGame.designHeight * 0.4f, MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "localpanel");

            // Three buttons 0.23W wide at x = 0.105W, 0.385W (centred) and 0.665W. With W = 360
            // that gives 37.8, 138.6 and 239.4, each 82.8 wide, with 18 between neighbours.
            addNamedImage(playerCountPanel, MainGame.imagePath + "2p.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.23f / 2.0f + MainGame.designWidth * 0.28f), MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1.0f, true, enabled, assets, "2p");
            addNamedImage(playerCountPanel, MainGame.imagePath + "3p.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.23f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "3p");
            addNamedImage(playerCountPanel, MainGame.imagePath + "4p.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.23f / 2.0f - MainGame.designWidth * 0.28f), MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "4p");

            addNamedImage(playerCountPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.82f,
                    MainGame.designHeight * 0.68f, MainGame.designWidth * 0.098f, MainGame.designWidth * 0.098f, 1, true, enabled, assets, "close");

            playerCountPanel.a(a_2.b(
                    a_2.a(0, 0, 0.9f, com.badlogic.gdx.math.e_2.g),
                    a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            playerCountPanel.a(new g() {
                                @Override
                                public boolean a(f event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        b_2 actor = playerCountPanel.a(x, y, true);
                                        if (actor != null) {
                                            if (actor.q() != null) {
                                                actor.a(a_2.a(
                                                        a_2.b(0.95f, 0.95f, 0.1f),
                                                        a_2.b(1f, 1f, 0.1f),
                                                        a_2.a(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("2pcomputer".equals(actor.q())) {


                                                                    hidePlayerCountPanel();
                                                                    // pendingMode is set after hidePlayerCountPanel()
                                                                    // returns. This still works because the value is
                                                                    // read only inside the Runnable queued by that call,
                                                                    // not during the call itself.
                                                                    pendingMode = 4;

                                                                } else if ("2p".equals(actor.q())) {
                                                                    hidePlayerCountPanel();


                                                                    pendingMode = 1;


                                                                } else if ("3p".equals(actor.q())) {

                                                                    hidePlayerCountPanel();
                                                                    pendingMode = 2;

                                                                } else if ("4p".equals(actor.q())) {

                                                                    hidePlayerCountPanel();
                                                                    pendingMode = 3;

                                                                } else if ("close".equals(actor.q())) {

                                                                    pendingMode = 5;
                                                                    hidePlayerCountPanel();


                                                                }
                                                            }

                                                        })
                                                ));
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });

                        }
                    })
            ));
        }
    }

    public void hidePlayerCountPanel() {
        if (playerCountPanel != null) {
            if (playerCountPanel.m().b == 0) {

                playerCountPanel.a(a_2.b(
                        a_2.a(MainGame.designWidth, 0, 0.9f, com.badlogic.gdx.math.e_2.f_2),
                        a_2.a(new Runnable() {
                            @Override
                            public void run() {

                                if (playerCountPanel != null) {
                                    playerCountPanel.i();
                                    playerCountPanel.G();


                                    playerCountPanel = null;


                                    // Codes 1, 2 and 3 start LudoScreen(0, 2), (0, 3) and (0, 4).
                                    // Code 4 ("2pcomputer") starts LudoScreen(0, 1). Code 5 and
                                    // any other value only close the panel.
                                    if (pendingMode == 1)
                                    {
                                        MainGame.instance.a(new app.game.GameScreen(0, 2));
                                    } else if (pendingMode == 2) {
                                        MainGame.instance.a(new app.game.GameScreen(0, 3));
                                    } else if (pendingMode == 3) {
                                        MainGame.instance.a(new app.game.GameScreen(0, 4));
                                    } else if (pendingMode == 4) {
                                        MainGame.instance.a(new app.game.GameScreen(0, 1));
                                    } else if (pendingMode == 5) {

                                        if (playerCountPanel != null) {
                                            playerCountPanel.i();
                                            playerCountPanel.G();

                                            playerCountPanel = null;
                                        }

                                    }
                                    // These lines run for every code, including after a new screen
                                    // has been set. This screen's panels, blocker and
                                    // transitioning are reset either way.
                                    mainPanel.a(enabled);
                                    modePanel.a(enabled);
                                    blocker.b(false);
                                    transitioning = false;
                                }
                            }

                        })
                ));
            }
        }

    }

    public void hideVsPanel() {
        if (vsPanel != null) {
            if (vsPanel.m().b == 0) {

                vsPanel.a(a_2.b(
                        a_2.a(MainGame.designWidth, 0, 0.9f, com.badlogic.gdx.math.e_2.f_2),
                        a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                if (vsPanel != null) {
                                    vsPanel.i();
                                    vsPanel.G();


                                    vsPanel = null;


                                    // Code 7 comes from "computersholo" and sets boardSize 0. Code
                                    // 8 comes from "localsholo" and sets boardSize 1. Both set
                                    // initStage to 1 before BoardScreen is built, and it receives
                                    // this screen's stage and assets.
                                    if (pendingMode== 7)
                                    {
                                        MainGame.boardSize = 0;
                                        MainGame.initStage = 1;
                                        MainGame.instance.a(new BoardScreen(stage, assets));
                                    } else if (pendingMode == 8) {
                                        MainGame.boardSize = 1;
                                        MainGame.initStage = 1;
                                        MainGame.instance.a(new BoardScreen(stage, assets));

                                    } else if (pendingMode == 9) {


                                        if (vsPanel != null) {
                                            vsPanel.i();
                                            vsPanel.G();

                                            vsPanel = null;
                                        }

                                    }
                                    mainPanel.a(enabled);
                                    modePanel.a(enabled);
                                    blocker.b(false);
                                    transitioning = false;
                                }
                            }

                        })
                ));
            }
        }

    }

    public void hideSettingsPanel() {

        if (settingsPanel != null) {

            // The slide out starts only when m().b is 0, so a repeat call otherwise does nothing.
            if (settingsPanel.m().b == 0) {

                settingsPanel.a(a_2.b(
                        a_2.a(-MainGame.designWidth, 0, 0.6f, com.badlogic.gdx.math.e_2.f_2),
                        a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                if (settingsPanel != null) {
                                    settingsPanel.i();
                                    settingsPanel.G();
                                    // Set to null so showSettingsPanel builds a fresh panel next
                                    // time.
                                    settingsPanel = null;
                                }
                                // Cleared even when settingsPanel was already null.
                                transitioning = false;
                                blocker.b(false);

                            }
                        })
                ));
            }


        }
    }

    @Override
    public void dispose() {
    }
}
