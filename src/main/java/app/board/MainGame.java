package app.board;

import com.badlogic.gdx.graphics.g2d.c_2;
import d.a.a.q;
import d.a.a.w.j;

import java.util.Random;

public class MainGame extends d.a.a.h {
    /**
     * Design resolution; screen layout and the camera use these units.
     */
    public static int designWidth = 720;
    public static int designHeight = 1280;
    public static MainGame instance;
    public static int initStage = 1;
    public static int pieceTypes = 14;
    public static boolean soundOn;
    public static int screenIndex;
    public static boolean musicOn;
    public static boolean soundOn2;
    public static Random random;
    public static int unlocked;
    public static int coins;
    public static d.a.a.y.a.h stage;
    public static d.a.a.t.b_2 sound2;
    public static d.a.a.t.b_2 sound1;
    public static d.a.a.t.b_2 sound3;
    public static int roundCount;
    public static d.a.a.t.b_2 rollingSound;
    public static d.a.a.t.b_2 anticlockSound;
    public j camera;
    public static d.a.a.t.b_2 clockSound;
    public static c_2 smallFont;
    public static c_2 font;
    public static d.a.a.t.b_2 notPlaceSound;
    public static d.a.a.t.b_2 removeSound;
    public static d.a.a.t.b_2 sound4;
    public static d.a.a.t.b_2 winSound;
    /**
     * Prepended directly to file names, so it must keep its trailing slash.
     */
    public static String imagePath = "image/";
    public static d.a.a.t.b_2 singleRedSound;
    public static PlatformServices platform;
    public static d.a.a.t.b_2 cutSound;
    public static d.a.a.t.b_2 tapSound;
    public static d.a.a.t.b_2 gameOverSound;
    public static int bestScore;
    public static int bestScoreWooden;
    public static int boardSize;
    public static int pieceCount;
    public static int rowCount;
    public static int columnCount;
    public static int cellSize;

    public String prefsName = "MY_SHOLO";
    public static d.a.a.t.b_2 openHomeSound;
    public static d.a.a.t.a_2 music;
    public static d.a.a.s.e_2 assetManager;


    /**
     * The asset manager exists before any screen, since LoadingScreen receives it.
     */
    public MainGame(PlatformServices platformServices) {
        assetManager = new d.a.a.s.e_2();
        platform = platformServices;
    }

    @Override
    public void a() {
        super.a();
        assetManager.s();
        assetManager.a();
    }

    /**
     * Keys must match savePreferences exactly, including "bestSocre" and "bestSocrewooden", or
     * stored values are lost. Coins fall back to 900 when not stored.
     */
    public void loadPreferences() {
        q p = d.a.a.i.a.a(prefsName);
        if (p != null) {
            unlocked = p.b("open", 0);
            coins = p.b("coin", 900);
            bestScore = p.b("bestSocre", bestScore);
            bestScoreWooden = p.b("bestSocrewooden", bestScoreWooden);
            soundOn2 = p.a("sound", false);
            musicOn = p.a("music", false);
            p.a("star", "0");
        }
    }

    /**
     * Writes the same keys loadPreferences reads; renaming one leaves the old stored value unread.
     */
    public void savePreferences() {
        q p = d.a.a.i.a.a(prefsName);
        if (p != null) {
            p.a("open", unlocked);
            p.a("coin", coins);
            p.b("music", musicOn);
            p.b("sound", soundOn2);
            p.a("bestSocre", bestScore);
            p.a("bestSocrewooden", bestScoreWooden);
            p.flush();
        }
    }

    @Override
    public void d() {
        super.d();
        savePreferences();
    }

    @Override
    public void e() {
        super.e();
        // Stored values are read again here and overwrite the current static fields.
        loadPreferences();
    }

    @Override
    public void f() {
        // Set first, because LoadingScreen reaches MainGame.instance when loading finishes.
        instance = this;
        random = new Random();
        loadPreferences();
        initStage = 2;
        smallFont = AssetHelper.loadFont("font/p2.fnt", 0.6F);
        font = AssetHelper.loadFont("font/font.fnt", 0.6F);
        cutSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/cut.wav"));
        tapSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/tap.ogg"));
        gameOverSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/gameover.mp3"));
        notPlaceSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/notplace.mp3"));
        d.a.a.i.c.a(d.a.a.i.e.b("sound/round.mp3"));
        removeSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/remove.wav"));
        rollingSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/roling.ogg"));
        clockSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/pawnswalkclock.ogg"));
        singleRedSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/singlered.ogg"));
        anticlockSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/pawnswalkanticlock.ogg"));
        winSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/win.ogg"));
        openHomeSound = d.a.a.i.c.a(d.a.a.i.e.b("sound/pawnsopenhome.ogg"));
        sound1 = d.a.a.i.c.a(d.a.a.i.e.b("sound/sound1.ogg"));
        sound2 = d.a.a.i.c.a(d.a.a.i.e.b("sound/sound2.ogg"));
        sound4 = d.a.a.i.c.a(d.a.a.i.e.b("sound/sound4.ogg"));
        sound3 = d.a.a.i.c.a(d.a.a.i.e.b("sound/sound3.ogg"));
        // platform may be null; ad visibility is only changed when an implementation was supplied.
        if (platform != null) {
            platform.setAdsVisible(false, true);
        }
        camera = new j((float) designWidth, (float) designHeight);
        // Centred at (360, 640), half of the 720 × 1280 design size.
        camera.a.c(designWidth / 2, designHeight / 2, 0);
        camera.a();
        stage = new d.a.a.y.a.h();
        stage.B().a(camera);
        // The loading screen builds its own stage, but it uses the asset manager created in the
        // constructor.
        a(new LoadingScreen(stage, assetManager));
    }

    @Override
    public void g() {
        super.g();
    }
}
