/*
 * Returns a ranking list together with an int position; with the status-only constructor the list
 * is null and the position is 0.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetRankingInfoResponse extends BaseAsyncResponse {

    private List<PlayerRankingInfo> responsePlayerRankingInfo = null;
    /**
     * Stays 0 unless the two-argument constructor sets it.
     */
    private int responsePlayerRankingPos = 0;

    GetRankingInfoResponse() {
    }

    public GetRankingInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * Stores the list reference and rankingPos unchanged, with no range check on the position, and
     * sets status 1.
     */
    public GetRankingInfoResponse(@NotNull List<PlayerRankingInfo> responsePlayerRankingInfo, int rankingPos) {
        super(1);
        this.responsePlayerRankingInfo = responsePlayerRankingInfo;
        this.responsePlayerRankingPos = rankingPos;
    }

    public List<PlayerRankingInfo> getResponsePlayerRankingInfo() {
        return responsePlayerRankingInfo;
    }

    public int getResponsePlayerRankingPos() {
        return responsePlayerRankingPos;
    }
}
