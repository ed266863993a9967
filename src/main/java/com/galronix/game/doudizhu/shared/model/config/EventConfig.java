/*
 * Assembles the event table in code: newInstance() builds five rank-keyed reward maps with loops,
 * creates five Event objects from them with fixed start and end timestamps, and stores the events
 * by their IDs. Each reward loop picks a tier for a rank through an if/else chain, so the loop
 * bound and the branches together decide which ranks get an entry. Four events share one
 * single-day window and take a reward map; the fifth spans a longer window, passes null for
 * rewards and uses the constructor form with an extra trailing argument.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.Reward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventConfig {

    @JsonProperty("_id")
    private String configID = LobbyConfig.class.getName();
    /**
     * Keyed by each event's getEventID(), so a second event with the same ID would replace the
     * first; LinkedHashMap keeps the order newInstance() inserts them in.
     */
    private Map<String, Event> configEvent = new LinkedHashMap<>();

    /**
     * Package-private and leaves the event map empty; newInstance() is the way to get a populated
     * instance.
     */
    EventConfig() {

    }

    public String getConfigID() {
        return configID;
    }

    public Map<String, Event> getConfigEvent() {
        return configEvent;
    }

    public static EventConfig newInstance() {

        final EventConfig config = new EventConfig();

        // Ranks 1 to 20 each get a two-item list: ranks 1, 2 and 3 have their own amounts, while
        // ranks 4 to 10 and 11 to 20 share one tier each. For example, rank 7 falls past the three
        // equality checks into i <= 10 and gets Reward(0, 50000, 21) and Reward(1, 50, 21).
        Map<Integer, List<Reward>> puzzleRewardLeague1 = new HashMap<>();
        for (int i = 1; i <=20 ; i++ ) {
            if (i ==  1) {
                // Arrays.asList returns a fixed-size list, so adding to or removing from these
                // reward lists later throws UnsupportedOperationException; replacing an element
                // with set still works.
                final List<Reward> rewards = Arrays.asList(new Reward(4, 500, 21), new Reward(1, 500, 21));
                puzzleRewardLeague1.put(i, rewards);
            } else if (i ==  2) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 350, 21), new Reward(1, 350, 21));
                puzzleRewardLeague1.put(i, rewards);
            } else if (i ==  3) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 250, 21), new Reward(1, 250, 21));
                puzzleRewardLeague1.put(i, rewards);
            } else if (i <=  10) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 50000, 21), new Reward(1, 50, 21));
                puzzleRewardLeague1.put(i, rewards);
            } else {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 20000, 21), new Reward(1, 20, 21));
                puzzleRewardLeague1.put(i, rewards);
            }
        }

        // Same rank layout as the puzzle map, but every Reward carries 71 as its third argument
        // and ranks 11 to 20 get 30000 under type 0.
        Map<Integer, List<Reward>> dailyChipsBeginnerRewardLeague1 = new HashMap<>();
        for (int i = 1; i <=20 ; i++ ) {
            if (i ==  1) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 300, 71), new Reward(1, 300, 71));
                dailyChipsBeginnerRewardLeague1.put(i, rewards);
            } else if (i ==  2) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 200, 71), new Reward(1, 200, 71));
                dailyChipsBeginnerRewardLeague1.put(i, rewards);
            } else if (i ==  3) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 100, 71), new Reward(1, 100, 71));
                dailyChipsBeginnerRewardLeague1.put(i, rewards);
            } else if (i <=  10) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 50000, 71), new Reward(1, 50, 71));
                dailyChipsBeginnerRewardLeague1.put(i, rewards);
            } else {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 30000, 71), new Reward(1, 20, 71));
                dailyChipsBeginnerRewardLeague1.put(i, rewards);
            }
        }

        // Same layout again with 72 as the third argument; the shared tiers are ten times the
        // beginner amounts under type 0, 500000 for ranks 4 to 10 and 300000 for ranks 11 to 20.
        Map<Integer, List<Reward>> dailyChipsMasterRewardLeague1 = new HashMap<>();
        for (int i = 1; i <=20 ; i++ ) {
            if (i ==  1) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 500, 72), new Reward(1, 500, 72));
                dailyChipsMasterRewardLeague1.put(i, rewards);
            } else if (i ==  2) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 300, 72), new Reward(1, 300, 72));
                dailyChipsMasterRewardLeague1.put(i, rewards);
            } else if (i ==  3) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 200, 72), new Reward(1, 200, 72));
                dailyChipsMasterRewardLeague1.put(i, rewards);
            } else if (i <=  10) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 500000, 72), new Reward(1, 100, 72));
                dailyChipsMasterRewardLeague1.put(i, rewards);
            } else {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 300000, 72), new Reward(1, 50, 72));
                dailyChipsMasterRewardLeague1.put(i, rewards);
            }
        }

        // Ranks 1 to 250 each map to one type 5 Reward whose amount drops by one per tier: 19 for
        // rank 1, 18 for 2 to 3, 17 for 4 to 7, 16 for 8 to 15, 15 for 16 to 30, 14 for 31 to 60,
        // 13 for 61 to 100, 12 for 101 to 150 and 11 for 151 to 250. Rank 45, for example, fails i
        // <= 30 and passes i <= 60, so it gets 14.
        Map<Integer, List<Reward>> dailyRankCheckLeague1 = new HashMap<>();

        for (int i = 1; i <=250; i++ ) {
            // Unlike the other maps, each list here is a fresh ArrayList, so it can grow after
            // being stored.
            List<Reward> rewards = new ArrayList<>();
            if (i == 1) {
                rewards.add(new Reward(5, 19, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 3 ) {
                rewards.add(new Reward(5, 18, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 7 ) {
                rewards.add(new Reward(5, 17, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 15 ) {
                rewards.add(new Reward(5, 16, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 30 ) {
                rewards.add(new Reward(5, 15, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 60 ) {
                rewards.add(new Reward(5, 14, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 100 ) {
                rewards.add(new Reward(5, 13, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else if (i <= 150 ) {
                rewards.add(new Reward(5, 12, 51));
                dailyRankCheckLeague1.put(i, rewards);
            } else {
                rewards.add(new Reward(5, 11, 51));
                dailyRankCheckLeague1.put(i, rewards);
            }
        }
        // <----------------CLAN REWARD------------->
        Map<Integer, List<Reward>> monthlyClanRewardLeague1 = new HashMap<>();

        // The chain has no else branch, so raising the loop bound above 3 would leave the extra
        // ranks without an entry until a matching branch is added.
        for (int i = 1; i <=3 ; i++ ) {
            if (i ==  1) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 500000, 15), new Reward(1, 200, 15));
                monthlyClanRewardLeague1.put(i, rewards);
            } else if (i ==  2) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 250000, 15), new Reward(1, 100, 15));
                monthlyClanRewardLeague1.put(i, rewards);
            } else if (i ==  3) {
                final List<Reward> rewards = Arrays.asList(new Reward(0, 100000, 15), new Reward(1, 50, 15));
                monthlyClanRewardLeague1.put(i, rewards);
            }
        }
        // <----------------TOP5 REWARD------------>
        Map<Integer, List<Reward>> monthlyClanTop5RewardLeague1 = new HashMap<>();

        // Ranks 1 to 5 each get a type 4 and a type 1 reward with 16 as the third argument; as
        // with the clan map, a rank with no matching branch gets no entry.
        for (int i = 1; i <=5 ; i++ ) {
            if (i ==  1) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 1500, 16), new Reward(1, 400, 16));
                monthlyClanTop5RewardLeague1.put(i, rewards);
            } else if (i ==  2) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 1000, 16), new Reward(1, 300, 16));
                monthlyClanTop5RewardLeague1.put(i, rewards);
            } else if (i ==  3) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 750 , 16), new Reward(1, 200, 16));
                monthlyClanTop5RewardLeague1.put(i, rewards);
            } else if (i ==  4) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 500 , 16), new Reward(1, 100, 16));
                monthlyClanTop5RewardLeague1.put(i, rewards);
            } else if (i ==  5) {
                final List<Reward> rewards = Arrays.asList(new Reward(4, 300 , 16), new Reward(1, 50, 16));
                monthlyClanTop5RewardLeague1.put(i, rewards);
            }

        }



        // Calendar months are zero-based, so 8 is the ninth month and 10 the eleventh. set(...)
        // leaves the millisecond field at whatever getInstance() read from the clock, so each
        // timestamp can vary by up to 999 ms between runs; fields are read in the default time
        // zone.
        Calendar endday = Calendar.getInstance();
        endday.set(2016, 8, 22, 23, 59, 59);
        Calendar startday =  Calendar.getInstance();
        startday.set(2016, 8, 22, 0, 0, 0);
        Event dailyPuzzleEvent = new Event("daily_puzzle_league_1_2016_09_22", 6, 0, startday.getTime().getTime(), endday.getTime().getTime(),
                startday.getTime().getTime(), endday.getTime().getTime(), puzzleRewardLeague1, "league_1", false);

        endday = Calendar.getInstance();
        endday.set(2016, 8, 22, 23, 59, 59);
        startday =  Calendar.getInstance();
        startday.set(2016, 8, 22, 0, 0, 0);
        Event dailyChipsBeginnerEvent = new Event("daily_chips_beginner_league_1_2016_09_22", 10, 0, startday.getTime().getTime(), endday.getTime().getTime(),
                startday.getTime().getTime(), endday.getTime().getTime(), dailyChipsBeginnerRewardLeague1, "league_1", true);

        // Reuses the startday and endday set just above, so the beginner and master events get
        // identical windows.
        Event dailyChipsMasterEvent = new Event("daily_chips_master_league_1_2016_09_22", 11, 0, startday.getTime().getTime(), endday.getTime().getTime(),
                startday.getTime().getTime(), endday.getTime().getTime(), dailyChipsMasterRewardLeague1, "league_1", true);

        endday = Calendar.getInstance();
        endday.set(2016, 8, 22, 23, 59, 59);
        startday =  Calendar.getInstance();
        startday.set(2016, 8, 22, 0, 0, 0);
        Event dailyRankCheck = new Event("daily_rank_check_league_1_2016_09_22", 9, 0, startday.getTime().getTime(), endday.getTime().getTime(),
                startday.getTime().getTime(), endday.getTime().getTime(), dailyRankCheckLeague1, "league_1", true);


        // This window runs from month index 8 to month index 10, far longer than the single-day
        // windows above, and the event passes null in the reward-map position.
        Calendar endEvent = Calendar.getInstance();
        endEvent.set(2016, 10, 30, 23, 59, 59);
        Calendar startEvent =  Calendar.getInstance();
        startEvent.set(2016, 8, 1, 0, 0, 0);
        Event rankEvent = new Event("rank_event_league_1_1", 9, 5, startEvent.getTime().getTime(), endEvent.getTime().getTime(),
                startEvent.getTime().getTime(), endEvent.getTime().getTime(), null, "league_1", false, 1);


        // The LinkedHashMap returns events in this insertion order, so callers iterating
        // getConfigEvent() see the rank check first and the long rank event last.
        config.configEvent.put(dailyRankCheck.getEventID(), dailyRankCheck);
        config.configEvent.put(dailyPuzzleEvent.getEventID(), dailyPuzzleEvent);
        config.configEvent.put(dailyChipsBeginnerEvent.getEventID(), dailyChipsBeginnerEvent);
        config.configEvent.put(dailyChipsMasterEvent.getEventID(), dailyChipsMasterEvent);
        config.configEvent.put(rankEvent.getEventID(), rankEvent);

        return config;
    }
}
