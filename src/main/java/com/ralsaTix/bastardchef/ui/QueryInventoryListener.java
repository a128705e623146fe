package com.ralsaTix.bastardchef.ui;

import com.a.a.a.a.o;
import com.a.a.a.a.p;
import com.a.a.a.a.q;
import com.a.a.a.a.r;
import com.ralsaTix.bastardchef.purchase.storage.PurchaseStore;

class QueryInventoryListener implements o {
    final StartUpActivity activity;

    QueryInventoryListener(StartUpActivity startUpActivity) {
        activity = startUpActivity;
    }
    @Override
    public void a(p result, q inv) {
        // Nothing changes when result.c() is true. Otherwise the flag is rewritten on every call,
        // so a missing or unverified coffee purchase stores false.
        if(!result.c()) {
            boolean hasPurchased = false;

            // update the coffee purchase state
            r coffePurchase = inv.a("bastard_coffee");
            hasPurchased = coffePurchase != null && activity.verifyPurchase(coffePurchase);
            PurchaseStore.setCoffeePurchased(activity.getApplicationContext(), hasPurchased);

        }
    }

}
