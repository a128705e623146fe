/*
 * Diagnostic screen that prints the layout tag, screen size class, display density, height, width
 * and a registration id into text views, and wires six buttons to a single
 * TestActivityClickListener. Fields such as the image, animations, width and registration id are
 * package-private, so classes in the same package, such as the listener, can reach them.
 */
package com.ralsaTix.bastardchef.ui;

import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.BaseActivity;
import com.ralsaTix.library.ui.utils.DeviceUtils;

public class TestActivity extends BaseActivity {

	ImageView fbImage;
	private Button translateButton;
	private Button rotateButton;
	private Button tuttoButton;
	private Button sendGcmButton;
	Animation translateAnimation;
	Animation rotateAnimation;
	int displayWidth;
	private int displayHeight;
	private TextView layoutTypeText;
	private TextView densityText;
	private TextView layoutTagText;
	private TextView heightText;
	private TextView widthText;
	private TextView uniqueIdText;
	private TextView gcmRegIdText;
	/**
	 * Not assigned before onCreate in this class; string concatenation turns a null value into the
	 * text null.
	 */
	String gcmRegId;
    private Button genericTestButton;
    ImageButton testImageButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById below relies on activity_test holding that id; a missing one returns
		// null and throws NullPointerException at its setText or setOnClickListener.
		setContentView(R.layout.activity_test);

		displayHeight = DeviceUtils.getScreenHeight(this);
		displayWidth = DeviceUtils.getScreenWidth(this);
		layoutTagText = (TextView) findViewById(R.id.txtTestLayoutTag);
		// layoutTag is inherited from BaseActivity.
		layoutTagText.setText("Layout Tag: " + this.layoutTag);
		layoutTypeText = (TextView) findViewById(R.id.txtTestLayoutType);
		layoutTypeText.setText("Tipo Layout: " + getScreenSize());
		densityText = (TextView) findViewById(R.id.txtTestDesity);
		// name() prints the name of the density enum constant.
		densityText.setText("Densita' Display: " + DeviceUtils.getDisplayDensity(this).name());
		heightText = (TextView) findViewById(R.id.txtTestHeight);
		heightText.setText("Altezza Display: " + Integer.toString(displayHeight));
		widthText = (TextView) findViewById(R.id.txtTestWidth);
		widthText.setText("Larghezza Display: " + Integer.toString(displayWidth));
		uniqueIdText = (TextView) findViewById(R.id.txtTestUniqueId);
		gcmRegIdText = (TextView) findViewById(R.id.txtTestGCMRegId);
		gcmRegIdText.setText("GCM Reg. Id: " + gcmRegId);

		fbImage = (ImageView) findViewById(R.id.imgTestFb);
		
		translateButton = (Button) findViewById(R.id.btnTranslate);
		rotateButton = (Button) findViewById(R.id.btnRotate);
		tuttoButton = (Button) findViewById(R.id.btnTutto);
		sendGcmButton = (Button) findViewById(R.id.btnSendGCM);
		genericTestButton = (Button) findViewById(R.id.btnGenericTest);
		// This label replaces whatever text the layout set.
		genericTestButton.setText("test cript");
		
		testImageButton = (ImageButton) findViewById(R.id.imgBtnTest);
		// One listener instance serves all six buttons, and each click passes it the clicked view
		// so it can tell them apart.
		TestActivityClickListener listener = new TestActivityClickListener(this);
		
		translateButton.setOnClickListener(listener);
		rotateButton.setOnClickListener(listener);
		tuttoButton.setOnClickListener(listener);
		sendGcmButton.setOnClickListener(listener);
		genericTestButton.setOnClickListener(listener);
		testImageButton.setOnClickListener(listener);
	}

}
