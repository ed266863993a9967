/*
 * Carries the reply to joining a team: the joining player in simplified form and a list of teams,
 * or only a caller-chosen status when no payload is sent.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JoinTeamResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private List<Team> responseTeam;

    JoinTeamResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public List<Team> getResponseTeam() {
        return responseTeam;
    }

    /**
     * Leaves both payload fields null.
     */
    public JoinTeamResponse(int status) {
        super(status);
    }

    public JoinTeamResponse(@NotNull Player player, @NotNull List<Team> teams) {
        // Status is fixed at 1 here, and the teams list is stored by reference as given.
        super(1);
        responsePlayer = player.getSimplified();
        responseTeam = teams;
    }
}
