package com.zy.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values in the app's SharedPreferences; a Boolean is stored as such, anything else
 * as its string.
 */
public class SPUtil {
    private static final String FILE_NAME = "zy_privacy";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is not a Boolean comes back from get as a string, not in its own type.
            // A null value is stored as the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after this sees the new value.
        editor.apply();
    }

    /**
     * Returns the stored value in the type of defaultValue, or defaultValue when nothing is stored.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context);
        if (defaultValue instanceof Boolean) {
            // Reading a key stored as a string with a Boolean default throws ClassCastException,
            // and the reverse does too.
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
