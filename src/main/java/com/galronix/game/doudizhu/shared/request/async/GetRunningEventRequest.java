/*
 * Carries one player ID as an asynchronous request for the currently running event, passing 0 to
 * the superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取正在进行的事件请求
 */
public class GetRunningEventRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    /**
     * Package-private and leaves requestPlayerID null.
     */
    GetRunningEventRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public GetRunningEventRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
