/*
 * Carries one player ID as an asynchronous request for story-mode information, passing 0 to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取剧情模式信息请求
 */
public class GetStoryInfoRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    /**
     * Package-private; requestPlayerID stays null when this constructor is used.
     */
    GetStoryInfoRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public GetStoryInfoRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
