/*
 * Implements the shared platform interface on Android: it renders text into libgdx drawables,
 * reads app version data, keeps string settings in shared preferences, and stores byte files in an
 * external folder and in the external cache directory. Cache files are written by cacheFile, read
 * by readCache only while fresh enough, and swept by onGameStarted after seven days. Image picking
 * is split between browse, which stores the listener and starts the picker, and onActivityResult,
 * which the host activity must call to deliver the result. Notification scheduling records ids in
 * the same settings store and leaves the broadcast intent to subclasses.
 */
package com.galronix.libgdx.platform.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.common.io.FileUtils;
import com.galronix.libgdx.platform.PlatformAPI;
import com.galronix.libgdx.util.PixmapUtil;
import com.galronix.libgdx.util.TextureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * browse, openWebURL and showRateThisApp act only when the context is an Activity and silently do
 * nothing otherwise.
 */
public abstract class AndroidPlatformAPI implements PlatformAPI {
    /**
     * Created in the constructor and recreated on the UI thread by openWebURL if it is null.
     */
    private AndroidPopupWebView mPopupWebView = null;
    private Context mContext = null;
    /**
     * Concatenated straight after the external storage path, with a slash added only after it, by
     * saveFile, readFile and removeFile.
     */
    private String mExternalDirPath = null;
    /**
     * Set by browse and read by onActivityResult; each browse replaces the previous listener, and
     * it stays null until the first browse.
     */
    private ImagePickerListener mImagePickerListener = null;

    /**
     * For Android Platform Runner
     *
     * @param context         Must be instance of Activity
     * @param external_folder This library open for cache image, save file. <br>
     *                        Save in ExternalStorageDirectory<br>
     *                        Path {@link Gdx#files}
     */
    public AndroidPlatformAPI(Context context, String external_folder) {
        mContext = context;
        // Built here, so the popup's three-second close-button delay starts at construction rather
        // than at the first openWebURL.
        mPopupWebView = new AndroidPopupWebView(mContext);
        mExternalDirPath = external_folder;
    }

    /**
     * Renders text into a drawable. High cost, so use in loading screen or cache it
     */
    @Override
    public Drawable getText(String label, int text_size, int color, boolean is_bold, boolean has_shadow) {
        // Draws the label with Android's text renderer into a bitmap, then round-trips it through
        // PNG bytes so libgdx can decode a Pixmap and upload a Texture.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(text_size);
        paint.setFakeBoldText(is_bold);
        if (has_shadow) {
            paint.setShadowLayer(1, 2, 2, Color.BLACK);
        }
        Rect textBounds = new Rect();
        // Bounds of the whole label, newlines included; for a single line these give the width
        // directly.
        paint.getTextBounds(label, 0, label.length(), textBounds);
        String[] lines = label.split("\n");
        // Per-line height is bottom plus height plus 3 pixels of padding, and the bitmap is that
        // times the line count, e.g. bottom 5 and height 20 give 28 per line, 84 for three lines.
        float text_h = textBounds.bottom + textBounds.height() + 3;
        float text_w = 0;
        if (lines.length == 1) {
            text_w = textBounds.left + textBounds.width() + 3;
        } else {
            // Multi-line labels take the widest line; after this loop textBounds holds the last
            // line's bounds.
            for (String l : lines) {
                paint.getTextBounds(l, 0, l.length(), textBounds);
                text_w = Math.max(textBounds.left + textBounds.width() + 3, text_w);
            }
        }
        // Both dimensions are clamped to at least 1 because Bitmap.createBitmap throws for a width
        // or height of zero or less.
        text_h = Math.max(text_h, 1);
        Bitmap bitmap = Bitmap.createBitmap((int) Math.max(text_w, 1), (int) text_h * lines.length, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        int x = 0;
        // The first baseline sits one bounds-height down, using whichever bounds were measured
        // last; each later line moves down by the font's ascent-to-descent spacing.
        int y = textBounds.height();
        for (String l : label.split("\n")) {
            canvas.drawText(l, x, y, paint);
            y += paint.descent() - paint.ascent();
        }
        // PNG at quality 100 keeps the alpha channel; the bitmap is recycled once its bytes are
        // copied out, since only those bytes are used afterwards.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        bitmap.recycle();
        Drawable o = null;
        // Undecodable bytes give null; otherwise the pixmap is disposed in finally once the
        // Texture has been built from it, even if wrapping it into a drawable fails.
        Pixmap pixmap = PixmapUtil.getPixmapFromByteArray(byteArray);
        if (pixmap != null) {
            try {
                Texture texture = new Texture(pixmap);
                return TextureUtil.textureToDrawable(texture);
            } finally {
                pixmap.dispose();
            }
        }
        return o;
    }

    /**
     * get version name in AndroidManifest.xml file (android:versionName)
     *
     * @return return string version name. Example "1.0.2"
     */
    @Override
    public String getAppVersion() {
        String version = "";
        try {
            // A failed package lookup leaves the empty string as the result.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * getting application version code <br>
     *
     * @return Returns -1 if the application does not exist
     */
    @Override
    public int getAppVersionCode() {
        // Ends as the manifest version code on success or -1 when the package lookup fails.
        int version = 1;
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = -1;
        }
        return version;
    }

    /**
     * Deletes files older than seven days from the external cache directory in the background.
     */
    @Override
    public void onGameStarted() {
        // Runs on an AsyncTask background thread; only top-level files are checked, subdirectories
        // are skipped, and any exception is printed and swallowed.
        new AsyncTask<Boolean, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... params) {
                try {
                    File dir = mContext.getExternalCacheDir();
                    if (dir != null) {
                        File[] listFile = dir.listFiles();
                        if (listFile != null)
                            for (File file : listFile) {
                                if (!file.isDirectory()) {
                                    // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int
                                    // before being widened for the long comparison.
                                    long sevenDays = 7 * 24 * 60 * 60 * 1000;
                                    // A file last modified 8 days ago is about 691,200,000 ms old,
                                    // over the limit, so it is deleted; one from 6 days ago stays.
                                    if (System.currentTimeMillis() - file.lastModified() > sevenDays) {
                                        file.delete();
                                    }
                                }
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Exits the application and kills its process.
     */
    @Override
    public void onGameEnded() {
        // The process is killed immediately after the libgdx exit request, without waiting for
        // that exit to finish.
        Gdx.app.exit();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void browse(@NotNull final PlatformAPI.ImagePickerListener listener, int size_image) {
        // Only an Activity can start an activity for result, so with any other context the
        // listener is neither stored nor ever called.
        if (mContext instanceof Activity) {
            mImagePickerListener = listener;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // These extras ask the picker's crop screen for a square image of size_image by
            // size_image pixels returned as a bitmap in the data extra; request code 1002 must
            // match the check in onActivityResult.
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("outputX", size_image);
            intent.putExtra("outputY", size_image);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", true);
            ((Activity) mContext).startActivityForResult(intent, 1002);
        }
    }

    @Override
    public void openWebURL(@NotNull final String url) {
        // Dialogs and WebViews must be touched on the UI thread, so the work is posted there.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPopupWebView == null) {
                        mPopupWebView = new AndroidPopupWebView(mContext);
                    }
                    mPopupWebView.show(url);
                }
            });
        }
    }

    /**
     * open play store to update new version
     */
    @Override
    public void clientUpdate() {
        Intent update_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
        try {
            mContext.startActivity(update_intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the store page.
        }
    }

    @Override
    public void cancelNotification(String id) {
        // Removes only the settings key that scheduleNotification wrote for this id.
        removeSetting("NOTIFICATION_" + id);
    }

    /**
     * Schedules an alarm that broadcasts the intent from {@link #getNotificationIntent}.
     * Ids not yet scheduled are remembered in the settings.
     */
    @Override
    public void scheduleNotification(final long timestamp, final String id, final String title, final String body) {
        new AsyncTask<Boolean, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... params) {
                // The request code is id.hashCode(), so scheduling the same id again targets the
                // same pending intent.
                AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                Intent intent = getNotificationIntent(timestamp, id, title, body);
                // FLAG_NO_CREATE returns null when no matching pending intent exists, which marks
                // a first-time id that is recorded under the key NOTIFICATION_ followed by the id.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id.hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent == null) {
                    writeSetting("NOTIFICATION_" + id, id);
                }
                // FLAG_UPDATE_CURRENT creates the pending intent or refreshes its extras, and
                // setting an alarm with the same pending intent replaces any earlier alarm for
                // that id.
                pendingIntent = PendingIntent.getBroadcast(mContext, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC does not wake the device, so the broadcast is delivered at the first wake
                // after timestamp.
                alarmMgr.set(AlarmManager.RTC, timestamp, pendingIntent);
                return null;
            }
        }.execute();
    }

    /**
     * Builds the broadcast intent fired for a scheduled notification.
     *
     * @return {@link Intent}
     * @see #scheduleNotification
     */
    protected abstract Intent getNotificationIntent(long timestamp, String id, String title, String body);

    @Override
    public void showRateThisApp() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AndroidRate.showRateDialogIfNeeded(mContext);
                }
            });
        }
    }

    @Override
    public void removeSetting(String key) {
        SharedPreferences setting = getSharePreferences();
        SharedPreferences.Editor editor = setting.edit();
        editor.remove(key);
        // apply updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public String readSetting(String key) {
        SharedPreferences setting = getSharePreferences();
        // Missing keys read as the empty string, so callers cannot tell an absent key from a
        // stored empty value.
        return setting.getString(key, "");
    }

    @Override
    public void writeSetting(String key, String value) {
        SharedPreferences setting = getSharePreferences();
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void saveFile(String name, byte[] bytes) {
        // The folder is created when missing; the mkdirs result is ignored and a failed write is
        // only printed.
        File dir = new File(Gdx.files.getExternalStoragePath() + mExternalDirPath + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir.getPath() + "/" + name);
        try {
            FileUtils.writeByteArrayToFile(file, bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] readFile(String name) {
        byte[] data = null;
        // Returns null when the file is missing or cannot be read.
        File file = new File(Gdx.files.getExternalStoragePath() + mExternalDirPath + "/" + name);
        if (file.exists()) {
            try {
                data = FileUtils.readFileToByteArray(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void removeFile(String name) {
        File file = new File(Gdx.files.getExternalStoragePath() + mExternalDirPath + "/" + name);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void cacheFile(String name, byte[] data) {
        // Slashes become dashes so each cache name maps to one flat file in the cache directory,
        // e.g. img/a.png becomes img-a.png; readCache and removeCache apply the same mapping.
        name = name.replaceAll("/", "-");
        // With no external cache directory, as when external storage is unavailable, nothing is
        // written.
        File dir = mContext.getExternalCacheDir();
        if (dir != null) {
            File file = new File(dir.getPath() + "/" + name);
            try {
                FileUtils.writeByteArrayToFile(file, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] readCache(String name, long days_timestamp) {
        byte[] data = null;
        name = name.replaceAll("/", "-");
        File dir = mContext.getExternalCacheDir();
        if (dir != null) {
            File file = new File(dir.getPath() + "/" + name);
            if (file.exists()) {
                long current = System.currentTimeMillis();
                // days_timestamp is a maximum age in milliseconds: with 86,400,000 a file written
                // 2 hours ago is returned and one from 2 days ago gives null.
                if (file.lastModified() >= current - days_timestamp) {
                    try {
                        data = FileUtils.readFileToByteArray(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return data;
    }

    @Override
    public void removeCache(String name) {
        name = name.replaceAll("/", "-");
        File file = new File(mContext.getExternalCacheDir() + "/" + name);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences getSharePreferences() {
        int share_preference_type = Context.MODE_PRIVATE;
        // Above Froyo multi-process mode is requested, which makes getSharedPreferences reload the
        // file when another process of the app has changed it; the file itself is named after the
        // package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            share_preference_type = Context.MODE_MULTI_PROCESS;
        }
        return mContext.getSharedPreferences(mContext.getPackageName(), share_preference_type);
    }

    /**
     * Forward the launcher activity's onActivityResult here to deliver the image picked via {@link #browse}.
     * Listener status: 1 picked, 2 cancelled, -90000 image could not be read.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Codes other than the 1002 used by browse fall through with no effect.
        if (requestCode == 1002) {
            if (resultCode != Activity.RESULT_OK) {
                if (mImagePickerListener != null) {
                    mImagePickerListener.onImagePicked(null, 2, "");
                }
            } else {
                // On success the cropped bitmap arrives in the data extra requested by browse's
                // return-data flag, and is re-encoded as PNG and recycled before the bytes reach
                // the listener.
                Bundle photo_bundle = data.getExtras();
                // A missing extras bundle and a missing bitmap both end in the error status, with
                // the message taken from the library's string resources.
                if (photo_bundle != null) {
                    Bitmap bmp = photo_bundle.getParcelable("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (bmp != null) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        bmp.recycle();
                        if (mImagePickerListener != null) {
                            mImagePickerListener.onImagePicked(byteArray, 1, "");
                        }
                    } else {
                        if (mImagePickerListener != null) {
                            mImagePickerListener.onImagePicked(null, -90000, mContext.getString(R.string.libgdx_utils_read_image_file));
                        }
                    }
                } else {
                    if (mImagePickerListener != null) {
                        mImagePickerListener.onImagePicked(null, -90000, mContext.getString(R.string.libgdx_utils_read_image_file));
                    }
                }
            }
        }
    }
}
