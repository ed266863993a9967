/*
 * Wraps a single player ID to fetch daily login info, passing 0L to the base constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetDailyLoginInfoRequest extends BaseAsyncRequest {

    GetDailyLoginInfoRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * The ID is stored as given; nothing here rejects null.
     */
    public GetDailyLoginInfoRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
