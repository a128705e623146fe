/*
 * Screen with a text and a purchase button, both drawn in the loaded typeface; button clicks go to
 * CoffeePurchaseClickListener. Large and extra-large screens get bigger, double-spaced text, and a
 * toast thanks the user again when the coffee flag is already set in preferences.
 */
package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.BaseActivity;
import com.ralsaTix.library.ui.utils.ScreenSize;
import com.ralsaTix.library.ui.utils.Toaster;
import com.ralsaTix.library.ui.utils.TypefaceLoader;

public class CoffeeActivity extends BaseActivity {
	
	private Button purchaseButton;
	private TextView coffeeText;
	private ImageView logoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before the findViewById calls, which return null without it.
		setContentView(R.layout.activity_coffee);
		
		this.purchaseButton = (Button) findViewById(R.id.btnCoffePurchase);
		this.purchaseButton.setTypeface(TypefaceLoader.loadTypeface(this));
		this.coffeeText = (TextView) findViewById(R.id.txtCoffee);
		this.coffeeText.setTypeface(TypefaceLoader.loadTypeface(this));
		this.coffeeText.setText(getString(R.string.coffee_text)); //$NON-NLS-1$
		this.logoView = (ImageView) findViewById(R.id.imgViewLogoTop);
		
		// Other screen sizes keep the text size from the layout.
		if(getScreenSize() == ScreenSize.large || getScreenSize() == ScreenSize.xlarge) {
			coffeeText.setTextSize(28);
			// Adds no extra spacing and doubles the line height.
			coffeeText.setLineSpacing(0, 2);
		}
		CoffeePurchaseClickListener listener = new CoffeePurchaseClickListener(this);
		purchaseButton.setOnClickListener(listener);

		if(this.getPreferences().isCoffeeEnabled())
			Toaster.showLong(this, getString(R.string.coffee_thnx_again));
	}


}
