package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;

import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.ConsumeFinishedListener;
import com.inapp.billing.helper.util.OnSetupFinishedListener;
import com.inapp.billing.helper.util.Purchase;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.PurchaseActivity;
import com.ralsaTix.library.ui.utils.Toaster;

public class PurchaseGameRetriesActivity extends PurchaseActivity implements OnSetupFinishedListener	{

    ConsumeFinishedListener purchaseListener = new ConsumeListener(this);

	@Override
	protected void onPurchaseFailed() {
		Toaster.showShort(getApplicationContext(), getString(R.string.game_retries_purchase_failed));
		finish();
	}

	@Override
	protected void onPurchaseSucceeded() {
		launchPurchaseFlow();
	}

	@Override
	protected void onPurchaseError(BillingResult result) {
        super.onPurchaseError(result);
        setResult(RESULT_CANCELED);
		Toaster.showShort(getApplicationContext(), getString(R.string.game_retries_purchase_canceled));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        // This SKU string is repeated in onPurchaseFinished(); both must stay equal, or every purchase takes the
        // error path.
        setSku("bastard_game_3_retries");
	}

    @Override
    protected void onPurchaseVerified(BillingResult result, Purchase purchase) {
        super.onPurchaseVerified(result, purchase);
        setResult(RESULT_OK);
        Toaster.showShort(getApplicationContext(), getString(R.string.game_retries_purchase_ok));
        finish();
    }

    /**
     * Only a result whose isFailure() is false, that passes verifyPurchase and whose getSku() equals
     * the retries SKU reaches billing.consumeAsync with purchaseListener. Every other case goes to
     * onPurchaseError. finish() runs in all cases.
     */
    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        if (result.isFailure()) {
            onPurchaseError(result);
        } else {
            if (!verifyPurchase(info)) {
                onPurchaseError(result);
            }
            else if ("bastard_game_3_retries".equals(info.getSku()))
            {
                billing.consumeAsync(info, purchaseListener);
            }
            else
                onPurchaseError(result);

        }
        finish();
    }
}
