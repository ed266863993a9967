/*
 * Holds the one running game and exposes its config, platform services, executors and screen cache
 * through static accessors, so any code can reach them once the constructor has run. The
 * constructor stores the instance and services, sizes a sequence-task queue and two pools from the
 * config, and starts a single-thread loop that hands queued tasks one at a time to the libGDX
 * render thread. Screens are switched through setScreen, which keeps cacheable screens in a shared
 * map and disposes the outgoing screen only when it is not cacheable. dispose stops the loop,
 * disposes screens and resources, and shuts the executors down.
 */
package com.galronix.libgdx;

import com.GdxConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.AtomicQueue;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.platform.AnalyticAPI;
import com.galronix.libgdx.platform.CoreAnalyticAPI;
import com.galronix.libgdx.platform.CorePaymentAPI;
import com.galronix.libgdx.platform.FacebookAPI;
import com.galronix.libgdx.platform.PaymentAPI;
import com.galronix.libgdx.platform.PlatformAPI;
import com.galronix.libgdx.util.Executors;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * App chính của game
 *
 */
public abstract class Game extends com.badlogic.gdx.Game {
    /**
     * Set in the constructor; the static methods that reach instance fields (submitSequenceTasks,
     * getThreadPool, playSound, setScreen) dereference it, so a Game must be constructed before
     * any of them is called.
     */
    private static Game mInstance = null;

    /**
     * Keyed by screen identifier, filled in setScreen(Screen) only for screens whose isCacheScreen
     * is true, and cleared in dispose.
     */
    private static Map<Screen.ScreenIdentifier, Screen> mCachedScreen = new HashMap<>();

    private static GdxConfig mConfig = null;

    private static PlatformAPI mPlatformAPI = null;
    private static FacebookAPI mFacebookAPI = null;
    private static AnalyticAPI mAnalyticAPI = null;
    private static PaymentAPI mPaymentAPI = null;

    private static Screen mCurrentScreen = null;
    /**
     * Tài nguyên dùng chung
     */
    private Res mResources = null;

    private Executors.Executor mThreadPool = null;
    private Executors.Executor mSoundThreadPool = null;

    /**
     * Replaced in the constructor by a queue sized from getConfigSequenceTaskQueueSize.
     */
    private AtomicQueue<Runnable> mQueue = new AtomicQueue<Runnable>(512);

    private Executors.Executor mQueueExecutor = null;

    public static Map<Screen.ScreenIdentifier, Screen> getCachedScreen() {
        return mCachedScreen;
    }

    public static GdxConfig getConfig() {
        return mConfig;
    }

    public static PlatformAPI getPlatformAPI() {
        return mPlatformAPI;
    }

    public static FacebookAPI getFacebookAPI() {
        return mFacebookAPI;
    }

    public static AnalyticAPI getAnalyticAPI() {
        return mAnalyticAPI;
    }

    public static PaymentAPI getPaymentAPI() {
        return mPaymentAPI;
    }

    public static Screen getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * @param config     cac cau hinh chung cua game
     * @param platformAPI thong tin platform
     */
    public Game(@NotNull GdxConfig config, @NotNull PlatformAPI platformAPI, FacebookAPI facebookAPI, AnalyticAPI analyticAPI, PaymentAPI paymentAPI) {
        mInstance = Game.this;
        mPlatformAPI = platformAPI;
        mFacebookAPI = facebookAPI;
        // Payment and analytics are wrapped even when the arguments are null, as they are from the
        // three-argument constructor.
        mPaymentAPI = new CorePaymentAPI(paymentAPI);
        mAnalyticAPI = new CoreAnalyticAPI(analyticAPI);

        mConfig = config;
        mQueue = new AtomicQueue<Runnable>(mConfig.getConfigSequenceTaskQueueSize());
        mThreadPool = Executors.newScheduledThreadPool(mConfig.getConfigParallelTaskThreadCount());
        mSoundThreadPool = Executors.newScheduledThreadPool(mConfig.getConfigSoundThreadCount());
        mQueueExecutor = Executors.newSingleThreadScheduledExecutor();
        // Each pass polls one task and posts it to the render thread, then sleeps 5 ms, so tasks
        // leave in submission order at most one per 5 ms; an empty poll sleeps 1000 ms, so a task
        // added to an idle queue can wait up to about a second. Exceptions are printed and the
        // loop goes on until mRunning is false.
        mQueueExecutor.execute(new Runnable() {
                                   @Override
                                   public void run() {
                                       while (mRunning) {
                                           try {
                                               Runnable runnable = mQueue.poll();
                                               if (runnable != null) {
                                                   Gdx.app.postRunnable(runnable);
                                                   Thread.sleep(5);
                                               } else {
                                                   Thread.sleep(1000);
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
                               }
        );
    }

    /**
     * @param config     cac cau hinh chung cua game
     * @param platformAPI thong tin platform
     */
    public Game(@NotNull GdxConfig config, @NotNull PlatformAPI platformAPI, FacebookAPI facebookAPI) {
        // Passes null for analytics and payment.
        this(config, platformAPI, facebookAPI, null, null);
    }

    /**
     * Read by the queue loop on its own thread, so it is volatile; dispose clears it and the loop
     * exits after its current sleep.
     */
    private volatile boolean mRunning = true;

    /**
     * The task runs later on the render thread through the queue loop; when the queue is full,
     * AtomicQueue.put returns false and the task is not added.
     */
    public static void submitSequenceTasks(@NotNull Runnable runnable) {
        mInstance.mQueue.put(runnable);
    }

    public static Executors.Executor getThreadPool() {
        return mInstance.mThreadPool;
    }

    public static int getWidth() {
        return mConfig.getConfigWidth();
    }

    public static int getHeight() {
        return mConfig.getConfigHeight();
    }

    public static void playSound(final ResKey.Sound key, final int time, final long delay, final boolean vibrate) {
        // Playing and the optional vibration run on the sound pool, not on the calling thread;
        // vibrate here uses a pattern of 0 ms wait then 10 ms buzz.
        mInstance.mSoundThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Res.playSound(key, time, delay);
                if (vibrate) vibrate(new long[]{0, 10});
            }
        });
    }

    public static void vibrate(long[] pattern) {
        // Does nothing when the config disables vibration; a repeat index of -1 plays the pattern
        // once.
        if (mConfig.isConfigEnableVibrate())
            Gdx.input.vibrate(pattern, -1);
    }

    public static void setScreen(Screen.ScreenIdentifier screenIdentifier) {
        // Reuses the cached instance for this identifier, otherwise asks the identifier for a new
        // one; either way it goes through the override below.
        Screen instance = mCachedScreen.get(screenIdentifier);
        if (instance == null)
            instance = screenIdentifier.newInstance();
        mInstance.setScreen(instance);
    }

    @Override
    public void setScreen(com.badlogic.gdx.Screen screen) {
        if (screen instanceof Screen) {
            Screen scr = (Screen) screen;
            // Screen.equals compares screen IDs, so asking for a screen with the current screen's
            // ID does nothing, even if it is a different instance; that instance is then neither
            // cached nor shown.
            if (mCurrentScreen == null || !mCurrentScreen.equals(scr)) {
                if (scr.isCacheScreen()) {
                    mCachedScreen.put(scr.getScreenID(), scr);
                }

                // The outgoing screen is disposed only when it is not cacheable; cached ones stay
                // in the map for reuse. This happens before super.setScreen hides it.
                if (mCurrentScreen != null && !mCurrentScreen.isCacheScreen())
                    mCurrentScreen.dispose();

                mCurrentScreen = (Screen) scr;
                super.setScreen(mCurrentScreen);
            }
        } else {
            // Plain libGDX screens skip the cache and are not recorded as the current screen.
            super.setScreen(screen);
        }
    }

    protected abstract void onCreate();

    @Override
    public void create() {
        onCreate();
        // Catching the back key lets the screens' key handler receive it.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void dispose() {
        mRunning = false;
        // The current screen is skipped here and disposed once below, so a screen that is both
        // cached and current is disposed only once in this method.
        for (Screen cached : mCachedScreen.values()) {
            if (cached != mCurrentScreen)
                cached.dispose();
        }
        if (mCurrentScreen != null) {
            mCurrentScreen.dispose();
            mCurrentScreen = null;
        }
        // The cached screens belong to this game; a game created again builds its own.
        mCachedScreen.clear();
        if (mResources != null) {
            mResources.clear();
            mResources.dispose();
            mResources = null;
        }

        // Both pools are created together in the constructor, so one null check covers both.
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
            mSoundThreadPool.shutdown();
            mSoundThreadPool = null;
        }
        if (mQueueExecutor != null) {
            mQueueExecutor.shutdown();
            mQueueExecutor = null;
        }

    }
}
