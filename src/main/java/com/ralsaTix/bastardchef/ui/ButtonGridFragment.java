/*
 * Shows only the favorite buttons, keeping the fragment behaviour it inherits but backed by
 * FavoritesAdapter. setupGrid reloads favorites into the fragment's list and builds a new adapter,
 * which loads favorites again from its own preferences, then attaches it to the grid and registers
 * the grid for context menus. Each context menu action finds the pressed button through the
 * adapter position. Actions that change favorites call setupGrid again so the grid and both lists
 * match the stored favorites.
 */
package com.ralsaTix.bastardchef.ui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.GameItem;
import com.ralsaTix.bastardchef.ui.base.SoundRegistry;

/**
 * a differenza di
 * {@link AllButtonsFragment} questa classe renderizza i bottoni preferiti
 * seguendo il modello della griglia {@link GridView}.
 */
public class ButtonGridFragment extends AllButtonsFragment {
  
  /**
   * inizializzo il GridView con i bottoni preferiti.
   */
  @Override
  public void setupGrid() {
    // The click handler reads this list by position, so it has to line up with the adapter's list
    // built on the next line.
    this.buttons = preferences.getFavoriteButtons();
    adapter = new FavoritesAdapter(getActivity());
    
    gridView = (GridView) getView().findViewById(R.id.gridView1);
    gridView.setAdapter(adapter);
    registerForContextMenu(gridView);
  }


  @Override
  protected GameItem getSelectedButton(ContextMenu.ContextMenuInfo menuInfo){
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    GameItem b = (GameItem) adapter.getItem(info.position);
    return b;
  }
  
  @Override 
  protected void inflateContextMenu(ContextMenu menu){
    this.getActivity().getMenuInflater().inflate(R.menu.favorites_buttons_context, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The context item callback can reach fragments that are not on screen, and returning false
    // here leaves the item for the visible one.
    if(!getUserVisibleHint()){
      return false;
    }
    
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    GameItem selectedBtn = (GameItem) adapter.getItem(info.position);
    switch (item.getItemId()) {
      
    // Removing by id and then rebuilding the grid refreshes both the fragment's list and the
    // adapter's list.
    case R.id.favorites_buttons_context_remove_from_favorites:
      //rimuovo
      preferences.removeFavorite(selectedBtn.getId());
      //ridisegno
      setupGrid();
      return true;

    case R.id.favorites_buttons_context_remove_all_favorites:
      //rimuovo
      preferences.clearFavorites();
      //ridisegno
      setupGrid();
      return true;
      
    case R.id.favorites_buttons_context_set_as_notification_sound:
      SoundRegistry.setNotificationSound(context, selectedBtn);
      return true;
 
    case R.id.favorites_context_remove_ringtone_notification:
      SoundRegistry.removeRingtoneNotification(context, selectedBtn);
      return true;
      
    case R.id.favorites_buttons_context_play_all:
      playAll();
      return true;
      
    // Any other menu id is passed to the parent fragment's handler.
    default:
      return super.onContextItemSelected(item);
    }
  }

}
