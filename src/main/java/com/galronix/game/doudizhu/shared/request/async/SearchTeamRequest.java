/*
 * Async request carrying the requesting player's ID and a team name to search, both fixed by the
 * public constructor; the package-private one leaves them null.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class SearchTeamRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestTeamName;

    SearchTeamRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTeamName() {
        return requestTeamName;
    }

    /**
     * The requester ID comes first and the team name second.
     */
    public SearchTeamRequest(@NotNull String playerID, @NotNull String teamName) {
        this.requestPlayerID = playerID;
        this.requestTeamName = teamName;
    }
}
