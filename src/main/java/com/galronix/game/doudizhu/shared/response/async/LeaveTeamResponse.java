/*
 * Carries the reply to leaving a team: the leaving player in simplified form, or only a status
 * when no player is supplied.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class LeaveTeamResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    LeaveTeamResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    /**
     * Status-only form; responsePlayer stays null.
     */
    public LeaveTeamResponse(int status) {
        super(status);
    }

    public LeaveTeamResponse(@NotNull Player player) {
        super(1);
        this.responsePlayer = player.getSimplified();
    }
}
