/*
 * Holds one star condition of a story level: an int type code from the TYPE_ constants, an amount
 * that goes with that type, and the reward granted for meeting it; the type has no setter, while
 * reward and amount can be changed after construction.
 */
package com.galronix.game.doudizhu.shared.model;

public class StoryStarCondition {

    /**
     * TYPE_UNKNOW is the field default, so an object built through the no-arg constructor keeps
     * type 0 unless its fields are filled in.
     */
    public static final int TYPE_UNKNOW = 0;
    public static final int TYPE_WIN = 1;
    public static final int TYPE_LANDLORDWIN = 2;
    public static final int TYPE_MULTIPLIER = 3;

    private int storyStarConditionType = TYPE_UNKNOW;
    private Reward storyStarReward = null;
    private int  storyStarConditionAmount = 0;

    StoryStarCondition() {
        //--- needed by Jackson
    }

    /**
     * The type is not checked against the TYPE_ constants, so any int is stored as given, and the
     * reward may be null.
     */
    public StoryStarCondition(int conditionType, Reward storyStarReward, int conditionAmount) {
        this.storyStarConditionType = conditionType;
        this.storyStarReward = storyStarReward;
        this.storyStarConditionAmount = conditionAmount;
    }


    public int getStoryStarConditionType() {
        return storyStarConditionType;
    }

    public Reward getStoryStarReward() {
        return storyStarReward;
    }

    public void setStoryStarReward(Reward storyStarReward) {
        this.storyStarReward = storyStarReward;
    }

    public int getStoryStarConditionAmount() {
        return storyStarConditionAmount;
    }

    public void setStoryStarConditionAmount(int storyStarConditionAmount) {
        this.storyStarConditionAmount = storyStarConditionAmount;
    }
}
