package app.settings;

/**
 * A response that tells how long to wait before the next request.
 */
public abstract class ResponseBase {
  public abstract long getNextRequestWaitMillis();
}
