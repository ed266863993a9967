/*
 * Carries one player ID as an asynchronous team-info request; unlike most requests in this package
 * it passes no scheduled time itself.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取战队信息请求
 */
public class GetTeamInfoRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    GetTeamInfoRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * With no explicit super call, Java runs BaseAsyncRequest's no-argument constructor, so no
     * scheduled time is supplied.
     */
    public GetTeamInfoRequest(@NotNull String playerID) {
        this.requestPlayerID = playerID;
    }
}
