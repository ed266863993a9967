package com.galronix.libgdx.platform;

import org.jetbrains.annotations.NotNull;

/**
 * Different payment API for each platform
 */
public interface PaymentAPI {
    /**
     * Codes for onTopupComplete's purchaseError. CorePaymentAPI also sends -1 when the platform
     * has no payment API.
     */
    int SUCCESS = 1;
    int CANCELED = 2;
    int UNKNOWN = 0;

    /**
     * Purchase a product
     *
     * @param transactionID transaction identifier to associate with this purchase
     * @param productID     the product identifier
     * @param listener a callback that will be called when a purchase completed, interrupted
     */
    void purchase(@NotNull final String transactionID, @NotNull final String productID, @NotNull TopupListener listener);

    /**
     * Consume a purchase
     * @param transactionID transaction identifier of the purchase
     */
    void consume(@NotNull final String transactionID);

    /**
     * Check if purchase can be invoked
     * @return true if it can be invoked, false otherwise
     */
    boolean canPurchase();

    /**
     * Callback to handle purchasing action
     * */
    public interface TopupListener {
        /**
         * Called when the purchase is completed.
         *
         * @param info                 information about the purchase
         * @param purchaseError result code of the purchase, -1 if payment is not available
         * @param errorMessage string to describe the error
         */
        void onTopupComplete(PurchaseInfo info, int purchaseError, String errorMessage);
    }

    /**
     * Information about whenever a purchase is completed.
     */
    public class PurchaseInfo {
        /**
         * Public and mutable; any holder can change these after construction.
         */
        public String purchaseData;
        public String purchaseProductID;
        public String purchaseSignature;
        public String purchaseTransactionID;

        /**
         * Argument order differs from field order: signature comes second and product ID third, so
         * swapped strings compile silently.
         */
        public PurchaseInfo(@NotNull String purchaseData, @NotNull String purchaseSignature,
                            @NotNull String purchaseProductID, @NotNull String purchaseTransactionID) {
            this.purchaseData = purchaseData;
            this.purchaseSignature = purchaseSignature;
            this.purchaseProductID = purchaseProductID;
            this.purchaseTransactionID = purchaseTransactionID;
        }

        /**
         * Package-private. Only code in this package can create an instance, and every field is
         * then null.
         */
        PurchaseInfo() {

        }
    }
}
