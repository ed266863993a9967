/*
 * Pairs a player ID with an int mission ID to collect that mission's reward; both are set in the
 * constructor and exposed by getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class CollectMissionRewardRequest extends BaseAsyncRequest {

    CollectMissionRewardRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    private int requestMissionID;

    public int getRequestMissionID() {
        return requestMissionID;
    }

    /**
     * The mission ID is stored as any int, with no range check; 0L goes to the base constructor.
     */
    public CollectMissionRewardRequest(@NotNull String requestPlayerID, int missionID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestMissionID = missionID;
    }
}
