package com.ralsaTix.bastardchef.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Questa classe serve per captare l'evento quando si clicca sull'immagine da
 * far partire.
 */
class FragmentItemClickHandler implements AdapterView.OnItemClickListener {
  final AllButtonsFragment owner;

  FragmentItemClickHandler(AllButtonsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The external listener is told first, even when the context menu settings are active.
    if (null != owner.listener) {
      owner.listener.onItemClick(parent, view, position, id);
    }

    // se non sono attive le impostazioni del context menu..
    if (!owner.contextMenuLocked) {

      // se schermo sempre acceso.. fermo la riproduzione
      if (owner.keepScreenOn) {
        // A playback that has already ended only clears the flag, so the tap plays its button.
        if ((null != owner.helper) && !owner.helper.isPlaying()) {
          owner.applyPlayingState(false);
        }
      }

      // se sono in auto restart la riproduzione oppure la blocco
      if (owner.keepScreenOn) {
        // With keepScreenOn set, a click only stops playback and never starts the tapped button.
        owner.stopPlayback();
      } else {
        // recupero con BT l'id del bottone e lo gestisco
        owner.playingButton = owner.buttons.get(position);
        // decido se utilizzare il MediaPlayer o SoundPool
        if (owner.preferences.isAudioOverlapping()) {
          owner.playingButton.show(owner.automaticMaxVolume);
        } else {
          owner.helper.enqueueAndPlay(owner.playingButton.getRawResId(), owner.automaticMaxVolume);
        }
      }
    }
  }

}
