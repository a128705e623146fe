/*
 * Wraps two stores: the default SharedPreferences (prefs) for user-setting flags, and a private
 * named file for app data such as favourites, the coffee flag, the version key, the device id, and
 * the cipher-protected score and retry counts. Favourite ids are cached in a static list shared by
 * all instances; it is filled from the file on first use and kept in step by addFavorite and
 * removeFavorite. Each special-guest getter returns false unless isCoffeeEnabled is true. Numbers
 * for the game go through TextCipher, and a "cryptoError" result marks a failed operation.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralsaTix.bastardchef.AppConstants;
import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.GameFragment;
import com.ralsaTix.library.ui.utils.TextCipher;

import java.util.ArrayList;
import java.util.HashMap;

public class Preferences {
    /**
     * Returned by getIntPref for a missing key. It also serves as the "not set" marker for
     * favourites, for the first-online-check flag and in getMaxScore.
     */
    public static int UNSET_VALUE = -1;
    /**
     * Default that getStringPref returns for a missing key. getAdditionalRetries and getMaxScore
     * test for it with != to detect that case.
     */
    public static String DEFAULT_STRING = "anyvalue";
    /**
     * Static, so each new instance runs the cipher self-test until one passes; after that, later
     * instances skip it.
     */
    public static boolean encryptionReady = false;
    /**
     * Static cache of favourite ids; an empty list means it is not loaded yet. Clearing all
     * favourites sets it to null, and getFavoriteIds then replaces it with a new list.
     */
    private static ArrayList<Integer> favoriteIds = new ArrayList<Integer>();
    private final Context context;
    private SharedPreferences prefs;
    private String prefsFileName;
    private TextCipher cipher;
    /**
     * Built once per instance by getVersionInfo and returned unchanged afterwards.
     */
    private HashMap<String, String> versionInfo;

    public Preferences(Context context) {
        this.context = context;
        this.prefsFileName = context.getString(R.string.custom_pref_filename);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        cipher = new TextCipher(AppConstants.CIPHER_KEY);
        if (!encryptionReady) {
            encryptionReady = cipher.selfTest();
        }
    }

    /**
     * Reads from the named file, not from prefs; a missing key yields UNSET_VALUE (-1).
     */
    public int getIntPref(String key) {
        return context.getSharedPreferences(this.prefsFileName, Context.MODE_PRIVATE).getInt(key,
                UNSET_VALUE);
    }

    /**
     * Maps "VERSION_INTO_PREFERENCES" to the stored PREFS_VERSION_KEY, which is DEFAULT_STRING if
     * never set. Maps "VERSION_INTO_MANIFEST" to the package versionName, or to DEFAULT_STRING
     * when the package lookup fails.
     */
    public HashMap<String, String> getVersionInfo() {
        if (versionInfo == null) {
            versionInfo = new HashMap<String, String>();
            String datafileVersion = getStringPref("PREFS_VERSION_KEY");
            String manifestVersion = DEFAULT_STRING;
            try {
                manifestVersion = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("BastardChef_AppData", "could not get version name from manifest!");
                e.printStackTrace();
            }

            versionInfo.put("VERSION_INTO_PREFERENCES", datafileVersion);
            versionInfo.put("VERSION_INTO_MANIFEST", manifestVersion);
        }
        return versionInfo;
    }

    /**
     * Loads the cache first if it is empty, so the duplicate check sees the stored ids; an id
     * already present is neither saved nor added. The key is the id plus "_favoritesButtonId",
     * e.g. id 12 is stored under "12_favoritesButtonId" with value 12.
     */
    public void addFavorite(int id) {
        if (favoriteIds == null || favoriteIds.size() == 0) {
            getFavoriteIds();
        }
        if (!favoriteIds.contains(id)) {
            saveInt(Integer.toString(id) + "_favoritesButtonId", id);
            favoriteIds.add(id);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before this method returns.
     */
    public void saveInt(String field, int value) {
        SharedPreferences target = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = target.edit();
        editor.putInt(field, value);
        editor.commit();
    }

    public void saveString(String field, String value) {
        SharedPreferences target = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = target.edit();
        editor.putString(field, value);
        editor.commit();
    }

    /**
     * Writes to the default store, which is where isRandomIncludeSpecialGuests reads this key.
     */
    public void setRandomIncludeSpecialGuests(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("prefRandomIncludeSpecialGuests", value);
        editor.commit();
    }

    public String getDeviceUniqueId() {
        return getStringPref("DeviceUniqueId");
    }

    public String getStringPref(String key) {
        SharedPreferences target = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return target.getString(key, DEFAULT_STRING);
    }

    /**
     * Stored as 1 or 0 in the named file. isCoffeeEnabled treats only 1 as on, so a missing key
     * (-1) counts as off.
     */
    public void setCoffeeEnabled(boolean mode) {
        if (mode) {
            saveInt("coffee", 1);
        } else {
            saveInt("coffee", 0);
        }
    }

    /**
     * An id of -1 removes the stored key of every cached favourite and sets the cache to null. Any
     * other id removes its key and cache entry, and only if it is present. Keys are built from the
     * stored id values, so they match the keys addFavorite wrote.
     */
    public void removeFavorite(int id) {
        if (favoriteIds == null || favoriteIds.size() == 0) {
            getFavoriteIds();
        }
        if (id == -1) {
            for (int i = 0; i < favoriteIds.size(); i++) {
                int index = favoriteIds.get(i);
                removePref(Integer.toString(index) + "_favoritesButtonId");
            }
            favoriteIds = null;
        } else {
            int index = favoriteIds.indexOf(id);
            if (index >= 0) {
                removePref(Integer.toString(id) + "_favoritesButtonId");
                favoriteIds.remove(index);
            }
        }
    }

    public boolean isStarVideoOnStartup() {
        return prefs.getBoolean("prefStarVideoOnStartup", true);
    }

    public void removePref(String key) {
        SharedPreferences target = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        target.edit().remove(key).commit();
    }

    public void setGameIncludeSpecialGuests(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("prefGameIncludeSpecialGuests", value);
        editor.commit();
    }

    /**
     * The count is saved as encrypted text; a "cryptoError" result is replaced by DEFAULT_STRING
     * before saving.
     */
    public void setAdditionalRetries(int retries) {
        String encryptedValue = cipher.encrypt(Integer.toString(retries));
        saveString("game_additional_retries", encryptedValue == "cryptoError" ? DEFAULT_STRING
                : encryptedValue);
    }

    public boolean isAudioOverlapping() {
        return prefs.getBoolean("prefAudioOverlapping", false);
    }

    public void setVersionKey(String versionName) {
        saveString("PREFS_VERSION_KEY", versionName);
    }

    /**
     * true stores UNSET_VALUE, which isFirstOnlineCheck reads as true. false stores 99, and any
     * value other than -1 reads as false.
     */
    public void setFirstOnlineCheck(boolean firstOnlineCheck) {
        if (firstOnlineCheck == true) {
            saveInt(context.getString(R.string.game_data_first_online_check), UNSET_VALUE);
        } else {
            saveInt(context.getString(R.string.game_data_first_online_check), 99);
        }
    }

    public void setMaxScore(int maxScore) {
        String encryptedValue = cipher.encrypt(Integer.toString(maxScore));
        String value = (encryptedValue == "cryptoError") ? DEFAULT_STRING : encryptedValue;
        saveString(context.getString(R.string.game_data_max_score_reached), value);
    }

    public boolean isAutomaticMaxVolume() {
        return prefs.getBoolean("prefAutomaticMaxVolume", true);
    }

    public void setDeviceUniqueId(String uniqueId) {
        saveString("DeviceUniqueId", uniqueId);
    }

    public boolean isShakeEnabled() {
        return prefs.getBoolean("prefShakeEnabled", true);
    }

    public void setPlayerName(String player) {
        // Passing the DEFAULT_STRING constant itself stores a generated name instead. This value
        // goes to the default store, not the named file.
        String value = (player == DEFAULT_STRING) ? GameFragment.generatePlayerName() : player;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.game_data_player_name), value);
        editor.commit();
    }

    /**
     * @return the prefs_randomIncludeSpecialGuests
     */
    public boolean isRandomIncludeSpecialGuests() {
        // Guests are included only when coffee is enabled and the user flag is set; the flag
        // defaults to false.
        boolean includeGuests = false;
        if (isCoffeeEnabled()) {
            includeGuests = prefs.getBoolean("prefRandomIncludeSpecialGuests", false);
        }
        return includeGuests;
    }

    /**
     * The setting is stored as a string. A missing value gives "1", and an unparsable one keeps 1;
     * e.g. "3" gives 3 and "abc" gives 1.
     */
    public int getGridType() {
        int iGridType = 1;
        try {
            iGridType = Integer.parseInt(prefs.getString("prefGridType", "1"));
        } catch (NumberFormatException e) {
            // keep the default grid type
        }
        return iGridType;
    }

    /**
     * Ids below 1001 are looked up in SoundRegistry.mainSounds and the rest in celebritySounds,
     * using the id. The order follows getFavoriteIds, whose list is the static cache itself.
     */
    public ArrayList<GameItem> getFavoriteButtons() {
        ArrayList<Integer> favoriteIds = getFavoriteIds();
        ArrayList<GameItem> output = new ArrayList<GameItem>();
        for (Integer index : favoriteIds) {
            if (index < 1001) {
                output.add(SoundRegistry.mainSounds.get(index));
            } else {
                output.add(SoundRegistry.celebritySounds.get(index));
            }
        }
        return output;
    }

    /**
     * Loads from the file only when the cache is empty. It probes "1_favoritesButtonId" up to
     * "N_favoritesButtonId", where N is mainSounds.size(), and, if coffee is enabled,
     * "1001_favoritesButtonId" up to 1000 plus celebritySounds.size(). Missing values (-1) and
     * duplicates are skipped; e.g. with 3 main sounds and only keys 2 and 3 stored, the list
     * becomes [2, 3].
     */
    public ArrayList<Integer> getFavoriteIds() {
        if (favoriteIds == null) {
            favoriteIds = new ArrayList<Integer>();
        }
        if (favoriteIds.size() == 0) {
            int nButtons = SoundRegistry.mainSounds.size();
            for (int iCicle = 1; iCicle <= nButtons; iCicle++) {
                int savedId = this.getIntPref(Integer.toString(iCicle) + "_favoritesButtonId");
                int index = favoriteIds.indexOf(savedId);
                if (savedId != UNSET_VALUE && index < 0) {
                    favoriteIds.add(savedId);
                }
            }

            if (isCoffeeEnabled()) {
                int startingIndex = 1001;
                nButtons = SoundRegistry.celebritySounds.size();
                for (int iCicle = startingIndex; iCicle < nButtons + startingIndex; iCicle++) {
                    int savedId = getIntPref(Integer.toString(iCicle) + "_favoritesButtonId");
                    int index = favoriteIds.indexOf(savedId);
                    if (savedId != UNSET_VALUE && index < 0) {
                        favoriteIds.add(savedId);
                    }
                }
            }
        }
        return favoriteIds;
    }

    /**
     * Same as removeFavorite(-1).
     */
    public void clearFavorites() {
        removeFavorite(-1);
    }

    public boolean isCoffeeEnabled() {
        return getIntPref("coffee") == 1;
    }

    /**
     * Adds 3 to the stored count and encrypts the result again, e.g. 2 becomes 5.
     */
    public void addAdditionalRetries() {
        setAdditionalRetries(this.getAdditionalRetries() + 3);
    }

    /**
     * A missing value gives 0. Otherwise the text is decrypted and parsed, and "cryptoError" gives
     * 0; decrypted text that is not a number makes parseInt throw NumberFormatException.
     */
    public int getAdditionalRetries() {
        int retries = 0;
        String pts = getStringPref("game_additional_retries");
        if (pts != DEFAULT_STRING) {
            String cryptoRetries = cipher.decrypt(pts);
            retries = (cryptoRetries == "cryptoError") ? 0 : Integer.parseInt(cryptoRetries);
        }
        return retries;
    }

    /**
     * Unlike getAdditionalRetries, a missing value gives UNSET_VALUE (-1) rather than 0, so
     * callers can tell "not stored" from a score of 0.
     */
    public int getMaxScore() {
        int score = 0;
        String pts = getStringPref(context.getString(R.string.game_data_max_score_reached));
        if (pts != DEFAULT_STRING) {
            String cryptoPoints = cipher.decrypt(pts);
            score = (cryptoPoints == "cryptoError") ? 0 : Integer.parseInt(cryptoPoints);
        } else {
            score = UNSET_VALUE;
        }
        return score;
    }

    public String getPlayerName() {
        // Read from the default store, where setPlayerName writes it.
        return prefs.getString(context.getString(R.string.game_data_player_name), DEFAULT_STRING);
    }

    public boolean isGameIncludeSpecialGuests() {
        boolean includeGuests = false;
        if (isCoffeeEnabled()) {
            includeGuests = prefs.getBoolean("prefGameIncludeSpecialGuests", false);
        }
        return includeGuests;
    }

    /**
     * True when the key is missing or holds UNSET_VALUE, as it does after
     * setFirstOnlineCheck(true).
     */
    public boolean isFirstOnlineCheck() {
        return this.getIntPref(context.getString(R.string.game_data_first_online_check)) == UNSET_VALUE;
    }
}
