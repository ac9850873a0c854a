/*
 * Immutable response carrying how many milliseconds to wait before the next request, compared and
 * hashed by that value alone.
 */
package app.settings;

/**
 * Representation of a log response.
 */
public final class LogResponse extends ResponseBase {
  public final long nextRequestWaitMillis;

  public LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any ResponseBase with the same wait, not only another LogResponse.
    if (o instanceof ResponseBase) {
      ResponseBase that = (ResponseBase) o;
      return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the high 32 bits into the low ones, and the compound assignment narrows the result to
    // int; for a wait of 5000 the high part is 0, so h becomes 1000003 ^ 5000.
    h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return h;
  }

  @Override
  public String toString() {
    return "LogResponse{" + "nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
  }
}
