/*
 * Starts a purchase by naming a player, a product ID and a Transaction.Channel. The three values
 * are set in the constructor and read back through getters.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.game.doudizhu.shared.model.Transaction;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class CreateTransactionRequest extends BaseAsyncRequest {

    CreateTransactionRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    private String requestProductID;

    public String getRequestProductID() {
        return requestProductID;
    }

    private Transaction.Channel requestTransactionChannel;

    public Transaction.Channel getRequestTransactionChannel() {
        return requestTransactionChannel;
    }

    public CreateTransactionRequest(@NotNull String requestPlayerID, @NotNull String productID, Transaction.Channel channel) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestProductID = productID;
        this.requestTransactionChannel = channel;
    }
}
