/*
 * Checks the ranking lists and the team flows for a guest logged in through logIn. Rival players
 * and balances are written straight into server.mPlayers, and results are read off the screen
 * dump. openTeam waits for the team screen's first answer before any tap, and enter fills and
 * confirms the text popup. The join test switches accounts by restarting the app and logging in
 * with the other button.
 */
package com.galronix.game.doudizhu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleConfigResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Ranking and team jobs on the device stand-in, as the start command runs them, against the game
 * server stand-in: a guest of the Wei clan opens them from the main menu.
 */
public class RankingTeamTest extends DeviceTest {
    @Before
    public void toMainMenu() {
        // logIn copes with both a first sign-up, skipping the friend code and choosing Wei, and a
        // return login, and leaves the main menu clear of popups.
        logIn("345");                                       // Guest
    }

    @Test
    public void rankingTabsListPlayersByTheirScoreWithOwnPosition() {
        // Two rivals exist on the server only. Ann leads on chips and has a league. Bob trails on
        // chips, has no league, but holds 300 honor points.
        Player rich = new Player("Ann", Player.Gender.Female, "ann", null, false);
        rich.setPlayerChips(500000);
        rich.setPlayerLeagueID("league_1");
        Player honored = new Player("Bob", Player.Gender.Male, "bob", null, false);
        honored.setPlayerChips(1000);
        honored.setPlayerHonorPoint(300);
        server.mPlayers.put(rich.getPlayerID(), rich);
        server.mPlayers.put(honored.getPlayerID(), honored);

        tap("#Ranking");
        // The global list orders by chips: Ann at 500,000, the guest at 105,000, then Bob at
        // 1,000. The guest's own position label reads 2 at x 30.
        String global = untilMatch("\"3\\. Bob\"", 10);
        assertTrue(global, global.matches("(?s).*\"1\\. Ann\".*\"500,000\".*\"2\\. " + Pattern.quote(DouDiZhu.getPlayer().getPlayerName())
                + "\".*\"105,000\".*\"3\\. Bob\".*\"1,000\".*ImageLabel \"2\" \\[30,.*"));
        // the day's beginner rewards cover first place only; the second place still shows
        DouDiZhu.getEventDailyChipsBeginner().getEventReward().keySet().removeIf(rank -> rank > 1);
        tap("#RankingCategoryBeginner");
        gone("\"3. Bob\"", 10);                          // Bob has no league: not listed
        // With Bob dropped, Ann and the guest are first and second, even though only first place
        // keeps a reward.
        untilMatch("\"1\\. Ann\"(?s).*\"2\\. " + Pattern.quote(DouDiZhu.getPlayer().getPlayerName()) + "\"", 10);
        tap("#RankingCategoryHonor");
        String honor = untilMatch("\"1\\. Bob\"", 10);
        // The honor list orders by honor points, so Bob leads with 300, and its countdown must
        // show at least one day.
        assertTrue(honor, honor.matches("(?s).*\"Ends in [1-9]\\d*d .*\"1\\. Bob\".*\"300\".*"));
        tap("#Information");
        untilMatch("\"Ranks\"", 10);
    }

    @Test
    public void teamIsCreatedOnceEnoughGamesArePlayedAndTakesDonations() {
        // A new guest has played no games, so the first creation is refused with a need of 2.
        String playerID = DouDiZhu.getPlayer().getPlayerID();
        openTeam();
        enter("\"Create team\"", "Tigers");
        untilMatch("\"You need 2 played games first\\.\"", 10);
        tap("#ButtonOk");
        // Raised on the server only, where the second creation request is judged.
        server.mPlayers.get(playerID).setPlayerPlayedGames(2);
        enter("\"Create team\"", "Tigers");
        // The new team's member list shows the leader's 2 games, and the status bar shows 5,000
        // chips; the 1,000 donation below brings that to 4,000.
        assertTrue(untilMatch("\"Played: 2\"", 10).contains("\"5,000\""));
        assertEquals("Tigers", server.mPlayers.get(playerID).getPlayerTeamName());

        tap("#RankingCategoryThree");                       // the team's assets
        enter("#DonateButtonChips", "1000");
        String assets = untilMatch("\"4,000\"", 10);
        // The team's chip assets now read 1,000, the donated amount.
        assertTrue(assets, assets.matches("(?s).*#TeamChipsAssets.*\"1,000\".*"));
        assertEquals(4000, server.mPlayers.get(playerID).getPlayerChips(), 0);
        tap("#BuyTicketButton");
        tap("\"Yes\"");
        // 1,000 team chips do not cover the ticket, so the purchase is refused.
        untilMatch("\"The team does not have enough chips\\.\"", 10);
    }

    @Test
    public void joinRequestOfASecondAccountIsAcceptedByTheLeader() {
        String leaderID = DouDiZhu.getPlayer().getPlayerID();
        // The leader meets the 2-game need on the server before the team screen opens.
        server.mPlayers.get(leaderID).setPlayerPlayedGames(2);
        openTeam();
        enter("\"Create team\"", "Tigers");
        untilMatch("\"Played: 2\"", 10);

        // The restart and the Facebook button sign up a second account, while the guest's record
        // stays on the server.
        device.command("restart");
        logIn("225");                                       // Facebook
        String memberID = DouDiZhu.getPlayer().getPlayerID();
        server.mPlayers.get(memberID).setPlayerPlayedGames(1);
        openTeam();
        tap("\"Join team\"");
        untilMatch("\"Tigers\"", 10);
        tap("\"Join team\"");                              // the team's row
        untilMatch("\"Request sent\\.\"", 10);

        device.command("restart");
        // The Guest button logs the leader back in.
        logIn("345");
        openTeam();
        untilMatch("\"Played: 2\"", 10);                         // the members, shown first
        tap("#RankingCategoryTwo");                         // the join requests
        untilMatch("\"" + server.mPlayers.get(memberID).getPlayerName() + "\"", 10);
        tap("\"Accept\"");
        untilMatch("\"A new teammate joined\\.\"", 10);
        // Acceptance gives both players the leader's team ID on the server.
        assertEquals(server.mPlayers.get(leaderID).getPlayerTeamID(), server.mPlayers.get(memberID).getPlayerTeamID());
        tap("#ButtonOk");
        tap("#RankingCategoryOne");                         // the members
        // The members tab lists the leader before the new member.
        untilMatch("\"" + server.mPlayers.get(leaderID).getPlayerName() + "\"(?s).*\"" + server.mPlayers.get(memberID).getPlayerName() + "\"", 10);
    }

    /**
     * Opens the team screen and lets it settle: its constructor's push of GetPuzzleConfig hides
     * the screen's popup once acked, before its answer arrives.
     */
    private void openTeam() {
        // This listener is keyed by this class's name, not DeviceTest's, so it sits beside the
        // shared one. It sees responses from the tap on, waits up to ten seconds for
        // GetPuzzleConfigResponse, and is then removed.
        List<BaseAsyncResponse> received = new CopyOnWriteArrayList<>();
        MessagingAPI.addListener(getClass().getName(), received::add);
        tap("#Team");
        for (int i = 0; i < 40 && received.stream().noneMatch(GetPuzzleConfigResponse.class::isInstance); i++) device.waitFor(0.25);
        MessagingAPI.removeListener(getClass().getName());
    }

    /** Opens the popup with the button and answers Yes with the text typed into its field. */
    private void enter(String button, String text) {
        tap(button);
        // Tapping the first TextField line focuses the popup's field, so the typed text goes into
        // it.
        tap("TextField");
        device.command("type", text);
        tap("\"Yes\"");
    }
}
