package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Flag definition for the trace sampling rate.
 */
public final class TraceSamplingRateFlag extends e3.a_2 {
  /**
   * Overrides only g() and j(); h() is left to e3.a_2.
   */
  public static TraceSamplingRateFlag instance;

  @NonNull
  @Override
  public final String g() {
    return "com.google.firebase.perf.TraceSamplingRate";
  }

  @Nullable
  @Override
  public final String j() {
    return "fpr_vc_trace_sampling_rate";
  }
}
