// Stand-in for the Facebook Android SDK 4.x FacebookSdk: the local sign-in stand-in needs no setup.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "local sign-in stand-in for " + context.getPackageName());
    }
}
