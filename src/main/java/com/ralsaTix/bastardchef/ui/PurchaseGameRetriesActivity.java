package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;

import com.a.a.a.a.k;
import com.a.a.a.a.n;
import com.a.a.a.a.p;
import com.a.a.a.a.r;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.PurchaseActivity;
import com.ralsaTix.library.ui.utils.Toaster;

public class PurchaseGameRetriesActivity extends PurchaseActivity implements n	{

    k purchaseListener = new ConsumeListener(this);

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
	protected void onPurchaseError(p result) {
        super.onPurchaseError(result);
        setResult(RESULT_CANCELED);
		Toaster.showShort(getApplicationContext(), getString(R.string.game_retries_purchase_canceled));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        // This SKU string is repeated in a(); both must stay equal, or every purchase takes the
        // error path.
        setSku("bastard_game_3_retries");
	}

    @Override
    protected void onPurchaseVerified(p result, r purchase) {
        super.onPurchaseVerified(result, purchase);
        setResult(RESULT_OK);
        Toaster.showShort(getApplicationContext(), getString(R.string.game_retries_purchase_ok));
        finish();
    }

    /**
     * Only a result whose c() is false, that passes verifyPurchase and whose b() equals the
     * retries SKU reaches billingHelper.a with purchaseListener. Every other case goes to
     * onPurchaseError. finish() runs in all cases.
     */
    @Override
    public void a(p result, r info) {
        if (result.c()) {
            onPurchaseError(result);
        } else {
            if (!verifyPurchase(info)) {
                onPurchaseError(result);
            }
            else if ("bastard_game_3_retries".equals(info.b()))
            {
                billingHelper.a(info, purchaseListener);
            }
            else
                onPurchaseError(result);

        }
        finish();
    }
}
