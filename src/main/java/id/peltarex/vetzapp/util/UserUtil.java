/*
 * Wraps a Tray AppPreferences store behind a single shared instance that holds the login session
 * and other per-user values. When a key is absent, the getters return an empty string, 0, or
 * false. login, tokenNotification and reset write or clear these values. isLoggedIn treats any
 * non-empty stored jwt as a signed-in session.
 */
package id.peltarex.vetzapp.util;

import android.content.Context;
import android.text.TextUtils;

import net.grandcentrix.tray.AppPreferences;

public class UserUtil {

    private AppPreferences preferences;
    private static UserUtil instance;

    /**
     * Only the first caller's context is used to open the store. Later calls return that same
     * instance and ignore their argument.
     */
    public static UserUtil getInstance(Context context) {
        if (null == instance) {
            instance = new UserUtil();
            instance.preferences = new AppPreferences(context);
        }

        return instance;
    }

    private String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public long getLong(String key) {
        return this.preferences.getLong(key, 0);
    }

    public void setProperty(String key, String value) {
        this.preferences.put(key, value);
    }

    public void setProperty(String key, boolean value) {
        this.preferences.put(key, value);
    }

    public void setProperty(String key, int value) {
        this.preferences.put(key, value);
    }

    public void setProperty(String key, long value) {
        this.preferences.put(key, value);
    }

    /**
     * These three keys are what isLoggedIn and the username lookups read back. An empty
     * authorization still counts as logged out.
     */
    public void login(String authorization, String username, String phone) {
        setProperty("jwt", authorization);
        setProperty("username", username);
        setProperty("phone", phone);
    }

    public void tokenNotification(String token) {
        setProperty("token", token);
    }

    /**
     * Removes every key, including jwt, so isLoggedIn returns false afterwards and username()
     * returns an empty string.
     */
    public void reset() {
        this.preferences.clear();
    }

    public String token() {
        return getString("token");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(jwt());
    }

    public String jwt() {
        return getString("jwt");
    }

    public String username() {
        return getString("username");
    }

    public String fullname() {
        return getString("fullname");
    }

    public String role() {
        return getString("role_group");
    }

    public String phone() {
        return getString("phone");
    }
}
