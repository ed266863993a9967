/*
 * Names a player and two ranking IDs for a clan war ranking lookup; all three strings are set in
 * the constructor and only read through getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetClanWarRankingRequest extends BaseAsyncRequest {
    GetClanWarRankingRequest() {//do not use this constructor
    }

    private String requestRankingID;
    private String requestPlayerID;
    private String requestRankingID2;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestRankingID() {
        return requestRankingID;
    }

    public String getRequestRankingID2() {
        return requestRankingID2;
    }

    public GetClanWarRankingRequest(@NotNull String playerID, String rankingID, String rankingID2) {
        this.requestRankingID = rankingID;
        this.requestPlayerID = playerID;
        this.requestRankingID2 = rankingID2;
    }
}
