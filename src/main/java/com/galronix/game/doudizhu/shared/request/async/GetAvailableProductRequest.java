/*
 * Wraps a single player ID to ask for the available products, passing 0L to the base constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetAvailableProductRequest extends BaseAsyncRequest {

    GetAvailableProductRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * The ID is stored as given; nothing here rejects null.
     */
    public GetAvailableProductRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
