/*
 * Splash screen that shows a progress bar while the asset manager loads every texture in
 * imageNames. show loads the splash images synchronously, builds the background, titles and bar
 * from them, then queues the full list. Each render pumps the manager with update and moves the
 * bar to the reported progress. At full progress it switches once to MainMenuScreen, handing over
 * its stage and manager. Its own stage uses a FitViewport at the design size, so layout is done in
 * design units.
 */
package app.board;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.graphics.GL20;

public class LoadingScreen extends InputAdapter implements Screen {
    public Stage stage;
    private SpriteBatch batch;
    private Texture background;
    private LoadingBar loadingBar;
    private Group group;
    private AssetManager assetManager;
    float progress;
    boolean transitioned;

    public LoadingScreen(Stage stage, AssetManager assets) {
        this.stage = stage;
        // The passed stage is replaced by one with its own viewport.
        this.stage = new Stage(new FitViewport(MainGame.designWidth, MainGame.designHeight));
        this.assetManager = assets;
        group = new Group();
        this.stage.addActor(group);
    }

    /**
     * File names relative to MainGame.imagePath. loadTextures queues all of them, and the bar
     * shows progress over this whole list.
     */
    public static String[] imageNames = new String[]{
            "titlesholo2nd.png", "title2nd.png",
            "localsholo.png", "computersholo.png",
            "setting2.png", "setting1.png",
            "localtext.png", "computertext.png",
            "jems.png", "wooden.png", "sholo.png", "ludo.png",
            "loadingtop.png",
            "youwin.png", "youlost.png",
            "player2win.png", "player1win.png",
            "mainpagebg.jpg",
            "share.png", "setting.png", "rate.png",
            "mainpagetoppanel.png", "loading_back.png", "loading_bar.png",
            "guti3.png", "guti4.png", "toppl2.png", "topbot.png",
            "botpl1.png", "topp2.png", "botp1.png", "transparent.png",
            "musicoff.png", "musicon.png", "privacy.png",
            "settingmainpagepanel.png",
            "soundoff.png", "soundon.png",
            "exitpanel.png", "yes.png", "no.png",
            "bg.jpg", "line1.png", "line2.png", "line3.png", "line4.png",
            "hint.png", "leavepanel.png", "settingmainpagepanel.png",
            "sharem.png", "ratem.png",
            "lobby.png", "replay.png", "winlosepanel.png",
            "text1.png", "text2.png", "text3.png", "text4.png", "text5.png",
            "localpanel.png", "close.png",
            "2p.png", "3p.png", "4p.png"
    };

    /**
     * Only queues each texture. Nothing is read until assetManager.update or finishLoading runs,
     * which render does once per frame.
     */
    public static void loadTextures(String imagePath, String[] imageNames, AssetManager assetManager) {
        for (int i = 0; i < imageNames.length; i++) {
            assetManager.load(imagePath + imageNames[i], Texture.class);
        }
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        background = new Texture(Gdx.files.internal("image/bg.jpg"));
        stage.addAction(Actions.moveTo(0, 0));
        // These six are needed to draw the screen itself. finishLoading blocks until they are
        // ready, so the loadTexture calls below can fetch them at once.
        assetManager.load(MainGame.imagePath + "mainpagebg.jpg", Texture.class);
        assetManager.load(MainGame.imagePath + "title2nd.png", Texture.class);
        assetManager.load(MainGame.imagePath + "titlesholo2nd.png", Texture.class);
        assetManager.load(MainGame.imagePath + "loading_back.png", Texture.class);
        assetManager.load(MainGame.imagePath + "loading_bar.png", Texture.class);
        assetManager.load(MainGame.imagePath + "loadingtop.png", Texture.class);
        assetManager.finishLoading();
        assetManager.update();
        // Queued after the blocking load, so the remaining textures load gradually across render
        // calls.
        loadTextures(MainGame.imagePath, imageNames, assetManager);
        AssetHelper.addNamedImage(group, MainGame.imagePath + "mainpagebg.jpg", MainGame.designWidth * 0f, MainGame.designHeight * 0f, MainGame.designWidth, MainGame.designHeight, 1, true, Touchable.disabled, assetManager, "");
        // Each piece is centred horizontally by starting at half the design width minus half its
        // own width. For the bar, 360 - 423.36 / 2 = 148.32.
        AssetHelper.addNamedImage(group, MainGame.imagePath + "title2nd.png", MainGame.designWidth / 2 - MainGame.designWidth *  0.78f / 2, MainGame.designHeight * 0.75f, MainGame.designWidth *   0.78f, MainGame.designHeight * 0.12f, 1, true, Touchable.disabled, assetManager, "");
        AssetHelper.addNamedImage(group, MainGame.imagePath + "titlesholo2nd.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.68f / 2, MainGame.designHeight * 0.40f, MainGame.designWidth *  0.68f, MainGame.designHeight * 0.26f, 1, true, Touchable.disabled, assetManager, "");
        AssetHelper.addImage(group, MainGame.imagePath + "loading_back.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.075f, 1, 1, true, Touchable.disabled, assetManager);
        // The bar uses the same box as loading_back.png, and loadingtop.png is added after it.
        // Since later actors in a group draw on top, the fill sits between the back and the top.
        loadingBar = new LoadingBar(group, AssetHelper.loadTexture(MainGame.imagePath + "loading_bar.png", assetManager), MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.075f);
        AssetHelper.addImage(group, MainGame.imagePath + "loadingtop.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.07f, 1, 1, true, Touchable.disabled, assetManager);
        // Stage first, so its actors get input before this screen's own key handling.
        Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, this));
        // The back key is caught so it does not leave the app while loading.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        if (group != null) {
            // Runs when the game switches away from this screen. It removes the splash actors from
            // the stage that is handed to the next screen.
            group.clear();
            group.remove();
        }
        batch.dispose();
        background.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public boolean keyUp(int keycode) {
        // Returning true marks every key release as handled while loading.
        return true;
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
        // 360 and 640 are half of the 720 by 1280 design size, so the camera is centred on the
        // design area.
        stage.getCamera().position.x = 360.0F;
        stage.getCamera().position.y = 640.0F;
        stage.getCamera().update();
    }

    @Override
    public void resume() {
    }

    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Drawn with a separate batch at window pixel size before the stage, so it stays behind
        // the stage actors.
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
        stage.act();
        stage.draw();
        assetManager.update();
        progress = assetManager.getProgress();
        if (loadingBar != null)
            loadingBar.advance(loadingBar.getWidth() * progress);
        // getProgress stays at 1 once loading ends. The transitioned flag keeps the screen from
        // being replaced again on later frames.
        if (assetManager.getProgress() >= 1f && !transitioned) {
            transitioned = true;
            MainGame.instance.setScreen(new MainMenuScreen(stage, assetManager));
        }
    }

    @Override
    public void dispose() {
    }
}
