/*
 * Describes one story stage: its number, a map from integer keys to star conditions, a star count
 * tied to unlocking, and a boss type code. All fields have plain getters and setters, and the map
 * is shared by reference rather than copied.
 */
package com.galronix.game.doudizhu.shared.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class StoryStage {

    private int storyStageNum = 0;

    /**
     * A LinkedHashMap keeps insertion order, but the constructor and setter replace it with the
     * caller's map, whose own iteration order then applies.
     */
    private Map<Integer, StoryStarCondition> storyStarReward = new LinkedHashMap<>();

    private int storyStageStarUnlock = 0;

    private int storyStageBossType = 0;

    StoryStage()
    {

    }

    /**
     * Keeps the given map itself, so later changes by the caller show through getStoryStarReward.
     */
    public StoryStage(int stageNum, Map<Integer, StoryStarCondition> starReward, int starUnlock, int bossType)
    {
        this.storyStageNum = stageNum;
        this.storyStarReward = starReward;
        this.storyStageStarUnlock = starUnlock;
        this.storyStageBossType = bossType;
    }

    public int getStoryStageNum() {
        return storyStageNum;
    }

    public void setStoryStageNum(int storyStageNum) {
        this.storyStageNum = storyStageNum;
    }

    public Map<Integer, StoryStarCondition> getStoryStarReward() {
        return storyStarReward;
    }

    public void setStoryStarReward(Map<Integer, StoryStarCondition> storyStarReward) {
        this.storyStarReward = storyStarReward;
    }

    public int getStoryStageStarUnlock() {
        return storyStageStarUnlock;
    }

    public void setStoryStageStarUnlock(int storyStageStarUnlock) {
        this.storyStageStarUnlock = storyStageStarUnlock;
    }

    public int getStoryStageBossType() {
        return storyStageBossType;
    }

    public void setStoryStageBossType(int storyStageBossType) {
        this.storyStageBossType = storyStageBossType;
    }
}
