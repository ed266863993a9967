/*
 * Carries one player ID as an asynchronous request to buy a puzzle ticket, passing 0 to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 购买拼图门票请求
 */
public class PurchasePuzzleTicketRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    PurchasePuzzleTicketRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * Holds no quantity, so each request names only the buyer.
     */
    public PurchasePuzzleTicketRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
