/*
 * Async response carrying either just a status or the player's getSimplified() form with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class DailyLoginResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    DailyLoginResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    /**
     * No request is passed here, unlike the request-based status constructors of other responses,
     * and the player stays null.
     */
    public DailyLoginResponse(int status) {
        super(status);
    }

    public DailyLoginResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player.getSimplified();
    }
}
