/*
 * Pairs a player ID with an int start sequence to fetch progress from that point onward.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetProgressRequest extends BaseAsyncRequest {

    GetProgressRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    private int requestStartSequence;

    public int getRequestStartSequence() {
        return requestStartSequence;
    }

    /**
     * The start sequence is stored unchecked, so a negative or zero value is kept as is; 0L goes
     * to the base constructor.
     */
    public GetProgressRequest(@NotNull String requestPlayerID, int requestStartSequence) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestStartSequence = requestStartSequence;
    }
}
