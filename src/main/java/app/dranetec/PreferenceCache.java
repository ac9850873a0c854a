/*
 * Keeps a private SharedPreferences file, opened lazily on the given executor, and writes strings,
 * longs and floats into it. Each put first opens the file if needed, using the default
 * FirebaseApp's application context. A put returns false without writing while the file is not yet
 * open. The prefs field is the only state shared between the opening task and the writers.
 */
package app.dranetec;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.logging.AndroidLogger;

import java.util.concurrent.ExecutorService;

public class PreferenceCache {
    public static PreferenceCache instance;
    public static final AndroidLogger logger = AndroidLogger.getInstance();
    public final ExecutorService executor;
    /**
     * Volatile because the executor thread assigns it while callers on other threads read it.
     */
    public volatile SharedPreferences prefs;

    public PreferenceCache(ExecutorService executorService) {
        this.executor = executorService;
    }

    public synchronized void initialize(Context context) {
        if (this.prefs == null && context != null) {
            // Opening runs asynchronously, so prefs can still be null when initialize returns.
            this.executor.execute(() -> this.prefs = context.getSharedPreferences("PreferenceCache", Context.MODE_PRIVATE));
        }
    }

    public final @Nullable Context getAppContext() {
        try {
            // FirebaseApp.getInstance throws IllegalStateException when no default app is
            // initialized, which becomes a null context here.
            FirebaseApp.getInstance();
        } catch (IllegalStateException unused) {
            return null;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        return app.getApplicationContext();
    }

    public boolean putString(@NonNull String key, @Nullable String value) {
        if (this.prefs == null) {
            initialize(getAppContext());
            // Unless the executor has already run the opening task, this recheck still sees null,
            // and the value is dropped rather than queued.
            if (this.prefs == null) {
                return false;
            }
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        // A null value deletes the key instead of storing null.
        if (value == null) {
            editor = editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
        return true;
    }

    public boolean putLong(@NonNull String key, long value) {
        if (this.prefs == null) {
            initialize(getAppContext());
            if (this.prefs == null) {
                return false;
            }
        }
        this.prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean putFloat(@NonNull String key, float value) {
        if (this.prefs == null) {
            initialize(getAppContext());
            if (this.prefs == null) {
                return false;
            }
        }
        this.prefs.edit().putFloat(key, value).apply();
        return true;
    }
}
