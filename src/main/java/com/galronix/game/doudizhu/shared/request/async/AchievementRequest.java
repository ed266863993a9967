package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class AchievementRequest extends BaseAsyncRequest {

    AchievementRequest() {//do not use this constructor
    }

    //the player that requests for his own achievement list
    private String requestPlayerID;

    //achievement type
    private int requestAchievementType;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestAchievementType() {
        return requestAchievementType;
    }

    /**
     * Passes 0 in the base long slot, the slot that BidDiZhuRequest fills with a scheduled time.
     * The achievement type is stored without any range check.
     */
    public AchievementRequest(@NotNull String requestPlayerID, int requestAchievementType) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestAchievementType = requestAchievementType;
    }
}
