/*
 * Base screen that owns a scene2d Stage with an ExtendViewport sized from the game's configured
 * width and height, and routes input through a multiplexer whose first processor turns Escape or
 * Back into onBackPressed. Each render clears to black, calls the pre-render hook, acts and draws
 * the stage, refreshes an optional FPS label, calls the post-render hook and then sleeps to cap
 * the frame rate; an exception ends an open batch, is logged and passed to handleRenderException.
 * Subclasses record actors with saveAction to get staggered slide moves: show sends them to their
 * recorded positions, hide to the given hide positions. Screens compare equal by screen ID, which
 * Game relies on when switching.
 */
package com.galronix.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galronix.libgdx.actions.Actions;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Màn hình của game
 */
public abstract class Screen implements com.badlogic.gdx.Screen {
    private static final Logger logger = LoggerFactory.getLogger(Screen.class);

    /**
     * Seconds used for the fade-in and for each slide move.
     */
    private final float mAnimationSpeed = 0.5f;
    /**
     * Both maps are keyed by actor and filled together by saveAction.
     */
    private final HashMap<Actor, Vector2> mPositionShow = new HashMap<>();
    private final HashMap<Actor, Vector2> mPositionHide = new HashMap<>();
    private Stage mStage = null;
    private Label mFPSLabel = null;
    private InputMultiplexer mInputMultiplexer = null;
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Millisecond time at the end of the last limitFPS call.
     */
    private long start = System.currentTimeMillis();

    /**
     * -1 means the maximum texture size has not been queried yet.
     */
    private int maxSize = -1;

    /**
     * Ensures the batch and font are disposed only on the first dispose.
     */
    private boolean mDisposed = false;

    public float getAnimationSpeed() {
        return mAnimationSpeed;
    }

    public HashMap<Actor, Vector2> getPositionShow() {
        return mPositionShow;
    }

    public HashMap<Actor, Vector2> getPositionHide() {
        return mPositionHide;
    }

    public boolean isCacheScreen() {
        return mCacheScreen;
    }

    /**
     * Màn hình có cho phép cache lại không
     */
    private boolean mCacheScreen = false;

    /**
     * Màn hình mặc định: có FadeIn, không cache
     */
    public Screen() {
        this(true, false);
    }

    /**
     * Tạo màn hình
     *
     * @param fadein true nếu cho FadeIn
     */
    public Screen(boolean fadein, boolean cacheScreen) {
        mCacheScreen = cacheScreen;
        // Width, height and config come from Game statics, so a Screen can only be built after the
        // Game constructor has run.
        mWidth = Game.getWidth();
        mHeight = Game.getHeight();

        mInputMultiplexer = new InputMultiplexer();
        mInputMultiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // Consumes the key only when it is Escape or Back and onBackPressed returns true;
                // the && short-circuits, so onBackPressed is called only for those keys, and
                // anything else falls through to the stage.
                return ((keycode == Input.Keys.ESCAPE) || (keycode == Input.Keys.BACK)) && onBackPressed();
            }
        });
        // 2048 is the batch's sprite capacity.
        mStage = new Stage(new ExtendViewport(mWidth, mHeight, new OrthographicCamera()),
                new SpriteBatch(2048));
        mInputMultiplexer.addProcessor(mStage);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = new BitmapFont();
        mFPSLabel = new Label("", labelStyle);
        // Anchors the label to the top-left corner: y is the screen height minus the label height.
        mFPSLabel.setPosition(0, mHeight - mFPSLabel.getHeight());
        // show adds the label whenever it is missing from the stage, whatever this setting is.
        if (Game.getConfig().isConfigShowFPS())
            addActor(mFPSLabel);

        if (fadein) {
            // A near-instant fade-out followed by a fade-in, so the stage starts transparent and
            // appears over mAnimationSpeed seconds.
            mStage.addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(mAnimationSpeed)));
        }
    }

    /**
     * Delays rise by 0.05 s per actor in HashMap iteration order, not insertion order: with three
     * actors the moves start at 0.05, 0.10 and 0.15 s and the last ends at 0.65 s. Clearing
     * actions first lets a hide interrupt a show that is still running.
     */
    protected void addAction(HashMap<Actor, Vector2> position) {
        float delay = 0.05f;
        for (final Map.Entry<Actor, Vector2> entry : position.entrySet()) {
            entry.getKey().clearActions();
            entry.getKey().addAction(Actions.delay(delay, Actions.sequence(Actions.show(), Actions.moveTo(entry.getValue().x, entry.getValue().y, mAnimationSpeed, Interpolation.exp5))));
            delay += 0.05f;
        }
    }

    protected void saveAction(Actor actor, float hideX, float hideY) {
        // The actor's current position becomes its show target, so position the actor before
        // calling this; calling again for the same actor overwrites both entries.
        mPositionShow.put(actor, new Vector2(actor.getX(), actor.getY()));
        mPositionHide.put(actor, new Vector2(hideX, hideY));
    }

    protected void addActor(@NotNull Actor actor) {
        mStage.addActor(actor);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public Stage getStage() {
        return mStage;
    }

    public abstract ScreenIdentifier getScreenID();

    public void preRenderScreen(float v) {

    }

    public void postRenderScreen(float v) {

    }

    public void limitFPS(int maxFPS) {
        // With maxFPS 60 the interval is 1000/60 = 16 ms (integer division), so if 10 ms passed
        // since the last call it sleeps 6 ms. Zero or negative disables the cap, and above 1000
        // the interval is 0 and it never sleeps. An interrupt only cuts the sleep short.
        if (maxFPS > 0) {
            long timeElapsed = (System.currentTimeMillis() - start);

            long interval = 1000 / maxFPS;
            long timeToWait = interval - timeElapsed;

            if (timeToWait > 0) {
                try {
                    Thread.sleep(timeToWait);
                } catch (InterruptedException e) {
                }
            }

            // Reset after sleeping, so the next elapsed time covers a full frame's work.
            start = System.currentTimeMillis();
        }
    }

    @Override
    public void render(float v) {
        try {
            Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            preRenderScreen(v);
            mStage.act(v);
            mStage.draw();
            if (Game.getConfig().isConfigShowFPS()) {
                // The GL query runs only once; later frames reuse the cached value.
                if (maxSize == -1) {
                    IntBuffer buf = BufferUtils.newIntBuffer(16);
                    Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buf);
                    maxSize = buf.get();
                }
                mFPSLabel.setText("FPS=" + Gdx.graphics.getFramesPerSecond() + "\nMaxBuff=" + maxSize + "\n" + debugInfo());
                mFPSLabel.pack();
                // Repositioned after pack because the label's height changes with the number of
                // text lines.
                mFPSLabel.setPosition(0, mHeight - mFPSLabel.getHeight());
                // Keeps the label above actors added later.
                mFPSLabel.toFront();
            }
            postRenderScreen(v);
            limitFPS(Game.getConfig().getConfigMaxFPS());
        } catch (Exception e) {
            // SpriteBatch.begin throws if the batch is still drawing, so a failure mid-draw ends
            // it here so the next frame can begin again.
            if (mStage.getBatch().isDrawing())
                mStage.getBatch().end();
            logger.error("Failed to render screen <" + getScreenID().toString() + ":" + this + ">", e);
            handleRenderException(e);
        }
    }

    protected abstract void handleRenderException(Exception e);

    protected String debugInfo() {
        return "";
    }

    @Override
    public void resize(int width, int height) {
        mStage.getViewport().update(width, height, true);
        // After the viewport update recenters the camera, this moves it so its center sits at half
        // the configured size; integer division makes 721 wide give 360.
        mStage.getCamera().translate(getWidth() / 2 - mStage.getCamera().position.x, getHeight() / 2 - mStage.getCamera().position.y, 0f);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(mInputMultiplexer);
        // The identity check (true) adds the label if it is absent, so it is on the stage every
        // time the screen is shown.
        if (!mStage.getActors().contains(mFPSLabel, true)) {
            mStage.addActor(mFPSLabel);
        }
        // show and hide both lock mPositionShow.
        synchronized (mPositionShow) {
            addAction(mPositionShow);
        }
    }

    public abstract boolean onBackPressed();

    @Override
    public void hide() {
        synchronized (mPositionShow) {
            addAction(mPositionHide);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Takes input back after the app resumes.
        Gdx.input.setInputProcessor(mInputMultiplexer);
    }

    @Override
    public void dispose() {
        // Dispose mọi thứ có thể
        for (Actor actor : mStage.getActors()) {
            // Disposable actors are disposed before the stage that holds them.
            if (actor instanceof Disposable) {
                ((Disposable) actor).dispose();
            }
        }
        // A Stage built with a batch passed in does not own it, so the batch is disposed
        // separately below.
        mStage.dispose();
        // A screen may be disposed again when it is replaced; the batch and font go only once.
        if (!mDisposed) {
            mDisposed = true;
            mStage.getBatch().dispose();
            mFPSLabel.getStyle().font.dispose();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on screen IDs, so two instances with the same ID count as the same
        // screen.
        if (obj instanceof Screen) {
            return ((Screen) obj).getScreenID().equals(getScreenID());
        } else {
            return false;
        }
    }

    /**
     * Key of the screen cache; Game.setScreen(ScreenIdentifier) calls newInstance when no cached
     * screen exists for it.
     */
    public interface ScreenIdentifier {
        Screen newInstance();
    }
}
