/*
 * Async response to a team donation: either the request with a status and null payload, or the
 * getSimplified() forms of player and team with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.game.doudizhu.shared.request.async.DonateTeamRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class DonateTeamResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Team responseTeam;

    DonateTeamResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public DonateTeamResponse(@NotNull DonateTeamRequest request, int status) {
        super(request, status);
    }

    /**
     * Both objects go through getSimplified(), unlike DonateCountryResponse, which keeps its
     * country as passed.
     */
    public DonateTeamResponse(@NotNull Player player, @NotNull Team team) {
        super(1);
        responsePlayer = player.getSimplified();
        responseTeam = team.getSimplified();
    }
}
