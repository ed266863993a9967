/*
 * Asks for the top three entries of a ranking, identified by a ranking ID plus an int ranking
 * type, on behalf of one player. The constructor passes 0 to the superclass as the scheduled time
 * and stores all three values unchanged.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取排行榜前三名信息请求
 */
public class GetTop3InfoRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestRankingID;
    /**
     * An int code passed through as given; nothing in this class restricts its range or ties it to
     * requestRankingID.
     */
    private int requestRankingType;

    GetTop3InfoRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestRankingID() {
        return requestRankingID;
    }

    public int getRequestRankingType() {
        return requestRankingType;
    }

    /**
     * @param requestPlayerID    请求者ID
     * @param requestRankingID   排行榜idx
     * @param requestRankingType 排行榜类型
     */
    public GetTop3InfoRequest(@NotNull String requestPlayerID, @NotNull String requestRankingID, int requestRankingType) {
        // Both string arguments are marked @NotNull but are assigned without any check.
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestRankingID = requestRankingID;
        this.requestRankingType = requestRankingType;
    }
}
