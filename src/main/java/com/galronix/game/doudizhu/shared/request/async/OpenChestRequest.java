/*
 * Carries one player ID as an asynchronous request to open a chest, passing 0 to the superclass as
 * the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 开启箱子请求
 */
public class OpenChestRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    OpenChestRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * No chest is identified; only the player ID is sent.
     */
    public OpenChestRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
