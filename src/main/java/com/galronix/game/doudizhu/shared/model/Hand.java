/*
 * Pairs a hand type code with a numeric weight, neither of which has a setter, and supplies a
 * comparator that orders hands by weight.
 */
package com.galronix.game.doudizhu.shared.model;

import java.util.Comparator;

public class Hand {
    /**
     * Compares with > rather than subtracting, so weights 0.4 and 0.2 give 1 instead of a
     * cast-truncated 0; a NaN weight compares equal to everything.
     */
    public static class CompareWeight implements Comparator<Hand> {
        @Override
        public int compare(Hand lhs, Hand rhs) {
            // -1 - less than, 1 - greater than, 0 - equal; sorts by ascending weight
            return lhs.getHandWeight() > rhs.getHandWeight() ? 1 : (rhs.getHandWeight() > lhs.getHandWeight() ? -1 : 0);
        }
    }

    private double handWeight = 0f;
    private int handType = 0;

    Hand() {
    }

    public int getHandType() {
        return handType;
    }

    public double getHandWeight() {
        return handWeight;
    }

    public Hand(int type, double weight) {
        this.handWeight = weight;
        this.handType = type;
    }
}
