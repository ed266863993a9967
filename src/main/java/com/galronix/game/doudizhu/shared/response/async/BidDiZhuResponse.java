/*
 * Async response to a bid request: on success it copies the match ID, player ID, progress sequence
 * and bid flag from the request and adds a multiplier, with status 1; otherwise only the status is
 * set.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.request.async.BidDiZhuRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class BidDiZhuResponse extends BaseAsyncResponse {
    private String responseMatchID;
    private String responsePlayerID;
    private int responseGameProgressSequence;
    private boolean responseBidPlayer;
    private double responseMultiplier;

    BidDiZhuResponse() {
    }

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public boolean isResponseBidPlayer() {
        return responseBidPlayer;
    }

    public int getResponseGameProgressSequence() {
        return responseGameProgressSequence;
    }

    public double getResponseMultiplier() {
        return responseMultiplier;
    }

    /**
     * Every payload field keeps its default here: null IDs, sequence 0, false flag and multiplier
     * 0.0.
     */
    public BidDiZhuResponse(@NotNull BidDiZhuRequest request, int status) {
        super(request, status);
    }

    /**
     * Example: a request for match m1, player p1, sequence 3 and bid true, given multiplier 2.0,
     * yields getters returning m1, p1, 3, true and 2.0.
     */
    public BidDiZhuResponse(@NotNull BidDiZhuRequest request, double responseMultiplier) {
        super(request, 1);
        this.responseMatchID = request.getRequestMatchID();
        this.responsePlayerID = request.getRequestPlayerID();
        this.responseGameProgressSequence = request.getRequestGameProgressSequence();
        this.responseBidPlayer = request.isRequestBid();
        this.responseMultiplier = responseMultiplier;
    }
}
