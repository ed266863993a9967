/*
 * Carries one player ID as an asynchronous honor-score alert request, passing 0 to the superclass
 * as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 荣誉积分提示请求
 */
public class HonorAlertRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    HonorAlertRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public HonorAlertRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
