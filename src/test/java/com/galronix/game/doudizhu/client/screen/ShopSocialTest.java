/*
 * Drives the shop, friends, mail and achievements screens from the main menu's bottom icons by
 * coordinate taps, checking both screen text and the client's Player fields. One test reaches the
 * inherited GameServer by reflection to drop an account. BillingService.paid decides whether the
 * store's buy flow answers as paid. It is static, so unpaid() resets it after every test to stop
 * it carrying over.
 */
package com.galronix.game.doudizhu.client.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.server.DeviceTest;
import com.galronix.game.doudizhu.server.GameServer;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Player;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import device.BillingService;

/**
 * The shop, friends, mail and achievements screens, opened from the main menu's bottom icons on the
 * device stand-in, as the start command runs them, against the game server stand-in.
 */
public class ShopSocialTest extends DeviceTest {
    @After
    public void unpaid() {
        BillingService.paid = false;
    }

    @Test
    public void chipsArePaidWithGemsUntilTheGemsRunShort() {
        newGuestOnMainMenu();
        device.command("tap", "270", "55");                 // Shop
        until("\" 200\"", 5);                               // 500K chips cost 200 gems
        device.command("tap", "330", "215");                // 100K chips for 50 gems
        until("\"Purchase complete.\"", 5);
        // Both values are compared as doubles with zero tolerance, so the counts must match
        // exactly.
        assertEquals(205000, DouDiZhu.getPlayer().getPlayerChips(), 0);
        assertEquals(50, DouDiZhu.getPlayer().getPlayerFreeGems(), 0);
        device.command("tap", "640", "237");                // OK
        device.command("tap", "990", "215");                // 500K chips
        until("\"You do not have enough gems.\"", 5);
        assertEquals(205000, DouDiZhu.getPlayer().getPlayerChips(), 0);
    }

    @Test
    public void gemsAreGivenOnlyForAPaidStorePurchase() {
        newGuestOnMainMenu();
        device.command("tap", "270", "55");                 // Shop
        until("\"USD 3.99\"", 5);                         // the product list: 500 gems for USD 3.99
        device.command("tap", "330", "435");                // 100 gems
        until("Unable to generate purchase request", 5);
        assertEquals(0, DouDiZhu.getPlayer().getPlayerGems(), 0);
        device.command("tap", "640", "237");                // OK

        // The store's buy screen answers paid: its answer goes back to the activity as its result.
        BillingService.paid = true;
        device.command("tap", "330", "435");
        ShadowActivity activity = shadowOf((Activity) Gdx.app);
        for (int i = 0; i < 20 && activity.getLastIntentSenderRequest() == null; i++) device.waitFor(0.25);
        ShadowActivity.IntentSenderRequest buy = activity.getLastIntentSenderRequest();
        assertNotNull(buy);
        activity.callOnActivityResult(buy.requestCode, Activity.RESULT_OK,
                shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent());
        until("\"Purchase complete.\"", 5);
        assertEquals(100, DouDiZhu.getPlayer().getPlayerGems(), 0);
    }

    @Test
    public void aFriendCodeLinksBothAccountsAndMailsTheOwnerTheInviteReward() {
        newGuestOnMainMenu();
        Player owner = DouDiZhu.getPlayer();
        device.command("restart");
        until("screen: LoginScreen", 120);
        signUp("225", owner.getPlayerFriendCode());
        closeDailyLogin();
        device.command("tap", "825", "55");                 // Friends
        String friends = until("FriendRowWidget", 5);
        assertTrue(friends, friends.contains("\"" + owner.getPlayerName() + "\"") && friends.contains("\"105,000\""));

        device.command("restart");
        logIn("345");                                       // the owner, as Guest again
        assertTrue(device.screen().contains("#MessageAmountLabel \"1\""));
        device.command("tap", "1010", "55");                // Mail
        until("MessageTitleWidget", 5);
        device.command("tap", "290", "455");                // the invite mail
        until("\"20\"", 5);
        device.command("tap", "1010", "130");               // Claim
        // The claim is processed asynchronously, so this polls for up to 5 s until the player's
        // mail list is empty.
        for (int i = 0; i < 20 && !DouDiZhu.getPlayer().getPlayerMail().isEmpty(); i++) device.waitFor(0.25);
        assertEquals(120, DouDiZhu.getPlayer().getPlayerFreeGems(), 0);
        device.command("tap", "1228", "672");               // Close
        assertFalse(until("screen: MainMenuScreen", 5).contains("#MessageAmountLabel"));
    }

    @Test
    public void aFriendListTheServerRefusesShowsItsError() throws Exception {
        newGuestOnMainMenu();
        Field players = GameServer.class.getDeclaredField("mPlayers");  // the server forgets the account
        players.setAccessible(true);
        ((Map<?, ?>) players.get(server)).remove(DouDiZhu.getPlayer().getPlayerID());
        device.command("tap", "825", "55");                 // Friends
        until("\"Error " + ERR.ERR_PLAYER_NOT_FOUND + "\"", 10);
    }

    @Test
    public void aReachedStarIsClaimedOnceAndTheNextStarWaitsForItsTarget() {
        newGuestOnMainMenu();
        device.command("tap", "640", "55");                 // Achievements
        until("\"105K/10K\"", 5);                           // own 10,000 chips
        device.command("tap", "1030", "482");               // Claim
        until("\"125K/1000K\"", 5);                         // 20,000 chips given; now own 1,000,000
        assertEquals(125000, DouDiZhu.getPlayer().getPlayerChips(), 0);
        device.command("tap", "1030", "482");
        until("\"Error 2003\"", 5);
        assertEquals(125000, DouDiZhu.getPlayer().getPlayerChips(), 0);
    }
}
