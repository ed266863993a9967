/*
 * Announces a match start with the match and every player passed through getMasked(), or sends
 * only a status, in which case both fields stay null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MatchStartResponse extends BaseAsyncResponse {
    private Match responseMatch = null;
    private List<Player> responsePlayers = null;

    MatchStartResponse() {}

    public MatchStartResponse(int status) {
        super(status);
    }

    public MatchStartResponse(@NotNull Match match, @NotNull List<Player> players) {
        super(1);
        responseMatch = match.getMasked();
        // Fills a fresh list in the input's order; an empty players list yields an empty, non-null
        // list.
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
