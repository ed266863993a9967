/*
 * Carries the reply to a top-up: the player in the form getSimplified() returns with status 1, or
 * only a caller-chosen status and no player.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class TopupResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    TopupResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public TopupResponse(int status) {
        super(status);
    }

    public TopupResponse(@NotNull Player player) {
        super(1);
        this.responsePlayer = player.getSimplified();
    }
}
