/*
 * Stores these settings in the app's default SharedPreferences, one string key per setting, and
 * saves the user and the popular-keys list as JSON through Gson, parsing them back on read. Each
 * write holds a lock on the shared preferences object and commits with apply(), which writes to
 * disk asynchronously; reads take no lock. View modes are kept as plain strings, and a mode reads
 * as list unless some other value has been stored for it.
 */
package com.talnora.sneakercrush.local_data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.talnora.sneakercrush.model.auth.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PreferencesProvider implements Preferences {

    public static final String MODE_LIST = "list";
    public static final String MODE_GRID = "grid";
    public static final String RELEASE_POPULAR = "Popular";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String CATALOG_MODE = "catalogViewMode";
    private static final String RELEASES_MODE = "releasesViewMode";
    private static final String FAVORITES_MODE = "favoritesViewMode";

    private final SharedPreferences pref;
    private Gson gson;

    public PreferencesProvider(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    public void clearAllPreferences() {
        synchronized (pref) {
            pref.edit().clear().apply();
        }
    }

    @Override
    public boolean isAuthenticated() {
        // A token that was never set (null) and an empty token both count as signed out, while
        // getToken returns "" when no token is stored.
        return !TextUtils.isEmpty(pref.getString(KEY_TOKEN, null));
    }

    @Override
    public void setToken(String value) {
        synchronized (pref) {
            pref.edit().putString(KEY_TOKEN, value).apply();
        }
    }

    @Override
    public String getToken() {
        return pref.getString(KEY_TOKEN, "");
    }

    @Override
    public void setUser(User value) {
        synchronized (pref) {
            pref.edit().putString(KEY_USER, gson.toJson(value)).apply();
        }
    }

    @Override
    public User getUser() {
        // With no saved user the stored string is null, and Gson's fromJson returns null for null
        // input, so callers get null rather than an empty User.
        return gson.fromJson(pref.getString(KEY_USER, null), User.class);
    }

    @Override
    public boolean isCatalogModeList() {
        // Defaults to list when nothing is stored; any stored value other than "list", for example
        // "grid", makes this false.
        return pref.getString(CATALOG_MODE, MODE_LIST).equals(MODE_LIST);
    }

    @Override
    public void setCatalogMode(String mode) {
        synchronized (pref) {
            pref.edit().putString(CATALOG_MODE, mode).apply();
        }
    }

    @Override
    public boolean isReleaseModeList() {
        return pref.getString(RELEASES_MODE, MODE_LIST).equals(MODE_LIST);
    }

    @Override
    public void setReleaseMode(String mode) {
        synchronized (pref) {
            pref.edit().putString(RELEASES_MODE, mode).apply();
        }
    }

    @Override
    public boolean isFavoritesModeList() {
        return pref.getString(FAVORITES_MODE, MODE_LIST).equals(MODE_LIST);
    }

    @Override
    public void setFavoritesMode(String mode) {
        synchronized (pref) {
            pref.edit().putString(FAVORITES_MODE, mode).apply();
        }
    }

    @Override
    public void setPopularKeys(List<String> value) {
        synchronized (pref) {
            pref.edit().putString(RELEASE_POPULAR, gson.toJson(value)).apply();
        }
    }

    @Override
    public List<String> getPopularKeys() {
        // The TypeToken captures the generic List<String> type so Gson builds a list of strings;
        // the result is null if the list was never saved.
        Type listType = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(pref.getString(RELEASE_POPULAR, null), listType);
    }
}
