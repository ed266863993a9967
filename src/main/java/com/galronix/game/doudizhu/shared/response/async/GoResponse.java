/*
 * Answers a GoRequest within a match by echoing the request's match ID, player ID, progress
 * sequence and card list, and adding a Hand, a result card list and a multiplier. Both
 * constructors pass the request to the base class, but only the four-argument one fills the
 * fields.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoResponse extends BaseAsyncResponse {
    private String responseMatchID;
    private String responsePlayerID;
    private int responseGameProgressSequence;

    private Hand responseHand;
    private List<Card> responseCards;
    /**
     * Filled from the request's card list, not from the cards argument.
     */
    private List<Card> responseDiscardCards;
    private double responseMultiplier;

    GoResponse() {
    }

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public Hand getResponseHand() {
        return responseHand;
    }

    public List<Card> getResponseDiscardCards() {
        return responseDiscardCards;
    }

    public List<Card> getResponseCards() {
        return responseCards;
    }

    public int getResponseGameProgressSequence() {
        return responseGameProgressSequence;
    }

    public double getResponseMultiplier() {
        return responseMultiplier;
    }

    /**
     * Leaves every field at its default: null IDs, hand and lists, sequence 0 and multiplier 0.0.
     */
    public GoResponse(@NotNull GoRequest request, int responseStatus) {
        super(request, responseStatus);
    }

    /**
     * hand is not annotated and is stored even if null; request is dereferenced for four values,
     * so a null request throws NullPointerException at the latest on getRequestMatchID.
     */
    public GoResponse(Hand hand, @NotNull GoRequest request, double multiplier, @NotNull List<Card> cards) {
        super(request, 1);
        this.responseMatchID = request.getRequestMatchID();
        this.responsePlayerID = request.getRequestPlayerID();
        this.responseGameProgressSequence = request.getRequestGameProgressSequence();
        this.responseHand = hand;
        this.responseCards = cards;
        this.responseDiscardCards = request.getRequestCardList();
        this.responseMultiplier = multiplier;
    }
}
