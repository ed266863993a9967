/*
 * Carries the reply to buying a puzzle ticket: the buyer in simplified form plus a team, or only a
 * status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class PurchasePuzzleTicketResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Team responseTeam;

    PurchasePuzzleTicketResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Team getResponseTeam() {
        return responseTeam;
    }

    public PurchasePuzzleTicketResponse(int status) {
        super(status);
    }

    public PurchasePuzzleTicketResponse(@NotNull Player player, Team team) {
        super(1);
        this.responsePlayer = player.getSimplified();
        this.responseTeam = team;
    }
}
