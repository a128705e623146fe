/*
 * Stand-in for the in-app billing helper, which no registry serves: there is no store here, so
 * every purchase answers unpaid. Only a test's own call to setPaid marks a SKU as bought.
 */
package com.inapp.billing.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> paidSkus = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context, String key) {
    }

    /** For tests only: marks a SKU as bought (true) or not (false) on this device's account. */
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            paidSkus.add(sku);
        } else {
            paidSkus.remove(sku);
        }
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
            }
        });
    }

    public void setListener(BillingListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : paidSkus) {
            inventory.addPurchase(new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refreshed."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener) {
        if (paidSkus.contains(sku)) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(BillingResult.USER_CANCELED, "Not paid"), null);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        paidSkus.remove(purchase.getSku());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
