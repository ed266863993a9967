/*
 * Describes a player's team donation as an int donate type and a double amount, set once in the
 * constructor and exposed by getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class DonateTeamRequest extends BaseAsyncRequest {

    DonateTeamRequest() {//do not use this constructor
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
     * Type and amount are stored without validation, so -5.0 or NaN is kept unchanged; the base
     * constructor receives 0L.
     */
    public DonateTeamRequest(@NotNull String requestPlayerID, int requestDonateType, double requestDonateAmount) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestDonateType = requestDonateType;
        this.requestDonateAmount = requestDonateAmount;
    }
}
