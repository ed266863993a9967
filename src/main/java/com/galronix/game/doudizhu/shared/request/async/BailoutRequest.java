/*
 * Wraps a single player ID for a bailout request, set in the public constructor and read through
 * the getter.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class BailoutRequest extends BaseAsyncRequest {

    BailoutRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * Stores the ID as given and passes 0L to the base constructor.
     */
    public BailoutRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
