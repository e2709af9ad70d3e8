/*
 * Main menu screen built with libGDX scene2d: it fills a Stage with image actors, routes taps by
 * actor name, and slides popup panels for settings, exit confirmation and two game-mode pickers in
 * and out. show() fills mainPanel with the top bar and icons, then buildMainMenu() adds modePanel
 * with the mode buttons and the shared transparent blocker, which popups make visible to catch
 * taps aimed at the menu beneath them. Each popup is a Group built only when its field is null,
 * slid in by an action whose last step attaches its touch listener, and slid out by a matching
 * hide method that starts only when the panel has no running actions. Choices in the exit and mode
 * popups are stored in exitChoice or pendingMode and acted on after the slide-out ends, when the
 * screen is switched, the app exits or the menu is re-enabled. The transitioning flag links the
 * popups to keyUp, so BACK or ESCAPE either closes settings or opens the exit dialog.
 */
package app.board;

import static app.board.AssetHelper.addImage;
import static app.board.AssetHelper.addNamedImage;
import static app.board.AssetHelper.loadTexture;
import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.Touchable.enabled;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.puzzle.GameScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;

/**
 * Extends InputAdapter so that the same object can sit first in the InputMultiplexer and receive
 * keyUp, while Screen supplies the show, render, resize, pause, resume and hide calls that drive
 * the panels.
 */
public class MainMenuScreen extends InputAdapter implements Screen {
    /**
     * Every panel of this screen is a direct child of this Stage, and hideVsPanel passes it on to
     * BoardScreen together with assets.
     */
    public Stage stage;
    public AssetManager assets;
    /**
     * mainPanel holds the page background, top bar and icon buttons; it is made and attached in
     * the constructor, filled in show(), and cleared and detached in hide().
     */
    Group mainPanel;
    /**
     * modePanel holds the mode buttons and the active blocker; it is added to the stage after
     * mainPanel, so it is drawn above it and gets hit-tested before it.
     */
    Group modePanel;
    /**
     * settingsPanel, exitPanel, vsPanel and playerCountPanel are null while their popup is closed;
     * a non-null value makes the matching show method skip building it again.
     */
    Group settingsPanel;
    Group exitPanel;
    public static float soundVolume = 0.1F;
    private SpriteBatch batch;
    private Texture background;
    /**
     * Set by pause() and cleared by resume(); while it is set, render() skips stage.act(), so
     * running slide, grow and press actions stand still.
     */
    boolean paused;
    /**
     * True while a popup is open or moving, false once it has finished closing; keyUp reads it to
     * choose between closing settings, opening the exit dialog and ignoring the key.
     */
    boolean transitioning;
    /**
     * 0 until the exit dialog is answered, then 1 for yes and 2 for no; hideExitDialog reads it
     * when its slide-out ends, and it is not reset afterwards.
     */
    int exitChoice = 0;

    /**
     * Only mainPanel is created here, and it is attached at once so that show() can add children
     * to a group already on the stage; every other group is made later, when first needed.
     */
    public MainMenuScreen(Stage stage, AssetManager assets) {
        this.stage = stage;
        // The FitViewport uses designWidth by designHeight world units, the space in which every
        // position and size in this class is written as a fraction of those two numbers.
        this.stage = new Stage(new FitViewport(MainGame.designWidth, MainGame.designHeight));

        this.assets = assets;
        mainPanel = new Group();

        this.stage.addActor(mainPanel);
    }

    @Override
    public void show() {
        // Every platform call in this class is guarded by the same null check, so the screen still
        // runs when MainGame.platform is not set.
        if (MainGame.platform != null) MainGame.platform.setAdsVisible(false, true);
        // The batch and background texture are made on each show() and disposed in hide();
        // render() uses both, so it relies on show() having run first.
        batch = new SpriteBatch();
        background = new Texture(Gdx.files.internal("image/bg.jpg"));

        // The full-page image is added first, so it is drawn under every later child, and being
        // disabled for touch it is never returned by hit().
        addImage(mainPanel, MainGame.imagePath + "mainpagebg.jpg", 0, 0, MainGame.designWidth, MainGame.designHeight, 1, 1, true, disabled, assets);

        // The top bar is 11.7% of the design height and placed at y = H - 0.117H, so its top edge
        // meets the top of the design area.
        addNamedImage(mainPanel, MainGame.imagePath + "mainpagetoppanel.png", 0, MainGame.designHeight - MainGame.designHeight * 0.117f, MainGame.designWidth, MainGame.designHeight * 0.117f, 1, true, enabled, assets, "base");


        addNamedImage(mainPanel, MainGame.imagePath + "setting.png", MainGame.designWidth * 0.85f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, false, enabled, assets, "setting");

        // Icons are square because both sides use 0.1319 of the design width; share sits 3% in
        // from the left edge, setting and rate at 85%, all at 91% of the height.
        addNamedImage(mainPanel, MainGame.imagePath + "share.png", MainGame.designWidth * 0.03f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, true, enabled, assets, "share");

        // rate has the same position and size as setting; Group.hit tests children from the last
        // added to the first, so where both can be hit a tap there resolves to rate.
        addNamedImage(mainPanel, MainGame.imagePath + "rate.png", MainGame.designWidth * 0.85f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.1319f, MainGame.designWidth * 0.1319f, 1, true, enabled, assets, "rate");


        // This cover spans -200 to 2800 on both axes. buildMainMenu, called at the end of show(),
        // assigns blocker again to a second cover in modePanel. Every later blocker.setVisible(...) call
        // therefore acts on that one, not on this one.
        blocker = addImage(mainPanel, MainGame.imagePath + "transparent.png", -200, -200, 3000, 3000, 1, 1, false, enabled, assets);


        // The listener is attached to mainPanel, so the x and y it receives are in mainPanel's own
        // coordinates; mainPanel never moves or scales, so these equal stage coordinates.
        mainPanel.addListener(new InputListener()
         {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only the first finger is handled. hit() with touchable set to true returns the
                // topmost visible, touch-enabled child under the point, and children without a
                // name are ignored.
                if (pointer == 0) {
                    // Check if the touched actor has a name and handle accordingly
                    Actor actor = mainPanel.hit(x, y, true);
                    System.out.println(" is " + mainPanel.getChildren());
                    if (actor != null) {
                        if (actor.getName() != null) {

                            if ("share".equals(actor.getName())) {
                                if (MainGame.platform != null) MainGame.platform.share();

                            } else if ("rate".equals(actor.getName())) {

                                // The rate link opens only when a platform exists and returns a
                                // non-null URL; Gdx.net.openURI passes it to the system to open.
                                if (MainGame.platform != null && MainGame.platform.getRateUrl() != null)
                                    Gdx.net.openURI(MainGame.platform.getRateUrl());

                            } else if ("pp".equals(actor.getName())) {

                                if (MainGame.platform != null && MainGame.platform.getPrivacyPolicyUrl() != null)
                                    Gdx.net.openURI(MainGame.platform.getPrivacyPolicyUrl());

                            } else if ("setting".equals(actor.getName())) {


                                // Settings opens straight from touchDown, with no press animation,
                                // unlike the popup buttons, which run their effect after a 0.2 s
                                // squeeze.
                                showSettingsPanel();
                            }
                        }
                    }
                }
                // Returning false also means this listener receives no touchUp or touchDragged for
                // this touch.
                return false; // return false if you want the input to continue to other listeners
            }
        });


        // This object comes first, so keys reach keyUp before the stage, and since keyUp returns
        // false the stage gets them too; touches fall through InputAdapter's default handlers,
        // which return false, to the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, this.stage));
        // Catching the back key stops Android from handling it by itself, so BACK arrives in
        // keyUp, where it can open the exit dialog.
        Gdx.input.setCatchBackKey(true);


        // buildMainMenu has to run after the cover above is made, because its own assignment to
        // blocker is the one that lasts, and after mainPanel is filled, so modePanel joins the
        // stage later and lies on top.
        buildMainMenu();
    }

    /**
     * Each frame clears to black, draws the background across Gdx.graphics' width and height, then handles
     * the stage. While paused only stage.act() is skipped; stage.draw() still runs every frame.
     */
    @Override
    public void render(float delta) {
        // Clearing to opaque black first means any pixel that neither the background nor the stage
        // draws shows black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The background is drawn through the batch's own projection, not the stage's viewport,
        // stretched to the window's pixel width and height.
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();


        // stage.act() with no argument takes the frame time from Gdx.graphics, capped by Stage at
        // 1/30 s, not the delta passed in; a 0.6 s slide therefore lasts at least 18 frames.
        if (!paused) {
            stage.act();
            // Update stage logic here
        }
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // update() is called without the option to centre the camera, so the camera is moved by
        // hand to (360, 640), and camera.update() then rebuilds its matrices for that position.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360.0F;

        stage.getCamera().position.y = 640.0F;
        stage.getCamera().update();
    }

    @Override
    public boolean keyUp(int keycode) {

        // Cases: with settings open, transitioning is true and settingsPanel is set, so the key
        // closes settings; with nothing open it sets transitioning and opens the exit dialog; with
        // the exit, vs or player-count popup open, transitioning is true and settingsPanel is
        // null, so the key does nothing.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            if (settingsPanel != null && transitioning) {

                // Pressing BACK while settings is still sliding in does nothing, since
                // hideSettingsPanel starts only when the panel has no running actions.
                hideSettingsPanel();

            } else if (!transitioning) {
                transitioning = true;
                showExitDialog();
            }
        }

        // Returning false leaves the key unconsumed, so the multiplexer passes it on to the stage
        // as well.
        return false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    /**
     * Empty hook called first in hide(); a subclass can override it to act before the panels are
     * cleared.
     */
    public void onHide() {
    }

    @Override
    public void hide() {
        // hide() disposes only mainPanel and modePanel. The settings, exit, vs and player-count
        // panels are left as they are. The batch and background made in show() are released.
        onHide();
        // Resetting transitioning here means that if this object is shown again, keyUp is not
        // blocked by a popup that was still marked open when the screen was left.
        transitioning = false;
        disposePanels();
        batch.dispose();
        background.dispose();

    }

    /**
     * Each panel gets clear() then remove(), in that order; null panels are skipped.
     */
    public void disposePanels() {

        if (mainPanel != null) {

            // clear() drops the group's children, actions and listeners, and remove() detaches it
            // from the stage; the field keeps referring to the now empty group.
            mainPanel.clear();
            mainPanel.remove();
        }
        if (modePanel != null) {

            modePanel.clear();
            modePanel.remove();
        }


    }

    /**
     * The cover is made visible on every call, but the panel is built and slid in only when
     * settingsPanel is null; a repeat call while it is open just sets the cover visible again.
     */
    public void showSettingsPanel() {
        blocker.setVisible(true);

        if (this.settingsPanel == null) {
            // transitioning stays true until hideSettingsPanel finishes, which is what lets keyUp
            // treat BACK as closing settings while this panel exists.
            transitioning = true;
            this.settingsPanel = new Group();

            this.stage.addActor(settingsPanel);
            // The panel starts one design width to the right, fully off screen, and slides to x =
            // 0 over 0.6 s; hideSettingsPanel sends it off to the left instead.
            settingsPanel.setPosition(MainGame.designWidth, 0);


            addImage(settingsPanel, MainGame.imagePath + "settingmainpagepanel.png", MainGame.designWidth * 0.075f, MainGame.designHeight * 0.35f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.34f, 1, 1, true, disabled, assets);


            // Add sound button
            if (!MainGame.soundOff)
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


            // The close button is named "closebrn", and the handler below matches that exact
            // string, so the two must change together.
            addNamedImage(settingsPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.76f,
                    MainGame.designHeight * 0.618f, MainGame.designWidth * 0.12f, MainGame.designWidth * 0.12f, 1, true, enabled, assets, "closebrn");

            addNamedImage(settingsPanel, MainGame.imagePath + "privacy.png", MainGame.designWidth * 0.35f,
                    MainGame.designHeight * 0.39f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, false, enabled, assets, "privacy");


            // Slide the panel in, then start listening for touches
            settingsPanel.addAction(Actions.sequence(
                    Actions.moveTo(0, 0, 0.6f, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is attached only when the slide-in ends, so taps during
                            // the 0.6 s move are ignored; each new settingsPanel gets this one
                            // listener.
                            settingsPanel.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        Actor actor = settingsPanel.hit(x, y, true);
                                        if (actor != null) {
                                            if (actor.getName() != null) {
                                                // Each named control first shrinks to 95% and grows
                                                // back, 0.1 s each way, and only then runs its
                                                // effect, so a toggle or close acts 0.2 s after the
                                                // touch.
                                                actor.addAction(Actions.sequence(
                                                        Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                        Actions.scaleTo(1f, 1f, 0.1f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("privacy".equals(actor.getName())) {

                                                                    if (MainGame.platform != null && MainGame.platform.getPrivacyPolicyUrl() != null)
                                                                        Gdx.net.openURI(MainGame.platform.getPrivacyPolicyUrl());

                                                                } else if ("musicon".equals(actor.getName())) {

                                                                    // A button's name is always the opposite of its
                                                                    // flag. "musicon" is shown while musicOn is false;
                                                                    // tapping it sets the flag to true and renames the
                                                                    // button "musicoff". The soundon/soundoff pair and
                                                                    // soundOff follow the same rule, and
                                                                    // showSettingsPanel picks the starting image the
                                                                    // same way.
                                                                    actor.setName("musicoff");
                                                                    ((Image) actor).setDrawable(new TextureRegionDrawable(new Sprite(loadTexture(MainGame.imagePath + "musicoff.png", assets))));
                                                                    // Turning music on sets the flag and starts
                                                                    // MainGame.music at once; turning it off calls
                                                                    // pause() rather than stop(), so playback continues
                                                                    // from the same point next time.
                                                                    MainGame.musicOn = true;
                                                                    MainGame.music.play();

                                                                } else if ("musicoff".equals(actor.getName())) {

                                                                    actor.setName("musicon");
                                                                    ((Image) actor).setDrawable(new TextureRegionDrawable(new Sprite(loadTexture(MainGame.imagePath + "musicon.png", assets))));
                                                                    MainGame.musicOn = false;
                                                                    MainGame.music.pause();

                                                                } else if ("soundon".equals(actor.getName())) {

                                                                    actor.setName("soundoff");
                                                                    ((Image) actor).setDrawable(new TextureRegionDrawable(new Sprite(loadTexture(MainGame.imagePath + actor.getName() + ".png", assets))));
                                                                    // Only the flag changes for sound effects; no sound
                                                                    // object is touched here.
                                                                    MainGame.soundOff = true;

                                                                } else if ("soundoff".equals(actor.getName())) {

                                                                    actor.setName("soundon");
                                                                    ((Image) actor).setDrawable(new TextureRegionDrawable(new Sprite(loadTexture(MainGame.imagePath + actor.getName() + ".png", assets))));
                                                                    MainGame.soundOff = false;
                                                                } else if ("closebrn".equals(actor.getName())) {

                                                                    // The close runs after the press animation; that
                                                                    // animation belongs to the button, so settingsPanel
                                                                    // itself has no actions and hideSettingsPanel's
                                                                    // guard lets the slide-out start.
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


    /**
     * Built the same way as settings: the cover is shown on every call, and the panel is built
     * only when exitPanel is null, sliding in from the right over 0.6 s with its listener added on
     * arrival.
     */
    public void showExitDialog() {
        blocker.setVisible(true);

        if (this.exitPanel == null) {
            // transitioning is already true when keyUp calls this; setting it here too covers a
            // direct call, and it stays true until a "no" answer finishes closing the panel.
            transitioning = true;
            this.exitPanel = new Group();

            this.stage.addActor(exitPanel);
            // The full design-size box makes Group.hit return the panel itself for taps on its
            // empty parts; the panel has no name, so those taps are ignored and do not reach
            // anything beneath it.
            exitPanel.setSize(MainGame.designWidth, MainGame.designHeight);
            exitPanel.setOrigin(MainGame.designWidth / 2, MainGame.designHeight / 2);
            exitPanel.setPosition(MainGame.designWidth, 0);


            addImage(exitPanel, MainGame.imagePath + "exitpanel.png", MainGame.designWidth * 0.06f, MainGame.designHeight * 0.35f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.34f, 1, 1, true, disabled, assets);


            // Add yes and no buttons
            addNamedImage(exitPanel, MainGame.imagePath + "yes.png", MainGame.designWidth * 0.15f,
                    MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "yes");
            addNamedImage(exitPanel, MainGame.imagePath + "no.png", MainGame.designWidth * 0.53f,
                    MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, enabled, assets, "no");


            // Slide the panel in, then start listening for touches
            exitPanel.addAction(Actions.sequence(
                    Actions.moveTo(0, 0, 0.6f, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            blocker.setVisible(true);
                            exitPanel.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor
                                        Actor actor = exitPanel.hit(x, y, true);
                                        if (actor != null) {
                                            if (actor.getName() != null) {

                                                // Yes and no share the same 0.2 s press animation
                                                // and differ only in the value stored in exitChoice
                                                // before the panel is hidden.
                                                if ("yes".equals(actor.getName())) {
                                                    actor.addAction(
                                                            Actions.sequence(
                                                                    Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                                    Actions.scaleTo(1f, 1f, 0.1f),
                                                                    Actions.run(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // exitChoice must be stored before hideExitDialog is
                                                                            // called, because the step that runs after the 0.6 s
                                                                            // slide-out reads it.
                                                                            exitChoice = 1;

                                                                            hideExitDialog();
                                                                        }

                                                                    })
                                                            ));

                                                } else if ("no".equals(actor.getName())) {
                                                    actor.addAction(
                                                            Actions.sequence(
                                                                    Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                                    Actions.scaleTo(1f, 1f, 0.1f),
                                                                    Actions.run(new Runnable() {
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
     * Slides the exit panel back off screen and then acts on exitChoice; a call while the panel is
     * still moving is ignored by the guard below.
     */
    public void hideExitDialog() {
        if (exitPanel != null) {
            // The slide out starts only when getActions().size is 0; otherwise the call does nothing.
            if (exitPanel.getActions().size == 0) {


                // The panel leaves to the right, the side it came from, over 0.6 s, and the
                // Runnable runs only once it has arrived.
                exitPanel.addAction(Actions.sequence(
                        Actions.moveTo(MainGame.designWidth, 0, 0.6f, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                // With "no" (2) the panel is cleared, detached and nulled so the
                                // next showExitDialog builds a fresh one, and the cover and
                                // transitioning are released so the menu and the back key work
                                // again.
                                if (exitPanel != null && (exitChoice) == 2) {
                                    exitPanel.clear();
                                    exitPanel.remove();


                                    exitPanel = null;


                                    blocker.setVisible(false);

                                    transitioning = false;

                                } else if (exitChoice == 1) {

                                    // "yes" (1) keeps exitPanel, clears the blocker and
                                    // transitioning, then calls Gdx.app.exit().
                                    blocker.setVisible(false);

                                    transitioning = false;
                                    Gdx.app.exit();
                                }


                            }
                        })
                ));
            }
        }

    }


    /**
     * A fresh modePanel is made on each call and added on top of everything the stage holds at
     * that moment.
     */
    public void buildMainMenu() {
        modePanel = new Group();
        this.stage.addActor(modePanel);

        // Scale 0 with an origin at the centre of the 0.85H-tall box, (0.5W, 0.425H), makes the
        // panel grow from its middle to full size over 0.9 s.
        modePanel.setScale(0, 0);
        modePanel.setSize(MainGame.designWidth, MainGame.designHeight - MainGame.designHeight * 0.15f);

        modePanel.setOrigin(modePanel.getWidth() / 2f, modePanel.getHeight() / 2f);


        // Add game mode images at specific positions, with some padding between them
        addNamedImage(modePanel, MainGame.imagePath + "jems.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.27f), MainGame.designHeight * 0.5f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "jems");
        addNamedImage(modePanel, MainGame.imagePath + "wooden.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.27f), MainGame.designHeight * 0.5f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "wooden");
        addNamedImage(modePanel, MainGame.imagePath + "sholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.27f), MainGame.designHeight * 0.2f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "sholo");
        addNamedImage(modePanel, MainGame.imagePath + "ludo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.27f), MainGame.designHeight * 0.2f, MainGame.designWidth * 0.41f, MainGame.designWidth * 0.41f, 1.0f, true, enabled, assets, "ludo");

        // This second cover replaces the static blocker set in show(). Because the field is static,
        // it is also replaced by any other MainMenuScreen that runs buildMainMenu.
        blocker = addImage(modePanel, MainGame.imagePath + "transparent.png", -200, -200, 3000, 3000, 1, 1, false, enabled, assets);


        // The listener is attached at once, not after the grow, so mode buttons respond while the
        // panel is still scaling up.
        modePanel.addAction(Actions.scaleTo(1, 1, 0.9f, Interpolation.pow2In));
        modePanel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While the cover is visible it is hit before the mode buttons and has no name, so
                // nothing happens; when a popup has made modePanel untouchable, hit() skips the
                // whole group, cover included.
                if (pointer == 0) {
                    // Check for touch on the actor
                    Actor actor = modePanel.hit(x, y, true);
                    if (actor != null) {
                        if (actor.getName() != null) {
                            actor.addAction(
                                    Actions.sequence(
                                            Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                            Actions.scaleTo(1f, 1f, 0.1f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if ("sholo".equals(actor.getName())) {
                                                        showVsPanel();


                                                    } else if ("ludo".equals(actor.getName())) {
                                                        showPlayerCountPanel();


                                                    } else if ("jems".equals(actor.getName())) {

                                                        // screenIndex is set before the new screen is built:
                                                        // 1 for jems and 2 for wooden. This GameScreen comes
                                                        // from app.puzzle and is a different class from the
                                                        // app.game.GameScreen used in hidePlayerCountPanel.
                                                        MainGame.screenIndex = 1;
                                                        MainGame.instance.setScreen(new GameScreen());

                                                    } else if ("wooden".equals(actor.getName())) {

                                                        MainGame.screenIndex = 2;
                                                        MainGame.instance.setScreen(new GameScreen());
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
     * Choice from the vs or player-count popup, read when that popup finishes sliding out: values
     * 1 to 5 come from the player-count panel, 7 to 9 from the vs panel, and the last value is
     * kept afterwards.
     */
    int pendingMode = 0;
    /**
     * The field is static, so any MainMenuScreen that runs show() replaces the cover all instances
     * toggle.
     */
    public static Image blocker;

    /**
     * Like settingsPanel, both are null while their popup is closed, and their hide methods null
     * them again when the slide-out ends.
     */
    Group playerCountPanel;
    Group vsPanel;


    /**
     * The cover goes on for every call; the panel is built only when vsPanel is null.
     */
    public void showVsPanel() {
        blocker.setVisible(true);

        if (this.vsPanel == null) {

            this.vsPanel = new Group();
            this.stage.addActor(vsPanel);
            vsPanel.setSize(MainGame.designWidth, MainGame.designHeight);
            // This popup enters from the left, one design width off screen, over 0.9 s, and
            // hideVsPanel sends it out to the right.
            vsPanel.setPosition(-MainGame.designWidth, 0);

            // Making both menu groups untouchable keeps hit() away from them while the popup is
            // open; setting transitioning makes keyUp ignore BACK until the panel has closed.
            mainPanel.setTouchable(disabled);
            modePanel.setTouchable(disabled);
            transitioning = true;
            // The frame, header and caption images are disabled for touch, so taps on them fall
            // through to vsPanel, whose full design-size box then returns the unnamed panel
            // itself.
            addNamedImage(vsPanel, MainGame.imagePath + "localpanel.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.95f / 2, MainGame.designHeight * 0.2f,
                    MainGame.designWidth * 0.95f, MainGame.designHeight * 0.55f, 1, true, disabled, assets, "localpanel");

            addNamedImage(vsPanel, MainGame.imagePath + "setting2.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.55f / 2, MainGame.designHeight * 0.697f,
                    MainGame.designWidth * 0.55f, MainGame.designHeight * 0.039f, 1, true, disabled, assets, "player");

            addNamedImage(vsPanel, MainGame.imagePath + "computertext.png", MainGame.designWidth * 0.07f, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "computer");


            addNamedImage(vsPanel, MainGame.imagePath + "localtext.png", MainGame.designWidth * 0.575f, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "localpanel");

            // Two 0.41W-wide choices: the left starts at W/2 - (0.205W + 0.24W) = 0.055W and the
            // right at W/2 + 0.035W = 0.535W, ending at 0.945W, so both margins are 0.055W.
            addNamedImage(vsPanel, MainGame.imagePath + "computersholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f + MainGame.designWidth * 0.24f), MainGame.designHeight * 0.28f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.27f, 1.0f, true, enabled, assets, "computersholo");
            addNamedImage(vsPanel, MainGame.imagePath + "localsholo.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.41f / 2.0f - MainGame.designWidth * 0.24f), MainGame.designHeight * 0.28f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.27f, 1.0f, true, enabled, assets, "localsholo");


            addNamedImage(vsPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.86f,
                    MainGame.designHeight * 0.68f, MainGame.designWidth * 0.098f, MainGame.designWidth * 0.098f, 1, true, enabled, assets, "close");


            vsPanel.addAction(Actions.sequence(
                    Actions.moveTo(0, 0, 0.9f, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            vsPanel.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        Actor actor = vsPanel.hit(x, y, true);
                                        if (actor != null) {
                                            if (actor.getName() != null) {
                                                actor.addAction(Actions.sequence(
                                                        Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                        Actions.scaleTo(1f, 1f, 0.1f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("computersholo".equals(actor.getName())) {

                                                                    // hideVsPanel runs before pendingMode is set, but it
                                                                    // only queues the slide, and its Runnable reads
                                                                    // pendingMode 0.9 s later, when the value is already
                                                                    // in place.
                                                                    hideVsPanel();
                                                                    pendingMode = 7;

                                                                } else if ("localsholo".equals(actor.getName())) {

                                                                    hideVsPanel();
                                                                    pendingMode = 8;

                                                                } else if ("close".equals(actor.getName())) {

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
        // Built like the vs panel: cover on, menu groups untouchable, transitioning set, slide in
        // from the left over 0.9 s with the listener attached on arrival.
        blocker.setVisible(true);

        if (this.playerCountPanel == null) {

            this.playerCountPanel = new Group();
            this.stage.addActor(playerCountPanel);
            playerCountPanel.setSize(MainGame.designWidth, MainGame.designHeight);
            playerCountPanel.setPosition(-MainGame.designWidth, 0);

            mainPanel.setTouchable(disabled);
            modePanel.setTouchable(disabled);
            transitioning = true;
            addNamedImage(playerCountPanel, MainGame.imagePath + "localpanel.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.84f / 2, MainGame.designHeight * 0.2f, MainGame.designWidth * 0.84f, MainGame.designHeight * 0.55f, 1, true, disabled, assets, "localpanel");

            addNamedImage(playerCountPanel, MainGame.imagePath + "setting2.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.55f / 2, MainGame.designHeight * 0.697f,
                    MainGame.designWidth * 0.55f, MainGame.designHeight * 0.039f, 1, true, disabled, assets, "player");
            addNamedImage(playerCountPanel, MainGame.imagePath + "computertext.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.36f / 2, MainGame.designHeight * 0.6f,
                    MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "computer");
            // The vs-computer choice reuses 2p.png, centred at 45% of the height; the local
            // choices sit in a row at 25%.
            addNamedImage(playerCountPanel, MainGame.imagePath + "2p.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.23f / 2, MainGame.designHeight * 0.45f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "2pcomputer");
            addNamedImage(playerCountPanel, MainGame.imagePath + "localtext.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.36f / 2, MainGame.designHeight * 0.4f, MainGame.designWidth * 0.36f, MainGame.designHeight * 0.044f, 1, true, disabled, assets, "localpanel");

            // Three 0.23W-wide buttons: x = W/2 - 0.115W - 0.28W = 0.105W, then 0.385W, then
            // 0.665W, leaving 0.05W between them and 0.105W at each side.
            addNamedImage(playerCountPanel, MainGame.imagePath + "2p.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.23f / 2.0f + MainGame.designWidth * 0.28f), MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1.0f, true, enabled, assets, "2p");
            addNamedImage(playerCountPanel, MainGame.imagePath + "3p.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.23f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "3p");
            addNamedImage(playerCountPanel, MainGame.imagePath + "4p.png", MainGame.designWidth / 2 - (MainGame.designWidth * 0.23f / 2.0f - MainGame.designWidth * 0.28f), MainGame.designHeight * 0.25f, MainGame.designWidth * 0.23f, MainGame.designHeight * 0.13f, 1, true, enabled, assets, "4p");

            addNamedImage(playerCountPanel, MainGame.imagePath + "close.png", MainGame.designWidth * 0.82f,
                    MainGame.designHeight * 0.68f, MainGame.designWidth * 0.098f, MainGame.designWidth * 0.098f, 1, true, enabled, assets, "close");

            playerCountPanel.addAction(Actions.sequence(
                    Actions.moveTo(0, 0, 0.9f, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playerCountPanel.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (pointer == 0) {
                                        // Check for touch on the actor

                                        Actor actor = playerCountPanel.hit(x, y, true);
                                        if (actor != null) {
                                            if (actor.getName() != null) {
                                                actor.addAction(Actions.sequence(
                                                        Actions.scaleTo(0.95f, 0.95f, 0.1f),
                                                        Actions.scaleTo(1f, 1f, 0.1f),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if ("2pcomputer".equals(actor.getName())) {


                                                                    // As in the vs panel, the hide call only queues the
                                                                    // slide, so pendingMode set on the next line is in
                                                                    // place when the slide ends.
                                                                    hidePlayerCountPanel();
                                                                    pendingMode = 4;

                                                                } else if ("2p".equals(actor.getName())) {
                                                                    hidePlayerCountPanel();


                                                                    pendingMode = 1;


                                                                } else if ("3p".equals(actor.getName())) {

                                                                    hidePlayerCountPanel();
                                                                    pendingMode = 2;

                                                                } else if ("4p".equals(actor.getName())) {

                                                                    hidePlayerCountPanel();
                                                                    pendingMode = 3;

                                                                } else if ("close".equals(actor.getName())) {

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

    /**
     * Slides the player-count panel out to the right over 0.9 s, then starts the chosen game or
     * just returns to the menu; a call while the panel is still moving is ignored.
     */
    public void hidePlayerCountPanel() {
        if (playerCountPanel != null) {
            if (playerCountPanel.getActions().size == 0) {

                playerCountPanel.addAction(Actions.sequence(
                        Actions.moveTo(MainGame.designWidth, 0, 0.9f, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                // The field is nulled before the mode branch so that a later
                                // showPlayerCountPanel builds a new panel.
                                if (playerCountPanel != null) {
                                    playerCountPanel.clear();
                                    playerCountPanel.remove();


                                    playerCountPanel = null;


                                    // pendingMode selects the second argument of
                                    // app.game.GameScreen: 1, 2 and 3 pass 2, 3 and 4, and 4
                                    // passes 1; 5 starts no game.
                                    if (pendingMode == 1)
                                    {
                                        MainGame.instance.setScreen(new app.game.GameScreen(0, 2));
                                    } else if (pendingMode == 2) {
                                        MainGame.instance.setScreen(new app.game.GameScreen(0, 3));
                                    } else if (pendingMode == 3) {
                                        MainGame.instance.setScreen(new app.game.GameScreen(0, 4));
                                    } else if (pendingMode == 4) {
                                        MainGame.instance.setScreen(new app.game.GameScreen(0, 1));
                                    } else if (pendingMode == 5) {

                                        if (playerCountPanel != null) {
                                            playerCountPanel.clear();
                                            playerCountPanel.remove();

                                            playerCountPanel = null;
                                        }

                                    }
                                    // These lines run after every choice, including one that has
                                    // just set a new screen: they make the menu groups touchable
                                    // again, hide the cover and clear transitioning.
                                    mainPanel.setTouchable(enabled);
                                    modePanel.setTouchable(enabled);
                                    blocker.setVisible(false);
                                    transitioning = false;
                                }
                            }

                        })
                ));
            }
        }

    }

    /**
     * Slides the vs panel out to the right over 0.9 s, then opens a BoardScreen or just returns to
     * the menu; a call while it is still moving is ignored.
     */
    public void hideVsPanel() {
        if (vsPanel != null) {
            if (vsPanel.getActions().size == 0) {

                vsPanel.addAction(Actions.sequence(
                        Actions.moveTo(MainGame.designWidth, 0, 0.9f, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (vsPanel != null) {
                                    vsPanel.clear();
                                    vsPanel.remove();


                                    vsPanel = null;


                                    // 7 and 8 both set initStage to 1 and open a BoardScreen with
                                    // this screen's stage and assets; they differ only in
                                    // boardSize, 0 for the computer choice and 1 for the local
                                    // one. 9 starts nothing.
                                    if (pendingMode== 7)
                                    {
                                        MainGame.boardSize = 0;
                                        MainGame.initStage = 1;
                                        MainGame.instance.setScreen(new BoardScreen(stage, assets));
                                    } else if (pendingMode == 8) {
                                        MainGame.boardSize = 1;
                                        MainGame.initStage = 1;
                                        MainGame.instance.setScreen(new BoardScreen(stage, assets));

                                    } else if (pendingMode == 9) {


                                        if (vsPanel != null) {
                                            vsPanel.clear();
                                            vsPanel.remove();

                                            vsPanel = null;
                                        }

                                    }
                                    mainPanel.setTouchable(enabled);
                                    modePanel.setTouchable(enabled);
                                    blocker.setVisible(false);
                                    transitioning = false;
                                }
                            }

                        })
                ));
            }
        }

    }

    /**
     * Slides the settings panel out to the left and releases the cover and transitioning; the
     * guard below lets a second call during the slide do nothing.
     */
    public void hideSettingsPanel() {

        if (settingsPanel != null) {

            // The slide out starts only when getActions().size is 0, so a repeat call otherwise does nothing.
            if (settingsPanel.getActions().size == 0) {

                // Settings leaves to the left over 0.6 s, the side opposite the one it entered
                // from.
                settingsPanel.addAction(Actions.sequence(
                        Actions.moveTo(-MainGame.designWidth, 0, 0.6f, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (settingsPanel != null) {
                                    settingsPanel.clear();
                                    settingsPanel.remove();
                                    settingsPanel = null;
                                }
                                // The menu groups' touchable state is left as it is, because
                                // showSettingsPanel never changes it; only the cover and the flag
                                // are reset.
                                transitioning = false;
                                blocker.setVisible(false);

                            }
                        })
                ));
            }


        }
    }

    /**
     * Empty; the resources made for each showing are released in hide() instead.
     */
    @Override
    public void dispose() {
    }
}
