/*
 * Bundles a list of other BaseAsyncResponse objects, so one response can carry several nested
 * ones. The list is null unless the list constructor, which sets status 1, is used.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetProgressResponse extends BaseAsyncResponse {
    private List<BaseAsyncResponse> responseProgress = null;

    GetProgressResponse() {
    }

    public GetProgressResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetProgressResponse(@NotNull List<BaseAsyncResponse> responseProgress) {
        super(1);
        this.responseProgress = responseProgress;
    }

    public List<BaseAsyncResponse> getResponseProgress() {
        return responseProgress;
    }
}
