/*
 * Drives the purchase activities against BillingHelper's paid flags and checks their results,
 * their toasts and the Preferences they write. Each test marks products paid or unpaid with
 * BillingHelper.setPaid. It starts activities through start(), which records each controller for
 * tearDown, and reads a Preferences built on the application context. tearDown destroys every
 * started activity and resets both products to unpaid.
 */
package com.ralsaTix.bastardchef.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.TextView;

import com.inapp.billing.helper.util.BillingHelper;
import com.ralsaTix.bastardchef.AppHost;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.FragmentMain;
import com.ralsaTix.bastardchef.ui.base.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The purchase flows through the billing stand-in: start-up, coffee and game retries. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowsTest {
    private static final String COFFEE = "bastard_coffee";
    private static final String RETRIES = "bastard_game_3_retries";

    /**
     * Every started activity controller, in start order, so that tearDown can destroy them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Preferences preferences;

    @Before
    public void setUp() {
        // Before each test this prepares the host: the leaderboard server, the media player, the
        // content resolver and the permissions.
        AppHost.prepare();
        preferences = new Preferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy follow the lifecycle order an activity goes through when it
            // is left.
            controller.pause().stop().destroy();
        }
        // Paid flags are set through static calls and would otherwise carry over into the next
        // test.
        BillingHelper.setPaid(COFFEE, false);
        BillingHelper.setPaid(RETRIES, false);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Idles the main looper so posted work, such as a toast or a finish, has run before the
        // caller asserts.
        AppHost.idle();
        return controller.get();
    }

    private String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private StartUpActivity startUp() {
        StartUpActivity start = start(StartUpActivity.class, null);
        // Shared check: whatever the billing state, start-up must hand over to FragmentMain and
        // finish.
        assertEquals(FragmentMain.class.getName(), AppHost.nextStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
        return start;
    }

    @Test
    public void startUnpaidStoresNoCoffeeEvenIfSetBefore() {
        // The flag is set to true first, so the false read afterwards proves that start-up clears
        // it when coffee is unpaid.
        preferences.setCoffeeEnabled(true);
        startUp();
        assertFalse(preferences.isCoffeeEnabled());
    }

    @Test
    public void startWithCoffeePaidStoresCoffee() {
        BillingHelper.setPaid(COFFEE, true);
        startUp();
        assertTrue(preferences.isCoffeeEnabled());
    }

    /** Main screen menu -> CoffeeActivity -> its button opens the coffee purchase and closes. */
    @Test
    public void coffeeScreenFromMenuOpensThePurchase() {
        ActivityController<FragmentMain> main = AppHost.startMain();
        started.add(main);
        AppHost.idle();
        // clickMenuItem returns true because BaseMainActivity handles menu_coffee by opening the
        // coffee screen.
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.menu_coffee));
        Intent coffeeIntent = AppHost.nextStarted(main.get());
        assertEquals(CoffeeActivity.class.getName(), coffeeIntent.getComponent().getClassName());

        CoffeeActivity coffee = start(CoffeeActivity.class, coffeeIntent);
        assertEquals(string(R.string.coffee_text), ((TextView) coffee.findViewById(R.id.txtCoffee)).getText().toString());
        Button button = coffee.findViewById(R.id.btnCoffePurchase);
        assertEquals(string(R.string.coffee_button), button.getText().toString());
        // No repeat-thanks toast appears, because coffee is not yet enabled.
        assertFalse(ShadowToast.showedToast(string(R.string.coffee_thnx_again)));

        button.performClick();
        // The purchase is started for a result, and the coffee screen finishes right after
        // starting it.
        Intent purchase = shadowOf(coffee).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseCoffeeActivity.class.getName(), purchase.getComponent().getClassName());
        assertTrue(coffee.isFinishing());
    }

    @Test
    public void coffeeAlreadyEnabledOnlyThanks() {
        preferences.setCoffeeEnabled(true);
        CoffeeActivity coffee = start(CoffeeActivity.class, null);
        // When coffee is already stored, the screen greets with the repeat-thanks toast as soon as
        // it starts.
        assertEquals(string(R.string.coffee_thnx_again), ShadowToast.getTextOfLatestToast());

        coffee.findViewById(R.id.btnCoffePurchase).performClick();
        assertEquals(string(R.string.coffee_one_is_enought), ShadowToast.getTextOfLatestToast());
        // The button only shows a toast; the null result means no Intent was started.
        assertNull(AppHost.nextStarted(coffee));
        assertFalse(coffee.isFinishing());
    }

    @Test
    public void coffeeUnpaidEndsCanceledWithThanksAnyway() {
        // Started with no Intent and nothing paid, the purchase screen ends cancelled at once.
        PurchaseCoffeeActivity purchase = start(PurchaseCoffeeActivity.class, null);
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertEquals(string(R.string.guests_thnx_anyway), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.isCoffeeEnabled());
    }

    @Test
    public void coffeePaidEndsOkAndUnlocksTheGuestSettings() {
        BillingHelper.setPaid(COFFEE, true);
        PurchaseCoffeeActivity purchase = start(PurchaseCoffeeActivity.class, null);
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertEquals(string(R.string.coffee_thnx), ShadowToast.getTextOfLatestToast());
        assertTrue(preferences.isCoffeeEnabled());

        // Once coffee is stored, both guest preferences are enabled.
        PreferenceActivity settings = start(UserSettingActivity.class, null);
        assertTrue(settings.findPreference("prefGameIncludeSpecialGuests").isEnabled());
        assertTrue(settings.findPreference("prefRandomIncludeSpecialGuests").isEnabled());
    }

    @Test
    public void retriesUnpaidEndsCanceledWithNoCoins() {
        PurchaseGameRetriesActivity purchase = start(PurchaseGameRetriesActivity.class, null);
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertEquals(string(R.string.game_retries_purchase_canceled), ShadowToast.getTextOfLatestToast());
        // A cancelled purchase leaves the default count of zero retries.
        assertEquals(0, preferences.getAdditionalRetries());
    }

    @Test
    public void retriesPaidAreConsumedAsThreeEncryptedCoins() {
        // The 2 already stored plus the 3 bought give the 5 asserted below.
        preferences.setAdditionalRetries(2);
        BillingHelper.setPaid(RETRIES, true);
        PurchaseGameRetriesActivity purchase = start(PurchaseGameRetriesActivity.class, null);
        assertTrue(purchase.isFinishing());
        assertEquals(string(R.string.game_retries_purchase_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(5, preferences.getAdditionalRetries());
        // Reads the raw stored string. The default "5" would make assertNotEquals fail if the key
        // were missing, so the key must be present.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(string(R.string.custom_pref_filename), Context.MODE_PRIVATE)
                .getString("game_additional_retries", "5");
        assertNotEquals("5", stored);
        // Thirty-two uppercase hex digits: the count is stored encrypted and hex-encoded rather
        // than as plain digits.
        assertTrue(stored.matches("[0-9A-F]{32}"));
    }
}
