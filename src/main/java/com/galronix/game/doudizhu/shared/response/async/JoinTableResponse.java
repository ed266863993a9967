/*
 * Carries the reply to a join-table request: BaseAsyncResponse receives the originating
 * JoinTableRequest and a status, and the three-argument form also carries the player who joined.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class JoinTableResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    JoinTableResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    /**
     * Status-only form; responsePlayer stays null, so callers of getResponsePlayer must handle
     * null.
     */
    public JoinTableResponse(@NotNull JoinTableRequest request, int status) {
        super(request, status);
    }

    public JoinTableResponse(@NotNull JoinTableRequest request, int status, Player responsePlayer) {
        super(request, status);
        this.responsePlayer = responsePlayer;
    }
}
