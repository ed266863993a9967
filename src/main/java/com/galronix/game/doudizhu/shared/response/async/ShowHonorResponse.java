/*
 * Carries the reply to showing honors: the player reduced by getSimplified() with status 1, or
 * only a caller-chosen status and a null player.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class ShowHonorResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    ShowHonorResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public ShowHonorResponse(int status) {
        super(status);
    }

    public ShowHonorResponse(@NotNull Player player) {
        super(1);
        this.responsePlayer = player.getSimplified();
    }
}
