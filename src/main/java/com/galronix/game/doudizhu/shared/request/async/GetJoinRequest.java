/*
 * Wraps a single player ID, set in the constructor and read through the getter.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetJoinRequest extends BaseAsyncRequest {
    GetJoinRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * With no explicit super call, the base class's no-argument constructor runs, not super(0L).
     */
    public GetJoinRequest(@NotNull String playerID) {
        this.requestPlayerID = playerID;
    }
}
