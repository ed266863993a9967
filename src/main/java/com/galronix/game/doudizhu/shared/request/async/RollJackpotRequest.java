/*
 * Async request naming the player who asks for a jackpot roll; the player ID is its only payload
 * and is fixed at construction.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class RollJackpotRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    /**
     * Package-private, and it leaves the player ID null.
     */
    RollJackpotRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public RollJackpotRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
