/*
 * Returns a Player, stored as the result of getSimplified() on the argument with status 1, or left
 * null by the status-only constructor.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class JoinCountryResponse extends BaseAsyncResponse {

    private Player responsePlayer;

    JoinCountryResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public JoinCountryResponse(int responseStatus) {
        super(responseStatus);
    }

    public JoinCountryResponse(@NotNull Player player) {
        super(1);
        this.responsePlayer = player.getSimplified();
    }
}
