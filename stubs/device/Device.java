package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.android.AndroidLauncher;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.overlap2d.SchemeObject;
import com.galronix.libgdx.overlap2d.SchemeScene;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLabel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Device stand-in: a phone for AndroidLauncher, with Robolectric as its Android. It builds the
 * activity, creates a 1280x720 surface and draws frames in a loop at the game's pace, idling the main
 * looper between them, and turns commands typed on standard input into touches and keys. After each
 * command it prints the screen as text. main() runs it in Robolectric's sandbox through JUnit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    static final String COMMANDS = "commands: tap X Y | back | type TEXT | restart | wait S | show | quit";

    private ActivityController<AndroidLauncher> controller;
    private GLSurfaceView.Renderer renderer;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private long lastFrame;
    private Thread glThread;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        start();
        for (String line; !finishing() && !"quit".equals(line = lines.poll()); ) {
            if (line == null) frame();
            else System.out.println(command(line.trim().split("\\s+")));
        }
        end();
    }

    /** Builds the activity as the phone's launcher does, then creates and sizes its surface. */
    public void start() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingService.class.getName()), new BillingService());
        // The speaker: music plays silently and lasts until stopped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // The app ends by killing its process, but here it restarts in the same one: a request the
        // ended app left unanswered must not keep the new app's taps blocked.
        DouDiZhu.setWaitingResponse(false);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        ShadowGLSurfaceView view = Shadow.extract(graphics().getView());
        renderer = view.getRenderer();
        GLSurfaceView.Renderer renderer = this.renderer;
        AtomicBoolean disposed = new AtomicBoolean();
        controller.get().addLifecycleListener(new LifecycleListener() {
            @Override
            public void pause() {
                // The main thread of a finishing app waits for the GL thread to draw the frame that
                // disposes the game.
                if (finishing()) (glThread = new Thread(() -> {
                    while (!disposed.get()) renderer.onDrawFrame(gl);
                })).start();
            }

            @Override
            public void resume() {
            }

            @Override
            public void dispose() {
                disposed.set(true);
            }
        });
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1280, 720);
        lastFrame = System.nanoTime();
        frame();
    }

    /** Draws one frame, then runs what the main looper has due by now. */
    public void frame() {
        renderer.onDrawFrame(gl);
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
        lastFrame = now;
    }

    /** Lets the given seconds of frames pass, or less if the app finishes. */
    public void waitFor(double seconds) {
        long until = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < until && !finishing()) frame();
    }

    public boolean finishing() {
        return controller.get().isFinishing();
    }

    /** Runs one command and returns what it prints. */
    public String command(String... words) {
        try {
            switch (words[0]) {
                case "tap":
                    tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    break;
                case "back":
                    key(KeyEvent.KEYCODE_BACK);
                    break;
                case "type":
                    type(String.join(" ", Arrays.asList(words).subList(1, words.length)));
                    break;
                case "restart":
                    end();
                    start();
                    break;
                case "wait":
                    waitFor(Double.parseDouble(words[1]));
                    break;
                case "show":
                    break;
                default:
                    return COMMANDS;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return COMMANDS;
        }
        return screen();
    }

    /** A touch down and up at stage coordinates (y up), given to libGDX's view. */
    public void tap(float x, float y) {
        Vector2 p = Game.getCurrentScreen().getStage().stageToScreenCoordinates(new Vector2(x, y));
        View view = graphics().getView();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, p.x, p.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        frame();
    }

    /** A key pressed and released, given to the activity as the phone's window does. */
    public void key(int keyCode) {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    /** Text typed on the keyboard into the focused field, as one key event with its characters. */
    public void type(String text) {
        controller.get().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        frame();
    }

    /** The current screen and each visible actor of its stage: kind, layout id, text and bounds. */
    public String screen() {
        Screen screen = Game.getCurrentScreen();
        if (screen == null) return "screen: none";
        StringBuilder out = new StringBuilder("screen: " + screen.getClass().getSimpleName());
        list(screen.getStage().getRoot(), "  ", new IdentityHashMap<>(), out);
        return out.toString();
    }

    private void list(Group group, String indent, Map<Actor, String> ids, StringBuilder out) {
        if (group instanceof SchemeWidget) {
            for (SchemeObject o : scheme((SchemeWidget) group).objects) if (o.actor != null) ids.put(o.actor, o.itemIdentifier);
        }
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            Class<?> kind = actor.getClass();
            while (kind.isAnonymousClass()) kind = kind.getSuperclass();
            Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
            Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
            out.append('\n').append(indent).append(kind.getSimpleName());
            if (ids.get(actor) != null) out.append(" #").append(ids.get(actor));
            String text = text(actor);
            if (text != null) out.append(" \"").append(text).append('"');
            out.append(String.format(" [%.0f,%.0f %.0fx%.0f]", a.x, a.y, b.x - a.x, b.y - a.y));
            if (actor instanceof Group && !(actor instanceof PanelLabel)) list((Group) actor, indent + "  ", ids, out);
        }
    }

    private static String text(Actor actor) {
        if (actor instanceof ImageLabel) return ((ImageLabel) actor).getText();
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextField) return ((TextField) actor).getText();
        if (actor instanceof PanelLabel) {
            for (Actor child : ((PanelLabel) actor).getChildren()) if (child instanceof ImageLabel) return text(child);
        }
        return null;
    }

    private static SchemeScene scheme(SchemeWidget widget) {
        try {
            Field field = SchemeWidget.class.getDeclaredField("mScheme");
            field.setAccessible(true);
            return (SchemeScene) field.get(widget);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the app as the activity lifecycle does: finish, then pause, stop and destroy. */
    public void end() {
        if (!finishing()) controller.get().finish();
        controller.pause().stop().destroy();
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private AndroidGraphics graphics() {
        return (AndroidGraphics) controller.get().getGraphics();
    }
}
