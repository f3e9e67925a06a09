/*
 * Contract for locally persisted app settings: the auth token and signed-in user, list-or-grid
 * display modes for the catalog, releases and favorites screens, and a saved list of popular keys.
 */
package com.talnora.sneakercrush.local_data.preferences;

import com.talnora.sneakercrush.model.auth.User;

import java.util.List;

public interface Preferences {

    void clearAllPreferences();

    boolean isAuthenticated();

    void setToken(String value);

    String getToken();

    void setUser(User value);

    User getUser();

    boolean isCatalogModeList();

    void setCatalogMode(String mode);

    boolean isReleaseModeList();

    void setReleaseMode(String mode);

    boolean isFavoritesModeList();

    void setFavoritesMode(String mode);

    void setPopularKeys(List<String> value);

    List<String> getPopularKeys();
}
