/*
 * Carries the reply to removing members from a team: a list of players and a simplified view of
 * the team, or only a status when built with the int constructor.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class KickFromTeamResponse extends BaseAsyncResponse {
    private List<Player> responsePlayers;
    private Team responseTeam;

    KickFromTeamResponse() {}

    public List<Player> getResponsePlayers() {
        return responsePlayers;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public KickFromTeamResponse(int status) {
        super(status);
    }

    /**
     * The players list is stored as given, while the team is replaced by teams.getSimplified().
     * Status is fixed at 1.
     */
    public KickFromTeamResponse(@NotNull List<Player> players, @NotNull Team teams) {
        super(1);
        this.responsePlayers = players;
        responseTeam = teams.getSimplified();
    }
}
