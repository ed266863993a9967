/*
 * Tracks a jackpot pool amount, the amount it resets to, and a list of winner IDs, stored under
 * the JSON key "_id". reset changes this object in place. increaseAmount, decreaseAmount and
 * addWinner instead apply their change to the object that Serializer.clone returns and hand that
 * object back, so callers must keep the returned Jackpot.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.common.io.Serializer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Jackpot {
    // Tier codes; nothing in this class reads them.
    public static final int TYPE_NONE = 0;
    public static final int TYPE_GRAND = 1;
    public static final int TYPE_MAJOR = 2;
    public static final int TYPE_MINOR = 3;

    // Public and without a setter, so code may reassign it directly; every instance starts as
    // "jackpot".
    @JsonProperty("_id")
    public String jackpotID = "jackpot";
    private double jackpotAmount = 0;
    private double jackpotInitAmount = 0;
    private List<String> jackpotWinnerList = new ArrayList<>();

    Jackpot() {

    }

    public Jackpot(double jackpotAmount, double jackpotInitAmount) {
        this.jackpotAmount = jackpotAmount;
        this.jackpotInitAmount = jackpotInitAmount;
    }

    public String getJackpotID() {
        return jackpotID;
    }

    public double getJackpotAmount() {
        return jackpotAmount;
    }

    public void setJackpotAmount(double jackpotAmount) {
        this.jackpotAmount = jackpotAmount;
    }

    public double getJackpotInitAmount() {
        return jackpotInitAmount;
    }

    public void setJackpotInitAmount(double jackpotInitAmount) {
        this.jackpotInitAmount = jackpotInitAmount;
    }

    public List<String> getJackpotWinnerList() {
        return jackpotWinnerList;
    }

    public void setJackpotWinnerList(List<String> jackpotWinnerList) {
        this.jackpotWinnerList = jackpotWinnerList;
    }

    public void reset() {
        jackpotAmount = jackpotInitAmount;
    }

    public Jackpot increaseAmount(double value) {
        Jackpot returnVal = Serializer.clone(this);
        returnVal.jackpotAmount += value;
        return returnVal;
    }

    // No floor is applied: an amount of 100 decreased by 150 gives -50.
    public Jackpot decreaseAmount(double value) {
        Jackpot returnVal = Serializer.clone(this);
        returnVal.jackpotAmount -= value;
        return returnVal;
    }

    public Jackpot addWinner(String id) {
        Jackpot returnVal = Serializer.clone(this);
        returnVal.getJackpotWinnerList().add(id);
        return returnVal;
    }
}
