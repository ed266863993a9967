/*
 * Counts calls in a private SharedPreferences file and shows the rating dialog on the threshold
 * call. Once Rate or Never sets the done flag, later calls return before touching the counter.
 */
package com.galronix.libgdx.platform.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rate-this-app prompt. Every call counts one launch; each LAUNCHES_UNTIL_PROMPT-th one shows a
 * dialog: "Rate" opens the app's store page, "Later" starts the count again, and "Rate" or
 * "Never" stops the prompt for good.
 */
public class AndroidRate {
    private static final String PREFERENCES = "libgdx_utils_rate";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";
    /**
     * With 3, calls one and two store counts 1 and 2 and return; call three computes 3, stores 0
     * and shows the dialog, so the next prompt comes three calls later.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_DONE, false)) {
            return;
        }
        // A missing key reads as 0, so the first call ever computes 1.
        int launches = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            preferences.edit().putInt(KEY_LAUNCHES, launches).apply();
            return;
        }
        // The count is reset before the dialog shows, so Later, which has no listener, and closing
        // the dialog without a button both just restart the cycle.
        preferences.edit().putInt(KEY_LAUNCHES, 0).apply();
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy playing, please take a moment to rate it. Thank you!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                            // Runs only if startActivity did not throw, so a failed store launch
                            // leaves the flag unset.
                            preferences.edit().putBoolean(KEY_DONE, true).apply();
                        } catch (ActivityNotFoundException e) {
                            // No app can open the store page; keep prompting on later launches.
                        }
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .show();
    }
}
