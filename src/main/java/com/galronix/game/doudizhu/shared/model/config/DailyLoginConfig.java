/*
 * Builds a fixed reward table in code: newInstance() fills three parallel maps, each keyed 1
 * through 7, with identical Reward entries, and the getters hand the maps out. Keys 1 to 3 use
 * type code 0 with amounts doubling from 10000 to 40000, and keys 4 to 7 switch to type code 2
 * with amounts doubling from 10 to 80.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.game.doudizhu.shared.model.Reward;

import java.util.LinkedHashMap;
import java.util.Map;

public class DailyLoginConfig {

    @JsonProperty("_id")
    private String configID = LobbyConfig.class.getName();
    /**
     * LinkedHashMap keeps insertion order, so iterating any of the three maps yields keys 1 to 7
     * in ascending order, as newInstance() adds them.
     */
    private Map<Integer, Reward> configDailyLoginWei = new LinkedHashMap<>();
    private Map<Integer, Reward> configDailyLoginShu = new LinkedHashMap<>();
    private Map<Integer, Reward> configDailyLoginWu  = new LinkedHashMap<>();

    /**
     * Package-private, and it leaves all three maps empty, so code outside this package gets a
     * populated instance only through newInstance().
     */
    DailyLoginConfig() {

    }

    public String getConfigID() {
        return configID;
    }

    /**
     * Returns the live map, not a copy, as do the other two getters, so a change made by one
     * caller is seen by every holder of this config.
     */
    public Map<Integer, Reward> getConfigDailyLoginWei() {
        return configDailyLoginWei;
    }

    public Map<Integer, Reward> getConfigDailyLoginShu() {
        return configDailyLoginShu;
    }

    public Map<Integer, Reward> getConfigDailyLoginWu() {
        return configDailyLoginWu;
    }

    public static DailyLoginConfig newInstance() {

        final DailyLoginConfig config = new DailyLoginConfig();

        config.configDailyLoginWei.put(1, new Reward(0, 10000, 41));
        config.configDailyLoginWei.put(2, new Reward(0, 20000, 41));
        config.configDailyLoginWei.put(3, new Reward(0, 40000, 41));
        config.configDailyLoginWei.put(4, new Reward(2, 10, 41));
        config.configDailyLoginWei.put(5, new Reward(2, 20, 41));
        config.configDailyLoginWei.put(6, new Reward(2, 40, 41));
        config.configDailyLoginWei.put(7, new Reward(2, 80, 41));

        config.configDailyLoginShu.put(1, new Reward(0, 10000, 41));
        config.configDailyLoginShu.put(2, new Reward(0, 20000, 41));
        config.configDailyLoginShu.put(3, new Reward(0, 40000, 41));
        config.configDailyLoginShu.put(4, new Reward(2, 10, 41));
        config.configDailyLoginShu.put(5, new Reward(2, 20, 41));
        config.configDailyLoginShu.put(6, new Reward(2, 40, 41));
        config.configDailyLoginShu.put(7, new Reward(2, 80, 41));

        config.configDailyLoginWu.put(1, new Reward(0, 10000, 41));
        config.configDailyLoginWu.put(2, new Reward(0, 20000, 41));
        config.configDailyLoginWu.put(3, new Reward(0, 40000, 41));
        config.configDailyLoginWu.put(4, new Reward(2, 10, 41));
        config.configDailyLoginWu.put(5, new Reward(2, 20, 41));
        config.configDailyLoginWu.put(6, new Reward(2, 40, 41));
        config.configDailyLoginWu.put(7, new Reward(2, 80, 41));

        return config;
    }
}
