/*
 * Checks Evaluator's hand rules on card lists built by Table.cards, where rank 17 is the wild
 * card. validateHand must name the type of each hand family, reject illegal shapes, and order
 * weights by rank. It must also let the wild stand for a needed card. getPossibleHand must offer
 * only hands that beat a previous hand, and transformWildCard must show the face the wild
 * replaces. Table.build runs once before the class, because every Evaluator call here needs its
 * hand table.
 */
package com.galronix.game.doudizhu.shared;

import static com.galronix.game.doudizhu.shared.Table.cards;
import static org.junit.Assert.*;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class EvaluatorTest {
    @BeforeClass
    public static void table() {
        Table.build();
    }

    /**
     * A null from validateHand becomes 0, so the tests can write "no hand" as assertEquals(0,
     * ...).
     */
    private static int type(int... ranks) {
        Hand hand = Evaluator.validateHand(cards(ranks));
        return hand == null ? 0 : hand.getHandType();
    }

    /**
     * Unlike type, this dereferences the result directly, so an illegal hand fails with a
     * NullPointerException rather than an assertion.
     */
    private static double weight(int... ranks) {
        return Evaluator.validateHand(cards(ranks)).getHandWeight();
    }

    @Test
    public void validateHandNamesEachFamily() {
        // Table.cards gives each repeat of a rank the next suit, so 9, 9 is two different cards
        // rather than one card twice.
        assertEquals(HandType.SINGLE_CARD, type(16));
        assertEquals(HandType.PAIR, type(9, 9));
        assertEquals(HandType.THREE_OF_A_KIND, type(9, 9, 9));
        assertEquals(HandType.THREE_PLUS_SINGLE, type(9, 9, 9, 4));
        // The cards are shuffled among themselves, so the type must not depend on input order.
        assertEquals(HandType.THREE_PLUS_TWO, type(9, 4, 9, 4, 9));
        assertEquals(HandType.STRAIGHT_5, type(7, 3, 5, 4, 6));
        assertEquals(HandType.STRAIGHT_12, type(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14));
        assertEquals(HandType.DOUBLE_STRAIGHT_3, type(3, 3, 4, 4, 5, 5));
        assertEquals(HandType.FOUR_PLUS_2SINGLE, type(8, 8, 8, 8, 3, 5));
        assertEquals(HandType.FOUR_PLUS_2PAIR, type(8, 8, 8, 8, 3, 3, 5, 5));
        assertEquals(HandType.AIRPLANE_2, type(6, 6, 6, 7, 7, 7));
        assertEquals(HandType.AIRPLANE_SMALL_2, type(6, 6, 6, 7, 7, 7, 3, 14));
        assertEquals(HandType.AIRPLANE_BIG_2, type(6, 6, 6, 7, 7, 7, 3, 3, 14, 14));
        assertEquals(HandType.BIG_AIRPLANE_2, type(6, 6, 6, 6, 7, 7, 7, 7));
        assertEquals(HandType.BOMB, type(5, 5, 5, 5));
        assertEquals(HandType.ROCKET, type(15, 16));
        // long hands, whose weight product is beyond double precision, in any order of their cards
        assertEquals(HandType.DOUBLE_STRAIGHT_9, type(6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14));
        assertEquals(HandType.DOUBLE_STRAIGHT_10, type(12, 12, 11, 11, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6, 5, 5, 4, 4, 3, 3));
        assertEquals(HandType.AIRPLANE_SMALL_4, type(10, 10, 10, 11, 11, 11, 12, 12, 12, 13, 13, 13, 3, 4, 5, 6));
    }

    @Test
    public void validateHandRejectsWhatTheRulesForbid() {
        assertEquals(0, type(3, 4));
        assertEquals(0, type(11, 12, 13, 14, 2));   // a 2 ends no straight
        assertEquals(0, type(3, 4, 5, 6));          // a straight needs five
        assertEquals(0, type(9, 9, 9, 15));         // no joker kicker
        // An empty list gives null rather than a Hand.
        assertNull(Evaluator.validateHand(cards()));
    }

    @Test
    public void ranksOrderFromThreeUpToTheRedJoker() {
        // Weights compare across ranks: 2 outranks 14, joker 15 outranks 2, and 16 outranks 15.
        assertTrue(weight(2) > weight(14));
        assertTrue(weight(15) > weight(2));
        assertTrue(weight(16) > weight(15));
        assertTrue(weight(2, 2) > weight(14, 14));
        // Two straights of equal length compare by position, so 8 to 12 outweighs 7 to 11.
        assertTrue(weight(8, 9, 10, 11, 12) > weight(7, 8, 9, 10, 11));
    }

    /**
     * Both the type and the exact weight must match (delta 0), so a wild must score exactly as the
     * natural card it replaces.
     */
    private static void assertSameHand(List<Card> natural, List<Card> wild) {
        Hand expected = Evaluator.validateHand(natural), actual = Evaluator.validateHand(wild);
        assertEquals(expected.getHandType(), actual.getHandType());
        assertEquals(expected.getHandWeight(), actual.getHandWeight(), 0);
    }

    @Test
    public void wildCardStandsForAnyNeededCard() {
        assertSameHand(cards(9, 9), cards(9, 17));
        assertSameHand(cards(3, 4, 5, 6, 7), cards(3, 17, 5, 6, 7));
        assertSameHand(cards(6, 6, 6, 7, 7, 7), cards(6, 17, 6, 7, 17, 7));
        assertSameHand(cards(9, 9, 9, 9), cards(9, 9, 9, 17));      // a triple and a wild is a bomb
        // Four 9s plus one wild grow past a plain bomb into BOMB_5, and four wilds make BOMB_8.
        assertEquals(HandType.BOMB_5, type(9, 9, 9, 9, 17));
        assertEquals(HandType.BOMB_8, type(9, 9, 9, 9, 17, 17, 17, 17));
        // A wild alone, or a wild beside joker 15, makes no hand.
        assertEquals(0, type(17));
        assertEquals(0, type(15, 17));
        assertSameHand(cards(6, 6, 6, 7, 7, 7, 3, 14), cards(6, 6, 6, 7, 17, 7, 3, 14));
        // With the 3 beside the triple, the wild yields a triple plus a pair.
        assertEquals(HandType.THREE_PLUS_TWO, type(9, 9, 9, 3, 17));
    }

    @Test
    public void possibleHandsBeatThePreviousHand() {
        // The hand holds pairs of 4 and 9, four 7s, a single 13 and both jokers.
        List<Card> hand = cards(4, 4, 9, 9, 13, 7, 7, 7, 7, 15, 16);
        Hand pairOfFives = Evaluator.validateHand(cards(5, 5));
        // Answers are keyed by hand weight, so the lookups below go through weight() of the
        // expected hand.
        Map<Double, List<Card>> answers = Evaluator.getPossibleHand(hand, pairOfFives);
        assertTrue(answers.containsKey(weight(9, 9)));
        // 4, 4 is below the pair of 5s, so it is left out.
        assertFalse(answers.containsKey(weight(4, 4)));
        assertTrue(answers.containsKey(weight(7, 7, 7, 7)));
        assertTrue(answers.containsKey(weight(15, 16)));
        assertEquals(4, answers.size());               // 77, 99, the bomb, the rocket

        // Over a bomb of 8s, the 7s bomb no longer counts, and only the rocket remains.
        Map<Double, List<Card>> overBomb = Evaluator.getPossibleHand(hand, Evaluator.validateHand(cards(8, 8, 8, 8)));
        assertEquals(1, overBomb.size());
        assertTrue(overBomb.containsKey(weight(15, 16)));
        // Over a bomb of 6s, two answers remain: the bomb of 7s and the rocket.
        assertEquals(2, Evaluator.getPossibleHand(hand, Evaluator.validateHand(cards(6, 6, 6, 6))).size());
        // When nothing beats the hand, the result is null rather than an empty map.
        assertNull(Evaluator.getPossibleHand(cards(4, 9), Evaluator.validateHand(cards(2))));

        List<Card> ninePairs = cards(4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12);
        Hand lowerNinePairs = Evaluator.validateHand(cards(3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11));
        // Nine pairs from 4 to 12 beat nine pairs from 3 to 11. The stored list must equal the
        // whole hand, including order, because List.equals compares position by position.
        assertEquals(ninePairs, Evaluator.getPossibleHand(ninePairs, lowerNinePairs).get(Evaluator.validateHand(ninePairs).getHandWeight()));
    }

    @Test
    public void transformWildCardGivesTheFaceItStandsFor() {
        // The wild sits in the gap of 3, 4, _, 6, 7.
        List<Card> played = cards(3, 4, 17, 6, 7);
        List<Card> shown = Evaluator.transformWildCard(played, Evaluator.validateHand(played));
        // The gap must come back as Card(5, 5), and the wild Card(17, 1) made by cards() must be
        // gone, with the count still five.
        assertTrue(shown.contains(new Card(5, 5)));
        assertFalse(shown.contains(new Card(17, 1)));
        assertEquals(5, shown.size());
    }
}
