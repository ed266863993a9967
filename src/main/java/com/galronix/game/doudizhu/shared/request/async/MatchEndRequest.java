/*
 * Signals the end of a match by match ID, with a caller-chosen scheduled time passed to the
 * superclass.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

/**
 * 对局结束请求
 */
public class MatchEndRequest extends BaseAsyncRequest {
    private String requestMatchID;

    MatchEndRequest() {
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    public MatchEndRequest(String requestMatchID, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestMatchID = requestMatchID;
    }
}
