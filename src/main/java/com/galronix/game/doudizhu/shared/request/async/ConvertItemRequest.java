/*
 * Pairs a player ID with a product ID for an item conversion; both strings are fixed in the
 * constructor and only read through getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class ConvertItemRequest extends BaseAsyncRequest {

    ConvertItemRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    private String requestProductID;

    public String getRequestProductID() {
        return requestProductID;
    }

    /**
     * Stores both IDs without checking them and gives the base constructor 0L.
     */
    public ConvertItemRequest(@NotNull String requestPlayerID, @NotNull String productID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestProductID = productID;
    }
}
