/*
 * Carries one player ID as an asynchronous request for team configuration, passing 0 to the
 * superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取战队配置请求
 */
public class GetTeamConfigRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    GetTeamConfigRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public GetTeamConfigRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
