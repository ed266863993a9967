/*
 * Carries clan-war ranking results back from an asynchronous call as two lists of
 * PlayerRankingInfo, one for clans and one for players. Built from a status alone, it leaves both
 * lists null; built from both lists, it sets status 1 and stores them.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetClanWarRankingResponse extends BaseAsyncResponse {

    private List<PlayerRankingInfo> responseClanInfo = null;
    private List<PlayerRankingInfo> responsePlayerRankingInfo = null;

    /**
     * Package-private, so code outside this package cannot call it; both lists stay null.
     */
    GetClanWarRankingResponse() {
    }

    public GetClanWarRankingResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * Both lists are stored by reference as passed, not copied, so later changes to them show
     * through the getters.
     */
    public GetClanWarRankingResponse(@NotNull List<PlayerRankingInfo> responseClanInfo,
                                     @NotNull List<PlayerRankingInfo> responsePlayerRankingInfo) {
        super(1);
        this.responseClanInfo = responseClanInfo;
        this.responsePlayerRankingInfo = responsePlayerRankingInfo;
    }

    public List<PlayerRankingInfo> getResponseClanInfo() {
        return responseClanInfo;
    }

    public List<PlayerRankingInfo> getResponsePlayerRankingInfo() {
        return responsePlayerRankingInfo;
    }
}
