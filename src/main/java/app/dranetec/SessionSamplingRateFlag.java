package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Flag definition for the session sampling rate as a percentage.
 */
public final class SessionSamplingRateFlag extends e3.a_2 {
  /**
   * Nothing in this class assigns the static instance field.
   */
  public static SessionSamplingRateFlag instance;

  @NonNull
  @Override
  public final String g() {
    return "com.google.firebase.perf.SessionSamplingRate";
  }

  @NonNull
  @Override
  public final String h() {
    return "sessions_sampling_percentage";
  }

  @Nullable
  @Override
  public final String j() {
    // j() is declared @Nullable but always returns this literal.
    return "fpr_vc_session_sampling_rate";
  }
}
