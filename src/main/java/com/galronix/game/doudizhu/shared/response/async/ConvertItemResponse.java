/*
 * Async response holding either the request with a status and no player, or the given player with
 * status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.ConvertItemRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class ConvertItemResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    ConvertItemResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public ConvertItemResponse(@NotNull ConvertItemRequest request, int status) {
        super(request, status);
    }

    /**
     * Keeps the Player object as passed instead of calling getSimplified().
     */
    public ConvertItemResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player;
    }
}
