/*
 * Drives RobotBasic's bidding and play decisions on matches whose hands come from Table.cards and
 * whose landlord is forced to "a". Every lead is checked to be a legal hand taken from the seat's
 * own cards. To pose a play to answer, the tests store a GoRequest and GoResponse pair as the
 * match's last go progress, and then call decideHand with true. Table.build must run first so that
 * Evaluator can judge the robot's hands.
 */
package com.galronix.game.doudizhu.shared;

import static com.galronix.game.doudizhu.shared.Table.cards;
import static org.junit.Assert.*;

import com.galronix.common.collection.Pair;
import com.galronix.game.doudizhu.shared.bot.RobotBasic;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class RobotBasicTest {
    private final RobotBasic robot = new RobotBasic();

    @BeforeClass
    public static void table() {
        Table.build();
    }

    /** A match with the given hands in which "a" is the landlord. */
    private static Match match(String lobby, List<Card> a, List<Card> b, List<Card> c) {
        // The trailing null is passed as is; the seats' hands come from the arguments.
        Match match = new Match(MatchTest.PLAYERS, MatchTest.lobby(lobby), "t", "a", a, "b", b, "c", c, null);
        return landlordA(match);
    }

    /**
     * The constructor's landlord choice varies from deal to deal, as MatchTest shows. Both the
     * landlord id and all three seat types are overwritten, so each view of the roles agrees on
     * "a".
     */
    private static Match landlordA(Match match) {
        match.setMatchDiZhu("a");
        match.getMatchPlayersType().put("a", Match.PLAYER_TYPE_LANDLORD);
        match.getMatchPlayersType().put("b", Match.PLAYER_TYPE_FARMER);
        match.getMatchPlayersType().put("c", Match.PLAYER_TYPE_FARMER);
        return match;
    }

    private List<Card> lead(Match match) {
        // Called with false for a lead, while the answering tests pass true after storing a
        // previous play.
        List<Card> lead = robot.decideHand(match, "a", false);
        assertNotNull(Evaluator.validateHand(lead));
        assertTrue(match.getMatchPlayers().get("a").getCardList().containsAll(lead));
        return lead;
    }

    @Test
    public void bidsOnAStrongHandExceptInTheTutorial() {
        // The strong hand holds both jokers and four each of 2, 14, 13 and 12. The same cards in
        // the tutorial lobby must bring no bid.
        List<Card> strong = cards(15, 16, 2, 2, 2, 2, 14, 14, 14, 14, 13, 13, 13, 13, 12, 12, 12, 12);
        List<Card> rest = cards(3, 4, 5, 6, 7, 8, 9, 10, 11);
        assertTrue(robot.decideBidDiZhu(match("LOBBY_NORMAL", strong, rest, rest), "a"));
        assertFalse(robot.decideBidDiZhu(match("LOBBY_TUTORIAL", strong, rest, rest), "a"));
    }

    @Test
    public void landlordLeadsALegalHandFromADealtMatch() {
        // A randomly dealt match, so only legality is checked, not which hand is led.
        lead(landlordA(new Match(MatchTest.PLAYERS, MatchTest.lobby("LOBBY_NORMAL"), "t", Collections.emptyMap(), 0)));
    }

    /**
     * The timeout bounds the robot's search over these plane hands.
     */
    @Test(timeout = 60000)
    public void aPlaneIsLedWithDistinctKickers() {
        List<Card> rest = cards(3, 4, 5, 6, 7, 8, 9, 10, 11);
        List<Card> withPairs = cards(3, 3, 3, 4, 4, 4, 7, 7, 9, 9, 14, 14, 2, 2, 15, 16, 13, 13);
        // The pairs 7, 7 and 9, 9 are free to serve as wings, so the lead must be the plane with
        // pairs.
        assertEquals(HandType.AIRPLANE_BIG_2, Evaluator.validateHand(lead(match("LOBBY_NORMAL", withPairs, rest, rest))).getHandType());
        // no low single: the kickers come off the low end of the straight
        List<Card> withStraight = cards(3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 7, 8, 9, 10, 11, 12, 13, 2);
        // This compares whole lists, so both the chosen cards and their order are fixed.
        assertEquals(cards(3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 7, 8), lead(match("LOBBY_NORMAL", withStraight, rest, rest)));
        // a joker is no kicker: the last cards are led as legal hands
        lead(match("LOBBY_NORMAL", cards(3, 3, 3, 4, 4, 4, 5, 15), rest, rest));
        lead(match("LOBBY_NORMAL", cards(9, 9, 9, 15), rest, rest));
    }

    @Test
    public void theHandToBeatIsAnsweredInItsTypeWhenTheOtherSideIsNearlyOut() {
        // the landlord, while a farmer holds one card; a farmer, while the landlord's hand scores low
        for (String seat : new String[]{"a", "b"}) {
            List<Card> straightAndPair = cards(3, 4, 5, 6, 7, 9, 9);
            // With seat "a" the robot is the landlord and "c" holds one card. With seat "b" the
            // robot is a farmer and the landlord "a" holds only a 13.
            Match match = seat.equals("a") ? match("LOBBY_NORMAL", straightAndPair, cards(10, 10, 11, 12), cards(13))
                    : match("LOBBY_NORMAL", cards(13), straightAndPair, cards(10, 10, 11, 12));
            String leader = seat.equals("a") ? "b" : "a";
            Hand led = Evaluator.validateHand(cards(5, 5));
            // The other side led 5, 5, and the GoResponse carries the cards the leader discarded.
            GoRequest go = new GoRequest(led, match.getMatchID(), leader, 1, 0, cards(5, 5));
            match.setMatchLastGoProgress(new Pair<>(leader, new GoResponse(led, go, 3, cards(5, 5))));
            // 9, 9 is the only pair in the seat's hand, so it must answer with a pair rather than
            // lead its straight.
            assertEquals(cards(9, 9), robot.decideHand(match, seat, true));
        }
    }

    @Test
    public void farmerBeatsTheLandlordsHandWithTheLowestBetterOneOrPasses() {
        List<Card> pairOfFives = cards(5, 5);
        List<Card> landlord = cards(3, 4, 6, 8, 10, 12, 14, 2);
        for (boolean canBeat : new boolean[]{true, false}) {
            // With 9, 9 and 13, 13 the farmer must take the lower 9, 9. With only 4, 4 nothing
            // beats 5, 5, so decideHand returns null.
            List<Card> farmer = canBeat ? cards(9, 9, 13, 13, 7) : cards(4, 4, 13, 7);
            Match match = match("LOBBY_NORMAL", landlord, farmer, cards(3, 6, 8, 11));
            Hand led = Evaluator.validateHand(pairOfFives);
            GoRequest go = new GoRequest(led, match.getMatchID(), "a", 1, 0, pairOfFives);
            match.setMatchLastGoProgress(new Pair<>("a", new GoResponse(led, go, 3, landlord)));
            assertEquals(canBeat ? cards(9, 9) : null, robot.decideHand(match, "b", true));
        }
    }
}
