/*
 * Async request carrying a player ID and two independent flags, use and buy-and-use, which the
 * public constructor stores as given.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class UpdateCardCounterRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private boolean requestUse;
    private boolean requestBuyAndUse;

    UpdateCardCounterRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public boolean isRequestUse() {
        return requestUse;
    }

    public boolean isRequestBuyAndUse() {
        return requestBuyAndUse;
    }

    /**
     * Nothing ties the two flags together, so both true, both false or either one alone all pass
     * through unchanged; the base constructor receives 0L.
     */
    public UpdateCardCounterRequest(@NotNull String requestPlayerID, boolean requestUse, boolean requestBuyAndUse) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestUse = requestUse;
        this.requestBuyAndUse = requestBuyAndUse;
    }
}
