package com.ralsaTix.bastardchef.ui;

import android.content.Context;

/**
 * Classe che gestisce la visualizzazione dei bottoni audio preferiti
 * renderizzandoli nel gridview.
 */

public class FavoritesAdapter extends ButtonAdapter {

  public FavoritesAdapter(Context context) {
    super(context);
  }
  
  @Override
  protected void loadButtons(){
    this.buttons = settings.getFavoriteButtons();
  }
  
}
