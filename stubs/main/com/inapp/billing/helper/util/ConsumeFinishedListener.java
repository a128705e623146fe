/* Part of the in-app billing stand-in (see BillingHelper). */
package com.inapp.billing.helper.util;

public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
