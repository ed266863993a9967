/*
 * Async response that carries either a status tied to the request, with no player, or the player's
 * getSimplified() form with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.ClaimRewardRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class ClaimRewardResponse extends BaseAsyncResponse {
    private Player responsePlayer;


    ClaimRewardResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public ClaimRewardResponse(@NotNull ClaimRewardRequest request, int status) {
        super(request, status);
    }

    /**
     * Unlike the status constructor, this one does not give the request to the base class.
     */
    public ClaimRewardResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player.getSimplified();
    }
}
