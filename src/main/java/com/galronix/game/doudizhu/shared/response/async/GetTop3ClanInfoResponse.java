/*
 * Returns a list of PlayerRankingInfo entries for clans, and nothing here limits its size. The
 * list is null after the status-only constructor, and status is 1 otherwise.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetTop3ClanInfoResponse extends BaseAsyncResponse {

    private List<PlayerRankingInfo> responseClanInfo = null;

    GetTop3ClanInfoResponse() {
    }

    public GetTop3ClanInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetTop3ClanInfoResponse(@NotNull List<PlayerRankingInfo> responseClanInfo) {
        super(1);
        this.responseClanInfo = responseClanInfo;
    }

    public List<PlayerRankingInfo> getResponseClanInfo() {
        return responseClanInfo;
    }
}
