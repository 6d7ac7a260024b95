package app.trace;

/**
 * There are no fields; the fixed limits appear only in toString. Every instance therefore equals
 * every other.
 */
public final class SpanLimits {

  /** The default span limits. */
  public static final SpanLimits DEFAULT = new SpanLimits();

  // All limits are fixed, so every instance is equal to every other.
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpanLimits) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A constant hash is consistent with equals treating all instances alike.
    return -1523315930;
  }

  @Override
  public String toString() {
    return "SpanLimitsValue{maxNumberOfAttributes=128, maxNumberOfEvents=128, maxNumberOfLinks=128, maxNumberOfAttributesPerEvent=128, maxNumberOfAttributesPerLink=128, maxAttributeValueLength=2147483647}";
  }
}
