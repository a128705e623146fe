package com.ralsaTix.bastardchef.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.AlertDialogHelper;

class GuestsItemClickListener implements ItemClickListener {
	final GridFragment owner;
	GuestsItemClickListener(GridFragment f) {
		owner = f;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Clicks act only while the owner's context menu is locked. The yes and no answers run
		// buildPurchaseCoffeeTask() and buildThanksTask(). ready is set right after show() is called.
		if (owner.contextMenuLocked) {
			AlertDialogHelper dialog = new AlertDialogHelper();
			
			dialog.setIconResId(R.drawable.ic_launcher);
			dialog.show(owner.getActivity(), owner.getString(R.string.guests_dialog_title),
					owner.getString(R.string.guests_dialog_text), true, owner.getString(R.string.guests_dialog_yes),
					owner.buildPurchaseCoffeeTask(),
					owner.getString(R.string.guests_dialog_no), owner.buildThanksTask());
			owner.ready = true;
		}
	}
}
