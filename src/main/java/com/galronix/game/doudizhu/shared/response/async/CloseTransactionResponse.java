/*
 * Async response for closing a transaction: the payload path holds a player and the transaction ID
 * with status 1, the other path only the request and a status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.CloseTransactionRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class CloseTransactionResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private String responseTransactionID;

    CloseTransactionResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public String getResponseTransactionID() {
        return responseTransactionID;
    }

    public CloseTransactionResponse(@NotNull CloseTransactionRequest request, int status) {
        super(request, status);
    }

    /**
     * Stores the passed Player reference itself, not getSimplified() as most responses here do, so
     * later changes to that object show through the getter.
     */
    public CloseTransactionResponse(@NotNull Player player, @NotNull String responseTransactionID) {
        super(1);
        this.responsePlayer = player;
        this.responseTransactionID = responseTransactionID;
    }
}
