/*
 * Billing consume callback: a successful consume credits extra retries and then confirms the
 * purchase to the activity, while a failure is logged and reported as an error.
 */
package com.ralsaTix.bastardchef.ui;

import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.ConsumeFinishedListener;
import com.inapp.billing.helper.util.Purchase;

class ConsumeListener implements ConsumeFinishedListener {

	final PurchaseGameRetriesActivity activity;
	
	
	ConsumeListener(final PurchaseGameRetriesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
        // Retries are added before onPurchaseVerified runs, so the activity already sees the
        // updated count when it handles the purchase.
        if (result.isSuccess()) {
            activity.getPreferences().addAdditionalRetries();
            activity.onPurchaseVerified(result, purchase);
        }
        else {
        	activity.log("Error while consuming: " + result);
        	activity.onPurchaseError(result);
        }
	}
}
