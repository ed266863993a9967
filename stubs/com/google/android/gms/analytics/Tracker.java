// Stand-in for Google Analytics v4 Tracker: keeps the tracker's parameters and logs each hit
// with them (android.util.Log) instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> mParams = new TreeMap<String, String>();

    Tracker() {
    }

    public synchronized void set(String key, String value) {
        mParams.put(key, value);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(mParams);
        hit.putAll(params);
        Log.i("GAv4", "hit " + hit);
    }
}
