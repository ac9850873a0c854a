package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Overrides only g() and j(); h() comes from e3.a_2 as inherited.
 */
public final class TraceEventCountBgFlag extends e3.a_2 {
    public static TraceEventCountBgFlag instance;

    @NonNull
    @Override
    public final String g() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }

    @Nullable
    @Override
    public final String j() {
        return "fpr_rl_trace_event_count_bg";
    }
}
