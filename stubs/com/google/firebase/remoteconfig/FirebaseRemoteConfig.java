// Stand-in for Remote Config: a small replacement of the config server. fetchAndActivate reads the
// properties file that the system property "remoteconfig.file" names and makes its values the
// active ones; getLong reads the active values, 0 for a key never fetched.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings;
    private volatile Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Returns whether new values were activated: false with no file named, or one not readable. */
    public boolean fetchAndActivate() {
        final String file = System.getProperty(FILE_PROPERTY);
        if (file == null) return false;
        final Properties fetched = new Properties();
        try (Reader reader = new FileReader(file)) {
            fetched.load(reader);
        } catch (IOException e) {
            return false;
        }
        active = fetched;
        return true;
    }

    public long getLong(String key) {
        final String value = active.getProperty(key);
        return value == null ? 0L : Long.parseLong(value.trim());
    }
}
