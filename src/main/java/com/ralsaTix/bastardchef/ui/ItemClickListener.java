package com.ralsaTix.bastardchef.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener notificato al click su un elemento della griglia.
 */
public interface ItemClickListener{
	/**
	 * Same signature as AdapterView.OnItemClickListener, so a handler can pass its arguments on
	 * unchanged.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
