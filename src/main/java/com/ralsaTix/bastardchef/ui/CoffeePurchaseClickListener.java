/*
 * Handles the coffee purchase button: if the preferences say coffee is already enabled it only
 * shows a toast, otherwise it opens the purchase screen through the activity's navigator and
 * closes the coffee activity.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.View;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.Toaster;

class CoffeePurchaseClickListener implements View.OnClickListener {
  final CoffeeActivity activity;

  CoffeePurchaseClickListener(CoffeeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCoffePurchase:

        if(activity.getPreferences().isCoffeeEnabled()){
          Toaster.showLong(v.getContext(), activity.getString(R.string.coffee_one_is_enought));
        }else{
          activity.getNavigator().openPurchaseCoffee();
          // Finishing after navigating keeps the coffee screen out of the back stack.
          activity.finish();
        }
        break;
      default:
        break;
    }
  }
}
