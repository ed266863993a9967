/*
 * Carries the ID of the player creating a team and the team name; both are set once in the
 * constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class CreateTeamRequest extends BaseAsyncRequest {

    CreateTeamRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestTeamName;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTeamName() {
        return requestTeamName;
    }

    /**
     * The name is stored exactly as passed, with no trimming, length or emptiness check; 0L goes
     * to the base constructor.
     */
    public CreateTeamRequest(@NotNull String requestPlayerID, @NotNull String requestTeamName) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTeamName = requestTeamName;
    }
}
