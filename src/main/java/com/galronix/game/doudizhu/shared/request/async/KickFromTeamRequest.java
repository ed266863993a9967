/*
 * Asks to remove a member from a team, carrying the requesting player's ID and the ID of the
 * player to remove, with 0 passed to the superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 从战队踢出请求
 */
public class KickFromTeamRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestKickPlayerID;

    KickFromTeamRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestKickPlayerID() {
        return requestKickPlayerID;
    }

    /**
     * The two IDs are stored independently; nothing here checks that they differ.
     */
    public KickFromTeamRequest(@NotNull String requestPlayerID, @NotNull String requestKickPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestKickPlayerID = requestKickPlayerID;
    }
}
