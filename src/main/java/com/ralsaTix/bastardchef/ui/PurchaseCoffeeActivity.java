/*
 * Buys the coffee SKU through the PurchaseActivity base. The result starts as RESULT_CANCELED and
 * becomes RESULT_OK only in onPurchaseVerified, which also stores the coffee flag in preferences.
 * Failure and error each show a toast and close the screen.
 */
package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;

import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.Purchase;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.PurchaseActivity;
import com.ralsaTix.library.ui.utils.Toaster;

public class PurchaseCoffeeActivity extends PurchaseActivity {


	@Override
	protected void onPurchaseFailed() {
		Toaster.showShort(getApplicationContext(), getString(R.string.coffee_purchase_failed));
		finish();
	}

	@Override
	protected void onPurchaseSucceeded() {
		// Starts the purchase flow for the SKU set in onCreate.
		launchPurchaseFlow();
	}

	@Override
	protected void onPurchaseError(BillingResult result) {
        super.onPurchaseError(result);
        setResult(RESULT_CANCELED);
		Toaster.showShort(getApplicationContext(), getString(R.string.guests_thnx_anyway));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result, so leaving the screen any other way reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        setSku("bastard_coffee");
	}

    @Override
    protected void onPurchaseVerified(BillingResult result, Purchase purchase) {
        super.onPurchaseVerified(result, purchase);
        setResult(RESULT_OK);
        Toaster.showShort(getApplicationContext(), getString(R.string.coffee_thnx));
        getPreferences().setCoffeeEnabled(true);
        finish();
    }

}
