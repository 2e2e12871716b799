// Stand-in for tray's AppPreferences (net.grandcentrix.tray:tray, not served by any registry here):
// the app's preferences, kept in the app's SharedPreferences. Like tray, every value is stored as a
// String and the typed getters parse it.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}
