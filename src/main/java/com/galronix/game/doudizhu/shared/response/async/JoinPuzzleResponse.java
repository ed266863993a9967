/*
 * Returns a player and a team after a join, each stored as the result of its own getSimplified()
 * call, with status 1; the status-only constructor leaves both null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class JoinPuzzleResponse extends BaseAsyncResponse {

    private Player responsePlayer;
    private Team responseTeam;

    JoinPuzzleResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public JoinPuzzleResponse(int responseStatus) {
        super(responseStatus);
    }

    public JoinPuzzleResponse(@NotNull Player player,
                              @NotNull Team team) {
        super(1);
        // The player is simplified before the team, so a null team throws NullPointerException
        // only after responsePlayer is already set.
        this.responsePlayer = player.getSimplified();
        this.responseTeam = team.getSimplified();
    }
}
