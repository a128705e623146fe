/*
 * Base activity that runs one in-app purchase through a BillingHelper. onCreate builds the helper
 * and starts setup, and the setup result goes to the subclass's onPurchaseSucceeded or
 * onPurchaseFailed. A subclass sets the product with setSku and then calls launchPurchaseFlow. The
 * billing result comes back through onActivityResult to the helper, which calls
 * onPurchaseFinished, and the activity then finishes. The billing field is set only from onCreate
 * until onDestroy disposes it.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralsaTix.bastardchef.AppConstants;
import com.ralsaTix.bastardchef.R;
import com.inapp.billing.helper.util.BillingHelper;
import com.inapp.billing.helper.util.BillingListener;
import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.OnPurchaseFinishedListener;
import com.inapp.billing.helper.util.OnSetupFinishedListener;
import com.inapp.billing.helper.util.Purchase;

public abstract class PurchaseActivity extends BaseActivity implements OnSetupFinishedListener, OnPurchaseFinishedListener {
    protected BillingHelper billing;
    private String sku;

    protected abstract void onPurchaseFailed();
    protected abstract void onPurchaseSucceeded();

    private void disposeBilling() {
        if(billing != null) billing.dispose();
        billing = null;
    }

    public void setBillingListener(BillingListener listener) {
        // Only works while billing exists, which is between onCreate and onDestroy.
        billing.setListener(listener);
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // Setup success or failure is reported through the same two abstract hooks that a subclass
        // implements.
        if(result.isSuccess()) {
            onPurchaseSucceeded();
        } else {
            onPurchaseFailed();
        }
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if(result.isFailure()) {
            onPurchaseError(result);
        } else {
            if(purchase == null || !verifyPurchase(purchase)) {
                onPurchaseError(result);
            } else if(sku != null && sku.equals(purchase.getSku())) {
                onPurchaseVerified(result, purchase);
            } else {
                onPurchaseError(result);
            }
        }
        // Runs for every outcome, so the activity closes after a single purchase attempt.
        finish();
    }

    public boolean verifyPurchase(Purchase purchase) {
        purchase.getPayload();
        return true;
    }

    protected void onPurchaseError(BillingResult result) {
        Log.e("BastardChef_PurchaseActivity", "Error purchasing: " + result);
    }

    protected void onPurchaseVerified(BillingResult result, Purchase purchase) { }

    protected void setSku(String value) {
        sku = value;
    }

    protected void launchPurchaseFlow() {
        // Uses the SKU from setSku, so setSku has to be called first. The result comes back to
        // onPurchaseFinished.
        billing.launchPurchaseFlow(this, sku, 123, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the helper finish a flow started by launchPurchaseFlow.
        billing.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);
        // The result stays RESULT_CANCELED unless a subclass sets another one.
        setResult(RESULT_CANCELED);

        billing = new BillingHelper(this, AppConstants.BILLING_KEY);
        billing.startSetup(this);
    }

    @Override
    protected void onDestroy() {
        disposeBilling();
        super.onDestroy();
    }
}
