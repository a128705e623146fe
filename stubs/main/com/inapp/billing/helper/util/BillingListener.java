/* Part of the in-app billing stand-in (see BillingHelper). */
package com.inapp.billing.helper.util;

public interface BillingListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
