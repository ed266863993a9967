package com.galronix.game.doudizhu.shared;

import com.galronix.game.doudizhu.shared.model.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Evaluator's hand table once per test run, from the empty table the game ships, and
 * makes card lists for the tests.
 */
public class Table {
    public static synchronized void build() {
        if (Evaluator.mInstance == null)
            Evaluator.getHandCombination("{\"mVersion\":3,\"mData\":{}}");
    }

    /**
     * One card per rank given (2..14, 15/16 jokers, 17 wild), each rank taking the next suit.
     */
    public static List<Card> cards(int... ranks) {
        List<Card> list = new ArrayList<>();
        int[] used = new int[18];
        for (int rank : ranks)
            list.add(new Card(rank, rank == 15 || rank == 16 ? 0 : ++used[rank]));
        return list;
    }
}
