/*
 * Async request carrying only the spinning player's ID; the public constructor hands 0L to the
 * base class before storing it.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class SpinRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    SpinRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public SpinRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
