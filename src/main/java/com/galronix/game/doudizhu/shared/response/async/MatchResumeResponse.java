/*
 * Sends the current match and its players when a match resumes, with the match and each player
 * passed through getMasked() before being stored. The status-only constructor leaves both fields
 * null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MatchResumeResponse extends BaseAsyncResponse {
    private Match responseMatch = null;
    private List<Player> responsePlayers = null;

    MatchResumeResponse() {}

    public MatchResumeResponse(int status) {
        super(status);
    }

    public MatchResumeResponse(@NotNull Match match, @NotNull List<Player> players) {
        super(1);
        responseMatch = match.getMasked();
        // A new list is built, so the caller's list is not kept; players stay in input order, and
        // an empty input gives an empty list rather than null.
        responsePlayers = new ArrayList<>();
        for (Player player : players) {
            responsePlayers.add(player.getMasked());
        }
    }

    public Match getResponseMatch() {
        return responseMatch;
    }

    public List<Player> getResponsePlayers() {
        return responsePlayers;
    }
}
