/*
 * Asks to join a team, carrying the player ID and target team ID and passing 0 to the superclass
 * as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 加入战队请求
 */
public class JoinTeamRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestTeamID;

    JoinTeamRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTeamID() {
        return requestTeamID;
    }

    public JoinTeamRequest(@NotNull String requestPlayerID, @NotNull String requestTeamID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTeamID = requestTeamID;
    }
}
