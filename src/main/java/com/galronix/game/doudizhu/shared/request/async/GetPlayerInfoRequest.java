/*
 * Names a requesting player and a target player whose info is asked for; both are set in the
 * constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetPlayerInfoRequest extends BaseAsyncRequest {

    GetPlayerInfoRequest() {//do not use this constructor
    }

    private String requestTargetPlayerID;
    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTargetPlayerID() {
        return requestTargetPlayerID;
    }

    /**
     * The requester comes first and the target second, and both are Strings, so swapped arguments
     * compile silently. With no explicit super call, the base no-argument constructor runs.
     */
    public GetPlayerInfoRequest(@NotNull String playerID, @NotNull String targetPlayerID) {

        this.requestTargetPlayerID = targetPlayerID;
        this.requestPlayerID = playerID;
    }
}
