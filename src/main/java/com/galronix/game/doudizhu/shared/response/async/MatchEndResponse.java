/*
 * Tells one player that a match has ended, carrying the match as returned by getMasked(), that
 * player, a countdown until ready and the player's rank position. Every payload is set in one
 * constructor with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class MatchEndResponse extends BaseAsyncResponse {
    /**
     * These explicit defaults matter only for the package-private no-arg constructor, which sets
     * nothing else.
     */
    private Match responseMatch = null;
    private int responseReadyCountDown = 0;
    private Player responsePlayer = null;
    private int responseRankPos = 0;

    MatchEndResponse() {}

    public MatchEndResponse(@NotNull Match match, @NotNull Player player, int readyCountDown,
                            int rankPos) {
        super(1);
        responseMatch = match.getMasked();
        responseReadyCountDown = readyCountDown;
        // The player is stored as passed, without getSimplified() or getMasked().
        responsePlayer = player;
        responseRankPos = rankPos;
    }

    public Match getResponseMatch() {
        return responseMatch;
    }

    public int getResponseReadyCountDown() {
        return responseReadyCountDown;
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public int getResponseRankPos() {
        return responseRankPos;
    }
}
