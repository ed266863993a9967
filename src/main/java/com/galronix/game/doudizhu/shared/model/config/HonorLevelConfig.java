/*
 * Holds a fixed table mapping keys 1 to 10 to ascending integer values, from 20 up to 2500, filled
 * in the constructor.
 */
package com.galronix.game.doudizhu.shared.model.config;

import java.util.HashMap;
import java.util.Map;

public class HonorLevelConfig {

    /**
     * Public and also returned by the getter, so every caller shares this same HashMap and can
     * change or replace it.
     */
    public Map<Integer, Integer> honorLevelExperience;

    public HonorLevelConfig() {
        this.honorLevelExperience = new HashMap<>();

        honorLevelExperience.put(1, 20);
        honorLevelExperience.put(2, 50);
        honorLevelExperience.put(3, 100);
        honorLevelExperience.put(4, 300);
        honorLevelExperience.put(5, 500);
        honorLevelExperience.put(6, 700);
        honorLevelExperience.put(7, 1000);
        honorLevelExperience.put(8, 1500);
        honorLevelExperience.put(9, 2000);
        honorLevelExperience.put(10, 2500);
    }

    public Map<Integer, Integer> getHonorLevelExperience() {
        return honorLevelExperience;
    }
}
