package com.galronix.game.doudizhu.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galronix.libgdx.Game;
import com.galronix.libgdx.platform.CorePaymentAPI;
import com.galronix.libgdx.platform.PaymentAPI;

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
import org.robolectric.shadows.ShadowAlarmManager;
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
    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;

    @Before
    public void start() throws Exception {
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
        long at = System.currentTimeMillis() + 60_000;
        Game.getPlatformAPI().scheduleNotification(at, "chips", "Free chips", "Your daily chips are waiting");
        Game.getPlatformAPI().scheduleNotification(at, "spin", "Free spin", "Never shown");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 80 && alarms.getScheduledAlarms().size() < 2; i++) device.waitFor(0.25);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(at, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        Game.getPlatformAPI().cancelNotification("spin");

        // Both alarms go off.
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null; ) alarms.fireAlarm(alarm);
        device.frame();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Free chips", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("", Game.getPlatformAPI().readSetting("NOTIFICATION_chips"));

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
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) logged |= item.msg.equals("campaign referrer " + referrer);
        assertTrue(ShadowLog.getLogsForTag("GAv4").toString(), logged);
    }
}
