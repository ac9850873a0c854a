package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Overrides only g() and j(); h() comes from e3.a_2 as inherited.
 */
public final class TraceEventCountFgFlag extends e3.a_2 {
    public static TraceEventCountFgFlag instance;

    @NonNull
    @Override
    public final String g() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }

    @Nullable
    @Override
    public final String j() {
        return "fpr_rl_trace_event_count_fg";
    }
}
