/*
 * Entry screen that waits for billing setup. On success it installs the inventory listener that
 * refreshes the coffee flag, raises the media volume to maximum if the preference asks for it,
 * opens the main screen and finishes. On failure it shows a toast and stays open.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.inapp.billing.helper.util.BillingListener;
import com.inapp.billing.helper.util.BillingResult;
import com.inapp.billing.helper.util.OnSetupFinishedListener;
import com.ralsaTix.bastardchef.ui.base.PurchaseActivity;
import com.ralsaTix.library.ui.utils.Toaster;

public class StartUpActivity extends PurchaseActivity implements OnSetupFinishedListener {

    /**
     * One listener per activity, handed to the billing layer only after a successful setup.
     */
    BillingListener purchaseListener = new QueryInventoryListener(this);

    private void raiseVolume() {
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream to its maximum; flags 0 means no volume UI or sound accompanies
		// the change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}

	@Override
	protected void onPurchaseFailed() {
		Toaster.showLong(this, "Sorry In App Billing isn't available on your device");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * When result.isSuccess() is true, the inventory listener is installed and the app moves on to the
     * main screen. Otherwise only a toast appears and this activity stays open.
     */
    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            setBillingListener(purchaseListener);
            onPurchaseSucceeded();
        }
        else
            onPurchaseFailed();
    }

    @Override
    protected void onPurchaseSucceeded() {
        if(getPreferences().isAutomaticMaxVolume())
            raiseVolume();
        getNavigator().openMain();
        // finish() removes this screen, so going back from the main screen does not return here.
        finish();
    }
}
