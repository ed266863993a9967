/*
 * Async response for team creation: built from the request and a status it carries no payload,
 * while built from a player and team it stores each one's getSimplified() result and sets status
 * 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.game.doudizhu.shared.request.async.CreateTeamRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class CreateTeamResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Team responseTeam;

    /**
     * Package-private, and both fields stay null.
     */
    CreateTeamResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public CreateTeamResponse(@NotNull CreateTeamRequest request, int status) {
        super(request, status);
    }

    /**
     * On this path the request is not handed to the base class.
     */
    public CreateTeamResponse(@NotNull Player player, @NotNull Team team) {
        super(1);
        responsePlayer = player.getSimplified();
        responseTeam = team.getSimplified();
    }
}
