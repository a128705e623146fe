/*
 * Grid of celebrity sounds shown through a special adapter, with a click listener for the items
 * and a context menu that depends on the coffee preference. It also builds the runnables that show
 * the guests dialog and the thanks dialog.
 */
package com.ralsaTix.bastardchef.ui;

import android.widget.GridView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

public class GridFragment extends AllButtonsFragment {

	boolean ready = false;

	final Runnable buildPurchaseCoffeeTask()
	{
		return new ShowGuestsDialogRunnable(this);			
	}

	final Runnable buildThanksTask()
	{
		return new ShowThanksRunnable(this);
	}

	@Override
	public void setupGrid() {

		// The sound list must be assigned before the adapter and the click listener are set up.
		buttons = SoundRegistry.celebritySoundList;
		adapter = new SpecialButtonsAdapter(getActivity());
		gridView = (GridView) getView().findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		
		// The grid is registered for a context menu in every case, and contextMenuLocked decides
		// whether that menu is usable.
		registerForContextMenu(gridView);

		// Context menu is usable only while coffee is enabled, checked each time
		// setupGrid runs.
		if (preferences.isCoffeeEnabled())
		{
			contextMenuLocked = false;
		}
		else
		{
			contextMenuLocked = true;
		}
		
		setListener(new GuestsItemClickListener(this));
	}
}
