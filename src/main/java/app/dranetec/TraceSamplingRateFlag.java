package app.dranetec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.config.ConfigurationFlag;

/**
 * Flag definition for the trace sampling rate.
 */
public final class TraceSamplingRateFlag extends ConfigurationFlag {
  /**
   * Overrides only getDeviceCacheFlag() and getRemoteConfigFlag(); getMetadataFlag() is left to
   * ConfigurationFlag.
   */
  public static TraceSamplingRateFlag instance;

  @NonNull
  @Override
  public final String getDeviceCacheFlag() {
    return "com.google.firebase.perf.TraceSamplingRate";
  }

  @Nullable
  @Override
  public final String getRemoteConfigFlag() {
    return "fpr_vc_trace_sampling_rate";
  }
}
