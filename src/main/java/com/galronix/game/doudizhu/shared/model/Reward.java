/*
 * Describes one reward: a type code, a numeric value, and optionally a receiver, a source and a
 * rank. Each instance gets a random UUID as its "_id". Product.giveItem reads type and value, and
 * grants only TYPE_GEMS and TYPE_CHIPS rewards to the player; other types pass through that method
 * unused.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class Reward {

    @JsonProperty("_id")
    private String rewardID = UUID.randomUUID().toString();

    /**
     * Starts as TYPE_UNKNOWN (-1) until a constructor or setter assigns a type.
     */
    private int rewardType = -1;

    private double rewardValue = 0;

    private String rewardReceiverID = null;

    private int rewardSource = 0;

    private int rewardRank = 0;

    /**
     * Type codes 0 to 6, with -1 reserved below for an unknown type.
     */
    public static final int TYPE_CHIPS = 0;
    public static final int TYPE_GEMS = 1;
    public static final int TYPE_FREEGEMS = 2;
    public static final int TYPE_TROPHY = 3;
    public static final int TYPE_HONOR = 4;
    public static final int TYPE_HONOR_LEVEL = 5;
    public static final int TYPE_HONOR_PERMENANT = 6;

    public static final int TYPE_UNKNOWN = -1;

    /**
     * Leaves type at -1, value and rank at 0 and receiver null.
     */
    Reward()
    {

    }

    public String getRewardID() {
        return rewardID;
    }

    /**
     * Leaves the receiver null and the rank 0.
     */
    public Reward(int rewardType, double rewardValue, int rewardSource)
    {
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardSource = rewardSource;
    }

    /**
     * Stores every field as given, with no range checks.
     */
    public Reward(int rewardType, double rewardValue, String rewardReceiverID, int rewardSource, int rewardRank) {
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardReceiverID = rewardReceiverID;
        this.rewardSource = rewardSource;
        this.rewardRank = rewardRank;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public double getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(double rewardValue) {
        this.rewardValue = rewardValue;
    }

    public String getRewardReceiverID() {
        return rewardReceiverID;
    }

    public void setRewardReceiverID(String rewardReceiverID) {
        this.rewardReceiverID = rewardReceiverID;
    }

    public int getRewardSource() {
        return rewardSource;
    }

    public void setRewardSource(int rewardSource) {
        this.rewardSource = rewardSource;
    }

    public int getRewardRank() {
        return rewardRank;
    }

    public void setRewardRank(int rewardRank) {
        this.rewardRank = rewardRank;
    }
}
