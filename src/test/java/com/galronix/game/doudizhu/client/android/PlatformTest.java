/*
 * Exercises the Android platform calls reached through Game's static API getters: notifications,
 * payments, the install-referrer broadcast, Facebook requests, analytics, the rate prompt, the web
 * popup, the store update, image picking and file storage. Each test gets a fresh Device, started
 * in start() and ended in stop(). Each test makes the public call, then advances the device with
 * frame() or waitFor() so that work posted to the game loop runs. Results are read back from
 * Robolectric shadows, from the log, or from listener answers collected into a list.
 */
package com.galronix.game.doudizhu.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.platform.AnalyticAPI;
import com.galronix.libgdx.platform.CorePaymentAPI;
import com.galronix.libgdx.platform.FacebookAPI;
import com.galronix.libgdx.platform.PaymentAPI;
import com.galronix.libgdx.platform.PlatformAPI;
import com.galronix.libgdx.platform.android.AndroidPopupWebView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import device.Device;
import device.ShadowGLES20;
import device.ShadowGLSurfaceView;

/**
 * The platform jobs that the game never starts itself, run from their public calls on the running
 * app (no game server: they need none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformTest {
    // The Robolectric application, used to reach the alarm and notification services and the
    // record of started activities.
    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;

    @Before
    public void start() throws Exception {
        // Port 0 asks the OS for any free port. The socket is closed by try-with-resources before
        // the device starts, so only the port number is kept, and that port probably has nothing
        // listening on it.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("doudizhu.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        device = new Device();
        device.start();
    }

    @After
    public void stop() {
        device.end();
    }

    @Test
    public void scheduledNotificationIsPostedUnlessCancelledAndOpensTheApp() throws Exception {
        // One minute ahead, so no alarm is due while the test is still scheduling. Both
        // notifications share this time, so the next scheduled alarm must trigger exactly at it.
        long at = System.currentTimeMillis() + 60_000;
        Game.getPlatformAPI().scheduleNotification(at, "chips", "Free chips", "Your daily chips are waiting");
        Game.getPlatformAPI().scheduleNotification(at, "spin", "Free spin", "Never shown");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Scheduling can complete after the call returns. This polls up to 80 times, a quarter
        // second each (20 s in all), until both alarms are registered.
        for (int i = 0; i < 80 && alarms.getScheduledAlarms().size() < 2; i++) device.waitFor(0.25);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(at, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // Cancelled only after both alarms exist. Whether cancelling drops the alarm or blocks it
        // when it fires, only the chips notification may be posted after the firing loop.
        Game.getPlatformAPI().cancelNotification("spin");

        // Both alarms go off.
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null; ) alarms.fireAlarm(alarm);
        // One frame gives the work started by the fired alarms time to finish before the
        // notification manager is read.
        device.frame();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Free chips", shadowOf(posted.get(0)).getContentTitle().toString());
        // Once the chips notification has been posted, its saved setting entry must read as empty.
        assertEquals("", Game.getPlatformAPI().readSetting("NOTIFICATION_chips"));

        // Cleared so that the next started activity can only come from sending the notification's
        // content intent.
        shadowOf(app).clearNextStartedActivities();
        posted.get(0).contentIntent.send();                // tapped
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void purchaseIsAnsweredUnpaid() {
        final List<Object> answers = new ArrayList<>();
        PaymentAPI.TopupListener listener = (info, result, message) -> answers.addAll(Arrays.asList(info, result, message));
        assertTrue(Game.getPaymentAPI().canPurchase());
        Game.getPaymentAPI().purchase("transaction-1", "gems_100", listener);
        assertEquals(Arrays.asList(null, PaymentAPI.UNKNOWN, "Unable to generate purchase request"), answers);

        answers.clear();
        CorePaymentAPI none = new CorePaymentAPI(null);
        assertFalse(none.canPurchase());
        none.purchase("transaction-2", "gems_100", listener);
        assertEquals(-1, answers.get(1));
    }

    @Test
    public void referralBroadcastReachesTheCampaignReceiver() {
        String referrer = "utm_source%3Dreferral%26utm_content%3DF00D";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        device.frame();
        boolean logged = false;
        // The matches are OR-ed across every entry, so any one matching line passes. The whole tag
        // log is used as the failure message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) logged |= item.msg.equals("campaign referrer " + referrer);
        assertTrue(ShadowLog.getLogsForTag("GAv4").toString(), logged);
    }

    @Test
    public void facebookGameRequestReachesItsRecipientsAndOneWithoutIsCancelled() {
        final List<Object> answers = new ArrayList<>();
        // Keeps the ids and the result and drops the message, so each answer adds exactly two
        // entries.
        FacebookAPI.AppRequestListener listener = (ids, result, message) -> answers.addAll(Arrays.asList(ids, result));
        Game.getFacebookAPI().request("Come and play", "send", "Dou Di Zhu", "100000000000002,100000000000003", "invite", null, listener);
        device.frame();
        assertEquals(1, answers.get(1));
        List<?> ids = (List<?>) answers.get(0);
        String requestId = ids.get(0).toString().split("_")[0];
        assertEquals(Arrays.asList(requestId + "_100000000000002", requestId + "_100000000000003"), ids);

        answers.clear();
        Game.getFacebookAPI().request("Come and play", "send", "Dou Di Zhu", "", "invite", null, listener);
        device.frame();
        assertEquals(Arrays.asList(null, 2), answers);
    }

    @Test
    public void facebookFriendListsAndAFeedPostCompleteThroughTheSignIn() {
        final List<Object> answers = new ArrayList<>();
        Game.getFacebookAPI().getFriendList((friends, error) -> answers.addAll(Arrays.asList(friends, error)));
        device.frame();
        Game.getFacebookAPI().getInviteFriendList((friends, error) -> answers.addAll(Arrays.asList(friends, error)));
        device.frame();
        Game.getFacebookAPI().publishFeed("Dou Di Zhu", "Landlord", "I won a match", "https://example.com/", "https://example.com/a.png",
                (ids, result, error) -> answers.addAll(Arrays.asList(ids, result, error)));
        device.frame();
        assertEquals(Arrays.asList(new ArrayList<>(), null, new ArrayList<>(), null, new ArrayList<>(), 1, null), answers);
    }

    // One enum serves as both category and action, so Shop and Buy can fill trackEvent's two typed
    // slots.
    private enum Track implements AnalyticAPI.Category, AnalyticAPI.Action { Shop, Buy }

    @Test
    public void trackedEventIsLoggedAsAHitWithItsCategoryActionAndLabel() {
        Game.getAnalyticAPI().trackEvent(Track.Shop, Track.Buy, "gems_100");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        String hit = hits.get(hits.size() - 1).msg;
        assertTrue(hit, hit.contains("&t=event") && hit.contains("&ec=Shop_" + Game.getPlatformAPI().getAppVersion() + ",")
                && hit.contains("&ea=Buy,") && hit.contains("&el=gems_100"));
    }

    @Test
    public void rateThisAppPromptsOnTheThirdCallUntilNever() {
        Game.getPlatformAPI().showRateThisApp();
        Game.getPlatformAPI().showRateThisApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Game.getPlatformAPI().showRateThisApp();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // Never
        device.frame();
        assertFalse(prompt.isShowing());
        for (int i = 0; i < 3; i++) Game.getPlatformAPI().showRateThisApp();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void webUrlOpensInThePopupWebView() {
        Game.getPlatformAPI().openWebURL("https://example.com/help");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AndroidPopupWebView && popup.isShowing());
        ViewGroup content = popup.findViewById(android.R.id.content);
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void clientUpdateAsksForTheAppsStorePage() {
        shadowOf(app).clearNextStartedActivities();
        Game.getPlatformAPI().clientUpdate();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void browsedImageComesBackAsPngAndACancelledPickReportsCancel() {
        // Gdx.app is the launcher activity itself, so its shadow records the pick started for a
        // result and can hand the result back.
        ShadowActivity launcher = shadowOf((Activity) Gdx.app);
        final List<Object> answers = new ArrayList<>();
        PlatformAPI.ImagePickerListener listener = (image, result, message) -> answers.addAll(Arrays.asList(image, result));
        // The size argument is passed on as the outputX extra of the ACTION_PICK intent.
        Game.getPlatformAPI().browse(listener, 96);
        Intent pick = launcher.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(96, pick.getIntExtra("outputX", 0));
        // A solid red bitmap is used because PNG is lossless, so the decoded top-left pixel must
        // equal Color.RED exactly.
        Bitmap picked = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        // receiveResult delivers synchronously, so the listener has answered result 1 with the PNG
        // bytes before the next assertion.
        launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        assertEquals(1, answers.get(1));
        byte[] png = (byte[]) answers.get(0);
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));

        answers.clear();
        Game.getPlatformAPI().browse(listener, 96);
        // A cancelled pick with no data answers null image and result 2.
        launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(null, 2), answers);
    }

    @Test
    public void filesAndCacheAreSavedReadAndRemoved() {
        PlatformAPI platform = Game.getPlatformAPI();
        byte[] data = {1, 2, 3};
        platform.saveFile("profile.dat", data);
        assertArrayEquals(data, platform.readFile("profile.dat"));
        platform.removeFile("profile.dat");
        assertNull(platform.readFile("profile.dat"));

        platform.cacheFile("avatars/1.png", data);
        assertArrayEquals(data, platform.readCache("avatars/1.png", 86_400_000));
        platform.removeCache("avatars/1.png");
        assertNull(platform.readCache("avatars/1.png", 86_400_000));
    }
}
