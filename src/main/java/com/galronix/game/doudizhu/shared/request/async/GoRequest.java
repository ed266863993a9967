/*
 * Describes a play of cards in a match: a Hand, the concrete Card list, and the match ID, player
 * ID and game progress sequence that identify the turn. Two constructors copy those three
 * identifiers from a PromptResponse and hand the response to the superclass along with a scheduled
 * time; the third takes every value directly. Getters only read fields and nothing is validated
 * here.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoRequest extends BaseAsyncRequest {
    private Hand requestHand;

    private String requestMatchID;
    private String requestPlayerID;

    /**
     * In the response-based constructors this equals the prompt's progress sequence, so the
     * request carries the same value as the prompt it answers.
     */
    private int requestGameProgressSequence;

    /**
     * Holds the caller's list reference itself; later changes the caller makes to that list show
     * through getRequestCardList.
     */
    private List<Card> requestCardList;

    GoRequest() {
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public Hand getRequestHand() {
        return requestHand;
    }

    public int getRequestGameProgressSequence() {
        return requestGameProgressSequence;
    }

    public List<Card> getRequestCardList() {
        return requestCardList;
    }

    /**
     * Immediate reply to a prompt: passes the response and 0 as scheduled time to the superclass
     * and reads match ID, player ID and progress sequence from the response.
     */
    public GoRequest(@NotNull PromptResponse response, @NotNull Hand requestHand,
                     @NotNull List<Card> requestCardList) {
        super(response, 0L);
        this.requestHand = requestHand;
        this.requestMatchID = response.getResponseMatchID();
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        this.requestCardList = requestCardList;
    }

    /**
     * Builds the request without a PromptResponse, so the superclass receives only the scheduled
     * time and every identifier must be supplied by the caller.
     */
    public GoRequest(@NotNull Hand requestHand, @NotNull String requestMatchID,
                     @NotNull String requestPlayerID, int requestGameProgressSequence,
                     long requestScheduledTime, @NotNull List<Card> requestCardList) {
        super(requestScheduledTime);
        this.requestHand = requestHand;
        this.requestMatchID = requestMatchID;
        this.requestPlayerID = requestPlayerID;
        this.requestGameProgressSequence = requestGameProgressSequence;
        this.requestCardList = requestCardList;
    }

    /**
     * Copies the same three values from the response as the first constructor but with a
     * caller-chosen scheduled time; the response is the last argument here and the first there.
     */
    public GoRequest(@NotNull Hand requestHand, long requestScheduledTime,
                     @NotNull List<Card> requestCardList, @NotNull PromptResponse response) {
        super(response, requestScheduledTime);
        this.requestHand = requestHand;
        this.requestMatchID = response.getResponseMatchID();
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        this.requestCardList = requestCardList;
    }
}
