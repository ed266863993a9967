/*
 * Pairs a player ID with a code string; both are set in the constructor and read through getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class EnterFrenCodeRequest extends BaseAsyncRequest {

    EnterFrenCodeRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestFrenCode;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestFrenCode() {
        return requestFrenCode;
    }

    /**
     * The code is stored exactly as passed, with no format or emptiness check; 0L goes to the base
     * constructor.
     */
    public EnterFrenCodeRequest(@NotNull String requestPlayerID, @NotNull String frenCode) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestFrenCode = frenCode;
    }
}
