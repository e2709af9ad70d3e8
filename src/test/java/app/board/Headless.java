/*
 * Runs the real MainGame under libGDX's headless backend with a fake GL, network and input, and
 * lets tests act on it from the test thread. Every read or change of game state is posted by on or
 * run to the game's loop thread and waited for, so it falls between two frames. launch, start and
 * the static fields keep one running game, shared by all tests. Taps and drags become stage
 * touches at actors' screen centres, act pushes fixed 1/60 s frames through the current stage, and
 * back sends the Back key to whichever processor the screen last installed.
 */
package app.board;

import app.desktop.DesktopPlatformServices;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * Starts the real MainGame in a headless application and drives it on the game's own thread:
 * touches on named actors, keys, and act calls that let actions finish.
 */
public final class Headless {
    /** The links the game opened through Gdx.net.openURI. */
    public static final List<String> opened = new ArrayList<>();
    /**
     * The headless application's loop thread: all game work is posted to it, and once it has died
     * the program has ended.
     */
    private static Thread loop;
    /** What the current screen set as its input processor. */
    private static InputProcessor processor;

    private Headless() {
    }

    /** The running game, on a main menu; a new one when the last has ended. */
    public static synchronized MainGame start() {
        // A dead or missing loop means no game is running, for instance after a test pressed the
        // menu's exit, so a new program is launched.
        if (loop == null || !loop.isAlive()) {
            launch();
        }
        // Polls from the test thread, each check a trip to the game thread, until loading has
        // handed over to another screen.
        waitFor(() -> !(screen() instanceof LoadingScreen));
        if (!(screen() instanceof MainMenuScreen)) {
            // As the games' home buttons do.
            run(() -> MainGame.instance.setScreen(new MainMenuScreen(MainGame.stage, MainGame.assetManager)));
        }
        // One second of frames lets the menu's entrance actions finish before buttons are looked
        // up.
        act(1f);
        return MainGame.instance;
    }

    /** Ends the running program, if any, and starts a new one; returns its first screen. */
    public static synchronized Screen launch() {
        // The old program is asked to exit and waited for, so the thread search below does not
        // find the old loop.
        if (loop != null && loop.isAlive()) {
            run(() -> Gdx.app.exit());
            waitFor(Headless::ended);
        }
        // The proxy answers every GL20 call; only the calls named below do more than return a zero
        // value.
        Object gl = Proxy.newProxyInstance(Headless.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shaders compile and link; every created or generated object gets id 1.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == 0x8B81 || (int) args[1] == 0x8B82)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    // Create and generate calls return 1, never 0, so every GL object the game
                    // makes gets the same non-zero id.
                    if (name.startsWith("glCreate") || name.startsWith("glGen")) return 1;
                    return zero(method.getReturnType());
                });
        // Set before the application is built, so that the game's create() already finds this GL.
        Gdx.gl = (GL20) gl;
        Gdx.gl20 = (GL20) gl;
        MainGame.instance = null;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Preferences of all test runs go to this one directory, so stored values can outlast a
        // launch.
        config.preferencesDirectory = "prefs";
        new HeadlessApplication(new MainGame(new DesktopPlatformServices()), config);
        // The headless backend runs its loop on a thread named HeadlessApplication; orElseThrow
        // fails the launch if no such thread is found.
        loop = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("HeadlessApplication")).findFirst().orElseThrow();
        // The first runnable runs after create(), before the first frame.
        return on(() -> {
            // Installed on the game thread after the backend has set its own Gdx.net and
            // Gdx.input, so these replacements are not overwritten.
            Gdx.net = (Net) Proxy.newProxyInstance(Headless.class.getClassLoader(),
                    new Class<?>[]{Net.class}, (proxy, method, args) -> {
                        // openURI is recorded and answered true; any other Net method returns
                        // null.
                        if (method.getName().equals("openURI")) opened.add((String) args[0]);
                        return method.getReturnType() == boolean.class ? true : null;
                    });
            Gdx.input = (Input) Proxy.newProxyInstance(Headless.class.getClassLoader(),
                    new Class<?>[]{Input.class}, (proxy, method, args) -> {
                        // Any one-argument call given an InputProcessor, such as
                        // setInputProcessor, is kept as the screen's processor for back().
                        if (args != null && args.length == 1 && args[0] instanceof InputProcessor) {
                            processor = (InputProcessor) args[0];
                        }
                        return zero(method.getReturnType());
                    });
            return MainGame.instance.getScreen();
        });
    }

    /** The value a method of that return type answers when it does nothing. */
    private static Object zero(Class<?> type) {
        // Boxed zeros are returned for the primitive types handled here; object return types get
        // null.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return type == double.class ? 0.0 : null;
    }

    /** Whether the program has ended. */
    public static boolean ended() {
        // Uses the loop found by the last launch, so a launch must already have run.
        return !loop.isAlive();
    }

    public static Screen screen() {
        // Read on the game thread, like every other piece of game state.
        return on(() -> MainGame.instance.getScreen());
    }

    /** Runs work on the game's thread between two frames and returns its result. */
    public static <T> T on(Callable<T> work) {
        // Must be called from a thread other than the game's. Called on the loop itself, the
        // posted work could not run while get waits, and the call would time out after 20 seconds.
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            // An exception thrown by the work arrives as the cause of the ExecutionException and
            // becomes the AssertionError's cause; a timeout has no cause, so it is wrapped itself.
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void run(Runnable work) {
        // The same thread hop and wait as on, with null as the result.
        on(() -> {
            work.run();
            return null;
        });
    }

    public static void waitFor(BooleanSupplier condition) {
        // Checks on the caller's thread every 10 ms and fails after 20 seconds; the condition
        // itself decides which thread it reads from.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stage of the current screen: its first field of the stage type. */
    public static Stage stage() {
        // Walks from the screen's class up through its superclasses; only a field whose declared
        // type is exactly Stage matches, not a subclass.
        return on(() -> {
            Object screen = MainGame.instance.getScreen();
            for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == Stage.class) {
                        f.setAccessible(true);
                        return (Stage) f.get(screen);
                    }
                }
            }
            throw new AssertionError("no stage in " + screen);
        });
    }

    /** Lets the current screen's actions run for the given time, in frames of 1/60 s. */
    public static void act(float seconds) {
        // The stage is looked up once, so if a frame switches screens, the remaining frames still
        // go to the old stage; the next call finds the new one. All frames run in one posted task:
        // act(0.5f) is about 30 frames, as t grows by 1/60 until it reaches 0.5.
        Stage stage = stage();
        run(() -> {
            for (float t = 0; t < seconds; t += 1 / 60f) stage.act(1 / 60f);
        });
    }

    /** The visible actor of that name on the current screen's stage, found from the top. */
    public static Actor find(String name) {
        Stage stage = stage();
        return on(() -> find(stage.getRoot(), name));
    }

    private static Actor find(Actor actor, String name) {
        // An invisible actor hides its whole subtree, so nothing under it can be found.
        if (!actor.isVisible()) return null;
        if (actor instanceof Group) {
            Array<Actor> children = ((Group) actor).getChildren();
            // Children are searched last first, so of two actors with the same name the one drawn
            // on top wins; a group's own name is checked after its children.
            for (int i = children.size - 1; i >= 0; i--) {
                Actor found = find(children.get(i), name);
                if (found != null) return found;
            }
        }
        return name.equals(actor.getName()) ? actor : null;
    }

    /** A touch down and up at the centre of the named actor, sent to the stage as a screen touch. */
    public static void tap(String name) {
        Actor actor = find(name);
        // Fails at once when no visible actor has that name.
        if (actor == null) throw new AssertionError("no visible actor " + name);
        tap(actor);
    }

    public static void tap(Actor actor) {
        // Both touches go to the same screen point with pointer 0 and button 0, inside one task,
        // so no frame runs between down and up.
        Stage stage = stage();
        run(() -> {
            Vector2 point = centre(stage, actor);
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    /** The screen point at the centre of the actor; run on the game's thread. */
    private static Vector2 centre(Stage stage, Actor actor) {
        // The headless window has no size: give the screen the design size, as a window would.
        MainGame.instance.getScreen().resize(MainGame.designWidth, MainGame.designHeight);
        // Half the actor's size in its own coordinates is its centre; the point is mapped to stage
        // and then to screen coordinates, where y points down.
        return stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    /** A drag: touch down at the centre of the actor, move to the stage point (x, y), lift there. */
    public static void drag(Actor actor, float x, float y) {
        // The three touches are posted as separate tasks, so frames may run between them.
        // touchDown's centre call also sizes the screen, which the next two steps do not do
        // themselves.
        touchDown(actor);
        touchDragged(x, y);
        touchUp(x, y);
    }

    public static void touchDown(Actor actor) {
        Stage stage = stage();
        run(() -> {
            Vector2 from = centre(stage, actor);
            stage.touchDown((int) from.x, (int) from.y, 0, 0);
        });
    }

    /** The finger moved to the stage point (x, y). */
    public static void touchDragged(float x, float y) {
        Stage stage = stage();
        run(() -> {
            // Stage.touchDragged takes screen coordinates, so the stage point is converted first.
            Vector2 to = stage.stageToScreenCoordinates(new Vector2(x, y));
            stage.touchDragged((int) to.x, (int) to.y, 0);
        });
    }

    public static void touchUp(float x, float y) {
        Stage stage = stage();
        run(() -> {
            Vector2 to = stage.stageToScreenCoordinates(new Vector2(x, y));
            stage.touchUp((int) to.x, (int) to.y, 0, 0);
        });
    }

    /** Taps the named actor and lets the press effect and what follows it run. */
    public static void press(String name) {
        tap(name);
        // Two seconds of frames cover a button's press effect and the screen change or panel it
        // starts.
        act(2f);
    }

    /** The Back key, pressed and released, sent to the current screen's input processor. */
    public static void back() {
        run(() -> {
            // processor is whatever the current screen last passed to Gdx.input; it stays null
            // until some screen has done so.
            processor.keyDown(Input.Keys.BACK);
            processor.keyUp(Input.Keys.BACK);
        });
    }
}
