package app.board;

import d.a.a.l;
import d.a.a.r;
import d.a.a.w.m;

public class LoadingScreen extends l implements r {
    public d.a.a.y.a.h stage;
    private com.badlogic.gdx.graphics.g2d.l batch;
    private m background;
    private LoadingBar loadingBar;
    private d.a.a.y.a.e_2 group;
    private d.a.a.s.e_2 assetManager;
    float progress;
    boolean transitioned;

    public LoadingScreen(d.a.a.y.a.h stage, d.a.a.s.e_2 assets) {
        this.stage = stage;
        // The passed stage is replaced by one with its own viewport.
        this.stage = new d.a.a.y.a.h(new com.badlogic.gdx.utils.v0.a_2(MainGame.designWidth, MainGame.designHeight));
        this.assetManager = assets;
        group = new d.a.a.y.a.e_2();
        this.stage.a(group);
    }

    /**
     * Every texture the game uses, queued after this screen's own images are handled.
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
     * Each path is imagePath joined directly to a name, so imagePath must end with a separator.
     */
    public static void loadTextures(String imagePath, String[] imageNames, d.a.a.s.e_2 assetManager) {
        for (int i = 0; i < imageNames.length; i++) {
            assetManager.b(imagePath + imageNames[i], m.class);
        }
    }

    @Override
    public void F() {
        batch = new com.badlogic.gdx.graphics.g2d.l();
        background = new m(d.a.a.i.e.b("image/bg.jpg"));
        stage.a(d.a.a.y.a.j.a_2.a(0, 0));
        // The images this screen lays out below are queued and processed before the full list is
        // added.
        assetManager.b(MainGame.imagePath + "mainpagebg.jpg", m.class);
        assetManager.b(MainGame.imagePath + "title2nd.png", m.class);
        assetManager.b(MainGame.imagePath + "titlesholo2nd.png", m.class);
        assetManager.b(MainGame.imagePath + "loading_back.png", m.class);
        assetManager.b(MainGame.imagePath + "loading_bar.png", m.class);
        assetManager.b(MainGame.imagePath + "loadingtop.png", m.class);
        assetManager.t();
        assetManager.w();
        loadTextures(MainGame.imagePath, imageNames, assetManager);
        // Layout is in design units. Example: the title is 0.78 × 720 = 561.6 wide at x = 360 −
        // 280.8 = 79.2, centred.
        AssetHelper.addNamedImage(group, MainGame.imagePath + "mainpagebg.jpg", MainGame.designWidth * 0f, MainGame.designHeight * 0f, MainGame.designWidth, MainGame.designHeight, 1, true, d.a.a.y.a.i.disabled, assetManager, "");
        AssetHelper.addNamedImage(group, MainGame.imagePath + "title2nd.png", MainGame.designWidth / 2 - MainGame.designWidth *  0.78f / 2, MainGame.designHeight * 0.75f, MainGame.designWidth *   0.78f, MainGame.designHeight * 0.12f, 1, true, d.a.a.y.a.i.disabled, assetManager, "");
        AssetHelper.addNamedImage(group, MainGame.imagePath + "titlesholo2nd.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.68f / 2, MainGame.designHeight * 0.40f, MainGame.designWidth *  0.68f, MainGame.designHeight * 0.26f, 1, true, d.a.a.y.a.i.disabled, assetManager, "");
        // Back, bar and top share x, y and width, so they overlap exactly: 423.36 wide at y = 320.
        // Heights come from designWidth: 54 for the back and bar, 50.4 for the top.
        AssetHelper.addImage(group, MainGame.imagePath + "loading_back.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.075f, 1, 1, true, d.a.a.y.a.i.disabled, assetManager);
        // Created between the back and top images, so it is drawn above the back and below the
        // top.
        loadingBar = new LoadingBar(group, AssetHelper.loadTexture(MainGame.imagePath + "loading_bar.png", assetManager), MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.075f);
        AssetHelper.addImage(group, MainGame.imagePath + "loadingtop.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.588f / 2, MainGame.designHeight * 0.25f, MainGame.designWidth * 0.588f, MainGame.designWidth * 0.07f, 1, 1, true, d.a.a.y.a.i.disabled, assetManager);
        d.a.a.i.d.a(new d.a.a.m(this.stage, this));
        d.a.a.i.d.b(true);
    }

    @Override
    public void G() {
        if (group != null) {
            group.i();
            group.G();
        }
        batch.a();
        background.a();
    }

    @Override
    public void d() {

    }

    @Override
    public boolean b(int keycode) {
        return true;
    }

    @Override
    public void a(int width, int height) {
        this.stage.B().a(width, height);
        // 360 and 640 are half of the 720 × 1280 design size; they do not follow changes to
        // designWidth or designHeight.
        stage.x().a.a = 360.0F;
        stage.x().a.b = 640.0F;
        stage.x().a();
    }

    @Override
    public void e() {
    }

    @Override
    public void c(float dt) {
        d.a.a.i.g.a(0, 0, 0, 1);
        d.a.a.i.g.s(16384);
        batch.p();
        // The background fills the window size reported by the platform, independent of the stage
        // viewport.
        batch.a(background, 0, 0, d.a.a.i.b.getWidth(), d.a.a.i.b.getHeight());
        batch.m();
        stage.s();
        stage.v();
        assetManager.w();
        progress = assetManager.v();
        // The guard covers frames rendered before the bar exists.
        if (loadingBar != null)
            loadingBar.advance(loadingBar.A() * progress);
        // Progress stays at 1 on later frames; transitioned makes sure the menu screen is created
        // only once.
        if (assetManager.v() >= 1f && !transitioned) {
            transitioned = true;
            // The menu reuses this screen's stage and asset manager.
            MainGame.instance.a(new MainMenuScreen(stage, assetManager));
        }
    }

    @Override
    public void dispose() {
    }
}
