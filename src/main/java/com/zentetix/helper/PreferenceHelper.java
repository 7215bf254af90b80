package com.zentetix.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Integer settings in the app's default shared preferences.
 */
public class PreferenceHelper {
    /**
     * The settings are read and written through the static methods, which take the context.
     */
    public PreferenceHelper(Context context) {
    }

    public static int getInteger(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setInteger(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
