/*
 * Runs one match of a capture game on a 9 by 5 grid inside a libGDX screen, with a HUD, sliding
 * settings, leave and game-over panels, and a computer opponent when MainGame.boardSize is 0.
 * show() builds the HUD and calls initBoard, which lays out lines, pieces and hints and starts the
 * first turn through refreshTurn. A tap on a piece runs computeNeighbors, then computeMoves, then
 * showMoveHints. A tap on a hint calls movePiece, whose slide runnable continues a capture chain,
 * passes the turn through refreshTurn, or opens showGameOver. computeNeighbors and computeMoves
 * write shared scratch lists that callers copy, and the flags inputLocked and overlayOpen gate
 * render() and the back key while a panel is up.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;

/**
 * Serves both as the Screen and as an InputProcessor. show() puts this object ahead of the stage
 * in an InputMultiplexer, so keyUp sees the back and escape keys before the stage does. All match
 * state lives in the instance fields below, and the MainGame statics supply sizes, sounds and
 * settings.
 */
public class BoardScreen extends InputAdapter implements Screen {

    /**
     * Full-window backdrop that render() draws with spriteBatch before the stage. show() loads it
     * straight from the internal file rather than through assets, so hide() disposes it itself.
     */
    private Texture background;

    /**
     * When true, render() skips stage.act(), which freezes every action on the stage: panel
     * slides, press feedback, turn pulses and the computer's one-second delay. Touches still reach
     * listeners, because the stage gets them through the InputMultiplexer and not through act().
     */
    boolean inputLocked;
    /**
     * True while the settings, leave or game-over panel is open or opening. keyUp reads it to
     * choose between closing settings, opening the leave panel and ignoring the key. hide() resets
     * it.
     */
    boolean overlayOpen;

    /**
     * Counts the captures in the current chain. movePiece adds one per capture, and refreshTurn
     * shows a banner once it has reached 2 or more, then sets it back to zero.
     */
    int moveCount;
    /**
     * Read by hideLeavePanel's runnable. A value of 1 keeps the game and drops the panel, and any
     * other value switches to MainMenuScreen. The yes button resets it to 0, because an earlier no
     * leaves it at 1.
     */
    int leaveChoice = 0;

    // ---------------- ЛОГИКА И ПРАВИЛА ИГРЫ ----------------
    private GridCell selectedPiece;
    /**
     * The piece about to be captured, while selectedPiece, declared just above, is the piece that
     * moves. The tap handler or a capture chain sets this field before calling movePiece.
     * movePiece removes the piece after a 0.15 s delay and then sets the field back to null.
     */
    private GridCell activePiece;
    /**
     * The hint cell the player tapped. While it is non-null, further hint taps are ignored.
     * movePiece's slide runnable clears it once the piece arrives.
     */
    private GridCell pendingPiece;
    /**
     * Filled by buildMoveList with one entry per index of movablePieces. Each entry is the list of
     * plain steps the computer may take, or null when none qualify.
     */
    private ArrayList<ArrayList<Point>> pieceMoves = new ArrayList<>();
    /**
     * Parallel to pieceMoves. Entry i is true when buildMoveList set aside some step of piece i
     * because the next cell in the same direction holds grid value 2, and false otherwise.
     * refreshTurn picks the first index where this is true and pieceMoves is non-empty.
     */
    private ArrayList<Boolean> hasMoves = new ArrayList<>();
    /**
     * This is the row count. Every row index in this class is bounds-checked against gridRows and
     * every column index against gridColumns, so gridRows is 9 and gridColumns is 5 as set in
     * initBoard.
     */
    private int gridRows;
    /**
     * This is the column count. computeNeighbors uses gridColumns - 1 as the right-hand column 4.
     */
    private int gridColumns;
    private int[][] boardGrid; // -1: клетки нет, 0: пусто, 1 и 2: фишки игроков
    private float boardLeft;   // Координаты левой границы игровой доски
    private float boardTop;
    /**
     * initBoard sets it to designWidth * 0 / 6, so it is 0, yet it stays in every position
     * formula. cellSize already subtracts (gridColumns + 1) gaps, so a nonzero value would keep the
     * board within the same width.
     */
    private float cellGap;     // Зазор между клетками
    /**
     * Side of one grid cell, in stage units. With boardLeft at 0.15 of designWidth on both sides
     * and cellGap at 0, it works out to (designWidth - 0.3 * designWidth) / 5, which is 0.14 of
     * designWidth.
     */
    private float cellSize;

    /**
     * Left reference for line images, equal to boardLeft + 0.2 * cellSize. Lines are therefore
     * drawn from a point inside each cell rather than from its left edge.
     */
    float markerOriginX;
    /**
     * Eight blue line images reused as direction markers, indexed the same way as hintPieces: 0
     * right, 1 left, 2 up one row, 3 down one row, 4 up-left, 5 down-right, 6 up-right, 7
     * down-left. showMoveHints positions them and then hides them all again at its end.
     */
    private GridCell[] markerImages;
    /**
     * Eight tappable hint cells, one per direction index as in markerImages. Each has player -1,
     * which lets the board listener tell a hint tap from a piece tap, and the row and column it
     * carries become the target handed to movePiece.
     */
    private GridCell[] hintPieces;
    /**
     * showSettings, showLeavePanel and showGameOver each build their group only while the field is
     * null, so a second copy cannot stack. The close paths set the field back to null.
     */
    Group settingsGroup;
    Group leaveGroup;
    Group endGroup;
    /**
     * hudGroup holds the background, HUD images and labels. boardGroup holds lines, direction
     * markers, pieces, hints and chain banners. dimmerGroup holds the transparent full-screen
     * dimmer images.
     */
    Group hudGroup;
    Group boardGroup;
    Group dimmerGroup;

    private ShapeRenderer shapeRenderer;
    /**
     * Draws only the background in render(), outside the stage. It uses its default projection,
     * which covers the window in pixels.
     */
    private SpriteBatch spriteBatch;

    /**
     * Index 0 counts pieces taken by grid value 1, and index 1 counts those taken by grid value 2.
     * Each side starts with 16 pieces, so movePiece ends the game when either count reaches 16.
     */
    private int[] pawnsCaptured;
    /**
     * The indices are crossed: scoreLabels[0], at the top, shows pawnsCaptured[1], and
     * scoreLabels[1], at the bottom, shows pawnsCaptured[0].
     */
    private Label[] scoreLabels;

    /**
     * Transparent full-stage image from the latest showSettings or showLeavePanel call. It is
     * touchable and lies above the board, so taps outside the panel land on it. The hide methods
     * only make it invisible.
     */
    private Image dimmer;
    /**
     * turnImageA and turnTextA pulse while currentPlayer is 0, and turnImageB and turnTextB pulse
     * while it is 1. refreshTurn starts the pulse on one pair.
     */
    private Image turnImageA;
    private Image turnImageB;

    private Image turnTextA;
    private Image turnTextB;

    private Label turnLabel;
    /**
     * Capture slots used when MainGame.initStage is above 1. movePiece sets the image of slot
     * pawnsCaptured[k] before incrementing the count, so slots fill from index 0. resetBoard
     * restores every non-null slot.
     */
    private Image[] player1Slots;
    private Image[] player2Slots;
    /**
     * Two images that serve as turn markers and as fly-to targets for captured-piece markers in
     * movePiece. refreshTurn hides both on every turn. When initStage is above 1, the one at index
     * currentPlayer pulses.
     */
    private Image[] turnIndicators;

    /**
     * Either 0 or 1. Player 0 moves the grid value 2 pieces, which start in rows 5 to 8, and
     * player 1 moves the grid value 1 pieces in rows 0 to 3. When MainGame.boardSize is 0, player
     * 1 is the computer.
     */
    private int currentPlayer;
    /**
     * movablePieces, movableMoves, jumpTargets and jumpedOver are parallel lists. Entry i holds a
     * piece with at least one move, a copy of its reachableMoves, its capture landings and the
     * cells it jumps; the last two are null when it has no capture. refreshTurn fills them for the
     * computer, and movePiece fills them during a capture chain.
     */
    private ArrayList<GridCell> movablePieces = new ArrayList<>();
    private ArrayList<ArrayList<Point>> movableMoves = new ArrayList<>();
    private ArrayList<ArrayList<Point>> jumpTargets = new ArrayList<>();
    private ArrayList<ArrayList<Point>> jumpedOver = new ArrayList<>();

    /**
     * Returned by turnLabelPosition(), which overwrites it in place on each call. A caller keeping the
     * reference sees later changes.
     */
    Vector2 turnLabelPosition = new Vector2();
    /**
     * When initStage is 1, initBoard subtracts this margin from 0.925 of designHeight to place the
     * top row.
     */
    private float topMargin = MainGame.designHeight * 0.085f;
    /**
     * Pieces that pulse to show the current human player what can move. clearHighlights stops them
     * and empties the list.
     */
    ArrayList<GridCell> highlightedPieces = new ArrayList<>();
    /**
     * Scratch lists shared by computeNeighbors and computeMoves. emptyNeighbors and
     * captureNeighbors come from the adjacency table, and reachableMoves, jumpLandings and
     * jumpedCells are results of computeMoves. Any later call overwrites them, so callers that
     * keep a result copy it first.
     */
    ArrayList<Point> emptyNeighbors = new ArrayList<>();
    ArrayList<Point> captureNeighbors = new ArrayList<>();
    ArrayList<Point> reachableMoves = new ArrayList<>();
    ArrayList<Point> jumpLandings = new ArrayList<>();
    ArrayList<Point> jumpedCells = new ArrayList<>();
    /**
     * stage and assets come from whoever creates the screen. They are passed on to the next screen
     * on leave, rematch or home.
     */
    public Stage stage;
    public AssetManager assets;
    /**
     * Dimmer for the game-over panel. Unlike dimmer, it is made untouchable, so it shades the
     * screen without catching taps.
     */
    private Image endDimmer;

    /**
     * Only creates hudGroup, boardGroup and dimmerGroup and adds them to stage in that order. Their
     * content is built later, in show().
     */
    public BoardScreen(Stage stage, AssetManager assets) {
        this.stage = stage;

        this.assets = assets;
        // The order of adding fixes both draw order and hit order. The HUD is at the bottom, the
        // board sits above it, and dimmers sit above both; panels added later cover the dimmers.
        // Group.hit tests the topmost child first.
        hudGroup = new Group();
        this.stage.addActor(hudGroup);

        boardGroup = new Group();
        this.stage.addActor(boardGroup);

        dimmerGroup = new Group();
        this.stage.addActor(dimmerGroup);
    }

    /**
     * Runs only when settingsGroup.getActions().size is 0. The runnable drops settingsGroup so showSettings
     * can build a fresh panel, and it clears overlayOpen and inputLocked so the back key and render()
     * return to board mode.
     */
    public void hideSettings() {
        // The panel slides to x = designWidth, off the right edge, over 0.6 s. Because of the
        // empty-actions test, a second close during that slide adds nothing.
        if (settingsGroup != null && settingsGroup.getActions().size == 0)
            settingsGroup.addAction(Actions.sequence(Actions.moveTo(MainGame.designWidth, 0.0f, 0.6f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (settingsGroup != null) {
                        settingsGroup.clear();
                        settingsGroup.remove();
                        settingsGroup = null;
                    }
                    overlayOpen = false;

                    // The dimmer is only hidden, so it stays in dimmerGroup, but Group.hit skips
                    // invisible children and taps reach the board again.
                    dimmer.setVisible(false);

                    inputLocked = false;
                }
            })));
    }

    /**
     * Builds the settings panel: a dimmer, a background image and named buttons for sound, music,
     * rate, share and close. The panel slides in from the left.
     */
    public void showSettings() {
        // A reopen request while the panel still exists is ignored. hideSettings clears the field
        // only when its slide ends, so a request made while the panel is closing is ignored too.
        if (settingsGroup == null) {
            overlayOpen = true;

            settingsGroup = new Group();
            this.stage.addActor(settingsGroup);

            // Stops the turn marker pulses while the panel is up.
            turnIndicators[0].clearActions();
            turnIndicators[1].clearActions();

            // Creates a new transparent image 3000 units square, starting at -200, which covers
            // the whole stage. Because it is touchable and sits in dimmerGroup above the HUD and
            // the board, it takes every tap outside the panel.
            dimmer = AssetHelper.addImage(dimmerGroup, MainGame.imagePath + "transparent.png", -200f, -200f, 3000f, 3000f, 1, 1, true, Touchable.enabled, assets);
            settingsGroup.setSize(MainGame.designWidth, MainGame.designHeight);
            // The panel starts one design width off to the left and slides in from there.
            settingsGroup.setPosition(-MainGame.designWidth, 0);
            AssetHelper.addImage(settingsGroup, MainGame.imagePath + "settingmainpagepanel.png", MainGame.designWidth * 0.075f, 0.35f * MainGame.designHeight, 0.88f * MainGame.designWidth, 0.34f * MainGame.designHeight, 1, 1, true, Touchable.disabled, assets);
            // Named actors are the buttons. The listener below reacts only to hits whose name is
            // non-null, and the name selects the action.
            AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "close.png", MainGame.designWidth * 0.76f, MainGame.designHeight * 0.618f, MainGame.designWidth * 0.12f, MainGame.designWidth * 0.12f, 1, true, Touchable.enabled, assets, "closebrn");

            // soundOff is true when sounds are silenced; every sound call in this class is guarded
            // by !soundOff. So the "soundon" button is shown while sound plays. The sound button
            // is named after the current state, and the music button below is named after the
            // action it performs.
            if (!MainGame.soundOff) AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "soundon.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.32f / 2, MainGame.designHeight * 0.5f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "soundon");
            else AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "soundoff.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.32f / 2, MainGame.designHeight * 0.5f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "soundoff");

            if (MainGame.musicOn)
                AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "musicoff.png", MainGame.designWidth * 0.535f, MainGame.designHeight * 0.5f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, false, Touchable.enabled, assets, "musicoff");
            else
                AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "musicon.png", MainGame.designWidth * 0.535f, MainGame.designHeight * 0.5f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, false, Touchable.enabled, assets, "musicon");

            AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "ratem.png", MainGame.designWidth * 0.175f, MainGame.designHeight * 0.4f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "rate");
            AssetHelper.addNamedImage(settingsGroup, MainGame.imagePath + "sharem.png", MainGame.designWidth * 0.535f, MainGame.designHeight * 0.4f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "share");

            // The listener is attached only after the 0.6 s slide has finished, so taps during the
            // slide reach no panel handler.
            settingsGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .6f, Interpolation.pow2In), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // While this flag is set, render() skips stage.act(). Every button branch below clears
                    // it first so its press action and callback can run.
                    inputLocked = true;
                    settingsGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Only the first pointer counts. x and y are local to settingsGroup
                            // because the listener sits on that group, so hit can use them
                            // directly.
                            if (pointer == 0) {

                                final Actor hit = settingsGroup.hit(x, y, true);

                                if (hit != null && hit.getName() != null) {
                                    inputLocked = false;
                                    // Press feedback takes 0.4 s, 0.3 s down to 0.95 and 0.1 s
                                    // back, and the chosen action runs only after it finishes.
                                    hit.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .3f), Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("share".equals(hit.getName())) {
                                                // Share and rate do nothing without a platform
                                                // object, and rate also needs a non-null URL.
                                                if (MainGame.platform != null) MainGame.platform.share();
                                            } else if ("rate".equals(hit.getName())) {
                                                if (MainGame.platform != null && MainGame.platform.getRateUrl() != null)
                                                    Gdx.net.openURI(MainGame.platform.getRateUrl());
                                            } else if ("musicon".equals(hit.getName())) {
                                                // The tag doubles as the texture name. It is set to
                                                // the new value before the texture is loaded from
                                                // hit.getName() + ".png", so these two steps must stay in
                                                // this order in every branch.
                                                hit.setName("musicoff");
                                                ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + hit.getName() + ".png", assets))));
                                                MainGame.musicOn = true;
                                                MainGame.music.play();
                                            } else if ("musicoff".equals(hit.getName())) {
                                                hit.setName("musicon");
                                                ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + hit.getName() + ".png", assets))));
                                                MainGame.musicOn = false;
                                                MainGame.music.pause();
                                            } else if ("soundon".equals(hit.getName())) {
                                                hit.setName("soundoff");
                                                ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + hit.getName() + ".png", assets))));
                                                MainGame.soundOff = true;
                                            } else if ("soundoff".equals(hit.getName())) {
                                                hit.setName("soundon");
                                                ((Image) hit).setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + hit.getName() + ".png", assets))));
                                                MainGame.soundOff = false;
                                            } else if ("closebrn".equals(hit.getName())) {
                                                // hideSettings then slides the panel out.
                                                // inputLocked was cleared when the tap arrived, so
                                                // act() runs and the slide can proceed.
                                                hideSettings();
                                            }
                                        }
                                    })));
                                }

                            }

                            // Returning false means this listener gets no touchUp or drag for the
                            // touch; the press is handled entirely here.
                            return false;
                        }
                    });
                }
            })));
        }
    }

    /**
     * Installs the single listener that drives human moves. A tap on a piece of the player to move
     * selects it and shows hints, and a tap on a visible hint completes the move. Lines and
     * markers are untouchable, and Group.hit skips hidden hints, so only pieces and shown hints
     * reach this code.
     */
    public void bindPieceInput() {
        boardGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are in boardGroup coordinates because the listener is on that group.
                if (pointer == 0) {
                    Actor hit = boardGroup.hit(x, y, true);
                    if (hit != null && hit instanceof GridCell) {
                        GridCell piece = (GridCell) hit;

                        // Operator precedence makes this test (boardSize 0 and grid value 2) or
                        // boardSize 1. Against the computer, only grid value 2 pieces can be
                        // selected; with two humans, any piece goes on to the turn check below.
                        if (MainGame.boardSize == 0 && piece.player == 2 || MainGame.boardSize == 1) {
                            // currentPlayer 0 owns grid value 2 and currentPlayer 1 owns grid
                            // value 1, hence the inverted mapping. For example, with currentPlayer
                            // 0, tapping a player 2 piece passes. Tapping a player 1 piece falls
                            // through, and since that piece is not a hint, nothing happens.
                            if (isHumanTurn(currentPlayer) && piece.player == (currentPlayer == 0 ? 2 : 1)) {
                                // computeNeighbors must run first, because computeMoves filters
                                // through its lists. The opponent value is 1 for a player 2 piece
                                // and 2 otherwise.
                                computeNeighbors(piece.row, piece.column);
                                computeMoves(piece, piece.player != 1 ? 1 : 2);
                                showMoveHints(piece, reachableMoves);

                                // A piece with no moves still triggers showMoveHints, which plays
                                // the tap sound and clears old hints, but it is not selected.
                                if (reachableMoves.size() > 0) {
                                    selectedPiece = piece;
                                    piece.addAction(Actions.sequence(Actions.scaleTo(.9f, .9f, .031f), Actions.scaleTo(1, 1, .031f)));
                                }
                                return false;
                            }
                        }

                        // Hints are the only touchable GridCells with player -1. The pendingPiece
                        // null test blocks a second hint tap while a move is animating.
                        if (isHumanTurn(currentPlayer) && pendingPiece == null && piece.player == -1) {
                            pendingPiece = piece;

                            // jumpLandings still holds the capture landings of the selected piece
                            // from the last computeMoves call, with the jumped cell at the same
                            // index in jumpedCells. A match means this hint is a capture.
                            if (jumpLandings.size() > 0)
                                for (int i = 0; i < jumpLandings.size(); i++) {
                                    Point point = jumpLandings.get(i);

                                    if (point.row == pendingPiece.row && point.column == pendingPiece.column) {
                                        // The grid value of the piece being jumped. It is always 1
                                        // against the computer, where the human moves grid value
                                        // 2, and with two humans it is the value opposite to the
                                        // mover.
                                        activePiece = findPieceAt(jumpedCells.get(i).row, jumpedCells.get(i).column, MainGame.boardSize == 0 || selectedPiece.player != 1 ? 1 : 2);

                                        break;
                                    }
                                }

                            // The board stays untouchable until refreshTurn, or a multi-capture
                            // choice in movePiece, enables it again, so no tap can land mid-move.
                            boardGroup.setTouchable(Touchable.disabled);
                            clearHighlights();
                            // A non-null activePiece marks the move as a capture. That flag makes
                            // movePiece look for a further capture from the landing cell.
                            movePiece(selectedPiece, piece.row, piece.column, activePiece != null);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Hides all eight hints and markers. Hidden hints can no longer be hit.
     */
    public void hideMarkers() {
        for (int i = 0; i < hintPieces.length; i++) {
            hintPieces[i].setVisible(false);
            markerImages[i].setVisible(false);
        }
    }

    /**
     * Builds the HUD, the board and the input wiring each time the screen is shown. HUD images,
     * turn markers and score labels are created only when MainGame.initStage is 1, while
     * turnLabel, the HUD listener and initBoard run in every case.
     */
    @Override
    public void show() {
        if (MainGame.platform != null) MainGame.platform.setAdsVisible(false, true);

        this.shapeRenderer = new ShapeRenderer();
        this.shapeRenderer.setProjectionMatrix(this.stage.getCamera().projection);

        spriteBatch = new SpriteBatch();

        // Loaded directly rather than through assets, so hide() disposes it.
        background = new Texture(Gdx.files.internal("image/bg.jpg"));

        AssetHelper.addImage(hudGroup, MainGame.imagePath + "bg.jpg", 0, 0, MainGame.designWidth, MainGame.designHeight, 1, 1, true, Touchable.disabled, assets);

        scoreLabels = new Label[2];
        // These arrays are fresh on every showing, so capture counts start at 0.
        pawnsCaptured = new int[2];

        if (MainGame.initStage == 1) {
            AssetHelper.addImage(hudGroup, MainGame.imagePath + "botp1.png", MainGame.designWidth * 0f, MainGame.designHeight * 0.1f, MainGame.designWidth, MainGame.designHeight * 0.11f, 1, 1, true, Touchable.disabled, assets);

            AssetHelper.addImage(hudGroup, MainGame.imagePath + "topp2.png", MainGame.designWidth * 0f, MainGame.designHeight * 0.895f, MainGame.designWidth, MainGame.designHeight * 0.11f, 1, 1, true, Touchable.disabled, assets);

            turnIndicators = new Image[2];
            // Index 1 sits at the bottom on the grid value 2 side, and index 0 sits at the top.
            // movePiece flies the captured-piece marker to index 1 when grid value 1 captures and
            // to index 0 otherwise.
            turnIndicators[1] = AssetHelper.addImage(hudGroup, MainGame.imagePath + "guti4.png", MainGame.designWidth * 0.69f, MainGame.designHeight * 0.11f, MainGame.designWidth * 0.16f, MainGame.designWidth * 0.16f, 1, 1, false, Touchable.disabled, assets);
            turnIndicators[0] = AssetHelper.addImage(hudGroup, MainGame.imagePath + "guti3.png", MainGame.designWidth * 0.16f, MainGame.designHeight * 0.93f, MainGame.designWidth * 0.16f, MainGame.designWidth * 0.16f, 1, 1, false, Touchable.disabled, assets);

            turnTextA = AssetHelper.addImage(hudGroup, MainGame.imagePath + "guti4.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.051f, MainGame.designHeight * 0.1f, MainGame.designWidth * 0.16f, MainGame.designWidth * 0.16f, 1, 1, false, Touchable.disabled, assets);
            turnTextB = AssetHelper.addImage(hudGroup, MainGame.imagePath + "guti3.png", MainGame.designWidth / 2 - MainGame.designWidth * 0.11f, MainGame.designHeight * 0.91f, MainGame.designWidth * 0.16f, MainGame.designWidth * 0.16f, 1, 1, false, Touchable.disabled, assets);

            turnImageA = AssetHelper.addImage(hudGroup, MainGame.imagePath + "botpl1.png", MainGame.designWidth * 0.25f, MainGame.designHeight * 0.136f, MainGame.designWidth * 0.148f, MainGame.designHeight * 0.0148f, 1, 1, true, Touchable.disabled, assets);
            // The top turn image depends on boardSize: one file is used against the computer and
            // another for two humans.
            turnImageB = AssetHelper.addImage(hudGroup, MainGame.imagePath + ((MainGame.boardSize == 0) ? "topbot" : "toppl2") + ".png", MainGame.designWidth * 0.6f, MainGame.designHeight * 0.955f, MainGame.designWidth * 0.148f, MainGame.designHeight * 0.0148f, 1, 1, true, Touchable.disabled, assets);

            AssetHelper.addNamedImage(hudGroup, MainGame.imagePath + "setting.png", MainGame.designWidth * 0.012f, MainGame.designHeight * 0.925f, MainGame.designWidth * 0.12f, MainGame.designWidth * 0.12f, 1, true, Touchable.enabled, assets, "setting");

            // Each label starts from the count at the opposite index, so the bottom label shows
            // captures by grid value 1.
            scoreLabels[1] = AssetHelper.addLabel(hudGroup, "" + pawnsCaptured[0], MainGame.font, Color.WHITE, MainGame.designWidth * 0.74f, MainGame.designHeight * 0.151f, MainGame.designWidth * 0.05f, true, Touchable.disabled, false, 1, 180);
            scoreLabels[0] = AssetHelper.addLabel(hudGroup, "" + pawnsCaptured[1], MainGame.smallFont, Color.WHITE, MainGame.designWidth * 0.21f, MainGame.designHeight * 0.949f, MainGame.designWidth * 0.05f, true, Touchable.disabled, false, 1, 180);
        }

        // Created for every initStage value. refreshTurn moves it with turnLabelPosition() and
        // blanks its text.
        turnLabel = AssetHelper.addLabel(hudGroup, "", MainGame.smallFont, Color.WHITE, MainGame.designWidth * 0.7f, MainGame.designHeight * 0.335f, MainGame.designWidth * 0.05f, true, Touchable.disabled, false, 1, 180);

        // HUD buttons respond only by name. After a 0.2 s press, setting opens the settings panel,
        // and play fades the whole stage out and back in over 0.5 s with an empty step between.
        hudGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hit = hudGroup.hit(x, y, true);

                    if (hit != null && hit.getName() != null) {
                        hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, .1f), Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if ("play".equals(hit.getName())) {
                                    stage.addAction(Actions.sequence(Actions.fadeOut(.25f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }), Actions.fadeIn(.25f)));
                                } else if ("setting".equals(hit.getName())) {
                                    showSettings();
                                }
                            }
                        })));
                    }
                }
                return false;
            }
        });

        // initBoard must come after the HUD is built, because its refreshTurn call uses turnLabel,
        // turnIndicators and the turn images.
        initBoard();

        // This screen comes before the stage in the multiplexer, so keyUp sees back and escape
        // first. Since keyUp returns false, the stage still gets the key. Catching the back key
        // stops the platform's default back handling.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        overlayOpen = false;
        // show() made these for this showing.
        spriteBatch.dispose();
        shapeRenderer.dispose();
        background.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport to the new size, then sets the camera to the same fixed point on
        // every resize, whatever the width and height.
        stage.getViewport().update(width, height);

        stage.getCamera().position.x = 360.0f;
        stage.getCamera().position.y = 640.0f;

        stage.getCamera().update();
    }

    /*
     * Возможные ходы и взятия для фигуры
     */
    public void computeMoves(GridCell piece, int opponent) {
        // Fills reachableMoves with every destination for piece. For each capture it also
        // fills jumpLandings, with the cell jumped over at the same index in jumpedCells. opponent
        // is the grid value of the enemy pieces. Each direction tries a plain step first and tests
        // a capture only when the step fails, so each direction adds at most one destination.
        // Precondition: computeNeighbors was just called for this same cell, because every
        // candidate is filtered through emptyNeighbors or captureNeighbors. Example: a player-2
        // piece on (6,2), with player 1 on (5,2) and (4,2) empty, gets (4,2) in reachableMoves and
        // jumpLandings and (5,2) in jumpedCells.
        reachableMoves.clear();
        // Both capture lists are cleared together with reachableMoves so that their indices stay
        // paired: jumpLandings[k] always goes with jumpedCells[k].
        jumpLandings.clear();
        jumpedCells.clear();

        // One column right. The move is a plain step when the neighbor is empty and listed in
        // emptyNeighbors. Otherwise it is a capture when the neighbor holds the opponent and the
        // cell two columns on is empty and listed in captureNeighbors.
        if (piece.column + 1 < gridColumns && boardGrid[piece.row][piece.column + 1] == 0 && containsCell(piece.row, piece.column + 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column + 1));
        } else if (piece.column + 1 < gridColumns && boardGrid[piece.row][piece.column + 1] == opponent && piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 0 && containsCell(piece.row, piece.column + 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column + 2));

            jumpLandings.add(new Point(piece.row, piece.column + 2));

            jumpedCells.add(new Point(piece.row, piece.column + 1));
        }
        // Two columns right, for rows that skip an off-board column. From (0,0), an empty (0,2)
        // gives the step (0,2); an opponent on (0,2) with (0,4) empty gives the landing (0,4),
        // with (0,2) as the jumped cell.
        if (piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 0 && containsCell(piece.row, piece.column + 2, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column + 2));
        } else if (piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == opponent && piece.column + 4 < gridColumns && boardGrid[piece.row][piece.column + 4] == 0 && containsCell(piece.row, piece.column + 4, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column + 4));

            jumpLandings.add(new Point(piece.row, piece.column + 4));

            jumpedCells.add(new Point(piece.row, piece.column + 2));
        }

        // Two columns left and then one column left mirror the two right-hand blocks. The block
        // order sets the order of reachableMoves: right, two right, two left, left, down, up, then
        // the four diagonals.
        if (piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 0 && containsCell(piece.row, piece.column - 2, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column - 2));
        } else if (piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == opponent && piece.column - 4 >= 0 && boardGrid[piece.row][piece.column - 4] == 0 && containsCell(piece.row, piece.column - 4, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column - 4));

            jumpLandings.add(new Point(piece.row, piece.column - 4));

            jumpedCells.add(new Point(piece.row, piece.column - 2));
        }
        if (piece.column - 1 >= 0 && boardGrid[piece.row][piece.column - 1] == 0 && containsCell(piece.row, piece.column - 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column - 1));
        } else if (piece.column - 1 >= 0 && boardGrid[piece.row][piece.column - 1] == opponent && piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 0 && containsCell(piece.row, piece.column - 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row, piece.column - 2));

            jumpLandings.add(new Point(piece.row, piece.column - 2));

            jumpedCells.add(new Point(piece.row, piece.column - 1));
        }
        // row + 1 is one row down the screen, because y falls as the row grows from boardTop.
        if (piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column] == 0 && containsCell(piece.row + 1, piece.column, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row + 1, piece.column));
        } else if (piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column] == opponent && piece.row + 2 < gridRows && boardGrid[piece.row + 2][piece.column] == 0 && containsCell(piece.row + 2, piece.column, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row + 2, piece.column));

            jumpLandings.add(new Point(piece.row + 2, piece.column));

            jumpedCells.add(new Point(piece.row + 1, piece.column));
        }
        if (piece.row - 1 >= 0 && boardGrid[piece.row - 1][piece.column] == 0 && containsCell(piece.row - 1, piece.column, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row - 1, piece.column));
        } else if (piece.row - 1 >= 0 && boardGrid[piece.row - 1][piece.column] == opponent && piece.row - 2 >= 0 && boardGrid[piece.row - 2][piece.column] == 0 && containsCell(piece.row - 2, piece.column, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row - 2, piece.column));

            jumpLandings.add(new Point(piece.row - 2, piece.column));

            jumpedCells.add(new Point(piece.row - 1, piece.column));
        }
        // Each diagonal checks one cell and, for a capture, the cell two away on the same
        // diagonal. emptyNeighbors decides where diagonals exist; for example, (1,2) lists none,
        // so it gets no diagonal move.
        if (piece.row - 1 >= 0 && piece.column + 1 < gridColumns && boardGrid[piece.row - 1][piece.column + 1] == 0 && containsCell(piece.row - 1, piece.column + 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row - 1, piece.column + 1));
        } else if (piece.row - 1 >= 0 && piece.column + 1 < gridColumns && boardGrid[piece.row - 1][piece.column + 1] == opponent && piece.row - 2 >= 0 && piece.column + 2 < gridColumns && boardGrid[piece.row - 2][piece.column + 2] == 0 && containsCell(piece.row - 2, piece.column + 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row - 2, piece.column + 2));

            jumpLandings.add(new Point(piece.row - 2, piece.column + 2));

            jumpedCells.add(new Point(piece.row - 1, piece.column + 1));
        }
        if (piece.row + 1 < gridRows && piece.column - 1 >= 0 && boardGrid[piece.row + 1][piece.column - 1] == 0 && containsCell(piece.row + 1, piece.column - 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row + 1, piece.column - 1));
        } else if (piece.row + 1 < gridRows && piece.column - 1 >= 0 && boardGrid[piece.row + 1][piece.column - 1] == opponent && piece.row + 2 < gridRows && piece.column - 2 >= 0 && boardGrid[piece.row + 2][piece.column - 2] == 0 && containsCell(piece.row + 2, piece.column - 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row + 2, piece.column - 2));

            jumpLandings.add(new Point(piece.row + 2, piece.column - 2));

            jumpedCells.add(new Point(piece.row + 1, piece.column - 1));
        }
        if (piece.row - 1 >= 0 && piece.column - 1 >= 0 && boardGrid[piece.row - 1][piece.column - 1] == 0 && containsCell(piece.row - 1, piece.column - 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row - 1, piece.column - 1));
        } else if (piece.row - 1 >= 0 && piece.column - 1 >= 0 && boardGrid[piece.row - 1][piece.column - 1] == opponent && piece.row - 2 >= 0 && piece.column - 2 >= 0 && boardGrid[piece.row - 2][piece.column - 2] == 0 && containsCell(piece.row - 2, piece.column - 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row - 2, piece.column - 2));

            jumpLandings.add(new Point(piece.row - 2, piece.column - 2));

            jumpedCells.add(new Point(piece.row - 1, piece.column - 1));
        }
        if (piece.row + 1 < gridRows && piece.column + 1 < gridColumns && boardGrid[piece.row + 1][piece.column + 1] == 0 && containsCell(piece.row + 1, piece.column + 1, emptyNeighbors)) {
            reachableMoves.add(new Point(piece.row + 1, piece.column + 1));
        } else if (piece.row + 1 < gridRows && piece.column + 1 < gridColumns && boardGrid[piece.row + 1][piece.column + 1] == opponent && piece.row + 2 < gridRows && piece.column + 2 < gridColumns && boardGrid[piece.row + 2][piece.column + 2] == 0 && containsCell(piece.row + 2, piece.column + 2, captureNeighbors)) {
            reachableMoves.add(new Point(piece.row + 2, piece.column + 2));

            jumpLandings.add(new Point(piece.row + 2, piece.column + 2));

            jumpedCells.add(new Point(piece.row + 1, piece.column + 1));
        }
    }

    /**
     * Выполнение хода обыгрывание хода, проверка на победу
     */
    public void movePiece(final GridCell originNode, final int row, final int column, final boolean forced) {
        // Hides the hints first so that no stale hint can be tapped during the slide.
        hideMarkers();

        if (activePiece != null) {
            // Read by refreshTurn to choose the chain banner.
            moveCount++;

            if (!MainGame.soundOff) MainGame.cutSound.play(MainMenuScreen.soundVolume);

            if (MainGame.initStage == 1) {
                // In the initStage 1 HUD, a copy of the captured piece's image is placed in
                // hudGroup at the piece's board position. It flies to the capturer's turn marker
                // after the board piece is removed.
                final Image marker = AssetHelper.addImage(hudGroup, MainGame.imagePath + ((activePiece.player == 1) ? "guti3" : "guti4") + ".png", activePiece.getX(), activePiece.getY(), activePiece.getWidth(), activePiece.getHeight(), 1, 1, true, Touchable.disabled, assets);

                // The 0.15 s delay is shorter than the 0.2 s slide below. By the time the slide's
                // runnable tests pawnsCaptured for the end of the game, this capture has already
                // been counted and its grid cell cleared.
                boardGroup.addAction(Actions.sequence(Actions.delay(.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        activePiece.remove();
                        boardGrid[activePiece.row][activePiece.column] = 0;
                        activePiece = null;

                        // originNode is the mover, so the count that grows is the one for its grid
                        // value.
                        if (originNode.player == 1) {
                            pawnsCaptured[0]++;
                        } else if (originNode.player == 2)
                            pawnsCaptured[1]++;

                        // The marker fades over 0.6 s while moving for 0.3 s to a point 10 units
                        // right of the capturer's turn marker. The labels update only after the
                        // fade ends.
                        if (MainGame.initStage == 1)
                            marker.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(.6f), Actions.moveTo((originNode.player == 1 ? turnIndicators[1] : turnIndicators[0]).getX() + 10, (originNode.player == 1 ? turnIndicators[1] : turnIndicators[0]).getY(), .3f)), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    marker.remove();
                                    // Both labels are rewritten on every capture, and the bottom
                                    // one gets a leading space.
                                    scoreLabels[0].setText("" + pawnsCaptured[1]);
                                    scoreLabels[1].setText(" " + pawnsCaptured[0]);

                                    // For counts of 10 to 16, the top label gets the two digits in
                                    // reverse order. The branch sets the count to 1 only to build
                                    // the string and then restores it. For example, 12 gives 2
                                    // followed by 1, the text 21.
                                    if (pawnsCaptured[1] < 10)
                                        scoreLabels[0].setText("" + pawnsCaptured[1]);
                                    else if (pawnsCaptured[1] == 10) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("0" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 10;
                                    } else if (pawnsCaptured[1] == 11) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("1" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 11;
                                    } else if (pawnsCaptured[1] == 12) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("2" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 12;
                                    } else if (pawnsCaptured[1] == 13) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("3" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 13;
                                    } else if (pawnsCaptured[1] == 14) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("4" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 14;
                                    } else if (pawnsCaptured[1] == 15) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("5" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 15;
                                    } else if (pawnsCaptured[1] == 16) {
                                        pawnsCaptured[1] = 1;
                                        scoreLabels[0].setText("6" + pawnsCaptured[1]);
                                        pawnsCaptured[1] = 16;
                                    }
                                }
                            })));
                    }
                })));
            } else if (MainGame.initStage > 1) {
                // Other HUD layouts mark the capture in the capturer's slot row instead:
                // player1Slots for grid value 1 and player2Slots for grid value 2.
                boardGroup.addAction(Actions.sequence(Actions.delay(.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        activePiece.remove();
                        boardGrid[activePiece.row][activePiece.column] = 0;

                        if (originNode.player == 1) {
                            player1Slots[pawnsCaptured[0]].setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + "pawn4.png", assets))));
                            pawnsCaptured[0]++;
                        } else if (originNode.player == 2) {
                            player2Slots[pawnsCaptured[1]].setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + "pawn3.png", assets))));
                            pawnsCaptured[1]++;
                        }
                        activePiece = null;
                    }
                })));
            }
        }

        // Slides the mover over 0.2 s using the placement formula from initBoard. With cellGap 0
        // that is x = boardLeft + column * cellSize and y = boardTop - row * cellSize - 0.125 *
        // cellSize. For example, column 2 gives x = 0.15 + 0.28 = 0.43 of designWidth.
        originNode.addAction(Actions.sequence(Actions.moveTo(boardLeft + column * cellSize + (column + 1) * cellGap + 0.0f * cellSize, boardTop - row * cellSize - cellGap * (row + 1) - cellSize * 0.125f, .2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Grid and piece coordinates change only here, after the slide. The new cell takes
                // selectedPiece's grid value, so that line must come before selectedPiece is
                // cleared.
                boardGrid[originNode.row][originNode.column] = 0;
                boardGrid[row][column] = selectedPiece.player;
                originNode.row = row;
                originNode.column = column;
                pendingPiece = null;
                selectedPiece = null;

                // Set when another capture has been started, which suppresses the turn switch
                // below.
                boolean continueChaining = false;
                // After a capture, only this same piece is tested for another capture, so the
                // parallel lists are rebuilt with one entry at most.
                if (forced) {
                    movablePieces.clear();
                    jumpTargets.clear();
                    movableMoves.clear();
                    jumpedOver.clear();

                    computeNeighbors(originNode.row, originNode.column);

                    computeMoves(originNode, (originNode.player == 1) ? 2 : 1);

                    // The entries are copies, because the next computeNeighbors or computeMoves
                    // call clears the shared lists.
                    if (reachableMoves.size() > 0) {
                        movablePieces.add(originNode);
                        movableMoves.add(new ArrayList<>(reachableMoves));
                        jumpTargets.add(jumpLandings.size() > 0 ? new ArrayList<>(jumpLandings) : null);
                        jumpedOver.add(jumpedCells.size() > 0 ? new ArrayList<>(jumpedCells) : null);
                    }

                    // если сходил человек и есть несколько продолжений взятия, он выбирает сам
                    if (isHumanTurn(currentPlayer) && jumpTargets.size() > 0 && jumpTargets.get(0) != null && jumpTargets.get(0).size() > 1) {
                        // Returning here keeps the turn and skips the end-of-game check below;
                        // that check runs when the chosen capture lands. Only the capture landings
                        // are offered, so the chain cannot end in a plain step.
                        boardGroup.setTouchable(Touchable.enabled);

                        selectedPiece = originNode;
                        showMoveHints(originNode, jumpLandings);
                        return;
                    }

                    // When a human has a single landing, or for the computer with any number, the
                    // first capture landing is played immediately. Only originNode was listed, so
                    // i is 0 when one is found. If the piece has only plain steps, its jumpTargets
                    // entry is null and the chain ends.
                    for (int i = 0; i < jumpTargets.size(); i++)
                        if (jumpTargets.get(i) != null && jumpTargets.get(i).size() > 0) {
                            selectedPiece = movablePieces.get(i);

                            Point target = jumpTargets.get(i).get(0);

                            Point midCell = jumpedOver.get(i).get(0);

                            // findPieceAt plays the cut sound when it finds the piece, and the
                            // nested movePiece plays it again.
                            activePiece = findPieceAt(midCell.row, midCell.column, (selectedPiece.player == 1) ? 2 : 1);

                            movePiece(selectedPiece, target.row, target.column, activePiece != null);

                            continueChaining = true;
                            break;
                        }
                }

                // A count of 16 means one side has no pieces left. When a chain continues, the
                // nested movePiece repeats this check when its own slide ends.
                if (pawnsCaptured[0] < 16 && pawnsCaptured[1] < 16) {
                    if (!continueChaining)
                        refreshTurn(true);
                } else
                    // 0,5 с задержки перед окном конца игры
                    turnImageA.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            showGameOver();
                        }
                    })));
            }
        })));
    }

    /**
     * Отображение ходов для фигуры
     */
    public void showMoveHints(final GridCell originNode, ArrayList<Point> moves) {
        // Shows at most one hint per direction index. Each direction is an else-if chain starting
        // from the nearest distance, so only the nearest cell listed in moves gets a hint.
        // containsCell simply fails on off-board coordinates, so no bounds checks are needed.
        if (!MainGame.soundOff) MainGame.tapSound.play(MainMenuScreen.soundVolume);

        for (int i = 0; i < hintPieces.length; i++) {
            markerImages[i].setVisible(false);
            hintPieces[i].setVisible(false);
        }

        // Direction 0, right, checks one, two and four columns. Four columns occurs only for a
        // capture along rows 0 or 8 from column 0 to column 4.
        if (containsCell(originNode.row, originNode.column + 1, moves)) {
            // The marker width grows with the distance, 1, 2 or 4 cells.
            markerImages[0].setPosition(markerOriginX + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[0].setSize(cellSize * 1f, cellSize * 0.05f);
            markerImages[0].setVisible(true);

            // The hint's x starts at the origin cell's left edge plus 0.225 of a cell and shifts
            // by whole cells toward the target. The final loop enlarges it and recentres it.
            hintPieces[0].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[0].setVisible(true);
            hintPieces[0].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[0].setCell(originNode.row, originNode.column + 1);

        } else if (containsCell(originNode.row, originNode.column + 2, moves)) {
            markerImages[0].setPosition(markerOriginX + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[0].setSize(cellSize * 2f, cellSize * 0.05f);
            markerImages[0].setVisible(true);

            hintPieces[0].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[0].setVisible(true);
            hintPieces[0].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[0].setCell(originNode.row, originNode.column + 2);

        } else if (containsCell(originNode.row, originNode.column + 4, moves)) {
            markerImages[0].setPosition(markerOriginX + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[0].setSize(4f * cellSize, cellSize * 0.05f);
            markerImages[0].setVisible(true);

            hintPieces[0].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + 4f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[0].setVisible(true);
            hintPieces[0].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[0].setCell(originNode.row, originNode.column + 4);

        }

        // Direction 1, left, mirrors direction 0. Its marker starts at the target column and
        // extends rightward back to the origin.
        if (containsCell(originNode.row, originNode.column - 1, moves)) {
            markerImages[1].setPosition(markerOriginX + (originNode.column - 1) * cellSize + (originNode.column - 1 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[1].setSize(cellSize * 1f, cellSize * 0.05f);
            markerImages[1].setVisible(true);

            hintPieces[1].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f - cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[1].setVisible(true);
            hintPieces[1].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[1].setCell(originNode.row, originNode.column - 1);

        } else if (containsCell(originNode.row, originNode.column - 2, moves)) {
            markerImages[1].setPosition(markerOriginX + (originNode.column - 2) * cellSize + (originNode.column - 2 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[1].setSize(cellSize * 2f, cellSize * 0.05f);
            markerImages[1].setVisible(true);

            hintPieces[1].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f - cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[1].setVisible(true);
            hintPieces[1].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[1].setCell(originNode.row, originNode.column - 2);

        } else if (containsCell(originNode.row, originNode.column - 4, moves)) {
            markerImages[1].setPosition(markerOriginX + (originNode.column - 4) * cellSize + (originNode.column - 4 + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.35f);
            markerImages[1].setSize(4f * cellSize, cellSize * 0.05f);
            markerImages[1].setVisible(true);

            hintPieces[1].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f - 4f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f);
            hintPieces[1].setVisible(true);
            hintPieces[1].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[1].setCell(originNode.row, originNode.column - 4);

        }
        // Direction 2 is row - 1, up the screen. Only one and two rows are checked, because
        // computeMoves never produces a vertical move longer than two.
        if (containsCell(originNode.row - 1, originNode.column, moves)) {
            markerImages[2].setPosition(markerOriginX + originNode.column * cellSize + (originNode.column + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - cellSize * 0.64f);
            markerImages[2].setSize(cellSize * .05f, cellSize * 1.035f * 1f);
            markerImages[2].setVisible(true);

            hintPieces[2].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 1f);
            hintPieces[2].setVisible(true);
            hintPieces[2].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[2].setCell(originNode.row - 1, originNode.column);

        } else if (containsCell(originNode.row - 2, originNode.column, moves)) {
            markerImages[2].setPosition(markerOriginX + originNode.column * cellSize + (originNode.column + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - cellSize * 0.64f);
            markerImages[2].setSize(cellSize * .05f, cellSize * 1.035f * 2f);
            markerImages[2].setVisible(true);

            hintPieces[2].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 2f);
            hintPieces[2].setVisible(true);
            hintPieces[2].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[2].setCell(originNode.row - 2, originNode.column);

        }

        // Direction 3 is row + 1, down the screen; the hint's y drops by whole cells.
        if (containsCell(originNode.row + 1, originNode.column, moves)) {
            markerImages[3].setPosition(markerOriginX + originNode.column * cellSize + (originNode.column + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) - cellSize * 0.64f);
            markerImages[3].setSize(cellSize * .05f, cellSize * 1.035f * 1f);
            markerImages[3].setVisible(true);

            hintPieces[3].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f - cellSize * 1f);
            hintPieces[3].setVisible(true);
            hintPieces[3].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[3].setCell(originNode.row + 1, originNode.column);

        } else if (containsCell(originNode.row + 2, originNode.column, moves)) {
            markerImages[3].setPosition(markerOriginX + originNode.column * cellSize + (originNode.column + 1) * cellGap + 0.2f * cellSize, boardTop - (originNode.row + 1) * cellSize - cellGap * (originNode.row + 1 + 1) - cellSize * 0.64f);
            markerImages[3].setSize(cellSize * .05f, cellSize * 1.035f * 2f);
            markerImages[3].setVisible(true);

            hintPieces[3].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f - cellSize * 2f);
            hintPieces[3].setVisible(true);
            hintPieces[3].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[3].setCell(originNode.row + 2, originNode.column);

        }

        // Direction 4, up-left, uses a line rotated 45 degrees. Diagonals are checked at one and
        // two cells only.
        if (containsCell(originNode.row - 1, originNode.column - 1, moves)) {
            markerImages[4].setPosition(markerOriginX + (originNode.column + 0) * cellSize + cellGap * (originNode.column + 0 + 1) - 0.3f * cellSize + (originNode.row - 1) * (cellSize * 0f) + ((originNode.row - 1 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - 0.85f * cellSize + ((originNode.row - 1 > 4 && originNode.row - 1 < gridRows - 1) ? -(cellSize * 0f) : 0f));
            markerImages[4].setSize(cellSize * .05f, cellSize * 1.44f * 1f);
            markerImages[4].setVisible(true);
            markerImages[4].setRotation(45f);

            hintPieces[4].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f - cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 1f);
            hintPieces[4].setVisible(true);
            hintPieces[4].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[4].setCell(originNode.row - 1, originNode.column - 1);

        } else if (containsCell(originNode.row - 2, originNode.column - 2, moves)) {
            markerImages[4].setPosition(markerOriginX + (originNode.column + 0) * cellSize + cellGap * (originNode.column + 0 + 1) - 0.3f * cellSize + (originNode.row - 1) * (cellSize * 0f) + ((originNode.row - 1 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - 0.85f * cellSize + ((originNode.row - 1 > 4 && originNode.row - 1 < gridRows - 1) ? -(cellSize * 0f) : 0f));
            markerImages[4].setSize(cellSize * .05f, cellSize * 1.44f * 2f);
            markerImages[4].setVisible(true);
            markerImages[4].setRotation(45f);

            hintPieces[4].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f - cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 2f);
            hintPieces[4].setVisible(true);
            hintPieces[4].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[4].setCell(originNode.row - 2, originNode.column - 2);

        }

        // Direction 5, down-right, uses the same 45 degree rotation as direction 4.
        if (containsCell(originNode.row + 1, originNode.column + 1, moves)) {
            markerImages[5].setPosition(markerOriginX + (originNode.column + 1) * cellSize + cellGap * (originNode.column + 1 + 1) - 0.3f * cellSize + (originNode.row + 0) * (cellSize * 0f) + ((originNode.row - 0 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row - 0 + 1) - cellSize * 0.86f);
            markerImages[5].setSize(cellSize * .05f, cellSize * 1.44f * 1f);
            markerImages[5].setVisible(true);
            markerImages[5].setRotation(45f);

            hintPieces[5].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f - cellSize * 1f);
            hintPieces[5].setVisible(true);
            hintPieces[5].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[5].setCell(originNode.row + 1, originNode.column + 1);

        } else if (containsCell(originNode.row + 2, originNode.column + 2, moves)) {
            markerImages[5].setPosition(markerOriginX + (originNode.column + 2) * cellSize + cellGap * (originNode.column + 2 + 1) - 0.3f * cellSize + (originNode.row + 1) * (cellSize * 0f) + ((originNode.row + 1 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row + 1) * cellSize - cellGap * (originNode.row + 1 + 1) - cellSize * 0.86f);
            markerImages[5].setSize(cellSize * .05f, cellSize * 1.44f * 2f);
            markerImages[5].setVisible(true);
            markerImages[5].setRotation(45f);

            hintPieces[5].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f - cellSize * 2f);
            hintPieces[5].setVisible(true);
            hintPieces[5].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[5].setCell(originNode.row + 2, originNode.column + 2);

        }

        // Direction 6, up-right, and direction 7 below, down-left, use lines rotated -45 degrees.
        if (containsCell(originNode.row - 1, originNode.column + 1, moves)) {
            markerImages[6].setPosition(markerOriginX + (originNode.column + 1) * cellSize + cellGap * (originNode.column + 1 + 1) - 0.3f * cellSize + (originNode.row - 1) * (cellSize * 0f) + ((originNode.row - 1 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - cellSize * 0.85f);
            markerImages[6].setSize(cellSize * .05f, cellSize * 1.44f * 1f);
            markerImages[6].setVisible(true);
            markerImages[6].setRotation(-45f);

            hintPieces[6].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 1f);
            hintPieces[6].setVisible(true);
            hintPieces[6].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[6].setCell(originNode.row - 1, originNode.column + 1);

        } else if (containsCell(originNode.row - 2, originNode.column + 2, moves)) {
            markerImages[6].setPosition(markerOriginX + (originNode.column + 1) * cellSize + cellGap * (originNode.column + 1 + 1) - 0.3f * cellSize + (originNode.row - 1) * (cellSize * 0f) + ((originNode.row - 1 > 4) ? cellSize * 0.04f : 0f), boardTop - (originNode.row - 1) * cellSize - cellGap * (originNode.row - 1 + 1) - cellSize * 0.85f);
            markerImages[6].setSize(cellSize * .05f, cellSize * 1.44f * 2f);
            markerImages[6].setVisible(true);
            markerImages[6].setRotation(-45f);

            hintPieces[6].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + cellSize * 0.225f + cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + cellSize * 0.15f + cellSize * 2f);
            hintPieces[6].setVisible(true);
            hintPieces[6].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[6].setCell(originNode.row - 2, originNode.column + 2);

        }

        if (containsCell(originNode.row + 1, originNode.column - 1, moves)) {
            markerImages[7].setPosition(markerOriginX + (originNode.column + 0) * cellSize + cellGap * (originNode.column - 0 + 1) - 0.3f * cellSize + (originNode.row + 0) * (cellSize * 0f) + ((originNode.row + 0 > 4) ? 0.04f * cellSize : 0f), boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) - cellSize * 0.85f);
            markerImages[7].setSize(0.05f * cellSize, cellSize * 1.44f * 1f);
            markerImages[7].setVisible(true);
            markerImages[7].setRotation(-45f);

            hintPieces[7].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + 0.225f * cellSize - cellSize * 1f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + 0.15f * cellSize - cellSize * 1f);
            hintPieces[7].setVisible(true);
            hintPieces[7].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[7].setCell(originNode.row + 1, originNode.column - 1);

        } else if (containsCell(originNode.row + 2, originNode.column - 2, moves)) {
            markerImages[7].setPosition(markerOriginX + (originNode.column - 1) * cellSize + cellGap * (originNode.column - 1 + 1) - 0.3f * cellSize + (originNode.row + 1) * (cellSize * 0f) + ((originNode.row + 1 > 4) ? 0.04f * cellSize : 0f), boardTop - (originNode.row + 1) * cellSize - cellGap * (originNode.row + 1 + 1) - cellSize * 0.85f);
            markerImages[7].setSize(0.05f * cellSize, cellSize * 1.44f * 2f);
            markerImages[7].setVisible(true);
            markerImages[7].setRotation(-45f);

            hintPieces[7].setPosition(boardLeft + (originNode.column + 0) * cellSize + (originNode.column + 0 + 1) * cellGap + 0.225f * cellSize - cellSize * 2f, boardTop - (originNode.row + 0) * cellSize - cellGap * (originNode.row + 0 + 1) + 0.15f * cellSize - cellSize * 2f);
            hintPieces[7].setVisible(true);
            hintPieces[7].setSize(cellSize * .5f, cellSize * .5f);

            hintPieces[7].setCell(originNode.row + 2, originNode.column - 2);

        }

        // Every hint is resized to 0.75 of a cell and moved down-left by 0.2 of its new size,
        // which is 0.15 of a cell. For example, a hint for target column c ends at x = boardLeft +
        // c * cellSize + 0.075 * cellSize when cellGap is 0.
        for (int i = 0; i < hintPieces.length; i++) {
            hintPieces[i].setSize(0.75f * cellSize, cellSize * 0.75f);
            hintPieces[i].setPosition(hintPieces[i].getX() - hintPieces[i].getWidth() * 0.2f, hintPieces[i].getY() - hintPieces[i].getHeight() * 0.2f);
        }

        for (int i = 0; i < hintPieces.length; i++) {
            // Линии-подсказки скрываются, остаются только точки назначения
            markerImages[i].setVisible(false);
        }
    }

    /**
     * Starts a turn. It shows a chain banner if one was earned, advances currentPlayer when
     * switchTurns is true, and resets the turn marker animations. It then either enables the board
     * for a human or schedules the computer's move after 1 s. initBoard calls it with false so the
     * first player keeps the turn.
     */
    public void refreshTurn(boolean switchTurns) {
        // Example: a chain of three captures leaves moveCount at 3 and loads "text2.png".
        if (moveCount >= 2) {
            // The banner scales up over 0.6 s, holds for 1 s and shrinks over 0.6 s, on
            // boardGroup.
            AssetHelper.addImage(boardGroup, MainGame.imagePath + "text" + (moveCount - 1) + ".png", MainGame.designWidth * 0.15f, MainGame.designHeight * 0.6f - MainGame.designWidth * 0.2f / 2, MainGame.designWidth * 0.7f, 0.2f * MainGame.designWidth, 0, 0, true, Touchable.disabled, assets)
                    .addAction(Actions.sequence(Actions.scaleTo(1, 1, .6f, Interpolation.smoother),
                            Actions.delay(1f),
                            Actions.scaleTo(0, 0, .6f, Interpolation.smoother)));

            // Reset here as well, so the banner also ends the count when the turn does not switch.
            moveCount = 0;
        }

        // Switching turns always ends the chain count, even when it is below 2.
        if (switchTurns)
            moveCount = 0;

        if (switchTurns)
            currentPlayer++;

        // currentPlayer alternates 0, 1, 0. The wrap keeps it a valid index into turnIndicators.
        if (currentPlayer >= 2)
            currentPlayer = 0;

        // Every pulse is cleared before one is restarted. Otherwise each turn would add another
        // forever action to the same image.
        turnLabel.clearActions();
        turnIndicators[1].clearActions();
        turnIndicators[0].clearActions();

        turnTextA.clearActions();
        turnTextB.clearActions();

        turnImageA.clearActions();
        turnImageB.clearActions();

        // Both reads return the same reused vector, so they give matching values.
        turnLabel.setPosition(turnLabelPosition().x, turnLabelPosition().y);
        turnLabel.setText("");

        if (MainGame.initStage == 1)
            for (int i = 0; i < turnIndicators.length; i++) {
                turnIndicators[i].clearActions();
                turnIndicators[i].setScale(1);
            }

        // Both indicators are hidden on every turn. Only the pulsing image and text show whose
        // turn it is.
        if (currentPlayer == 1) {
            turnIndicators[0].setVisible(false);
            turnIndicators[1].setVisible(false);

            turnImageB.setVisible(true);
            turnImageB.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));

            turnTextB.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));
            turnTextB.setVisible(true);

            turnTextA.setVisible(false);
        } else {
            turnIndicators[0].setVisible(false);
            turnIndicators[1].setVisible(false);

            turnImageA.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));
            turnImageA.setVisible(true);

            turnTextA.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));
            turnTextA.setVisible(true);

            turnTextB.setVisible(false);
        }

        // For other HUD layouts, the indicator at index currentPlayer pulses instead.
        if (MainGame.initStage > 1) {
            for (int i = 0; i < turnIndicators.length; i++) {
                turnIndicators[i].clearActions();
                turnIndicators[i].setScale(1);
            }

            turnIndicators[currentPlayer].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));
        }

        // Disabled first so the computer's turn runs with the board locked. Only a human turn
        // enables it again.
        boardGroup.setTouchable(Touchable.disabled);

        if (isHumanTurn(currentPlayer)) {
            // currentPlayer 0 maps to grid value 2, and currentPlayer 1 maps to grid value 1.
            highlightPlayerPieces((currentPlayer == 0) ? 2 : 1);
            boardGroup.setTouchable(Touchable.enabled);

        } else if (MainGame.boardSize == 0) {
            boardGroup.setTouchable(Touchable.disabled);
            boardGroup.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
                                               @Override
                                               public void run() {
                                                   jumpTargets.clear();
                                                   movableMoves.clear();
                                                   movablePieces.clear();
                                                   jumpedOver.clear();

                                                   // Scans the board children for pieces with grid
                                                   // value currentPlayer. On this path currentPlayer is
                                                   // 1, because when boardSize is 0 only currentPlayer
                                                   // 1 is not human.
                                                   for (int i = 0; i < boardGroup.getChildren().size; i++) {
                                                       if (boardGroup.getChildren().get(i) != null && boardGroup.getChildren().get(i) instanceof GridCell) {
                                                           GridCell piece = (GridCell) boardGroup.getChildren().get(i);

                                                           if (piece.player == currentPlayer) {
                                                               computeNeighbors(piece.row, piece.column);

                                                               computeMoves(piece, (piece.player == 1) ? 2 : 1);

                                                               if (reachableMoves.size() > 0) {
                                                                   movablePieces.add(piece);
                                                                   movableMoves.add(new ArrayList<>(reachableMoves));
                                                                   jumpTargets.add(jumpLandings.size() > 0 ? new ArrayList<>(jumpLandings) : null);
                                                                   jumpedOver.add(jumpedCells.size() > 0 ? new ArrayList<>(jumpedCells) : null);
                                                               }
                                                           }
                                                       }
                                                   }
                                                   boolean hasJump = false;
                                                   // Captures take priority. The first listed piece
                                                   // with a capture plays its first landing. The jumped
                                                   // piece is looked up with grid value 2, the human's
                                                   // pieces, and movePiece is told the move is a
                                                   // capture.
                                                   for (int i = 0; i < jumpTargets.size(); i++) {
                                                       if (jumpTargets.get(i) != null && jumpTargets.get(i).size() > 0) {
                                                           selectedPiece = movablePieces.get(i);

                                                           // Первое доступное взятие для этой фигуры
                                                           Point target = jumpTargets.get(i).get(0);

                                                           Point midCell = jumpedOver.get(i).get(0);

                                                           activePiece = findPieceAt(midCell.row, midCell.column, 2);

                                                           movePiece(selectedPiece, target.row, target.column, true);

                                                           hasJump = true;

                                                           break;
                                                       }
                                                   }
                                                   if (!hasJump) {
                                                       // With no capture available, buildMoveList sorts
                                                       // plain steps into pieceMoves and hasMoves, in
                                                       // movablePieces order.
                                                       buildMoveList();

                                                       int chosenPiece = -1;
                                                       Point step = null;

                                                       // сначала ищем фигуру с предпочтительным ходом
                                                       for (int i = 0; i < hasMoves.size(); i++) {
                                                           // Takes the first piece that is flagged in hasMoves
                                                           // and also has a listed step, and plays that step.
                                                           // For example, if only piece 2 is flagged and its
                                                           // list is [(4,1)], the computer moves piece 2 to
                                                           // (4,1).
                                                           if (hasMoves.get(i) && pieceMoves.get(i) != null && pieceMoves.get(i).size() > 0) {
                                                               chosenPiece = i;

                                                               // Первый доступный ход для этой фигуры
                                                               step = pieceMoves.get(i).get(0);

                                                               break;
                                                           }
                                                       }

                                                       // иначе случайная фигура и её первый ход
                                                       if (chosenPiece == -1) {
                                                           // With no movable piece the computer passes the turn.
                                                           // No capture was found on this path, so every
                                                           // movableMoves entry holds only plain steps, and its
                                                           // first entry is a non-capturing move.
                                                           if (movableMoves.isEmpty()) {
                                                               refreshTurn(true);
                                                               return;
                                                           }
                                                           // Fallback: a random index into movableMoves, drawn
                                                           // from MainGame.random, and that piece's first move
                                                           // in computeMoves order.
                                                           chosenPiece = MainGame.random.nextInt(movableMoves.size());
                                                           step = movableMoves.get(chosenPiece).get(0);
                                                       }

                                                       selectedPiece = movablePieces.get(chosenPiece);
                                                       // false here means a plain step never starts a
                                                       // chain.
                                                       movePiece(selectedPiece, step.row, step.column, false);
                                                   }
                                               }
                                           }
            )));
        }
    }

    /**
     * Linear scan by row and column. A coordinate off the board simply matches nothing, so callers
     * can probe without bounds checks. For example, containsCell(0, 6, list) is false unless the
     * list holds (0,6).
     */
    public boolean containsCell(int row, int column, ArrayList<Point> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).row == row && list.get(i).column == column) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first GridCell child of boardGroup with the given grid value and cell, or null.
     * Lines, markers and hints carry player -1, so a search for 1 or 2 finds only pieces, and
     * removed pieces are no longer children. A match also plays the cut sound when sound is on.
     */
    public GridCell findPieceAt(int row, int column, int player) {
        for (int i = 0; i < boardGroup.getChildren().size; i++) {
            if (boardGroup.getChildren().get(i) != null && boardGroup.getChildren().get(i) instanceof GridCell) {
                GridCell piece = (GridCell) boardGroup.getChildren().get(i);

                if (piece.player == player && piece.row == row && piece.column == column) {

                    if (!MainGame.soundOff) MainGame.cutSound.play(MainMenuScreen.soundVolume);

                    return piece;
                }
            }
        }

        return null;
    }

    /**
     * For back or escape: with settings open, the key closes them; with no panel open, it opens
     * the leave panel; while the leave or game-over panel is open, it does nothing. Returning
     * false lets the stage handle the key as well.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            if (settingsGroup != null && overlayOpen) {
                hideSettings();
                // Cleared at once so render() resumes act() and the slide-out queued by
                // hideSettings can run. With the flag still set, the panel would never move.
                inputLocked = false;
            } else if (!overlayOpen) {
                // Set before showLeavePanel so that a second key press during the slide-in is
                // ignored.
                overlayOpen = true;
                showLeavePanel();
            }
        }

        return false;
    }

    /**
     * Clears to black, draws the background, then acts and draws the stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();
        // Sized by the Gdx.graphics width and height, the window in pixels, which matches
        // spriteBatch's default projection rather than the stage's viewport.
        spriteBatch.draw(background, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.end();

        // While a panel waits for a button, inputLocked is set and stage.act() is skipped here. Panel
        // listeners clear the flag before queuing their press action.
        if (!inputLocked) {
            this.stage.act();
        }

        this.stage.draw();
    }

    //*** Определяем фигуры, с которыми действительно может быть что
    // то сделано, и заставляем их светиться
    public void highlightPlayerPieces(int player) {
        // Stops the old pulses, then tests every piece of the given grid value with
        // computeNeighbors and computeMoves, and pulses those with at least one move. Afterwards
        // the shared lists hold the result for the last piece tested, so a later selection
        // recomputes them.
        clearHighlights();

        highlightedPieces.clear();

        for (int i = 0; i < boardGroup.getChildren().size; i++) {
            if (boardGroup.getChildren().get(i) != null && boardGroup.getChildren().get(i) instanceof GridCell) {
                GridCell piece = (GridCell) boardGroup.getChildren().get(i);

                if (piece.player == player) {
                    computeNeighbors(piece.row, piece.column);

                    computeMoves(piece, (piece.player == 1) ? 2 : 1);

                    if (reachableMoves.size() > 0) {
                        highlightedPieces.add(piece);
                    }
                }
            }
        }

        // Each pulse cycle takes 0.42 s: the piece scales to 0.9 over 0.21 s and back.
        for (int i = 0; i < highlightedPieces.size(); i++)
            highlightedPieces.get(i).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(.9f, .9f, .21f), Actions.scaleTo(1, 1, .21f))));
    }

    /**
     * Adjacency is a fixed table for the 9 by 5 layout, keyed on literal rows and columns, with
     * gridRows - 1 = 8, gridRows - 2 = 7 and gridColumns - 1 = 4. A cell that matches no branch,
     * such as an off-board cell, gets empty lists and therefore no moves. This method also clears
     * reachableMoves, jumpedCells and jumpLandings, so calling it discards any earlier
     * computeMoves result.
     */
    public void computeNeighbors(int row, int column) {
        // Заполнить клетки, на которые разрешено ходить (emptyNeighbors) и прыгать (captureNeighbors) из исходной клетки
        emptyNeighbors.clear();
        // All five lists start empty, so a cell that matches no branch below leaves them empty.
        captureNeighbors.clear();
        reachableMoves.clear();
        jumpedCells.clear();
        jumpLandings.clear();

        // Row 0 has columns 1 and 3 off the board, so from (0,0) the row neighbor is (0,2). The
        // corner also lists (1,1), (2,2) and (0,4).
        if (row == 0 && column == 0) {
            emptyNeighbors.add(new Point(row, column + 2));
            emptyNeighbors.add(new Point(row, column + 4));
            emptyNeighbors.add(new Point(row + 2, column + 2));
            emptyNeighbors.add(new Point(row + 1, column + 1));
        } else if (row == 0 && column == 2) {
            emptyNeighbors.add(new Point(row, column - 2));
            emptyNeighbors.add(new Point(row, column + 2));
            emptyNeighbors.add(new Point(row + 1, column));
        } else if (row == 0 && column == 4) {
            emptyNeighbors.add(new Point(row, column - 2));
            emptyNeighbors.add(new Point(row + 2, column - 2));
            emptyNeighbors.add(new Point(row, column - 4));
            emptyNeighbors.add(new Point(row + 1, column - 1));
        } else if (row == 1 && column == 1) {
            emptyNeighbors.add(new Point(row + 1, column + 1));
            emptyNeighbors.add(new Point(row - 1, column - 1));
            emptyNeighbors.add(new Point(row, column + 1));
        } else if (row == 1 && column == 3) {
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row - 1, column + 1));
            emptyNeighbors.add(new Point(row + 1, column - 1));
        } else if (row == 1 && column == 2 || row == 3 && column == 2 || row == 4 && column == 1 || row == 4 && column == 3
                || row == 5 && column == 2 || row == 7 && column == 2) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
        } else if (row == 2 && column == 2 || row == 3 && column == 1 || row == 3 && column == 3 || row == 5 && column == 1
                || row == 5 && column == 3 || row == 4 && column == 2 || row == 6 && column == 2) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row + 1, column - 1));
            emptyNeighbors.add(new Point(row - 1, column + 1));
            emptyNeighbors.add(new Point(row - 1, column - 1));
            emptyNeighbors.add(new Point(row + 1, column + 1));
        } else if (row == 2 && column == 0) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row + 1, column + 1));
        } else if (row == 2 && column == 4) {
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row + 1, column - 1));
        } else if (row == 2 && column == 1 || row == 2 && column == 3) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
        } else if ((row == 3 || row == 5) && column == 0) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
        } else if ((row == 3 || row == 5) && column == gridColumns - 1) {
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
        } else if (row == 4 && column == 0) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row - 1, column + 1));
            emptyNeighbors.add(new Point(row + 1, column + 1));
        } else if (row == 4 && column == gridColumns - 1) {
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row + 1, column));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row - 1, column - 1));
            emptyNeighbors.add(new Point(row + 1, column - 1));
        } else if (row == 6 && column == 0) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row - 1, column + 1));
        } else if (row == 6 && column == 1 || row == 6 && column == 3) {
            emptyNeighbors.add(new Point(row, column + 1));
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row - 1, column));
        } else if (row == 6 && column == 4) {
            emptyNeighbors.add(new Point(row, column - 1));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row - 1, column - 1));
        } else if (row == gridRows - 2 && column == 1) {
            emptyNeighbors.add(new Point(row - 1, column + 1));
            emptyNeighbors.add(new Point(row + 1, column - 1));
            emptyNeighbors.add(new Point(row, column + 1));
        } else if (row == gridRows - 2 && column == 3) {
            emptyNeighbors.add(new Point(row - 1, column - 1));
            emptyNeighbors.add(new Point(row + 1, column + 1));
            emptyNeighbors.add(new Point(row, column - 1));
        } else if (row == gridRows - 1 && column == 0) {
            emptyNeighbors.add(new Point(row, column + 2));
            emptyNeighbors.add(new Point(row, column + 4));
            emptyNeighbors.add(new Point(row - 2, column + 2));
            emptyNeighbors.add(new Point(row - 1, column + 1));
        } else if (row == gridRows - 1 && column == 2) {
            emptyNeighbors.add(new Point(row, column - 2));
            emptyNeighbors.add(new Point(row - 1, column));
            emptyNeighbors.add(new Point(row, column + 2));
        } else if (row == gridRows - 1 && column == gridColumns - 1) {
            emptyNeighbors.add(new Point(row, column - 2));
            emptyNeighbors.add(new Point(row - 1, column - 1));
            emptyNeighbors.add(new Point(row, column - 4));
            emptyNeighbors.add(new Point(row - 2, column - 2));
        }

        // The capture table lists landing cells two steps away, or four columns away along rows 0
        // and 8. computeMoves still requires the middle cell to hold the opponent and the landing
        // to be empty.
        if (row == 0 && column == 0) {
            captureNeighbors.add(new Point(row, column + 4));
            captureNeighbors.add(new Point(row + 2, column + 2));
        } else if (row == 0 && column == 2) {
            captureNeighbors.add(new Point(row + 2, column));
        } else if (row == 0 && column == 4) {
            captureNeighbors.add(new Point(row, column - 4));
            captureNeighbors.add(new Point(row + 2, column - 2));
        } else if (row == 1 && column == 1) {
            captureNeighbors.add(new Point(row + 2, column + 2));
            captureNeighbors.add(new Point(row, column + 2));
        } else if (row == 1 && column == 2) {
            captureNeighbors.add(new Point(row + 2, column));
        } else if (row == 1 && column == 3) {
            captureNeighbors.add(new Point(row + 2, column - 2));
            captureNeighbors.add(new Point(row, column - 2));
        } else if (row == 2 && column == 0) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row + 2, column + 2));
        } else if (row == 2 && column == 1) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
        } else if ((row == 2 || row == 6 || row == 4) && column == 2) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row + 2, column + 2));
            captureNeighbors.add(new Point(row - 2, column - 2));
            captureNeighbors.add(new Point(row + 2, column - 2));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == 2 && column == 3) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
        } else if (row == 2 && column == 4) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row + 2, column - 2));
        } else if (row == 3 && column == 0) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
        } else if (row == 3 && column == 1) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row + 2, column + 2));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == 3 && column == 2) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 3 && column == 3) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column - 2));
            captureNeighbors.add(new Point(row + 2, column - 2));
        } else if (row == 3 && column == 4) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
        } else if (row == 4 && column == 0) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row + 2, column + 2));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == 4 && column == 1) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 4 && column == 3) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 4 && column == 4) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row + 2, column - 2));
            captureNeighbors.add(new Point(row - 2, column - 2));
        } else if (row == 5 && column == 0) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 5 && column == 1) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row + 2, column + 2));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == 5 && column == 2) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row + 2, column));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 5 && column == 3) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row - 2, column - 2));
            captureNeighbors.add(new Point(row + 2, column - 2));
        } else if (row == 5 && column == 4) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 6 && column == 0) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == 6 && column == 1) {
            captureNeighbors.add(new Point(row, column + 2));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 6 && column == 3) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == 6 && column == 4) {
            captureNeighbors.add(new Point(row, column - 2));
            captureNeighbors.add(new Point(row - 2, column));
            captureNeighbors.add(new Point(row - 2, column - 2));
        } else if (row == gridRows - 2 && column == 1) {
            captureNeighbors.add(new Point(row - 2, column + 2));
            captureNeighbors.add(new Point(row, column + 2));
        } else if (row == gridRows - 2 && column == 2) {
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == gridRows - 2 && column == 3) {
            captureNeighbors.add(new Point(row - 2, column - 2));
            captureNeighbors.add(new Point(row, column - 2));
        } else if (row == gridRows - 1 && column == 0) {
            captureNeighbors.add(new Point(row, column + 4));
            captureNeighbors.add(new Point(row - 2, column + 2));
        } else if (row == gridRows - 1 && column == 2) {
            captureNeighbors.add(new Point(row - 2, column));
        } else if (row == gridRows - 1 && column == 4) {
            captureNeighbors.add(new Point(row, column - 4));
            captureNeighbors.add(new Point(row - 2, column - 2));
        }
    }

    @Override
    public void pause() {
    }

    /**
     * When boardSize is 0, only currentPlayer 0 is human, and any other boardSize makes every turn
     * human. For example, boardSize 0 with currentPlayer 1 returns false, and refreshTurn
     * schedules the computer.
     */
    public boolean isHumanTurn(int currentPlayer) {
        return MainGame.boardSize != 0 || currentPlayer == 0;
    }

    @Override
    public void resume() {
    }

    /**
     * Empties boardGroup, which removes pieces, lines, markers and hints alike, and zeroes the
     * counters.
     */
    public void resetBoard() {
        boardGroup.clear();
        moveCount = 0;

        for (int i = 0; i < pawnsCaptured.length; i++) pawnsCaptured[i] = 0;

        if (MainGame.initStage > 1) {
            for (int i = 0; i < player2Slots.length; i++) {
                if (player2Slots[i] != null)
                    player2Slots[i].setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + "collectcircle.png", assets))));
                if (player1Slots[i] != null)
                    player1Slots[i].setDrawable(new TextureRegionDrawable(new Sprite(AssetHelper.loadTexture(MainGame.imagePath + "collectcircle.png", assets))));
            }
        }
    }

    /// Снять подсветку с ранее подсвеченных фигур
    public void clearHighlights() {
        // Scale is reset to 1 because clearing the actions alone could leave a piece stuck partway
        // through a pulse.
        for (int i = 0; i < highlightedPieces.size(); i++) {
            highlightedPieces.get(i).clearActions();
            highlightedPieces.get(i).setScale(1);
        }

        highlightedPieces.clear();
    }

    /// Подбор обычных ходов для ИИ
    public void buildMoveList() {
        // For each piece in movablePieces, walks the same ten directions as computeMoves, looking
        // at the step cell and the next cell beyond it. Steps listed in movableMoves[i] whose next
        // cell holds 0 or 1 go into pieceMoves[i]. A step whose next cell holds 2 is left out and
        // sets hasMoves[i] to true. The next cell must exist, so a step onto the board edge is
        // never listed.
        if (!MainGame.soundOff) MainGame.tapSound.play(MainMenuScreen.soundVolume);

        pieceMoves.clear();
        hasMoves.clear();

        for (int i = 0; i < movablePieces.size(); i++) {
            final GridCell piece = movablePieces.get(i);

            ArrayList<Point> movesAvailable = new ArrayList<>();

            // по строке, на одну клетку
            if (piece.column + 1 < gridColumns && boardGrid[piece.row][piece.column + 1] == 0 && piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 2 && containsCell(piece.row, piece.column + 1, movableMoves.get(i))) {
                // An entry is added only when i equals the list size, so each piece gets exactly
                // one hasMoves entry and the first value set wins; a later false cannot overwrite
                // a true.
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column + 1 < gridColumns && boardGrid[piece.row][piece.column + 1] == 2 && piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 2 && containsCell(piece.row, piece.column + 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column + 1 < gridColumns && boardGrid[piece.row][piece.column + 1] == 0 && piece.column + 2 < gridColumns && (boardGrid[piece.row][piece.column + 2] == 0 || boardGrid[piece.row][piece.column + 2] == 1) && containsCell(piece.row, piece.column + 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row, piece.column + 1));
            }
            // по строке, через клетку
            if (piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 0 && piece.column + 4 < gridColumns && boardGrid[piece.row][piece.column + 4] == 2 && containsCell(piece.row, piece.column + 2, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 2 && piece.column + 4 < gridColumns && boardGrid[piece.row][piece.column + 4] == 2 && containsCell(piece.row, piece.column + 2, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column + 2 < gridColumns && boardGrid[piece.row][piece.column + 2] == 0 && piece.column + 4 < gridColumns && (boardGrid[piece.row][piece.column + 4] == 0 || boardGrid[piece.row][piece.column + 4] == 1) && containsCell(piece.row, piece.column + 2, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row, piece.column + 2));
            }

            // по строке в обратную сторону
            if (piece.column - 1 >= 0 && boardGrid[piece.row][piece.column - 1] == 0 && piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 2 && containsCell(piece.row, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 1 >= 0 && boardGrid[piece.row][piece.column - 1] == 2 && piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 2 && containsCell(piece.row, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 1 >= 0 && boardGrid[piece.row][piece.column - 1] == 0 && piece.column - 2 >= 0 && (boardGrid[piece.row][piece.column - 2] == 0 || boardGrid[piece.row][piece.column - 2] == 1) && containsCell(piece.row, piece.column - 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row, piece.column - 1));
            }
            // In the two-column blocks, the next cell is four columns from the piece, as in rows 0
            // and 8.
            if (piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 0 && piece.column - 4 >= 0 && boardGrid[piece.row][piece.column - 4] == 2 && containsCell(piece.row, piece.column - 2, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 2 && piece.column - 4 >= 0 && boardGrid[piece.row][piece.column - 4] == 2 && containsCell(piece.row, piece.column - 2, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 2 >= 0 && boardGrid[piece.row][piece.column - 2] == 0 && piece.column - 4 >= 0 && (boardGrid[piece.row][piece.column - 4] == 0 || boardGrid[piece.row][piece.column - 4] == 1) && containsCell(piece.row, piece.column - 2, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row, piece.column - 2));
            }

            // по столбцу, на следующую строку
            if (piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column] == 0 && piece.row + 2 < gridRows && boardGrid[piece.row + 2][piece.column] == 2 && containsCell(piece.row + 1, piece.column, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column] == 2 && piece.row + 2 < gridRows && boardGrid[piece.row + 2][piece.column] == 2 && containsCell(piece.row + 1, piece.column, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column] == 0 && piece.row + 2 < gridRows && (boardGrid[piece.row + 2][piece.column] == 0 || boardGrid[piece.row + 2][piece.column] == 1) && containsCell(piece.row + 1, piece.column, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row + 1, piece.column));
            }

            // по столбцу, на предыдущую строку
            if (piece.row - 1 >= 0 && boardGrid[piece.row - 1][piece.column] == 0 && piece.row - 2 >= 0 && boardGrid[piece.row - 2][piece.column] == 2 && containsCell(piece.row - 1, piece.column, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && boardGrid[piece.row - 1][piece.column] == 2 && piece.row - 2 >= 0 && boardGrid[piece.row - 2][piece.column] == 2 && containsCell(piece.row - 1, piece.column, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && boardGrid[piece.row - 1][piece.column] == 0 && piece.row - 2 >= 0 && (boardGrid[piece.row - 2][piece.column] == 0 || boardGrid[piece.row - 2][piece.column] == 1) && containsCell(piece.row - 1, piece.column, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row - 1, piece.column));
            }

            // по диагоналям
            if (piece.row - 1 >= 0 && piece.column + 1 < gridColumns && boardGrid[piece.row - 1][piece.column + 1] == 0 && piece.row - 2 >= 0 && piece.column + 2 < gridColumns && boardGrid[piece.row - 2][piece.column + 2] == 2 && containsCell(piece.row - 1, piece.column + 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && piece.column + 1 < gridColumns && boardGrid[piece.row - 1][piece.column + 1] == 2 && piece.row - 2 >= 0 && piece.column + 2 < gridColumns && boardGrid[piece.row - 2][piece.column + 2] == 2 && containsCell(piece.row - 1, piece.column + 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && piece.column + 1 < gridColumns && boardGrid[piece.row - 1][piece.column + 1] == 0 && piece.row - 2 >= 0 && piece.column + 2 < gridColumns && (boardGrid[piece.row - 2][piece.column + 2] == 0 || boardGrid[piece.row - 2][piece.column + 2] == 1) && containsCell(piece.row - 1, piece.column + 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row - 1, piece.column + 1));
            }

            if (piece.column - 1 >= 0 && piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column - 1] == 0 && piece.column - 2 >= 0 && piece.row + 2 < gridRows && boardGrid[piece.row + 2][piece.column - 2] == 2 && containsCell(piece.row + 1, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 1 >= 0 && piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column - 1] == 2 && piece.column - 2 >= 0 && piece.row + 2 < gridRows && boardGrid[piece.row + 2][piece.column - 2] == 2 && containsCell(piece.row + 1, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.column - 1 >= 0 && piece.row + 1 < gridRows && boardGrid[piece.row + 1][piece.column - 1] == 0 && piece.column - 2 >= 0 && piece.row + 2 < gridRows && (boardGrid[piece.row + 2][piece.column - 2] == 0 || boardGrid[piece.row + 2][piece.column - 2] == 1) && containsCell(piece.row + 1, piece.column - 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row + 1, piece.column - 1));
            }

            if (piece.row - 1 >= 0 && piece.column - 1 >= 0 && boardGrid[piece.row - 1][piece.column - 1] == 0 && piece.row - 2 >= 0 && piece.column - 2 >= 0 && boardGrid[piece.row - 2][piece.column - 2] == 2 && containsCell(piece.row - 1, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && piece.column - 1 >= 0 && boardGrid[piece.row - 1][piece.column - 1] == 2 && piece.row - 2 >= 0 && piece.column - 2 >= 0 && boardGrid[piece.row - 2][piece.column - 2] == 2 && containsCell(piece.row - 1, piece.column - 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row - 1 >= 0 && piece.column - 1 >= 0 && boardGrid[piece.row - 1][piece.column - 1] == 0 && piece.row - 2 >= 0 && piece.column - 2 >= 0 && (boardGrid[piece.row - 2][piece.column - 2] == 0 || boardGrid[piece.row - 2][piece.column - 2] == 1) && containsCell(piece.row - 1, piece.column - 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row - 1, piece.column - 1));
            }

            if (piece.row + 1 < gridRows && piece.column + 1 < gridColumns && boardGrid[piece.row + 1][piece.column + 1] == 0 && piece.row + 2 < gridRows && piece.column + 2 < gridColumns && boardGrid[piece.row + 2][piece.column + 2] == 2 && containsCell(piece.row + 1, piece.column + 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row + 1 < gridRows && piece.column + 1 < gridColumns && boardGrid[piece.row + 1][piece.column + 1] == 2 && piece.row + 2 < gridRows && piece.column + 2 < gridColumns && boardGrid[piece.row + 2][piece.column + 2] == 2 && containsCell(piece.row + 1, piece.column + 1, movableMoves.get(i))) {
                if (i == hasMoves.size()) hasMoves.add(true);
            } else if (piece.row + 1 < gridRows && piece.column + 1 < gridColumns && boardGrid[piece.row + 1][piece.column + 1] == 0 && piece.row + 2 < gridRows && piece.column + 2 < gridColumns && (boardGrid[piece.row + 2][piece.column + 2] == 0 || boardGrid[piece.row + 2][piece.column + 2] == 1) && containsCell(piece.row + 1, piece.column + 1, movableMoves.get(i))) {
                movesAvailable.add(new Point(piece.row + 1, piece.column + 1));
            }

            // Определить, можем ли мы двигаться или нет
            if (movesAvailable.size() > 0) {
                // pieceMoves gains exactly one entry per piece, a list or null, which keeps it
                // aligned with movablePieces.
                pieceMoves.add(movesAvailable);

                if (i == hasMoves.size()) hasMoves.add(false);
            } else {
                pieceMoves.add(null);
                if (i == hasMoves.size()) hasMoves.add(false);
            }
        }
    }

    /**
     * Builds the leave confirmation: a dimmer, a panel, and yes and no buttons. It slides in from
     * the right over 0.6 s, and the listener is attached, with inputLocked set, only when the
     * slide ends.
     */
    public void showLeavePanel() {
        if (leaveGroup == null) {
            overlayOpen = true;

            leaveGroup = new Group();
            this.stage.addActor(leaveGroup);

            leaveGroup.setSize(MainGame.designWidth, MainGame.designHeight);
            leaveGroup.setOrigin(MainGame.designWidth / 2, MainGame.designHeight / 2);
            leaveGroup.setPosition(MainGame.designWidth, 0);


            // Another new dimmer image. The dimmer field now points at it, so hideLeavePanel hides
            // this one.
            dimmer = AssetHelper.addImage(dimmerGroup, MainGame.imagePath + "transparent.png", -200f, -200f, 3000f, 3000f, 1, 1, true, Touchable.enabled, assets);


            AssetHelper.addImage(leaveGroup, MainGame.imagePath + "leavepanel.png", MainGame.designWidth * 0.06f, MainGame.designHeight * 0.35f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.34f, 1, 1, true, Touchable.disabled, assets);

            AssetHelper.addNamedImage(leaveGroup, MainGame.imagePath + "yes.png", MainGame.designWidth * 0.15f, MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "yes");
            AssetHelper.addNamedImage(leaveGroup, MainGame.imagePath + "no.png", MainGame.designWidth * 0.53f, MainGame.designHeight * 0.38f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "no");

            leaveGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .6f, Interpolation.pow2In), Actions.run(new Runnable() {
                @Override
                public void run() {
                    inputLocked = true;
                    leaveGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if (pointer == 0) {

                                final Actor hit = leaveGroup.hit(x, y, true);

                                if (hit != null && hit.getName() != null) {
                                    inputLocked = false;

                                    // yes resets leaveChoice to 0 after its 0.2 s press, then
                                    // hides the panel, whose runnable switches to MainMenuScreen.
                                    if ("yes".equals(hit.getName())) {

                                        hit.addAction(Actions.sequence(Actions.scaleTo(.9f, .9f, .1f), Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                leaveChoice = 0;
                                                hideLeavePanel();
                                            }
                                        })));
                                    } else if ("no".equals(hit.getName())) {
                                        // no starts the slide at once and sets leaveChoice to 1
                                        // before the slide's runnable reads it 0.6 s later. The
                                        // panel is then dropped and the game continues.
                                        hideLeavePanel();
                                        leaveChoice = 1;
                                        hit.addAction(Actions.sequence(Actions.scaleTo(.9f, .9f, .1f), Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        })));
                                    }
                                }

                            }

                            return false;
                        }
                    });
                }
            })));
        }
    }

    /**
     * Runs only when leaveGroup.getActions().size is 0. With leaveChoice 1 the panel is dropped, so
     * showLeavePanel can build a new one; otherwise the screen switches to MainMenuScreen.
     */
    public void hideLeavePanel() {
        // The panel leaves toward x = -designWidth, the side opposite to the one it came in from.
        if (leaveGroup != null && leaveGroup.getActions().size == 0)
            leaveGroup.addAction(Actions.sequence(Actions.moveTo(-MainGame.designWidth, 0.0f, .6f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (leaveGroup != null) {
                        if (leaveChoice == 1) {
                            leaveGroup.clear();
                            leaveGroup.remove();
                            leaveGroup = null;
                        } else
                            MainGame.instance.setScreen(new MainMenuScreen(stage, assets));
                    }


                    overlayOpen = false;

                    // Hides the dimmer from the latest panel opening so that taps reach the board
                    // again.
                    dimmer.setVisible(false);

                    inputLocked = false;
                }
            })));
    }

    /**
     * Sets the shared vector from initStage and currentPlayer, with player 0 getting the lower
     * height. For example, initStage 1 with currentPlayer 1 gives (0.1 designWidth, 0.975
     * designHeight). Any other initStage leaves the previous value in place.
     */
    public Vector2 turnLabelPosition() {
        if (MainGame.initStage == 1)
            turnLabelPosition.set(MainGame.designWidth * 0.1f, MainGame.designHeight * ((currentPlayer == 0) ? .453f : .975f));
        else if (MainGame.initStage == 2)
            turnLabelPosition.set(MainGame.designWidth * 0.1f, MainGame.designHeight * ((currentPlayer == 0) ? .453f : .95f));
        else if (MainGame.initStage == 3)
            turnLabelPosition.set(MainGame.designWidth * .48f, MainGame.designHeight * ((currentPlayer == 0) ? .28f : 1.07f));

        return turnLabelPosition;
    }

    /**
     * Sets the 9 by 5 geometry, marks off-board cells, and adds line images, eight markers, 32
     * pieces and eight hints to boardGroup, in that order. It then picks the first player, calls
     * refreshTurn(false) and installs the board listener. Later children draw on top and are hit
     * first, so hints sit above pieces and pieces above lines.
     */
    public void initBoard() {
        markerImages = new GridCell[8];
        hintPieces = new GridCell[8];

        // gridRows is the row count and gridColumns is the column count.
        gridRows = 9;
        gridColumns = 5;

        boardGrid = new int[gridRows][gridColumns];

        // With boardLeft at 0.15 designWidth and cellGap at 0, cellSize = 0.7 * designWidth / 5.
        // For a designWidth of 100, that gives a boardLeft of 15 and a cellSize of 14.
        boardLeft = MainGame.designWidth * .15f;
        cellGap = MainGame.designWidth * 0f / (gridColumns + 1);

        // With initStage 1, the top row sits at 0.925 designHeight minus topMargin, which is 0.84
        // designHeight since topMargin is 0.085 designHeight. Other layouts use 0.86 designHeight.
        boardTop = MainGame.initStage == 1 ? MainGame.designHeight * .925f - topMargin : MainGame.designHeight * .86f;
        cellSize = (MainGame.designWidth - boardLeft * 2 - cellGap * (gridColumns + 1)) / gridColumns;

        markerOriginX = boardLeft + cellSize * 0.2f;

        // Off-board cells are columns 1 and 3 of rows 0 and 8, and columns 0 and 4 of rows 1 and
        // 7, which leaves 37 playable cells.
        for (int i = 0; i < gridRows; i++)
            for (int j = 0; j < gridColumns; j++)
                if ((i == 0 || i == gridRows - 1) && (j == 1 || j == 3) || ((i == 1 || i == gridRows - 2) && (j == 0 || j == gridColumns - 1))) {
                    // Клетки вне доски
                    boardGrid[i][j] = -1;

                } else
                    // Обычные клетки
                    boardGrid[i][j] = 0;

        final Color lineColor = Color.WHITE;


        // Построение линий доски
        for (int i = 0; i < gridRows; i++)
            for (int j = 0; j < gridColumns; j++) {
                // Horizontal lines run right from playable cells outside the last column. In rows
                // 0 and 8 they are two cells wide to bridge the off-board column, and in rows 1
                // and 7 only columns 1 and 2 start one.
                if (boardGrid[i][j] == 0 && (i != 1 && i != gridRows - 2 && j < gridColumns - 1 || (i == 1 || i == gridRows - 2) && j < gridColumns - 2)) {

                    Texture marker1 = AssetHelper.loadTexture(MainGame.imagePath + "line3.png", assets);

                    new GridCell(marker1, boardGroup, lineColor, i, j, boardGrid[i][j], -1, markerOriginX + j * cellSize + (j + 1) * cellGap + cellSize * 0.2f - cellSize * 0f, boardTop - i * cellSize - cellGap * (i + 1) + cellSize * 0.35f, (i != 0 && i != gridRows - 1 || j >= gridColumns - 1) ? cellSize + cellSize * 0f : cellSize * 2f, cellSize * 0.05f, 1, true, Touchable.disabled);
                }
                // Vertical segments start at every cell of rows 2 to 5 and at column 2 in rows 0
                // to 7.
                if (boardGrid[i][j] == 0 && (i > 1 && i < 6 || j == 2 && i < gridRows - 1)) {

                    Texture marker2 = AssetHelper.loadTexture(MainGame.imagePath + "line4.png", assets);

                    new GridCell(marker2, boardGroup, lineColor, i, j, boardGrid[i][j], -1, markerOriginX + j * cellSize + (j + 1) * cellGap + cellSize * 0.2f, boardTop - i * cellSize - cellGap * (i + 1) - 0.64f * cellSize, cellSize * 0.05f, cellSize * 1.035f, 1, true, Touchable.disabled);
                }
                // The two diagonal families use the line2 and line1 images, and their conditions
                // pick which cells start a segment. For example, i == j below row 4 selects (0,0),
                // (1,1), (2,2) and (3,3).
                if (boardGrid[i][j] == 0 && ((i == j && i < 4) || ((i + j) % 2 == 0 && i > 1 && i < 6 && j < 4) || i == 6 && j == 2 || i == 7 && j == 3)) {

                    Texture marker2 = AssetHelper.loadTexture(MainGame.imagePath + "line2.png", assets);

                    new GridCell(marker2, boardGroup, lineColor, i, j, boardGrid[i][j], -1, markerOriginX + j * cellSize + (j + 1) * cellGap + cellSize * 0.2f + cellSize * 0.01f, boardTop - i * cellSize - (i + 1) * cellGap - cellGap - 0.65f * cellSize + cellSize * 0.01f, cellSize + cellSize * 0.02f, cellSize + cellSize * 0.02f, 1, true, Touchable.disabled).setRotation(0f);
                }
                if (boardGrid[i][j] == 0 && ((i + j == gridColumns - 1 && j > 0) || (i + j == 6 && i > 1 && i < 6 && j < 5 && j > 0) || (i + j == 8 && i > 3 && i < gridRows && j < gridColumns && j > 0))) {

                    Texture marker2 = AssetHelper.loadTexture(MainGame.imagePath + "line1.png", assets);

                    new GridCell(marker2, boardGroup, lineColor, i, j, boardGrid[i][j], -1, markerOriginX + j * cellSize + cellGap * (j + 1) + cellSize * 0.2f - cellSize - cellSize * ((i == 3 && j == 1) ? 0f : 0.01f), boardTop - i * cellSize - (i + 1) * cellGap - cellGap - 0.65f * cellSize + 0.01f * cellSize, cellSize + cellSize * 0.02f, cellSize + cellSize * 0.02f, 1, true, Touchable.disabled).setRotation(0f);
                }
            }

        //Генерация стрелок направлений для пешек

        for (int i = 0; i < markerImages.length; i++)
            if (i < 2) {
                // Markers get player -1 and start hidden and untouchable. showMoveHints replaces
                // their position and size, and the rotations set here, 45 for indices 4 and 5 and
                // -45 for 6 and 7, match its diagonals.
                markerImages[i] = new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "line3.png", assets), boardGroup, Color.BLUE, i, 0, 0, -1, markerOriginX + cellSize * 0f + 1f * cellGap + cellSize * 0.2f, boardTop - i * cellSize - cellGap * (i + 1) + cellSize * 0.35f, (i != 0 && i != gridRows - 1 || gridColumns - 1 <= 0) ? cellSize : cellSize * 2f, cellSize * 0.05f, 1, false, Touchable.disabled);
            } else if (i < 4) {
                markerImages[i] = new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "line4.png", assets), boardGroup, Color.BLUE, i, 0, boardGrid[i][0], -1, markerOriginX + cellSize * 0f + 1f * cellGap + cellSize * 0.2f, boardTop - i * cellSize - cellGap * (i + 1) - 0.64f * cellSize, cellSize * 0.05f, cellSize * 1.035f, 1, false, Touchable.disabled);
            } else if (i < 6) {
                markerImages[i] = new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "line3.png", assets), boardGroup, Color.BLUE, i, 0, boardGrid[i][0],
                        -1, markerOriginX + cellSize * 0f + cellGap * 1f + 0.65f * cellSize + cellSize * 0.02f * i - ((i > 4) ? cellSize * 0.08f : 0f), boardTop - i * cellSize - cellGap * (i + 1) - 0.85f * cellSize + ((i > 4 && i < gridRows - 2) ? cellSize * 0.05f : 0f), cellSize * 0.05f, cellSize * 1.44f, 1, false, Touchable.disabled);

                markerImages[i].setRotation(45f);
            } else {
                markerImages[i] = new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "line3.png", assets), boardGroup, Color.BLUE, i, 0, boardGrid[i][0],
                        -1, markerOriginX + cellSize * 0f + cellGap * 1f - 0.3f * cellSize + cellSize * 0f * i + ((i > 4) ? cellSize * 0.05f : 0f), boardTop - i * cellSize - cellGap * (i + 1) - 0.85f * cellSize + ((i > 4 && i < gridRows - 1) ? cellSize * 0.05f : 0f), cellSize * 0.05f, cellSize * 1.44f, 1, false, Touchable.disabled);

                markerImages[i].setRotation(-45f);
            }

        // Every playable cell outside row 4 gets a piece: grid value 1 above row 4 and 2 below it,
        // 16 each. Row 4's five cells start empty.
        for (int i = 0; i < gridRows; i++)
            for (int j = 0; j < gridColumns; j++)
                if (boardGrid[i][j] == 0 && i != 4)
                // расставляем фигуры на стартовые позиции
                {
                    if (i < 4)
                        boardGrid[i][j] = 1;
                    else
                        boardGrid[i][j] = 2;


                    // Player and grid value are both set to the same 1 or 2, and each piece is 0.8
                    // of a cell in size.
                    new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "guti" + ((i < 4) ? 3 : 4) + ".png", assets), boardGroup, Color.WHITE, i, j, boardGrid[i][j], boardGrid[i][j], boardLeft + j * cellSize + (j + 1) * cellGap + cellSize * 0f, boardTop - i * cellSize - cellGap * (i + 1) - 0.125f * cellSize, cellSize * 0.8f, cellSize * 0.8f, 1, true, Touchable.enabled);
                }

        // Hints are added after the pieces, so they draw above them and receive taps first.
        for (int i = 0; i < hintPieces.length; i++)
            hintPieces[i] = new GridCell(AssetHelper.loadTexture(MainGame.imagePath + "hint.png", assets), boardGroup, Color.WHITE, i, 0, boardGrid[i][0], -1, 0.08f * cellSize + (boardLeft + cellSize * 0f + cellGap * 1f), boardTop - i * cellSize - cellGap * (i + 1), cellSize * 1f, cellSize * 1f, 1, false, Touchable.enabled);

        // Against the computer, the human, currentPlayer 0, always starts. Two humans get a random
        // start from MainGame.random.
        currentPlayer = ((MainGame.boardSize == 0) ? 0 : MainGame.random.nextInt(2));

        refreshTurn(false);

        bindPieceInput();
    }

    // Окно конца игры
    public void showGameOver() {
        // Builds the result panel once, sliding it in from the left over 0.7 s. The outcome image
        // depends on pawnsCaptured and boardSize, and the listener is attached after the slide.
        if (endGroup == null) {
            // Unlike dimmer, this image is untouchable, so it shades the screen without taking
            // taps.
            endDimmer = AssetHelper.addImage(dimmerGroup, MainGame.imagePath + "transparent.png", -200f, -200f, 3000f, 3000f, 1, 1, false, Touchable.disabled, assets);
            endDimmer.setVisible(true);

            overlayOpen = true;

            endGroup = new Group();
            this.stage.addActor(endGroup);

            endGroup.setSize(MainGame.designWidth, MainGame.designHeight);
            endGroup.setOrigin(MainGame.designWidth / 2, MainGame.designHeight / 2);
            endGroup.setPosition(-MainGame.designWidth, 0);

            AssetHelper.addImage(endGroup, MainGame.imagePath + "winlosepanel.png", MainGame.designWidth * 0.06f, MainGame.designHeight * 0.4f, MainGame.designWidth * 0.88f, MainGame.designHeight * 0.41f, 1, 1, true, Touchable.disabled, assets);

            AssetHelper.addNamedImage(endGroup, MainGame.imagePath + "lobby.png", MainGame.designWidth * 0.165f, MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "home");
            AssetHelper.addNamedImage(endGroup, MainGame.imagePath + "replay.png", MainGame.designWidth * 0.52f, MainGame.designHeight * 0.45f, MainGame.designWidth * 0.32f, MainGame.designHeight * 0.075f, 1, true, Touchable.enabled, assets, "rematch");

            // pawnsCaptured[0] at 16 means grid value 1 has taken all 16 grid value 2 pieces.
            // Against the computer, the human plays grid value 2, hence youlost. In the other
            // branch, grid value 2 has taken all 16.
            if (pawnsCaptured[0] >= 16) {
                if (MainGame.boardSize == 0)
                    AssetHelper.addImage(endGroup, MainGame.imagePath + "youlost.png", MainGame.designWidth * 0.29f, MainGame.designHeight * 0.65f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.065f, 1, 1, true, Touchable.disabled, assets);
                else
                    AssetHelper.addImage(endGroup, MainGame.imagePath + "player2win.png", MainGame.designWidth * 0.29f, MainGame.designHeight * 0.65f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.065f, 1, 1, true, Touchable.disabled, assets);
            } else {
                if (MainGame.boardSize == 0)
                    AssetHelper.addImage(endGroup, MainGame.imagePath + "youwin.png", MainGame.designWidth * 0.29f, MainGame.designHeight * 0.65f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.065f, 1, 1, true, Touchable.disabled, assets);
                else
                    AssetHelper.addImage(endGroup, MainGame.imagePath + "player1win.png", MainGame.designWidth * 0.29f, MainGame.designHeight * 0.65f, MainGame.designWidth * 0.41f, MainGame.designHeight * 0.065f, 1, 1, true, Touchable.disabled, assets);
            }

            endGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .7f, Interpolation.fade), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Stops the turn pulses once the panel has arrived.
                    turnIndicators[0].clearActions();

                    turnIndicators[1].clearActions();

                    turnTextB.clearActions();
                    turnTextA.clearActions();
                    turnImageA.clearActions();
                    turnImageB.clearActions();

                    endGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if (pointer == 0) {

                                final Actor hit = endGroup.hit(x, y, true);

                                if (hit != null && hit.getName() != null) {
                                    hit.addAction(Actions.sequence(Actions.scaleTo(.95f, .95f, .1f), Actions.scaleTo(1, 1, .1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // rematch slides the panel out to the left, clears the
                                            // board, the counters and the panel, then sets a new
                                            // BoardScreen with the same stage and assets.
                                            if ("rematch".equals(hit.getName())) {
                                                endGroup.addAction(Actions.sequence(Actions.moveTo(-MainGame.designWidth, 0.0f, .6f, Interpolation.pow2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        resetBoard();

                                                        endDimmer.setVisible(false);

                                                        overlayOpen = false;

                                                        if (endGroup != null) {
                                                            endGroup.clear();
                                                            endGroup.remove();
                                                            endGroup = null;

                                                            inputLocked = false;
                                                        }


                                                        endDimmer.setVisible(false);

                                                        MainGame.instance.setScreen(new BoardScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0f)));

                                            } else if ("home".equals(hit.getName())) {
                                                // home slides the panel out to the right, resets the
                                                // board, then switches to MainMenuScreen.
                                                endGroup.addAction(Actions.sequence(Actions.moveTo(MainGame.designWidth, 0.0f, .6f, Interpolation.pow2), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        endDimmer.setVisible(false);

                                                        overlayOpen = false;

                                                        resetBoard();
                                                        if (endGroup != null) {
                                                            endGroup.clear();
                                                            endGroup.remove();
                                                            endGroup = null;

                                                            inputLocked = false;
                                                        }

                                                        MainGame.instance.setScreen(new MainMenuScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0f)));
                                            }
                                        }
                                    })));
                                }

                            }

                            return false;
                        }
                    });
                }
            })));
        }
    }

    /**
     * Left empty. The batch, shape renderer and background made in show() are disposed in hide().
     */
    @Override
    public void dispose() {
    }
}
