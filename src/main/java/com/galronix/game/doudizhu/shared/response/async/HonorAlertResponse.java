/*
 * Returns a Player in an asynchronous response, storing player.getSimplified() rather than the
 * object passed in; the status-only constructor leaves it null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class HonorAlertResponse extends BaseAsyncResponse {

    private Player responsePlayer = null;

    HonorAlertResponse() {
    }

    public HonorAlertResponse(int responseStatus) {
        super(responseStatus);
    }

    public HonorAlertResponse(@NotNull Player player) {
        super(1);
        // A null player throws NullPointerException here.
        this.responsePlayer = player.getSimplified();
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

}
