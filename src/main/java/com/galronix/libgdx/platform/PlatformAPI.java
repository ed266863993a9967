package com.galronix.libgdx.platform;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.jetbrains.annotations.NotNull;

/**
 * Services the shared game code asks of each platform: browser, game lifecycle, storage, settings,
 * text images, updates, rating, image picking and notifications. Storage comes in three
 * string-keyed groups: cacheFile, readCache and removeCache; saveFile, readFile and removeFile;
 * writeSetting, readSetting and removeSetting. Each read returns null when the key is absent, so
 * callers must handle null. readCache also takes a timeout, and only readCache does. browse
 * returns nothing and delivers its result through onImagePicked. cancelNotification takes only the
 * appPackageClass given to scheduleNotification, so that string is the only handle for cancelling.
 */
public interface PlatformAPI {
    /**
     * open a URL in a browser (if available)
     *
     * @param url url to be opened
     */
    void openWebURL(@NotNull String url);

    /**
     * let the platform know that the game is started
     */
    void onGameStarted();

    /**
     * let the platform know that the game is ended
     */
    void onGameEnded();

    /**
     * Cache data
     *
     * @param key  cache key
     * @param data data to be cached
     */
    void cacheFile(String key, byte[] data);

    /**
     * remove cached data
     *
     * @param key to be removed
     */
    void removeCache(String key);

    /**
     * read cached data
     *
     * @param key     cached key
     * @param timeout timeout of caching
     * @return byte a[] of the cached data. null if it doesn't exist
     */
    byte[] readCache(String key, long timeout);

    /**
     * Save data to a storage file with the key
     *
     * @param key  file key
     * @param data data to be saved
     */
    void saveFile(String key, byte[] data);

    /**
     * remove a data from a storage file
     *
     * @param key file key
     */
    void removeFile(String key);

    /**
     * Read data from a storage file with the key
     *
     * @param key file key
     * @return data if the key is found, null otherwise
     */
    byte[] readFile(String key);

    /**
     * save settings to the storage
     *
     * @param key   key of the setting
     * @param value value of the setting
     */
    void writeSetting(String key, String value);

    /**
     * remove a setting
     * @param key key of the setting
     */
    void removeSetting(String key);

    /**
     * return a setting if the key exists in storage
     *
     * @param key key of the setting
     * @return null if it doesn't exist
     */
    String readSetting(String key);

    /**
     * get the app version for the current platform
     */
    String getAppVersion();

    /**
     * get the current device name
     *
     * @return device name
     */
    String getDeviceName();

    /**
     * get an image of a text
     *
     * @param text      content of the text
     * @param maxWidth  width of the image that we need
     * @param maxHeight maxHeight of the image that we need
     * @param isSmall   small font size or not
     * @param useWrap   use text wrap to fit the image or not
     * @return an image of a text
     */
    Drawable getText(String text, int maxWidth, int maxHeight, boolean isSmall, boolean useWrap);

    /**
     * perform a clean update for this game
     */
    void clientUpdate();

    /**
     * display rate this app for this platform
     */
    void showRateThisApp();

    /**
     * get the current app version code for the platform
     *
     * @return app version code
     */
    int getAppVersionCode();

    /**
     * Browse for an image
     *
     * @param listener callback to get the listener when a picture is picked
     * @param maxWidth maximum width of the picked image
     */
    void browse(@NotNull ImagePickerListener listener, int maxWidth);

    /**
     * Schedule a notification to be displayed
     *
     * @param time   trigger time of the notification
     * @param appPackageClass  app class that this notification will bring up
     * @param title  title of the notification
     * @param msg    message of the notification
     */
    void scheduleNotification(long time, String appPackageClass, String title, String msg);

    /**
     * Cancel a scheduled notification
     *
     * @param appPackageClass app class of the notification
     */
    void cancelNotification(String appPackageClass);

    /**
     * Callback to be called when a picture is successfully picked
     */
    public interface ImagePickerListener {
        /**
         * Called when a photo is picked and resized
         *
         * @param imageData    resized picked photo
         * @param actionResult result of the action (success/cancelled)
         * @param errorMessage error message if there is any
         */
        void onImagePicked(byte[] imageData, int actionResult, String errorMessage);
    }
}
