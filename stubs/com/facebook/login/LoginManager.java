// Stand-in for the Facebook Android SDK 4.x LoginManager: signs one local account in with the
// asked permissions, sets it as the current AccessToken and reports success on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    public static final String ACCOUNT_ID = "100000000000001";
    public static final String ACCOUNT_NAME = "Local Player";
    public static final String ACCOUNT_TOKEN = "local-token-" + ACCOUNT_ID;

    private static final LoginManager sInstance = new LoginManager();

    private FacebookCallback<LoginResult> mCallback = null;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /**
     * The local account signs in the same way whatever the behaviour.
     */
    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * Keeps the permissions of a live token and adds the asked ones.
     */
    private void logIn(final Collection<String> permissions) {
        final Set<String> granted = new HashSet<String>(permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current != null && !current.isExpired()) {
                    granted.addAll(current.getPermissions());
                }
                AccessToken token = new AccessToken(ACCOUNT_TOKEN, ACCOUNT_ID, granted);
                AccessToken.setCurrentAccessToken(token);
                Set<String> denied = new HashSet<String>(permissions);
                denied.removeAll(token.getPermissions());
                if (mCallback != null) {
                    mCallback.onSuccess(new LoginResult(token, denied));
                }
            }
        });
    }
}
