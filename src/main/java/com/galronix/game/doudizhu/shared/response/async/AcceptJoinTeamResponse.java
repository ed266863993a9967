/*
 * Async response that either carries only a status or, on the payload path, holds the player and
 * team as returned by their getSimplified methods with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class AcceptJoinTeamResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Team responseTeam;

    AcceptJoinTeamResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    /**
     * Player and team stay null here, so both getters return null.
     */
    public AcceptJoinTeamResponse(int status) {
        super(status);
    }

    public AcceptJoinTeamResponse(@NotNull Player player, @NotNull Team team) {
        super(1);
        responsePlayer = player.getSimplified();
        responseTeam = team.getSimplified();
    }
}
