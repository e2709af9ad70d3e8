/*
 * Game entry point and shared state. Constructing it creates the asset manager and stores the
 * platform services. create sets the static instance, loads saved preferences, fonts and sounds,
 * hides one kind of ad, builds a 720 by 1280 camera and stage, and opens the loading screen. Most
 * data is static, so screens read and change it through the class. The preferences are written on
 * pause and read back on resume.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MainGame extends Game {
    /**
     * Design resolution in world units. Layout code multiplies these by fractions to place actors.
     */
    public static int designWidth = 720;
    public static int designHeight = 1280;
    /**
     * Set in create and used by screens to switch screens, for example LoadingScreen calling
     * setScreen.
     */
    public static MainGame instance;
    public static int initStage = 1;
    public static int pieceTypes = 14;
    public static boolean ludoSoundOff;
    public static int screenIndex;
    public static boolean musicOn;
    public static boolean soundOff;
    public static Random random;
    public static int unlocked;
    public static int coins;
    public static Stage stage;
    public static Sound sound2;
    public static Sound sound1;
    public static Sound sound3;
    public static int roundCount;
    public static Sound rollingSound;
    public static Sound anticlockSound;
    public OrthographicCamera camera;
    public static Sound clockSound;
    public static BitmapFont smallFont;
    public static BitmapFont font;
    public static Sound notPlaceSound;
    public static Sound removeSound;
    public static Sound sound4;
    public static Sound winSound;
    public static String imagePath = "image/";
    public static Sound singleRedSound;
    public static PlatformServices platform;
    public static Sound cutSound;
    public static Sound tapSound;
    public static Sound gameOverSound;
    public static int bestScore;
    public static int bestScoreWooden;
    public static int boardSize;
    public static int pieceCount;
    public static int rowCount;
    public static int columnCount;
    public static int cellSize;

    /**
     * Name of the preferences store used by both loadPreferences and savePreferences.
     */
    public String prefsName = "MY_SHOLO";
    public static Sound openHomeSound;
    public static Music music;
    public static AssetManager assetManager;


    public MainGame(PlatformServices platformServices) {
        // Created in the constructor, so it exists before create and is shared with every screen.
        assetManager = new AssetManager();
        platform = platformServices;
    }

    @Override
    public void dispose() {
        super.dispose();
        // clear unloads every loaded asset before the manager itself is disposed.
        assetManager.clear();
        assetManager.dispose();
    }

    public void loadPreferences() {
        Preferences p = Gdx.app.getPreferences(prefsName);
        if (p != null) {
            // The defaults apply when a key is missing: 0 unlocked, 900 coins, and sound and music
            // flags false. The best scores fall back to their current static values, which is 0 on
            // first run.
            unlocked = p.getInteger("open", 0);
            coins = p.getInteger("coin", 900);
            bestScore = p.getInteger("bestSocre", bestScore);
            bestScoreWooden = p.getInteger("bestSocrewooden", bestScoreWooden);
            // The "sound" key stores soundOff, so true means sound is off. savePreferences writes
            // the same meaning back.
            soundOff = p.getBoolean("sound", false);
            musicOn = p.getBoolean("music", false);
            p.getString("star", "0");
        }
    }

    /**
     * Only these six values are persisted. flush writes them to storage, and without it the puts
     * would not be saved.
     */
    public void savePreferences() {
        Preferences p = Gdx.app.getPreferences(prefsName);
        if (p != null) {
            p.putInteger("open", unlocked);
            p.putInteger("coin", coins);
            p.putBoolean("music", musicOn);
            p.putBoolean("sound", soundOff);
            p.putInteger("bestSocre", bestScore);
            p.putInteger("bestSocrewooden", bestScoreWooden);
            p.flush();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Saving on pause keeps progress when the app is sent to the background.
        savePreferences();
    }

    @Override
    public void resume() {
        super.resume();
        loadPreferences();
    }

    @Override
    public void create() {
        // Must come first, since later code and the loading screen reach the game through
        // MainGame.instance.
        instance = this;
        random = new Random();
        loadPreferences();
        initStage = 2;
        smallFont = AssetHelper.loadFont("font/p2.fnt", 0.6F);
        font = AssetHelper.loadFont("font/font.fnt", 0.6F);
        cutSound = Gdx.audio.newSound(Gdx.files.internal("sound/cut.wav"));
        tapSound = Gdx.audio.newSound(Gdx.files.internal("sound/tap.ogg"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("sound/gameover.mp3"));
        notPlaceSound = Gdx.audio.newSound(Gdx.files.internal("sound/notplace.mp3"));
        Gdx.audio.newSound(Gdx.files.internal("sound/round.mp3"));
        removeSound = Gdx.audio.newSound(Gdx.files.internal("sound/remove.wav"));
        rollingSound = Gdx.audio.newSound(Gdx.files.internal("sound/roling.ogg"));
        clockSound = Gdx.audio.newSound(Gdx.files.internal("sound/pawnswalkclock.ogg"));
        singleRedSound = Gdx.audio.newSound(Gdx.files.internal("sound/singlered.ogg"));
        anticlockSound = Gdx.audio.newSound(Gdx.files.internal("sound/pawnswalkanticlock.ogg"));
        winSound = Gdx.audio.newSound(Gdx.files.internal("sound/win.ogg"));
        openHomeSound = Gdx.audio.newSound(Gdx.files.internal("sound/pawnsopenhome.ogg"));
        sound1 = Gdx.audio.newSound(Gdx.files.internal("sound/sound1.ogg"));
        sound2 = Gdx.audio.newSound(Gdx.files.internal("sound/sound2.ogg"));
        sound4 = Gdx.audio.newSound(Gdx.files.internal("sound/sound4.ogg"));
        sound3 = Gdx.audio.newSound(Gdx.files.internal("sound/sound3.ogg"));
        if (platform != null) {
            // The platform may be null, for example where no services are supplied, so the call is
            // guarded.
            platform.setAdsVisible(false, true);
        }
        camera = new OrthographicCamera(designWidth, designHeight);
        // Centring the camera on half the design size maps world (0,0) to the bottom-left of the
        // design area.
        camera.position.set(designWidth / 2, designHeight / 2, 0);
        camera.update();
        stage = new Stage();
        stage.getViewport().setCamera(camera);
        // LoadingScreen builds its own FitViewport stage and does not draw this one.
        setScreen(new LoadingScreen(stage, assetManager));
    }

    @Override
    public void render() {
        super.render();
    }
}
