/*
 * Carries one player ID as an asynchronous score-honor request, passing 0 to the superclass as the
 * scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取积分荣誉请求
 */
public class GetScoreHonorRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    GetScoreHonorRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public GetScoreHonorRequest(@NotNull String requestPlayerID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
    }
}
