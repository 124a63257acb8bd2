package com.torlanix.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own settings file: the referee (the store employee) the member bound. */
public class NySetting {
    private static final String PREFS = "com.torlanix.settings";
    private static final String KEY_NEED_REFEREE_LOGIN = "referee.need.login";
    private static final String KEY_REFEREE_LOCATION_NAME = "referee.location.name";
    private static final String KEY_REFEREE_NAME = "referee.name";

    private final SharedPreferences preferences;

    public NySetting(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether binding a referee needs the member to be logged in; false until set. */
    public boolean hasNeedRefereeLogin() {
        return preferences.getBoolean(KEY_NEED_REFEREE_LOGIN, false);
    }

    /** A referee is bound once the binding stored the employee's name. */
    public boolean isBindRefereeMan() {
        return !preferences.getString(KEY_REFEREE_NAME, "").isEmpty();
    }

    /** The bound referee as "store / employee", for diagnostic logs. */
    public String getRefereeInfo() {
        return preferences.getString(KEY_REFEREE_LOCATION_NAME, "") + " / " + preferences.getString(KEY_REFEREE_NAME, "");
    }

    public void setRefereeLocationName(String locationName) {
        preferences.edit().putString(KEY_REFEREE_LOCATION_NAME, locationName).apply();
    }

    public void setRefereeName(String name) {
        preferences.edit().putString(KEY_REFEREE_NAME, name).apply();
    }
}
