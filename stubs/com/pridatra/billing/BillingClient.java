// Stand-in for an in-app billing service: no payment provider here, so every purchase answers unpaid.
package com.pridatra.billing;

public class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(String sku, boolean paid);
    }

    private static boolean paid;

    private BillingClient() {
    }

    public static void purchase(String sku, PurchaseListener listener) {
        listener.onPurchaseResult(sku, paid);
    }

    /** For tests only: makes the following purchases answer paid (or unpaid again). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
