package com.galronix.game.doudizhu.client.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.server.GameServer;
import com.galronix.game.doudizhu.shared.model.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Device;
import device.ShadowGLES20;
import device.ShadowGLSurfaceView;

/**
 * Login and country jobs on the device stand-in, as the start command runs them, against the game
 * server stand-in on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
public class LoginTest {
    private GameServer server;
    private Device device;

    @Before
    public void start() throws Exception {
        server = new GameServer().start(0);
        System.setProperty("doudizhu.server", server.getBaseURL());
        device = new Device();
        device.start();
        until("screen: LoginScreen", 120);
    }

    @After
    public void stop() {
        device.end();
        server.stop();
    }

    /** Lets frames pass until the screen shows the text, and returns the screen. */
    private String until(String text, int seconds) {
        for (int i = 0; i < seconds * 4 && !device.screen().contains(text); i++) device.waitFor(0.25);
        String shown = device.screen();
        assertTrue(shown, shown.contains(text));
        return shown;
    }

    private void restart() {
        device.command("restart");
        until("screen: LoginScreen", 120);
    }

    @Test
    public void guestChoosesCountryOnceThenLogsStraightIn() {
        device.command("tap", "640", "345");                // Guest
        until("\"Friend code\"", 10);
        device.command("tap", "830", "236");                // Skip
        device.command("tap", "640", "370");                // Wei
        device.command("tap", "640", "115");                // Confirm
        String menu = until("screen: MainMenuScreen", 10);
        assertTrue(menu, menu.contains("\"105,000\"") && menu.contains("\"100\"") && menu.contains("\"0(+0)\""));
        String playerID = DouDiZhu.getPlayer().getPlayerID();

        restart();
        device.command("tap", "640", "345");
        until("screen: MainMenuScreen", 10);
        assertEquals(playerID, DouDiZhu.getPlayer().getPlayerID());
        assertEquals(2, DouDiZhu.getPlayer().getPlayerCountryType());
    }

    @Test
    public void friendCodeOfAnotherAccountIsAcceptedAndAnUnknownOneRefused() {
        device.command("tap", "640", "345");                // Guest
        until("\"Friend code\"", 10);
        Player guest = DouDiZhu.getPlayer();
        device.command("tap", "640", "360");                // the text field
        device.command("type", "NOCODE");
        device.command("tap", "450", "236");                // Confirm
        until("\"That friend code is not valid.\"", 10);

        restart();
        device.command("tap", "640", "225");                // Facebook
        until("\"Friend code\"", 10);
        device.command("tap", "640", "360");
        device.command("type", guest.getPlayerFriendCode());
        device.command("tap", "450", "236");
        until("\"Friend code accepted.\"", 10);
        assertNotEquals(guest.getPlayerID(), DouDiZhu.getPlayer().getPlayerID());
        assertTrue(DouDiZhu.getPlayer().getPlayerFriends().contains(guest.getPlayerID()));
    }
}
