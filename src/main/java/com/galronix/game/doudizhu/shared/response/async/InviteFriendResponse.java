/*
 * Returns the result of player.getSimplified() with status 1, or a null player when only a status
 * is given.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class InviteFriendResponse extends BaseAsyncResponse {

    private Player responsePlayer = null;

    InviteFriendResponse() {
    }

    public InviteFriendResponse(int responseStatus) {
        super(responseStatus);
    }

    public InviteFriendResponse(@NotNull Player player) {
        super(1);
        // Dereferences player, so a null argument throws NullPointerException.
        this.responsePlayer = player.getSimplified();
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

}
