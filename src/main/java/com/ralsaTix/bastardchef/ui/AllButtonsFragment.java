/*
 * Shows the main sound list as a grid of buttons whose long-press menu adds or removes favorites,
 * sets or removes a notification sound, or plays everything. onCreateView creates the helpers and
 * picks a layout by grid type. onActivityCreated then fills the grid, reads the volume preference
 * and hooks item clicks, so setupGrid needs a created view. Playback state is tied to the window's
 * keep-screen-on flag through applyPlayingState.
 */
package com.ralsaTix.bastardchef.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;
import com.ralsaTix.library.ui.utils.SoundPlayer;
import com.ralsaTix.library.ui.utils.Toaster;

import java.util.ArrayList;

public class AllButtonsFragment extends Fragment {

	protected ItemClickListener listener;
	protected GameItem playingButton;
	protected Context context;
	protected ButtonAdapter adapter;
	protected GridView gridView;
	/**
	 * Read from preferences in onActivityCreated and passed to each enqueueAndPlay call.
	 */
	protected boolean automaticMaxVolume;
	protected SoundPlayer helper;
	protected Preferences preferences;
	protected ArrayList<GameItem> buttons;
	/**
	 * Mirrors the last state passed to applyPlayingState, the only writer in this class.
	 */
	protected boolean keepScreenOn = false;
	/**
	 * While true, onCreateContextMenu adds nothing to the menu.
	 */
	protected boolean contextMenuLocked = false;

	/**
	 * Does nothing while getActivity() is null; otherwise it adds or clears FLAG_KEEP_SCREEN_ON on its
	 * window.
	 */
	private void setKeepScreenOn(boolean keepOn) {
		if (this.getActivity() != null) {
			if (keepOn)
				this.getActivity().getWindow()
						.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else {
				this.getActivity().getWindow()
						.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}
	
	/**
	 * Writes the field even when the fragment is detached; only the window flag change is skipped
	 * then.
	 */
	void applyPlayingState(boolean playingState) {
		this.keepScreenOn = playingState;
		setKeepScreenOn(playingState);
	}

    /**
     * Creates each helper only when it is null, so repeated onCreateView calls keep the existing
     * instances; it needs an attached activity, because getActivity() is dereferenced to get the
     * context.
     */
    protected void ensureHelpers() {
        if(preferences == null)
            preferences = new Preferences(getActivity());
        if(helper == null)
            helper = new SoundPlayer(getActivity());
        if(context == null)
            context = getActivity().getApplicationContext();
    }

	public void setupGrid() {
		// Holds the registry's shared static list itself, not a copy, so playAll walks the same
		// list other code sees.
		buttons = SoundRegistry.mainSoundList;
		adapter = new ButtonAdapter(getActivity());
		// getView() is non-null only after onCreateView returns, which is why this runs from
		// onActivityCreated.
		gridView = (GridView) getView().findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		// Long-presses on the grid then reach onCreateContextMenu with an AdapterContextMenuInfo,
		// which getSelectedButton and onContextItemSelected cast to.
		registerForContextMenu(gridView);
	}

	/**
	 * Sets the playing state first so the screen stays on, then queues every button's raw sound in
	 * list order; with an empty list only the flag and the toast remain.
	 */
	protected void playAll() {
		applyPlayingState(true);
		Toaster.showLong(getActivity(), getString(R.string.context_menu_stop_all));
		for (GameItem button : buttons) {
			helper.enqueueAndPlay(button.getRawResId(), this.automaticMaxVolume);
		}
	}
	
	/**
	 * The null checks let this run before ensureHelpers created helper; it always ends by clearing
	 * the keep-screen-on state.
	 */
	public void stopPlayback() {
		if (playingButton != null)
			playingButton.dispose();
		if (helper != null)
			helper.stop();
		applyPlayingState(false);
	}

	public void stopAllSounds() {
		stopPlayback();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ensureHelpers();

		// Grid type 1 selects activity_all_buttons and any other value the big layout; both must
		// contain gridView1 for setupGrid.
		return preferences.getGridType() == 1 ?
                inflater.inflate(R.layout.activity_all_buttons, container, false) :
                inflater.inflate(R.layout.activity_all_buttons_big, container, false);

	}

	protected GameItem getSelectedButton(ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo gridMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// position indexes the adapter, so the returned item is the pressed cell.
		return (GameItem) adapter.getItem(gridMenuInfo.position);
	}

	protected void inflateContextMenu(ContextMenu menu) {
		getActivity().getMenuInflater().inflate(R.menu.all_buttons_context, menu);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context item events are offered to each fragment of the activity until one returns true,
		// so a page that is not visible returns false and leaves the event to the visible one.
		boolean retValue = false;
		// Returns false at once while getUserVisibleHint() is false. Ids not handled below go to
		// super.onContextItemSelected(item).
		if (!getUserVisibleHint())
			return retValue;

		AdapterView.AdapterContextMenuInfo gridMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		GameItem selected = (GameItem) adapter.getItem(gridMenuInfo.position);

		switch (item.getItemId()) {
		case R.id.all_buttons_context_add_to_favorites:
			// Favorites are keyed by the item's id, not by its grid position.
			preferences.addFavorite(selected.getId());
			retValue = true;
			break;
		case R.id.all_buttons_context_remove_from_favorites:
			preferences.removeFavorite(selected.getId());
			retValue = true;
			break;
		case R.id.all_buttons_context_set_as_notification_sound:
			// Uses the application context stored by ensureHelpers.
			SoundRegistry.setNotificationSound(context, selected);
			retValue = true;
			break;
		case R.id.all_buttons_context_remove_ringtone_notification:
			SoundRegistry.removeRingtoneNotification(context, selected);
			retValue = true;
			break;
		case R.id.all_buttons_context_play_all:
			this.playAll();
			retValue = true;
			break;
		default:
			// Ids not handled above go to the framework default, which returns false.
			retValue = super.onContextItemSelected(item);
		}

		return retValue;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setupGrid();
		// Read once here, so a changed preference applies only when the activity is created again.
		automaticMaxVolume =  preferences.isAutomaticMaxVolume();
		// Item clicks go to FragmentItemClickHandler with this fragment as owner.
		gridView.setOnItemClickListener(new FragmentItemClickHandler(this));
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Same visibility check as onContextItemSelected, so only the page on screen fills the
		// menu; while locked, the menu stays empty.
		if (getUserVisibleHint() && this.contextMenuLocked == false) {
			super.onCreateContextMenu(menu, v, menuInfo);
			GameItem selectedButton = getSelectedButton(menuInfo);
			inflateContextMenu(menu);
			// The header is the menu title, a line break, then the pressed button's display text.
			menu.setHeaderTitle(getString(R.string.context_menu_title) + "\n" + selectedButton.getDisplayText()); //$NON-NLS-1$
		}
	}
}
