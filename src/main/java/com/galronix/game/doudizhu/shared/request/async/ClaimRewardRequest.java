/*
 * Names a player and a mail ID whose reward is to be claimed; both strings are fixed at
 * construction and read through getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class ClaimRewardRequest extends BaseAsyncRequest {

    ClaimRewardRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestMailID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestMailID() {
        return requestMailID;
    }

    /**
     * Stores both IDs without any check and passes 0L to the base constructor.
     */
    public ClaimRewardRequest(@NotNull String requestPlayerID, @NotNull String requestMailID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestMailID = requestMailID;
    }
}
