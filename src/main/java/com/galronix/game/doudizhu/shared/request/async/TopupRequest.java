/*
 * Async request describing a top-up: the player ID plus two ints, an amount and a type, all fixed
 * by the public constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class TopupRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private int requestTopupAmount;
    private int requestTopupType;

    TopupRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestTopupAmount() {
        return requestTopupAmount;
    }

    public int getRequestTopupType() {
        return requestTopupType;
    }

    /**
     * Stores the amount and type exactly as passed, with no rejection of zero or negative values,
     * and gives 0L to the base constructor.
     */
    public TopupRequest(@NotNull String requestPlayerID, int requestTopupAmount, int requestTopupType) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTopupAmount = requestTopupAmount;
        this.requestTopupType = requestTopupType;
    }
}
