/*
 * Background task that syncs player data with the online player service, chosen by the action
 * string in params[0]. It can read the top ten winners, merge and upload this device's best level,
 * or pull online data on first start. Only the read action returns a list. Network errors are kept
 * in the error field and handled on the UI thread by showPlayers, which fills the fragment's
 * result rows.
 */
package com.ralsaTix.bastardchef.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.http.HttpResponseException;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.playerendpoint.PlayerResource;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerList;
import com.ralsaTix.bastardchef.playerendpoint.model.PlayerModel;
import com.ralsaTix.bastardchef.ui.base.Preferences;
import com.ralsaTix.library.ui.utils.DeviceUtils;
import com.ralsaTix.library.ui.utils.Toaster;

import java.io.IOException;

	class PlayerDataTask extends AsyncTask<String, Void, PlayerList> {
		final GameFragment fragment;
		PlayerResource service;
		Activity activity;
		/**
		 * Set only by the read and update actions; a first-time init failure returns null without
		 * setting it.
		 */
		Exception error = null;

		public PlayerDataTask(final GameFragment fragment, final Activity activity, final PlayerResource service) {
			this.fragment = fragment;
			this.service = service;
			this.activity = activity;
		}

		@SuppressWarnings("unused")
		protected PlayerList processRequest(String... params) {

			String action = params[0];
			String deviceUniqueId = null;
			String playerName = null;
			int maxLevel;
			long scoreTime;

			// The device id is computed once, stored in preferences, and used as the player key
			// for every action.
			deviceUniqueId = fragment.getPreferences().getDeviceUniqueId();

			if (deviceUniqueId.equals(Preferences.DEFAULT_STRING)) {
				deviceUniqueId = DeviceUtils
						.getDeviceHash(activity.getApplicationContext());
				if (deviceUniqueId == null) {
					Toaster.showShort(activity,
							fragment.getString(R.string.uniqueId_null_error));
					return null;
				} else {
					fragment.getPreferences()
							.setDeviceUniqueId(deviceUniqueId);
				}
			}

			try { // 1) Leggo la lista vincitori (al termine vedi metodo
					// showPlayers)
				if (action.equals(PlayerSyncAction.READ_WINNER_PLAYERS
						.toString())) {
					return service.listPlayers().setLimit(10).execute();
				}
			} catch (IOException e) {
				error = e;
				return null;
			}

			// ###################################################################
			if (action.equals(PlayerSyncAction.UPDATE_PLAYER_INFO
					.toString()) && deviceUniqueId != null) {
				// params[1] is the level to upload and params[2] is the player name; scoreTime
				// starts as now.
				maxLevel = Integer.parseInt(params[1]);
				scoreTime = System.currentTimeMillis();
				playerName = params[2];
				try {
					// 2) Aggiorno info giocatore mantenendo il massimo maggiore
					PlayerModel myPlayer = null;
					// A missing player (404) is skipped and the local values are sent; any
					// other failure ends the update.
					try {
						myPlayer = service.getPlayer(deviceUniqueId).execute();

						// The larger level is kept along with the time it was reached. E.g. local
						// 7 and online 9 with a stored time sends 9 and that time, while online 5
						// sends 7 and now.
						if (myPlayer != null && myPlayer.getMaxLevel() != null
								&& myPlayer.getMaxLevel() > maxLevel) {
							// In questo caso sceglie il punteggio maggiore per
							// il giocatore
							maxLevel = myPlayer.getMaxLevel();
							// e si calcola il momento dell'ottenimento
							// dell'eventuale vecchio max
							if (myPlayer.getTimestampMaxLevel() != null) {
								scoreTime = myPlayer.getTimestampMaxLevel();
							}
						}

					} catch (HttpResponseException ex) // non esiste ancora il giocatore
					{
						if (ex.getStatusCode() != 404)
							throw ex;
					}

					PlayerModel newOnlinePlayer = new PlayerModel();
					newOnlinePlayer.setDeviceUniqueId(deviceUniqueId);
					newOnlinePlayer.setMaxLevel(maxLevel);
					newOnlinePlayer.setTimestampMaxLevel(scoreTime);
					newOnlinePlayer.setPlayerName(playerName);
					newOnlinePlayer.setTimestamp(System.currentTimeMillis());

					service.addPlayer(newOnlinePlayer).execute();

				} catch (IOException ex) {
					error = ex;
					return null;
				}
			} // ###################################################################
			else if (action.equals(PlayerSyncAction.INIT_PLAYER_DATA_FIRST_TIME
					.toString()) && deviceUniqueId != null) {
				try {
					// 3) Se è il primo avvio dell'app, recupero i dati del
					// giocatore online, se presenti
					PlayerModel myPlayer = service.getPlayer(deviceUniqueId).execute();
					int maxLevelOnline = 0;

					if (myPlayer != null) {
						if (myPlayer.getMaxLevel() != null) {
							// Se sono già stato aggiornato, ritorno il
							// punteggio maggiore Online e in locale
							maxLevelOnline = myPlayer.getMaxLevel();
							// The local max score only goes up here, and the result is saved to
							// preferences.
							if (maxLevelOnline > fragment.maxScore)
								fragment.maxScore = maxLevelOnline;
							fragment.getPreferences().setMaxScore(fragment.maxScore);
						} else {
							fragment.maxScore = 0;
						}
						if (myPlayer.getPlayerName() != null) {
							playerName = myPlayer.getPlayerName();
							if (!playerName.equals(""))
								fragment.playerName = playerName;
							fragment.getPreferences().setPlayerName(fragment.playerName);
						} else {
							fragment.playerName = "";
						}
					}

					// This is reached only if the fetch succeeds; an IOException leaves the flag
					// set, so the init runs again next time.
					fragment.getPreferences().setFirstOnlineCheck(false);
				} catch (IOException ex) {
					return null;
				}
			}
			return null;
		}

		protected void showPlayers(final PlayerList playerList) {

			if (error != null) {
				Log.e("GameFragment onPostExcecute", "Exception when listing Players", error);
			} else {
				if (playerList != null) {
					// A null item list gives size -1, so every row is cleared. E.g. 3 players and
					// 5 rows fill rows 1 to 3 and pass null for rows 4 and 5.
					int size = playerList.getItems() == null ? -1 : playerList.getItems().size();
					for (int i = 0; i < fragment.resultTexts.size(); i++) {
						PlayerModel p = (i < size) ? playerList.getItems().get(i) : null;
						fragment.setResultText(fragment.resultTexts.get(i), p, i + 1);
					}
				}
				// This also runs for the update and init actions, which return null, so only the
				// max score text is refreshed.
				fragment.updateMaxScoreText();
			}
		}

		@Override
		protected PlayerList doInBackground(String... params) {
			return processRequest(params);
		}

		@Override
		protected void onPostExecute(PlayerList result) {
			showPlayers(result);
		}
	}
