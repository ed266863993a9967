package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Device;
import device.ShadowGLES20;
import device.ShadowGLSurfaceView;

/**
 * What the start command runs, for the device tests: the game server stand-in on a free port
 * of this machine, the app on the device stand-in pointed at it and shown up to the login screen,
 * and the taps a player makes on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
public abstract class DeviceTest {
    protected GameServer server;
    protected Device device;
    /** Every response that reached the client since the login screen. */
    protected final List<BaseAsyncResponse> received = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new GameServer().start(0);
        System.setProperty("doudizhu.server", server.getBaseURL());
        device = new Device();
        device.start();
        until("screen: LoginScreen", 120);
        MessagingAPI.addListener(DeviceTest.class.getName(), received::add);
    }

    @After
    public void stop() {
        MessagingAPI.removeListener(DeviceTest.class.getName());
        device.end();
        server.stop();
    }

    /** Lets frames pass until the screen shows the text, and returns the screen. */
    protected String until(String text, int seconds) {
        return untilMatch(Pattern.quote(text), seconds);
    }

    /** Lets frames pass until the screen matches the pattern, and returns the screen. */
    protected String untilMatch(String pattern, int seconds) {
        Pattern wanted = Pattern.compile(pattern);
        for (int i = 0; i < seconds * 4 && !wanted.matcher(device.screen()).find(); i++) device.waitFor(0.25);
        String shown = device.screen();
        assertTrue(shown, wanted.matcher(shown).find());
        return shown;
    }

    /** Lets frames pass until the screen no longer shows the text. */
    protected void gone(String text, int seconds) {
        for (int i = 0; i < seconds * 4 && device.screen().contains(text); i++) device.waitFor(0.25);
        assertFalse(device.screen(), device.screen().contains(text));
    }

    /** Taps the middle of the first shown actor whose line holds the text, once it is shown. */
    protected void tap(String text) {
        String shown = until(text, 10);
        Matcher bounds = Pattern.compile(Pattern.quote(text) + ".*\\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)]").matcher(shown);
        assertTrue(shown, bounds.find());
        device.tap(Integer.parseInt(bounds.group(1)) + Integer.parseInt(bounds.group(3)) / 2f,
                Integer.parseInt(bounds.group(2)) + Integer.parseInt(bounds.group(4)) / 2f);
    }

    /** Signs a new account up (see toTutorialOffer) and skips the tutorial offer. */
    protected void signUp(String button, String friendCode) {
        toTutorialOffer(button, friendCode);
        skipTutorial();
    }

    /**
     * Signs a new account of the Wei clan in with the Guest (345) or Facebook (225) login button,
     * skipping the friend code when none is given, up to the main menu's tutorial offer.
     */
    protected void toTutorialOffer(String button, String friendCode) {
        device.command("tap", "640", button);
        until("\"Friend code\"", 20);
        if (friendCode == null) {
            device.command("tap", "830", "236");            // Skip
        } else {
            device.command("tap", "640", "360");            // the text field
            device.command("type", friendCode);
            device.command("tap", "450", "236");            // Confirm
            until("\"Friend code accepted.\"", 10);
            device.command("tap", "640", "237");            // OK
        }
        device.command("tap", "640", "370");                // Wei
        device.command("tap", "640", "115");                // Confirm
        until("\"Would you like to play the tutorial?\"", 20);
        device.waitFor(0.5);
    }

    /** Signs a new guest of Wei up to the main menu and closes its popups; returns the guest's player ID. */
    protected String newGuestOnMainMenu() {
        signUp("345", null);
        closeDailyLogin();
        return DouDiZhu.getPlayer().getPlayerID();
    }

    /** Logs in with the login button at that height, as a Wei player, and closes the main menu's popups. */
    protected void logIn(String y) {
        until("screen: LoginScreen", 120);
        device.command("tap", "640", y);
        if (untilMatch("\"Friend code\"|screen: MainMenuScreen", 10).contains("Friend code")) {
            device.command("tap", "830", "236");            // Skip
            device.command("tap", "640", "370");            // Wei
            device.command("tap", "640", "115");            // Confirm
        }
        skipTutorial();
        closeDailyLogin();
    }

    /** The last turn prompt the server sent the player: whether it may pass, and the hint. */
    protected PromptResponse ownPrompt() {
        PromptResponse own = null;
        for (BaseAsyncResponse response : received) {
            if (response instanceof PromptResponse && ((PromptResponse) response).getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {
                own = (PromptResponse) response;
            }
        }
        assertNotNull(own);
        return own;
    }

    /** Skips the main menu's tutorial offer, once it has come up. */
    protected void skipTutorial() {
        until("\"Would you like to play the tutorial?\"", 20);
        device.waitFor(0.5);
        tap("\"Skip\"");
        gone("\"Would you like to play the tutorial?\"", 5);
    }

    /** Closes the daily login window, which covers the lobby cards, once it has come up. */
    protected void closeDailyLogin() {
        until("\"Daily login\"", 20);
        tap("#CloseButton");
        gone("\"Daily login\"", 10);
    }
}
