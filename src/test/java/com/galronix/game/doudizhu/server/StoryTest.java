/*
 * Plays chapter 1 of story mode through its map, and each test starts as a fresh guest on the
 * chapter 1 screen. Stage progress is seeded by writing story stars into the server's player, the
 * client's player or both, and then redrawing the map with updateMap. The map is scrolled by
 * setting the ScrollPane's offset and drawing one frame. Outcomes are read from the last
 * MatchEndResponse in received and from the server's player record.
 */
package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.screen.StoryChapter1Screen;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Story mode on the device stand-in, as the start command plays it, against the game server
 * stand-in: main menu, story card, chapter 1, the map's stages.
 */
public class StoryTest extends DeviceTest {
    private String playerID;

    @Before
    public void toMainMenu() {
        // newGuestOnMainMenu has already closed the daily login popup, so the story card can be
        // tapped.
        playerID = newGuestOnMainMenu();
        tap("#StoryMode");
        tap("#StoryModeLobbyChapterOne");
        until("screen: StoryChapter1Screen", 10);
    }

    @Test
    public void stagePlayedFromTheMapGivesItsStarsAndOpensTheNextStage() {
        tap("#LevelOne");
        // Stage 1's description lists its multiplier goal.
        untilMatch("\"Win with a multiplier of 20 or more\"", 10);
        tap("#BlessingLevelOne");
        tap("\"Start\"");
        // The Soldier label shows once the table opens; the gate must then finish opening before
        // the bid button is reachable.
        untilMatch("\"Soldier\"", 60);
        gone("#LeftDoor", 10);                              // the gate, opening, covers the table
        untilMatch("\"Bid\"", 60);
        tap("\"Bid\"");
        for (int turns = 0; turns < 60 && !untilMatch("\"Play\"|GameTotalWidget", 120).contains("GameTotalWidget"); turns++) {
            tap("\"Hint\"");
            tap("\"Play\"");
            // Gives an accepted play three seconds to remove the Play button.
            for (int i = 0; i < 12 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
            // nothing beats the last hand; leading, the player may not pass and plays again
            if (device.screen().contains("\"Play\"") && ownPrompt().isResponseCanPass()) tap("\"Pass\"");
            for (int i = 0; i < 40 && device.screen().contains("\"Play\""); i++) device.waitFor(0.25);
        }
        // The result shows its star widget with the landlord goal.
        untilMatch("ResultStarWidget[\\s\\S]*\"Win as landlord\"", 10);
        Match match = null;
        // Keeps the last MatchEndResponse, which is the one for this match.
        for (BaseAsyncResponse response : received) {
            if (response instanceof MatchEndResponse) match = ((MatchEndResponse) response).getResponseMatch();
        }
        double score = match.getMatchScore().get(playerID);
        int stars = match.getMatchPlayersStoryStar().get(playerID);
        boolean lord = playerID.equals(match.getMatchDiZhu());
        // No stars without a positive score. Otherwise 1, plus 1 as landlord, plus 1 at a
        // multiplier of 20 or more; for example, a farmer's win at multiplier 24 gives 2.
        assertEquals(score <= 0 ? 0 : 1 + (lord ? 1 : 0) + (match.getMatchMultiplier() >= 20 ? 1 : 0), stars);
        // the second star gives 2,000 chips, the third 5 free gems; the blessing cost none
        Player player = server.mPlayers.get(playerID);
        // Balances start at 105,000 chips and 100 free gems; for example, a score of 4,800 with 2
        // stars gives 111,800 chips.
        assertEquals(105000 + score + (stars >= 2 ? 2000 : 0), player.getPlayerChips(), 0);
        assertEquals(100 + (stars == 3 ? 5 : 0), player.getPlayerFreeGems(), 0);
        assertEquals(stars, player.getPlayerStoryStar());
        // The client's story map holds the stars under stage 1, and 0 when there is no entry.
        assertEquals(stars, (int) DouDiZhu.getPlayer().getPlayerStory().getOrDefault(1, 0));

        tap("\"Leave\"");
        untilMatch("screen: StoryChapter1Screen", 10);
        // Stage 2 counts as opened when its description widget shows. Back on stage 1, the
        // two-star claimed icon must show exactly when 2 or more stars were won.
        if (stars > 0) {                                    // the next stage has opened
            tap("#LevelTwo");
            until("StoryDescriptionWidget", 10);
            tap("#CloseButton");
            tap("#LevelOne");
            assertTrue(untilMatch("#OneStarClaimedIcon", 10).contains("#TwoStarClaimedIcon") == stars >= 2);
        }
    }

    @Test
    public void bossStagePlaysAgainstTheBossWithItsDialog() {
        // stages 1 to 6 cleared with 12 stars, on the server and in the player the client holds
        for (Player player : new Player[]{server.mPlayers.get(playerID), DouDiZhu.getPlayer()}) {
            // Two stars on each of six stages make 12. Both copies are set, so the server and the
            // client map agree that the boss stage is open.
            for (int stage = 1; stage <= 6; stage++) player.getPlayerStory().put(stage, 2);
            player.setPlayerStoryStar(12);
        }
        // updateMap redraws the map from the client's player.
        StoryChapter1Screen.mChapter1MapWidget.updateMap();
        // the map scrolled sideways, as a swipe does
        ScrollPane map = (ScrollPane) Game.getCurrentScreen().getStage().getRoot().getChildren().first();
        map.setScrollX(1100);
        map.updateVisualScroll();
        device.frame();                                     // the pane moves the map when it is drawn
        tap("#MiniBossOne");
        // The boss stage's description shows 10,000.
        untilMatch("\"10,000\"", 10);
        tap("\"Start\"");
        untilMatch("\"Captain\"", 60);
        gone("#LeftDoor", 10);
        // The bid prompt may come before the boss's line. If that line has not shown yet, the
        // player declines the bid and then waits for it.
        if (!untilMatch("\"No bid\"|\"You will not pass me!\"", 30).contains("\"You will not pass me!\"")) tap("\"No bid\"");
        untilMatch("BossDialogWidget[\\s\\S]*\"You will not pass me!\"", 30);
        // Starting the boss stage sets the server's stage number to 7.
        assertEquals(7, server.mPlayers.get(playerID).getPlayerStoryStageNum());
    }

    @Test
    public void bossButtonsOpenWhereTheirStarCostIconLies() {
        // stages 1 to 19 cleared with 57 stars: stages 14 and 20 are open
        for (int stage = 1; stage <= 19; stage++) DouDiZhu.getPlayer().getPlayerStory().put(stage, 3);
        DouDiZhu.getPlayer().setPlayerStoryStar(57);
        StoryChapter1Screen.mChapter1MapWidget.updateMap();
        ScrollPane map = (ScrollPane) Game.getCurrentScreen().getStage().getRoot().getChildren().first();
        for (String boss : new String[]{"#MiniBossTwo", "#FinalBoss"}) {
            map.setScrollX(boss.equals("#FinalBoss") ? 3840 : 2900);
            map.updateVisualScroll();
            device.frame();
            // the lower middle of the button, under the star cost icon
            Matcher bounds = Pattern.compile(boss + " \\[(-?\\d+),(-?\\d+) (\\d+)x").matcher(until(boss, 10));
            assertTrue(bounds.find());
            device.tap(Integer.parseInt(bounds.group(1)) + Integer.parseInt(bounds.group(3)) / 2f, Integer.parseInt(bounds.group(2)) + 15);
            // The description opening shows that the tap under the icon reached the button: 25,000
            // for FinalBoss, 10,000 for MiniBossTwo.
            untilMatch(boss.equals("#FinalBoss") ? "\"25,000\"" : "\"10,000\"", 10);
            tap("#CloseButton");
            // The description must close before the next scroll, or its widget would still match.
            gone("StoryDescriptionWidget", 5);
        }
    }

    @Test
    public void lockedStageAndShortChipsOrGemsAreRefused() {
        // Stage 2 is locked, so tapping it opens no description.
        tap("#LevelTwo");
        // a client that asks for it anyway: the previous stage has no star
        MessagingAPI.push(new JoinTableRequest(playerID, "LOBBY_STORY", 0, 2));
        // The server's refusal shows as Error 3029, with no description widget open.
        assertFalse(untilMatch("\"Error 3029\"", 10).contains("StoryDescriptionWidget"));
        tap("\"OK\"");
        // stage 7 asks for 10 stars
        server.mPlayers.get(playerID).getPlayerStory().put(6, 1);
        // One star in total, on stage 6, leaves the player short of stage 7's star need, and the
        // refusal shows as Error 3030.
        MessagingAPI.push(new JoinTableRequest(playerID, "LOBBY_STORY", 0, 7));
        untilMatch("\"Error 3030\"", 10);
        tap("\"OK\"");

        tap("#LevelOne");
        // With no gems, the level 3 blessing is refused.
        server.mPlayers.get(playerID).setPlayerFreeGems(0);
        tap("#BlessingLevelThree");
        tap("\"Start\"");
        untilMatch("\"You do not have enough gems.\"", 10);
        tap("\"OK\"");
        gone("\"You do not have enough gems.\"", 5);
        // Four chips are too few to enter stage 1.
        server.mPlayers.get(playerID).setPlayerChips(4);
        tap("\"Start\"");
        untilMatch("\"You do not have enough chips.\"", 10);
        // Neither refusal recorded a stage or a star on the server, so the sum stays 0.
        assertEquals(0, server.mPlayers.get(playerID).getPlayerStoryStageNum() + server.mPlayers.get(playerID).getPlayerStoryStar());
    }
}
