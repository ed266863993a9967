/*
 * Async response returning a transaction ID and a product ID with status 1, or neither ID when it
 * is built from the request and a status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.request.async.CreateTransactionRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class CreateTransactionResponse extends BaseAsyncResponse {
    private String responseTransactionID;
    private String responseProductID;

    CreateTransactionResponse() {
    }

    public String getResponseTransactionID() {
        return responseTransactionID;
    }

    public String getResponseProductID() {
        return responseProductID;
    }

    public CreateTransactionResponse(@NotNull CreateTransactionRequest request, int status) {
        super(request, status);
    }

    /**
     * The transaction ID comes first and the product ID second; both strings are stored as given
     * with no format check.
     */
    public CreateTransactionResponse(@NotNull String transactionID, @NotNull String productID) {
        super(1);
        this.responseTransactionID = transactionID;
        this.responseProductID = productID;
    }
}
