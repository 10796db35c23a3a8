/*
 * Immutable heading element holding a level, a raw list of spans and a gap flag; equals checks
 * them in that order and hashCode folds them with multiplier 31.
 */
package app.driver.model;

import java.util.ArrayList;

public final class Heading implements HasGap {
  public final int level;
  /**
   * Stored as passed in; list equality makes element order matter.
   */
  public final ArrayList spans;
  public final boolean hasGap;

  public Heading(int level, ArrayList spans, boolean hasGap) {
    this.level = level;
    this.spans = spans;
    this.hasGap = hasGap;
  }

  @Override
  public final boolean hasGap() {
    return hasGap;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Heading)) {
      return false;
    }
    Heading other = (Heading) o;
    if (level != other.level) {
      return false;
    }
    if (!spans.equals(other.spans)) {
      return false;
    }
    return hasGap == other.hasGap;
  }

  @Override
  public final int hashCode() {
    // Gives (level*31 + spans hash)*31 + gap hash; e.g. level 2, empty list (hash 1), gap false
    // (1237): 63*31 + 1237 = 3190.
    int result = Integer.hashCode(level) * 31;
    int combined = (spans.hashCode() + result) * 31;
    return Boolean.hashCode(hasGap) + combined;
  }

  @Override
  public final String toString() {
    return new StringBuilder("Heading(level=").append(level).append(", spans=").append(spans).append(", gap=").append(hasGap).append(")").toString();
  }
}
