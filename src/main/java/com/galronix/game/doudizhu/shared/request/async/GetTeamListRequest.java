/*
 * Carries one player ID as an asynchronous request for the team list, without setting a scheduled
 * time itself.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取战队列表请求
 */
public class GetTeamListRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    GetTeamListRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * No explicit super call, so BaseAsyncRequest's no-argument constructor runs implicitly.
     */
    public GetTeamListRequest(@NotNull String playerID) {
        this.requestPlayerID = playerID;
    }
}
