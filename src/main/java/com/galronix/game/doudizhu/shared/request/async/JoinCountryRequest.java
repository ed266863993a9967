/*
 * Asks to join a faction, carrying the player ID and an int country type, with 0 passed to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 加入势力请求
 */
public class JoinCountryRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    /**
     * An int code passed through unchanged; this class defines no valid range for it.
     */
    private int requestCountryType;

    JoinCountryRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestCountryType() {
        return requestCountryType;
    }

    /**
     * Neither argument is checked; the type is stored even if it matches no known faction.
     */
    public JoinCountryRequest(@NotNull String requestPlayerID, int requestCountryType) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestCountryType = requestCountryType;
    }
}
