/*
 * Carries the reply when a team joins a puzzle: the simplified player and the team, or only a
 * status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class TeamJoinPuzzleResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Team responseTeam;

    TeamJoinPuzzleResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public TeamJoinPuzzleResponse(int status) {
        super(status);
    }

    public TeamJoinPuzzleResponse(@NotNull Player player, Team team) {
        super(1);
        this.responsePlayer = player.getSimplified();
        this.responseTeam = team;
    }
}
