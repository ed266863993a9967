/*
 * Returns a list of PlayerRankingInfo entries in an asynchronous response. The list constructor
 * stores the reference unchanged with status 1 and does not check the length, while the
 * status-only constructor leaves it null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetTop3InfoResponse extends BaseAsyncResponse {

    private List<PlayerRankingInfo> responsePlayerRankingInfo = null;

    GetTop3InfoResponse() {
    }

    public GetTop3InfoResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetTop3InfoResponse(@NotNull List<PlayerRankingInfo> responsePlayerRankingInfo) {
        super(1);
        this.responsePlayerRankingInfo = responsePlayerRankingInfo;
    }

    public List<PlayerRankingInfo> getResponsePlayerRankingInfo() {
        return responsePlayerRankingInfo;
    }
}
