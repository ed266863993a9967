/*
 * Holds a fixed table of integer thresholds to values, filled in the constructor.
 */
package com.galronix.game.doudizhu.shared.model.config;

import java.util.Map;
import java.util.TreeMap;

public class HonorScoreConfig {
    public Map<Integer, Integer> honorScore;

    public HonorScoreConfig() {
        // TreeMap sorts by key, so although entries are added from 25000 down, iteration runs in
        // ascending order from (1, 1) to (25000, 25).
        this.honorScore = new TreeMap<>();

        honorScore.put(25000, 25);
        honorScore.put(10000, 21);
        honorScore.put(6000,  18);
        honorScore.put(4000,  15);
        honorScore.put(2000,  12);
        honorScore.put(1000,  10);
        honorScore.put(600,   8);
        honorScore.put(400,   6);
        honorScore.put(200,   4);
        honorScore.put(100,   2);
        honorScore.put(1,     1);
    }

    public Map<Integer, Integer> getHonorScore() {
        return honorScore;
    }
}
