/*
 * Supplies the device-cache and remote-config key strings for the flag that, as the keys name it,
 * counts trace events in the foreground.
 */
package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.config.ConfigurationFlag;

/**
 * Overrides only getDeviceCacheFlag() and getRemoteConfigFlag(); getMetadataFlag() comes from
 * ConfigurationFlag as inherited.
 */
public final class TraceEventCountFgFlag extends ConfigurationFlag {
    public static TraceEventCountFgFlag instance;

    @NonNull
    @Override
    public final String getDeviceCacheFlag() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }

    @Nullable
    @Override
    public final String getRemoteConfigFlag() {
        return "fpr_rl_trace_event_count_fg";
    }
}
