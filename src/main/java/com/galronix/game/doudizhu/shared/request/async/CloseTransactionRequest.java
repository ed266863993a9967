/*
 * Bundles a player's purchase details (product ID, own and purchase transaction IDs, data and
 * signature) into one request. All six strings are set in the constructor and only read
 * afterwards.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class CloseTransactionRequest extends BaseAsyncRequest {

    CloseTransactionRequest() {//do not use this constructor
    }

    private String requestPlayerID;

    private String requestProductID;
    private String requestOwnTransactionID;
    private String requestPurchaseTransactionID;
    private String requestSignature;
    private String requestData;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestProductID() {
        return requestProductID;
    }

    public String getRequestOwnTransactionID() {
        return requestOwnTransactionID;
    }

    public String getRequestPurchaseTransactionID() {
        return requestPurchaseTransactionID;
    }

    public String getRequestSignature() {
        return requestSignature;
    }

    public String getRequestData() {
        return requestData;
    }

    /**
     * The parameters put data before signature, while the body assigns signature first. Because
     * all six parameters are Strings, swapped arguments still compile and land in the wrong
     * fields, so callers must follow this order. transactionID is stored as
     * requestOwnTransactionID. 0L goes to the base constructor.
     */
    public CloseTransactionRequest(@NotNull String requestPlayerID, @NotNull String productID, @NotNull String transactionID, @NotNull String purchaseTransactionID, @NotNull String data, @NotNull String signature) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestProductID = productID;
        this.requestOwnTransactionID = transactionID;
        this.requestPurchaseTransactionID = purchaseTransactionID;
        this.requestSignature = signature;
        this.requestData = data;
    }
}
