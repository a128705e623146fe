/* Part of the in-app billing stand-in (see BillingHelper). */
package com.inapp.billing.helper.util;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
