/*
 * Asks to join puzzle mode with a given team, carrying the player and team IDs and passing 0 to
 * the superclass as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 加入拼图模式请求
 */
public class JoinPuzzleRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestTeamID;

    JoinPuzzleRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTeamID() {
        return requestTeamID;
    }

    public JoinPuzzleRequest(@NotNull String requestPlayerID, @NotNull String requestTeamID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTeamID = requestTeamID;
    }
}
