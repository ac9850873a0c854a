package app.dranetec;

import androidx.annotation.NonNull;

/**
 * Each override returns one fixed key string. Nothing in this class assigns the static instance
 * field.
 */
public final class SessionMemoryCaptureFrequencyFlag extends e3.a_2 {
    public static SessionMemoryCaptureFrequencyFlag instance;

    @NonNull
    @Override
    public final String g() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyForegroundMs";
    }

    @NonNull
    @Override
    public final String h() {
        return "sessions_memory_capture_frequency_fg_ms";
    }

    @NonNull
    @Override
    public final String j() {
        return "fpr_session_gauge_memory_capture_frequency_fg_ms";
    }
}
