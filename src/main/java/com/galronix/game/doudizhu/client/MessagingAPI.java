/*
 * Gives the client one static entry point for server messaging. Each subclass constructed becomes
 * the instance that the static login, pull and push methods forward to. Incoming asynchronous
 * responses are fanned out to named listeners kept in a shared static map, and connection events
 * go to one optional listener per instance.
 */
package com.galronix.game.doudizhu.client;

import com.galronix.game.doudizhu.shared.model.security.LoginInfo;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;
import com.galronix.ugnet.shared.base.BaseSyncRequest;
import com.galronix.ugnet.shared.base.BaseSyncResponse;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class MessagingAPI {
    private static MessagingAPI mInstance = null;
    private static final Map<String, MessageListener> mListeners = new HashMap<>();
    /**
     * This is null until it is set, so subclasses check it before calling it.
     */
    protected ConnectionListener mConnectionListener = null;

    public interface LoginListener {
        void onLoginResult(int status, String loginID, String sessionID);
    }

    public interface MessageListener {
        void onMessageReceived(BaseAsyncResponse response);
    }

    public interface ConnectionListener {
        void onConnected();
        void onDisconnected();
        void onConnectionError(int reason);
    }

    public MessagingAPI() {
        // Each construction replaces the previous static instance. Calling login, pull or push
        // before any subclass exists fails with a NullPointerException.
        mInstance = this;
    }

    public void setConnectionListener(ConnectionListener listener) {
        mConnectionListener = listener;
    }

    public static void login(@NotNull LoginInfo loginInfo, LoginListener loginListener) {
        mInstance.loginAPI(loginInfo, loginListener);
    }

    public static BaseSyncResponse pull(@NotNull BaseSyncRequest request) {
        return mInstance.pullAPI(request);
    }

    public static boolean push(@NotNull BaseAsyncRequest request) {
        return mInstance.pushAPI(request);
    }

    public static void addListener(@NotNull String name, MessageListener listener) {
        synchronized (mListeners) {
            // Names are unique keys, so adding a listener under an existing name replaces the
            // earlier listener.
            mListeners.put(name, listener);
        }
    }

    public static void removeListener(@NotNull String name) {
        synchronized (mListeners) {
            mListeners.remove(name);
        }
    }

    protected void fireOnMessageReceived(@NotNull BaseAsyncResponse response) {
        // The lock is held while listeners run, so other threads that add or remove listeners wait
        // until dispatch ends. A listener that changes the map from inside its own callback would
        // alter the HashMap mid-iteration and get a ConcurrentModificationException.
        synchronized (mListeners) {
            for (MessageListener listener : mListeners.values()) {
                listener.onMessageReceived(response);
            }
        }
    }

    public abstract void loginAPI(@NotNull LoginInfo loginInfo, LoginListener loginListener);
    public abstract BaseSyncResponse pullAPI(@NotNull BaseSyncRequest request);
    public abstract boolean pushAPI(@NotNull BaseAsyncRequest request);
}
