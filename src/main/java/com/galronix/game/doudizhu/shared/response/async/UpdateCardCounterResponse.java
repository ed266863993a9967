/*
 * Sends a player whose card counter changed, in simplified form with status 1. The int constructor
 * sends only a status, and responsePlayer keeps its null default.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

/*
    记牌器更新
 */

public class UpdateCardCounterResponse extends BaseAsyncResponse {
    private Player responsePlayer = null;

    UpdateCardCounterResponse() {}

    public UpdateCardCounterResponse(int status) {
        super(status);
    }

    public UpdateCardCounterResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player.getSimplified();
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }
}
