/*
 * Carries one player ID as an asynchronous request to increase tutorial progress, passing 0 to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 增加教学进度请求
 */
public class IncreaseTutorialProgressRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    IncreaseTutorialProgressRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * Holds no step count, so the amount of progress is not part of this request.
     */
    public IncreaseTutorialProgressRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
