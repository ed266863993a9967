package com.galronix.game.doudizhu.shared.model;

import java.util.Comparator;

/**
 * One playing card. The ID is the two-digit rank and the suit digit ("021" is the 2 of
 * Diamonds): ranks 2 to 14 are 2 to A, 15 the black joker, 16 the red joker, 17 a wild card; suits
 * 1 Diamond, 2 Club, 3 Hearts, 4 Spade, 0 for jokers, 5 for a wild card shown as that face.
 * Card(0, 0) is the face-down card. Cards are equal when their IDs are.
 */
public class Card {
    public static class CompareWeight implements Comparator<Card> {
        @Override
        public int compare(Card lhs, Card rhs) {
            // sorts by ascending weight
            return Integer.compare(lhs.getCardWeight(), rhs.getCardWeight());
        }
    }

    /**
     * The prime weight of each rank, indexed by rank; Evaluator keys hands by their product.
     */
    private static final int[] WEIGHTS = {0, 0, 41, 2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 43, 47, 53};

    private String cardID = null;
    private int cardWeight = 0;

    Card() {
    }

    public Card(int rank, int suit) {
        this.cardID = String.format("%02d%d", rank, suit);
        this.cardWeight = WEIGHTS[rank];
    }

    public String getCardID() {
        return cardID;
    }

    public int getCardWeight() {
        return cardWeight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Card && ((Card) o).cardID.equals(cardID);
    }

    @Override
    public int hashCode() {
        return cardID.hashCode();
    }
}
