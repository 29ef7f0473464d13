/*
 * Thin static wrappers over one SharedPreferences file, which is looked up by name on every call.
 * Every write goes through apply, so the disk write is queued while reads from the same file see
 * the new value at once. getObject and putObject store objects as JSON strings under the caller's
 * key, using one shared Gson instance in both directions.
 */
package common.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values kept in the app's default shared preferences. Objects are kept as Gson JSON strings.
 * A value stored under another type throws ClassCastException on read, as SharedPreferences does.
 */
public class PrefsHelper {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    /**
     * The app's default preferences file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getPrefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        // The class argument fixes the result type; malformed JSON throws from Gson rather than
        // returning null.
        return gson.fromJson(json, type);
    }

    /**
     * Putting null removes the key.
     */
    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            remove(context, key);
        } else {
            // toJson writes the object's fields, and a later read with a different class fills
            // only the fields whose names match.
            getPrefs(context).edit().putString(key, gson.toJson(object)).apply();
        }
    }
}
