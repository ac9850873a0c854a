package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.config.ConfigurationFlag;

/**
 * Flag definition for the session sampling rate as a percentage.
 */
public final class SessionSamplingRateFlag extends ConfigurationFlag {
  /**
   * Nothing in this class assigns the static instance field.
   */
  public static SessionSamplingRateFlag instance;

  @NonNull
  @Override
  public final String getDeviceCacheFlag() {
    return "com.google.firebase.perf.SessionSamplingRate";
  }

  @NonNull
  @Override
  public final String getMetadataFlag() {
    return "sessions_sampling_percentage";
  }

  @Nullable
  @Override
  public final String getRemoteConfigFlag() {
    // getRemoteConfigFlag() is declared @Nullable but always returns this literal.
    return "fpr_vc_session_sampling_rate";
  }
}
