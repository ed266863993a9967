/*
 * Pairs a player ID with an int country type for a country detail lookup; both are set in the
 * constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetCountryDetailRequest extends BaseAsyncRequest {

    GetCountryDetailRequest() {//do not use this constructor
    }

    private int requestCountryType;
    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestCountryType() {
        return requestCountryType;
    }

    /**
     * With no explicit super call, the base class's no-argument constructor runs instead of
     * super(0L). countryType is stored with no range check.
     */
    public GetCountryDetailRequest(@NotNull String playerID, int countryType) {
        this.requestCountryType = countryType;
        this.requestPlayerID = playerID;
    }
}
