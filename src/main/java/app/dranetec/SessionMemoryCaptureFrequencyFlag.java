/*
 * Supplies the device-cache, metadata and remote-config keys of one configuration flag. As the
 * keys spell it, the flag is the foreground session memory capture interval in milliseconds. Each
 * getter returns a constant string.
 */
package app.dranetec;

import androidx.annotation.NonNull;

import com.google.firebase.perf.config.ConfigurationFlag;

public final class SessionMemoryCaptureFrequencyFlag extends ConfigurationFlag {
    public static SessionMemoryCaptureFrequencyFlag instance;

    @NonNull
    @Override
    public final String getDeviceCacheFlag() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyForegroundMs";
    }

    @NonNull
    @Override
    public final String getMetadataFlag() {
        return "sessions_memory_capture_frequency_fg_ms";
    }

    @NonNull
    @Override
    public final String getRemoteConfigFlag() {
        return "fpr_session_gauge_memory_capture_frequency_fg_ms";
    }
}
