/*
 * Carries the reply to a pass, echoing the match ID, player ID and game progress sequence from the
 * PassRequest back to the client. The two-argument constructor keeps only the request and a
 * caller-chosen status, leaving the IDs null and the sequence 0.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.request.async.PassRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

/*
    过牌
 */

public class PassResponse extends BaseAsyncResponse {
    private String responseMatchID;
    private String responsePlayerID;
    private int responseGameProgressSequence;

    PassResponse() {}

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public int getResponseGameProgressSequence() {
        return responseGameProgressSequence;
    }

    public PassResponse(@NotNull PassRequest request, int status) {
        super(request, status);
    }

    /**
     * All three fields are read from the same request, so they match what was sent; status is 1.
     */
    public PassResponse(@NotNull PassRequest request) {
        super(request, 1);
        responseMatchID = request.getRequestMatchID();
        responsePlayerID = request.getRequestPlayerID();
        responseGameProgressSequence = request.getRequestGameProgressSequence();
    }
}
