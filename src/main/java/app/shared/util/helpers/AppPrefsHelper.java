/*
 * Each put opens its own editor and commits synchronously, so the value is stored when the call
 * returns.
 */
package app.shared.util.helpers;

import android.content.SharedPreferences;

/**
 * Writes one preference at once (commit) and builds strings.
 */
public class AppPrefsHelper {

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The builder is changed in place: a is appended, then b, and the whole text is returned.
     */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
