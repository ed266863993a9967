package com.galronix.libgdx.platform;

import org.jetbrains.annotations.NotNull;

/**
 * Core implementation that all platform payment should be
 * routed through
 */
public class CorePaymentAPI implements PaymentAPI {
    /**
     * platform payment implementation
     */
    private PaymentAPI paymentAPI = null;

    /**
     * Create a new payment class
     * @param paymentAPI paying API for a platform
     */
    public CorePaymentAPI(PaymentAPI paymentAPI) {
        this.paymentAPI = paymentAPI;
    }

    @Override
    public void purchase(@NotNull String transactionID, @NotNull String productID, @NotNull TopupListener listener) {
        if ( this.paymentAPI != null) {
            this.paymentAPI.purchase(transactionID, productID, listener);
        } else {
            // With no platform payment the listener is still called exactly once, with null info
            // and -1, so a caller waiting on the callback is never left hanging.
            listener.onTopupComplete(null, -1, "Payment Not Available For this Platform");
        }
    }

    @Override
    public void consume(@NotNull String transactionID) {
        if ( this.paymentAPI != null) {
            this.paymentAPI.consume(transactionID);
        }
    }

    @Override
    public boolean canPurchase() {
        // False whenever no platform API is set, without asking anything else.
        return ( this.paymentAPI != null ) && (this.paymentAPI.canPurchase());
    }
}
