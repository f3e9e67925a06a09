/*
 * Reads and writes one named SharedPreferences file. Unlike Android's PreferenceManager, each
 * instance is bound to the file name given to its constructor, and a null string removes the key.
 */
package com.talnora.sneakercrush.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private final SharedPreferences mSharedPreferences;

    public PreferenceManager(Context context, String fileName) {
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Putting null removes the key, so a later getString returns the caller's default.
     */
    public void putString(String key, String value) {
        if (value == null) {
            mSharedPreferences.edit().remove(key).apply();
        } else {
            mSharedPreferences.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }
}
