/*
 * Wraps a single player ID for a daily login request and passes 0L to the base constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class DailyLoginRequest extends BaseAsyncRequest {

    DailyLoginRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * The ID is stored as given; no null check runs here.
     */
    public DailyLoginRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
