/*
 * Asks for the top three clans of one ranking, carrying the requester's ID and the ranking ID. The
 * constructor sets no scheduled time itself.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取前三名战队信息请求
 */
public class GetTop3ClanInfoRequest extends BaseAsyncRequest {
    private String requestRankingID;
    private String requestPlayerID;

    GetTop3ClanInfoRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestRankingID() {
        return requestRankingID;
    }

    /**
     * @param playerID  请求者ID
     * @param rankingID 排行榜idx
     */
    public GetTop3ClanInfoRequest(@NotNull String playerID, String rankingID) {
        // Only playerID is marked @NotNull, so a null rankingID is stored and later returned by
        // getRequestRankingID; the superclass no-argument constructor runs implicitly because
        // there is no super call.
        this.requestRankingID = rankingID;
        this.requestPlayerID = playerID;
    }
}
