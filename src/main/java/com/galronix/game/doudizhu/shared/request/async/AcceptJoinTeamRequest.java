/*
 * Carries a team-join acceptance between two players: the requesting player's ID and the ID of the
 * player being accepted. Both strings are set once by the public constructor and only read back
 * through the getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class AcceptJoinTeamRequest extends BaseAsyncRequest {

    AcceptJoinTeamRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private String requestPlayerIDToAccept;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestPlayerIDToAccept() {
        return requestPlayerIDToAccept;
    }

    /**
     * Stores both IDs without a null check and passes 0L to the base constructor.
     */
    public AcceptJoinTeamRequest(@NotNull String requestPlayerID, @NotNull String requestPlayerIDToAccept) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestPlayerIDToAccept = requestPlayerIDToAccept;
    }
}
