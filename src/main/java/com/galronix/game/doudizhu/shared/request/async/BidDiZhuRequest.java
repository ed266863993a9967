/*
 * Carries one player's bid decision for one match, tagged with a game progress sequence. Two
 * constructors copy the player, match and sequence from a PromptBidDiZhuResponse and hand that
 * response to the base class. The third takes every value directly and gives the base class no
 * response. The two response-based constructors differ only in the long they forward: 0L, or a
 * time the caller passes.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class BidDiZhuRequest extends BaseAsyncRequest {

    BidDiZhuRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestMatchID;
    private int requestGameProgressSequence;
    private boolean requestBid;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    public int getRequestGameProgressSequence() {
        return requestGameProgressSequence;
    }

    public boolean isRequestBid() {
        return requestBid;
    }

    /**
     * Same as the third constructor called with a scheduled time of 0L; the sequence is copied
     * straight from the prompt it answers.
     */
    public BidDiZhuRequest(@NotNull PromptBidDiZhuResponse response, boolean requestBid) {
        super(response, 0L);
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestMatchID = response.getResponseMatchID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        this.requestBid = requestBid;
    }

    /**
     * No prompt response reaches the base class here; only requestScheduledTime is forwarded, and
     * the sequence is whatever the caller supplies.
     */
    public BidDiZhuRequest(@NotNull String playerID, @NotNull String matchID, int requestGameProgressSequence, boolean requestBid, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestPlayerID = playerID;
        this.requestMatchID = matchID;
        this.requestGameProgressSequence = requestGameProgressSequence;
        this.requestBid = requestBid;
    }

    /**
     * Copies the same three values as the first constructor but forwards scheduledTime instead of
     * 0L; the getter calls on response need it to be non-null.
     */
    public BidDiZhuRequest(boolean requestBid, @NotNull PromptBidDiZhuResponse response, long scheduledTime) {
        super(response, scheduledTime);
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestMatchID = response.getResponseMatchID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        this.requestBid = requestBid;
    }
}
