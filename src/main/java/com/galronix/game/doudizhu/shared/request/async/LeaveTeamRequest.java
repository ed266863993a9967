/*
 * Asks to leave a team, carrying the player ID and the team ID, with 0 passed to the superclass as
 * the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 离开战队请求
 */
public class LeaveTeamRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestTeamID;

    LeaveTeamRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTeamID() {
        return requestTeamID;
    }

    public LeaveTeamRequest(@NotNull String requestPlayerID, @NotNull String requestTeamID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTeamID = requestTeamID;
    }
}
