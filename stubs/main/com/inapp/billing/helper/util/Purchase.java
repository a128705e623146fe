/* Part of the in-app billing stand-in (see BillingHelper): one bought SKU. */
package com.inapp.billing.helper.util;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return "";
    }
}
