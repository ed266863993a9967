/*
 * Describes a ranking query: the player, a ranking ID, an int ranking type, and a start and end
 * number that bound the requested entries. All five values are set once in the constructor and
 * only read afterwards.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetRankingInfoRequest extends BaseAsyncRequest {

    GetRankingInfoRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestRankingID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestRankingID() {
        return requestRankingID;
    }

    private int requestRankingType;

    public int getRequestRankingType() {
        return requestRankingType;
    }

    private int requestStartNumber;

    public int getRequestStartNumber() {
        return requestStartNumber;
    }

    private int requestEndNumber;

    public int getRequestEndNumber() {
        return requestEndNumber;
    }

    /**
     * Start and end are stored as passed, with no check that start is at most end: a request built
     * with 10 and 1 keeps start 10 and end 1. Neither type nor bounds is range-checked, and 0L
     * goes to the base constructor.
     */
    public GetRankingInfoRequest(@NotNull String requestPlayerID, @NotNull String requestRankingID, int requestRankingType, int requestStartNumber, int requestEndNumber) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestRankingID = requestRankingID;
        this.requestRankingType = requestRankingType;
        this.requestStartNumber = requestStartNumber;
        this.requestEndNumber = requestEndNumber;
    }
}
