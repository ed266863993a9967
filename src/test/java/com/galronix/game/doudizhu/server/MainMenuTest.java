package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.client.widget.DailyLoginWidget;
import com.galronix.game.doudizhu.shared.model.Player;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * Main menu jobs on the device stand-in, as the start command runs them, against the game server
 * stand-in on a free port of this machine. Each test starts as a new guest of Wei on the main menu.
 */
public class MainMenuTest extends DeviceTest {
    @Before
    public void toMainMenu() {
        signUp("345", null);                                // Guest
    }

    private static String face(Image die) {
        return ((TextureAtlas.AtlasSprite) ((SpriteDrawable) die.getDrawable()).getSprite()).getAtlasRegion().name;
    }

    private void collectDailyLogin() {
        until("\"Daily login\"", 20);
        tap("#DailyRewardButtonDayOne ");
        until("\"115,000\"", 10);
    }

    @Test
    public void bottomIconsOpenTheirScreensAndCloseReturnsToTheMenu() {
        collectDailyLogin();
        String[][] icons = {{"Setting", "SettingScreen"}, {"Shop", "ShopScreen"}, {"Ranking", "RankingScreen"},
                {"Achievement", "AchievementScreen"}, {"Friends", "FriendScreen"}, {"Message", "MessageScreen"}, {"Team", "TeamScreen"}};
        for (String[] icon : icons) {
            tap("#" + icon[0] + " ");
            until("screen: " + icon[1], 10);
            tap("#CloseButton ");
            // the status bar shows the collected daily reward
            until("screen: MainMenuScreen", 10);
            until("\"115,000\"", 5);
        }
        // BACK asks whether to quit; No stays on the main menu
        device.command("back");
        until("\"Quit\"", 5);
        tap("#ButtonNo ");
        gone("\"Quit\"", 5);
        assertTrue(device.screen().startsWith("screen: MainMenuScreen") && !device.finishing());
    }

    @Test
    public void dailyLoginIsCollectedOnceADay() {
        String window = until("\"Daily login\"", 20);
        assertTrue(window, window.contains("\"10,000\"") && window.contains("\"80\""));
        tap("#DailyRewardButtonDayOne ");
        until("\"115,000\"", 10);
        String playerID = DouDiZhu.getPlayer().getPlayerID();
        assertEquals(1, DouDiZhu.getPlayer().getPlayerDailyLoginDays());
        assertEquals(115000, server.mPlayers.get(playerID).getPlayerChips(), 0);

        tap("#DailyRewardButtonDayOne ");
        device.waitFor(2);
        assertTrue(device.screen().contains("\"115,000\""));
        assertEquals(115000, server.mPlayers.get(playerID).getPlayerChips(), 0);
        assertEquals(1, server.mPlayers.get(playerID).getPlayerDailyLoginDays());

        // after a six-day streak, the seventh day is collected and stays ticked
        server.mPlayers.get(playerID).setPlayerDailyLoginDays(6);
        server.mPlayers.get(playerID).getPlayerDailyLogin().clear();
        device.command("restart");
        until("screen: LoginScreen", 120);
        device.command("tap", "640", "345");                // Guest again
        skipTutorial();
        tap("#DailyRewardButtonDaySeven ");
        until("\"180\"", 10);                                // 80 free gems
        assertEquals("LobbyIconCheck", face(MainMenuScreen.mDailyLogin.findActorByID(DailyLoginWidget.id.CheckDaySeven)));
    }

    @Test
    public void jackpotRollPaysAStraightAndRefusesWithoutSpins() {
        collectDailyLogin();                                // brings the day's free roll
        closeDailyLogin();
        MainMenuService.sDice = new Random(4);              // rolls 3, 5, 4: a straight
        tap("#JackpotEN ");
        until("\"1 rolls left\"", 5);
        tap("#RollButton ");
        until("\"0 rolls left\"", 10);
        device.waitFor(3);
        assertEquals("JackpotScreenIconDiceThree", face(MainMenuScreen.mJackpot.mDice1));
        assertEquals("JackpotScreenIconDiceFive", face(MainMenuScreen.mJackpot.mDice2));
        assertEquals("JackpotScreenIconDiceFour", face(MainMenuScreen.mJackpot.mDice3));
        // a minor win: 1% of the 1,000,000 jackpot
        until("#OkButton", 5);
        device.waitFor(1);                                  // the panel grows in
        Player player = server.mPlayers.get(DouDiZhu.getPlayer().getPlayerID());
        assertEquals(125000, player.getPlayerChips(), 0);
        assertEquals(990000, server.mJackpot.getJackpotAmount(), 0);
        until("\"125,000\"", 5);

        // the prize panel's OK lets the player roll again, and the server has no spin left
        tap("#OkButton ");
        device.waitFor(1);
        tap("#RollButton ");
        until("\"You have no rolls left.\"", 10);
        assertEquals(125000, server.mPlayers.get(player.getPlayerID()).getPlayerChips(), 0);
    }

    @Test
    public void chatLinesReachThePlayersInTheRoom() {
        closeDailyLogin();
        tap("#Chat ");
        until("#GlobalChat", 5);
        device.command("tap", "380", "170");                // the text field
        device.command("type", "hello all");
        tap("#SendButton ");
        String sent = until("\"hello all\n\"", 10);
        assertTrue(sent, sent.contains("TextField \"\" "));

        // the clan room of Wei has its own lines
        tap("#ClanChat ");
        gone("\"hello all\n\"", 5);
        assertEquals(1, DouDiZhu.getChatRoomType());
        tap("#GlobalChat ");
        until("\"hello all\n\"", 10);
    }

    @Test
    public void aLockedLobbyCardTellsTheRankAndAnOpenOneItsTop3() {
        closeDailyLogin();
        tap("#Battlefield ");
        until("\"Your rank is too low for this lobby.\"", 5);
        tap("#ButtonOk ");
        tap("#Training ");
        String description = until("\"Top 3\"", 5);
        assertTrue(description, description.contains("\"Entry: 1,000 chips\""));
        // the player is the only one of Wei, so first of the top 3 (inside the description's ranking widget)
        until("\n      ImageLabel \"" + DouDiZhu.getPlayer().getPlayerName() + "\"", 10);
    }

    @Test
    public void aFullChestOpensAndAFinishedMissionPaysOnce() {
        collectDailyLogin();                                // brings the day's missions
        Player player = server.mPlayers.get(DouDiZhu.getPlayer().getPlayerID());
        player.setPlayerGamesPlayedChest(player.getPlayerGamesPlayedChestRequired());
        player.getPlayerDailyMission().get(4).setDailyMissionProcess(1);     // a match with a blessing
        player.getPlayerDailyMission().get(4).setDailyMissionStatus(1);
        device.command("restart");
        logIn("345");                                       // Guest again

        tap("#ChestOpen ");
        until("\"You collected 10,000 chips\"", 10);
        assertEquals(125000, server.mPlayers.get(player.getPlayerID()).getPlayerChips(), 0);
        until("\"0 / 5\"", 5);
        tap("#ButtonOk ");
        tap("#DailyQuest ");
        until("\"1/1\"", 5);
        device.command("tap", "640", "143");                // the fourth mission's row
        until("\"You collected 5", 10);
        assertEquals(5, server.mPlayers.get(player.getPlayerID()).getPlayerGems(), 0);
        tap("#ButtonOk ");
        device.command("tap", "640", "143");
        device.waitFor(2);
        assertEquals(2, server.mPlayers.get(player.getPlayerID()).getPlayerDailyMission().get(4).getDailyMissionStatus());
        assertEquals(5, server.mPlayers.get(player.getPlayerID()).getPlayerGems(), 0);
    }
}
