/*
 * Notifies that a match is about to start, carrying a countdown value with the fixed status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class MatchStartingResponse extends BaseAsyncResponse {
    private int responseCountDown = 0;

    MatchStartingResponse() {}

    public MatchStartingResponse(int countDown) {
        super(1);
        responseCountDown = countDown;
    }

    public int getResponseCountDown() {
        return responseCountDown;
    }
}
