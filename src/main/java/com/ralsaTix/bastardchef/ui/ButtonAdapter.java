/*
 * Supplies a grid with one view per sound button, taken by default from the shared main sound
 * list. The constructor reads preferences before calling the overridable loadButtons, so a
 * subclass can pick a different list using those preferences. getView inflates a new layout on
 * each call and picks it by the grid-type preference. It then fills the label and image from the
 * GameItem at that position, and on smaller screens with grid type 2 shrinks the image to a fixed
 * 80dp square.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;
import com.ralsaTix.library.ui.utils.DeviceUtils;
import com.ralsaTix.library.ui.utils.DisplayDensity;
import com.ralsaTix.library.ui.utils.ScreenSize;

import java.util.ArrayList;

/**
 * Classe che gestisce la visualizzazione dei bottoni audio renderizzandoli nel
 * gridview.
 */
public class ButtonAdapter extends BaseAdapter {
	protected Context context;
  protected Preferences settings;
	protected ArrayList<GameItem> buttons;

	public ButtonAdapter(Context context) {
		this.context = context;
    // Must be assigned before loadButtons runs, because an overriding loadButtons may read
    // settings from inside this constructor.
    settings = new Preferences(this.context);
    loadButtons();
	}

  protected void loadButtons(){
    // Assigns the registry's list reference itself, so the adapter reflects whatever that list
    // holds when the grid asks for items.
    this.buttons = SoundRegistry.mainSoundList;
  }
	
	@Override
	public int getCount() {
		return buttons.size();
	}

	@Override
	public Object getItem(int position) {
		return buttons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so callers have to identify items by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameItem buttonItem = buttons.get(position);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		// carico il layout corretto in base alla pref se stampare il testo o no
    if (settings.getGridType()==1) {
      // con testo
      view = inflater
          .inflate(R.layout.activity_all_buttons_image_adapter, null);
		} else {
			// senza testo
			view = inflater.inflate(
					R.layout.activity_all_buttons_image_adapter_big, null);
		}
		
		// Both layouts are expected to contain grid_item_label and grid_item_image, since the
		// lookups here do not depend on which layout was chosen.
		TextView textViewTitle = (TextView) view
				.findViewById(R.id.grid_item_label);
		textViewTitle.setText(buttonItem.getText());
		ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);
		imageView.setImageResource(buttonItem.getImageResId());
		imageView.setBackgroundColor(Color.TRANSPARENT);
		
		// Example: grid type 2 on a normal-size screen 720 pixels wide forces the smaller icon,
		// while the same width on a large-size screen keeps the layout's own size.
		if (settings.getGridType() == 2 && (DeviceUtils.getScreenWidth(context) < 800 || DeviceUtils.getDisplayDensity(context) == DisplayDensity.mdpi) 
        && (DeviceUtils.getScreenSize(context) != ScreenSize.large && DeviceUtils.getScreenSize(context) != ScreenSize.xlarge)) {
			//riduco la dimensione delle icone..
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					context.getResources().getDisplayMetrics());
			// The 80dp value is converted with the device metrics, for example 120 pixels at
			// density 1.5.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			imageView.setLayoutParams(params);
		}
		return view;
	}
}
