/*
 * Async request whose sole payload is the requesting player's ID, set by the public constructor
 * after it passes 0L to the base constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class ShowHonorRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    ShowHonorRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public ShowHonorRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
