/*
 * Checks the shared model's Match and Player. The tests cover a deal that spreads the whole deck
 * over three 18-card hands and 4 landlord cards, and a default landlord that may fall to any seat.
 * They also cover honor level after a loss, achievement ids, and the masked copy of a match shown
 * to one player. Lobbies are read from a fresh LobbyConfig by id, and RobotBasicTest reuses
 * PLAYERS and lobby for its own matches.
 */
package com.galronix.game.doudizhu.shared;

import static org.junit.Assert.*;

import com.galronix.common.io.Encoder;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.CardDeck;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MatchTest {
    static final List<String> PLAYERS = Arrays.asList("a", "b", "c");

    static Lobby lobby(String id) {
        return LobbyConfig.newInstance().getConfigLobby().get(id);
    }

    @Test
    public void dealsTheWholeDeckIntoThreeHandsAndTheLandlordCards() {
        // A blessing holds in about half the deals; the blessed hand keeps its size.
        for (int deal = 0; deal < 10; deal++) {
            // The map gives "a" a value cycling 1, 2, 3 over the ten deals, so each value is dealt
            // several times.
            Match match = new Match(PLAYERS, lobby("LOBBY_NORMAL"), "t", Map.of("a", 1 + deal % 3), 0);
            List<Card> dealt = new ArrayList<>(match.getMatchLordExtraDeck().getCardList());
            assertEquals(4, dealt.size());
            for (String player : PLAYERS) {
                assertEquals(18, match.getMatchPlayers().get(player).size());
                dealt.addAll(match.getMatchPlayers().get(player).getCardList());
            }
            // Dealing must empty the full deck.
            assertEquals(0, match.getMatchFullDeck().size());
            // 4 + 3 × 18 = 58 distinct cards means nothing was dealt twice. The set equality below
            // shows nothing was left out.
            assertEquals(58, new HashSet<>(dealt).size());
            assertEquals(new HashSet<>(CardDeck.getFullCardDeck().getCardList()), new HashSet<>(dealt));
        }
    }

    @Test
    public void anyPlayerMayBeTheDefaultLandlord() {
        Set<String> landlords = new HashSet<>();
        for (int deal = 0; deal < 60; deal++) {
            // With null hands the constructor deals and picks a landlord by itself. Over 60 deals
            // each of the three seats must come up at least once, so a fixed choice fails.
            Match match = new Match(PLAYERS, lobby("LOBBY_NORMAL"), "t", "a", null, "b", null, "c", null, null);
            for (String player : PLAYERS)
                if (match.getMatchPlayersType().get(player) == Match.PLAYER_TYPE_LANDLORD) landlords.add(player);
        }
        assertEquals(new HashSet<>(PLAYERS), landlords);
    }

    @Test
    public void lostHonorLowersTheLevelToTheOneTheTotalReaches() {
        // level 3 needs 100 honor and level 2 needs 50: 120 less 60 leaves level 2, next at 100
        Player player = new Player("p", Player.Gender.Male, "p", null, false).increasePlayerHonor(120);
        assertEquals(3, player.getPlayerHonorLevel());
        // The returned Player is kept, since the change is read from the result of
        // decreasePlayerHonor.
        player = player.decreasePlayerHonor(60);
        assertEquals(2, player.getPlayerHonorLevel());
        // After falling to level 2, the next threshold is level 3's 100.
        assertEquals(100, player.getPlayerHonorNextEXP());
    }

    @Test
    public void eachAchievementCarriesTheIdItIsStoredUnder() {
        Player player = new Player("p", Player.Gender.Male, "p", null, false).initAchievement();
        assertEquals(22, player.getPlayerAchievement().size());
        for (Map.Entry<Integer, Achievement> entry : player.getPlayerAchievement().entrySet())
            assertTrue(Encoder.jsonEncode(entry.getValue()), Encoder.jsonEncode(entry.getValue()).contains("\"achievementID\":" + entry.getKey() + ","));
    }

    @Test
    public void maskedMatchHidesOnlyTheOtherHands() {
        Match match = new Match(PLAYERS, lobby("LOBBY_NORMAL"), "t", Collections.emptyMap(), 0);
        Match masked = match.getMaskedGameMatch("a");
        assertEquals(match.getMatchPlayers().get("a").getCardList(), masked.getMatchPlayers().get("a").getCardList());
        for (String player : Arrays.asList("b", "c")) {
            List<Card> hidden = masked.getMatchPlayers().get(player).getCardList();
            assertEquals(18, hidden.size());
            // Each other hand keeps its 18-card count, but every card becomes Card(0, 0).
            assertEquals(Collections.singleton(new Card(0, 0)), new HashSet<>(hidden));
            // The source match keeps its real cards, so masking works on a copy.
            assertFalse(match.getMatchPlayers().get(player).getCardList().contains(new Card(0, 0)));
        }
    }
}
