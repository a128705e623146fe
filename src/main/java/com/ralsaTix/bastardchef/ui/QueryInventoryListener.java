package com.ralsaTix.bastardchef.ui;

import com.inapp.billing.helper.util.BillingListener;
import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.Inventory;
import com.inapp.billing.helper.util.Purchase;

class QueryInventoryListener implements BillingListener {
    final StartUpActivity activity;

    QueryInventoryListener(StartUpActivity startUpActivity) {
        activity = startUpActivity;
    }
    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
        // Nothing changes when result.isFailure() is true. Otherwise the flag is rewritten on every call,
        // so a missing or unverified coffee purchase stores false.
        if(!result.isFailure()) {
            boolean hasPurchased = false;

            // update the coffee purchase state
            Purchase coffePurchase = inv.getPurchase("bastard_coffee");
            hasPurchased = coffePurchase != null && activity.verifyPurchase(coffePurchase);
            activity.getPreferences().setCoffeeEnabled(hasPurchased);

        }
    }

}
