/*
 * Async request holding just the ID of the player skipping the tutorial, set once by the public
 * constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class SkipTutorialRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    SkipTutorialRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * Relies on the base no-argument constructor.
     */
    public SkipTutorialRequest(@NotNull String playerID) {
        this.requestPlayerID = playerID;
    }
}
