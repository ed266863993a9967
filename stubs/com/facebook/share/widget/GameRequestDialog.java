// Stand-in for the Facebook Android SDK 4.x GameRequestDialog: the request goes to the
// recipients it names with no dialog shown; with no recipient it is cancelled, as a user
// would with no friend to pick. The result reaches the callback on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {
    private static int sRequestCount = 0;

    private FacebookCallback<Result> mCallback = null;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        mCallback = callback;
    }

    public void show(final GameRequestContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String to = content.getTo();
                if (to == null || to.trim().isEmpty()) {
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                    return;
                }
                String requestId;
                synchronized (GameRequestDialog.class) {
                    requestId = String.valueOf(++sRequestCount);
                }
                Log.i("GameRequestDialog", "request " + requestId + ": " + content);
                if (mCallback != null) {
                    mCallback.onSuccess(new Result(requestId, Arrays.asList(to.trim().split("\\s*,\\s*"))));
                }
            }
        });
    }

    public static final class Result {
        private final String mRequestId;
        private final List<String> mRequestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            mRequestId = requestId;
            mRequestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public List<String> getRequestRecipients() {
            return mRequestRecipients;
        }
    }
}
