// Stand-in for the helper framework's AppPreferences: SharedPreferences under the given name.
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final String name;

    public AppPreferences(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return AppApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }
}
