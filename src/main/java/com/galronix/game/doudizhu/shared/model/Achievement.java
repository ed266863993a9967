/*
 * Keeps one achievement's three star targets and their rewards, fixed at construction, next to the
 * progress and status that callers change through the only two setters. Nothing here compares
 * progress with a target, moves the status or hands out a reward. Code that does so reads the
 * targets and rewards back through the getters.
 */
package com.galronix.game.doudizhu.shared.model;

/**
 * One achievement with three star tiers. The status is the tier being worked on (1 to 3), or 4
 * once all three are done. Reward types are Reward.TYPE_… values.
 */
public class Achievement {
    private int achievementID = 0;
    private double achievementProgress = 0;
    /**
     * Starts at 1, so a new achievement works on its first star; the setter stores any int without
     * a range check.
     */
    private int achievementStatus = 1;
    /**
     * Targets and reward amounts are doubles, like the progress; the constructor keeps them as
     * given and does not check that they rise from star 1 to star 3.
     */
    private double achievementStar1Target = 0;
    private double achievementStar2Target = 0;
    private double achievementStar3Target = 0;
    private int achievementStar1RewardType = Reward.TYPE_UNKNOWN;
    private double achievementStar1RewardAmount = 0;
    private int achievementStar2RewardType = Reward.TYPE_UNKNOWN;
    private double achievementStar2RewardAmount = 0;
    private int achievementStar3RewardType = Reward.TYPE_UNKNOWN;
    private double achievementStar3RewardAmount = 0;

    /**
     * Leaves every field at its default: ID, targets, amounts and progress 0, reward types
     * TYPE_UNKNOWN and status 1. Being package-private, only code in this package can call it.
     */
    Achievement() {
    }

    /**
     * Takes the three targets first, then a type and amount pair for each star; progress and
     * status keep their starting values of 0 and 1.
     */
    public Achievement(int id, double star1Target, double star2Target, double star3Target,
                       int star1RewardType, double star1RewardAmount, int star2RewardType, double star2RewardAmount,
                       int star3RewardType, double star3RewardAmount) {
        this.achievementID = id;
        this.achievementStar1Target = star1Target;
        this.achievementStar2Target = star2Target;
        this.achievementStar3Target = star3Target;
        this.achievementStar1RewardType = star1RewardType;
        this.achievementStar1RewardAmount = star1RewardAmount;
        this.achievementStar2RewardType = star2RewardType;
        this.achievementStar2RewardAmount = star2RewardAmount;
        this.achievementStar3RewardType = star3RewardType;
        this.achievementStar3RewardAmount = star3RewardAmount;
    }

    public double getAchievementProgress() {
        return achievementProgress;
    }

    public void setAchievementProgress(double achievementProgress) {
        this.achievementProgress = achievementProgress;
    }

    public int getAchievementStatus() {
        return achievementStatus;
    }

    public void setAchievementStatus(int achievementStatus) {
        this.achievementStatus = achievementStatus;
    }

    public double getAchievementStar1Target() {
        return achievementStar1Target;
    }

    public double getAchievementStar2Target() {
        return achievementStar2Target;
    }

    public double getAchievementStar3Target() {
        return achievementStar3Target;
    }

    public int getAchievementStar1RewardType() {
        return achievementStar1RewardType;
    }

    public double getAchievementStar1RewardAmount() {
        return achievementStar1RewardAmount;
    }

    public int getAchievementStar2RewardType() {
        return achievementStar2RewardType;
    }

    public double getAchievementStar2RewardAmount() {
        return achievementStar2RewardAmount;
    }

    public int getAchievementStar3RewardType() {
        return achievementStar3RewardType;
    }

    public double getAchievementStar3RewardAmount() {
        return achievementStar3RewardAmount;
    }
}
