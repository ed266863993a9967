/*
 * Async request whose only field is the requesting player's ID, stored by the public constructor
 * after it calls the base constructor with 0L.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class TeamJoinPuzzleRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    TeamJoinPuzzleRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public TeamJoinPuzzleRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
