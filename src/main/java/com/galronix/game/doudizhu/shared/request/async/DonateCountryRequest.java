/*
 * Describes a player's country donation as an int donate type and a double amount, set once in the
 * constructor and exposed by getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class DonateCountryRequest extends BaseAsyncRequest {

    DonateCountryRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private int requestDonateType;
    private double requestDonateAmount;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestDonateType() {
        return requestDonateType;
    }

    public double getRequestDonateAmount() {
        return requestDonateAmount;
    }

    /**
     * Neither type nor amount is validated, so a negative, zero or NaN amount is kept as is: -5.0
     * stays -5.0. The base constructor gets 0L.
     */
    public DonateCountryRequest(@NotNull String requestPlayerID, int requestDonateType, double requestDonateAmount) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestDonateType = requestDonateType;
        this.requestDonateAmount = requestDonateAmount;
    }
}
