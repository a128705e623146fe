package com.ralsaTix.bastardchef.ui;

import com.app.billing.inapp.util.BillingResult;
import com.app.billing.inapp.util.ConsumeFinishedListener;
import com.app.billing.inapp.util.Purchase;
import com.ralsaTix.bastardchef.storage.local.ProgressStore;

/**
 * Handles the result of consuming a retry purchase.
 */
class ConsumeListener implements ConsumeFinishedListener {

	final PurchaseGameRetriesActivity activity;
	
	
	ConsumeListener(final PurchaseGameRetriesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
        // Coins are credited only after a successful consume, before the activity is told; a
        // failure credits nothing.
        if (result.isSuccess()) {
            ProgressStore.addPurchasedCoins(activity.getApplicationContext());
            activity.onPurchaseVerified(result, purchase);
        }
        else {
        	activity.log("Error while consuming: " + result);
        	activity.onPurchaseError(result);
        }
	}
}
