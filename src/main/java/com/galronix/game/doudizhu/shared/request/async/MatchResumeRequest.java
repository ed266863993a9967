/*
 * Asks to resume a match for a player, carrying the player ID and match ID, with 0 passed to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class MatchResumeRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestMatchID;

    MatchResumeRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    public MatchResumeRequest(@NotNull String requestPlayerID, @NotNull String requestMatchID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestMatchID = requestMatchID;
    }
}
