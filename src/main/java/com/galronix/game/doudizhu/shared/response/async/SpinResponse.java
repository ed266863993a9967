/*
 * Carries the reply to a spin: the player as returned by getSimplified() with status 1, or only a
 * caller-chosen status that leaves the player null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class SpinResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    SpinResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public SpinResponse(int status) {
        super(status);
    }

    public SpinResponse(@NotNull Player player) {
        super(1);
        this.responsePlayer = player.getSimplified();
    }
}
