/*
 * Async response that either passes the request on with a given status and no player, or carries
 * player.getSimplified() with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.BailoutRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class BailoutResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    BailoutResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public BailoutResponse(@NotNull BailoutRequest request, int status) {
        super(request, status);
    }

    /**
     * On this path the request is not passed to the base class.
     */
    public BailoutResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player.getSimplified();
    }
}
