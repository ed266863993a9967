/*
 * Prompts a player to bid for landlord. The match ID comes from the BidDiZhuRequest, while the
 * prompted player ID and the progress sequence are passed separately, so they need not equal the
 * request's own values.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.request.async.BidDiZhuRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

/*
    抢地主
 */

public class PromptBidDiZhuResponse extends BaseAsyncResponse {
    private String responseMatchID = null;
    private String responsePlayerID = null;
    private int responseGameProgressSequence = 0;

    PromptBidDiZhuResponse() {}

    /**
     * Status is fixed at 1, and the request is also handed to BaseAsyncResponse.
     */
    public PromptBidDiZhuResponse(@NotNull String playerID, int sequenceID, @NotNull BidDiZhuRequest request) {
        super(request, 1);
        responseMatchID = request.getRequestMatchID();
        responsePlayerID = playerID;
        responseGameProgressSequence = sequenceID;
    }

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public int getResponseGameProgressSequence() {
        return responseGameProgressSequence;
    }
}
