/*
 * Drives sign-up and login by tapping screen coordinates on the inherited device. until() waits
 * for text to appear in the screen dump, and the outcome is checked on the client's Player. One
 * test checks that a guest who signs up again after a restart logs in with the same id and country
 * type. The other checks that an unknown friend code is refused, while a second account entering
 * the guest's code is accepted and gets the guest in its friend list.
 */
package com.galronix.game.doudizhu.client.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.server.DeviceTest;
import com.galronix.game.doudizhu.shared.model.Player;

import org.junit.Test;

/**
 * Login and country jobs on the device stand-in, as the start command runs them, against the game
 * server stand-in on a free port of this machine.
 */
public class LoginTest extends DeviceTest {
    /**
     * After restart, login screen waits up to 120 in until()'s units, a longer limit than the
     * other waits in this class.
     */
    private void restart() {
        device.command("restart");
        until("screen: LoginScreen", 120);
    }

    @Test
    public void guestChoosesCountryOnceThenLogsStraightIn() {
        // The first guest sign-up goes through the country choice in signUp. After the restart, a
        // single tap on Guest reaches the main menu directly.
        signUp("345", null);                                // Guest
        String menu = until("screen: MainMenuScreen", 10);
        assertTrue(menu, menu.contains("\"105,000\"") && menu.contains("\"100\"") && menu.contains("\"0(+0)\""));
        String playerID = DouDiZhu.getPlayer().getPlayerID();

        restart();
        device.command("tap", "640", "345");
        until("screen: MainMenuScreen", 10);
        assertEquals(playerID, DouDiZhu.getPlayer().getPlayerID());
        // The country set at sign-up survives the restart.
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
        // The Facebook login after the restart creates an account separate from the guest's, and
        // accepting the code adds the guest to that account's friends.
        assertNotEquals(guest.getPlayerID(), DouDiZhu.getPlayer().getPlayerID());
        assertTrue(DouDiZhu.getPlayer().getPlayerFriends().contains(guest.getPlayerID()));
    }
}
