/*
 * Signals the start of a match, carrying the table ID and the new match ID, with a caller-chosen
 * scheduled time passed to the superclass.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 对局开始请求
 */
public class MatchStartRequest extends BaseAsyncRequest {
    private String requestTableID;
    private String requestMatchID;

    MatchStartRequest() {
    }

    public String getRequestTableID() {
        return requestTableID;
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    /**
     * Unlike most requests here the scheduled time is a parameter rather than a fixed 0; both IDs
     * are stored unchecked.
     */
    public MatchStartRequest(@NotNull String requestTableID, @NotNull String requestMatchID, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestTableID = requestTableID;
        this.requestMatchID = requestMatchID;
    }
}
