// Stand-in for Firebase Remote Config. It holds the values of its server side, which a test or
// the start may put there; fetchAndActivate makes them the active values.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    /**
     * The values on the server side, by key.
     */
    public final Map<String, String> serverValues = new HashMap<>();
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Fetches the server's values and activates them; the task's result is whether that changed
     * the active values.
     */
    public Task<Boolean> fetchAndActivate() {
        // Activates at once and ignores the minimum fetch interval, which the real client uses to
        // throttle fetches.
        boolean changed = !activeValues.equals(serverValues);
        activeValues.clear();
        activeValues.putAll(serverValues);
        Log.d("FirebaseRemoteConfig", "fetchAndActivate: " + activeValues.size() + " values, minimum fetch interval "
                + settings.minimumFetchIntervalInSeconds + " s");
        return new Task<>(changed, null);
    }

    /**
     * The active value of the key, or "" where it has none.
     */
    public FirebaseRemoteConfigValue getValue(String key) {
        String value = activeValues.get(key);
        return new FirebaseRemoteConfigValue(value == null ? "" : value);
    }
}
