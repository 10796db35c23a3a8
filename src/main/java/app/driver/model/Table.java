/*
 * Immutable table element holding a raw list of rows, a header flag and a gap flag, with equals
 * checking them in that order.
 */
package app.driver.model;

import java.util.ArrayList;

public final class Table implements HasGap {
  public final ArrayList rows;
  public final boolean header;
  public final boolean hasGap;

  public Table(ArrayList rows, boolean header, boolean hasGap) {
    this.rows = rows;
    this.header = header;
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
    if (!(o instanceof Table)) {
      return false;
    }
    Table other = (Table) o;
    if (!rows.equals(other.rows)) {
      return false;
    }
    if (header != other.header) {
      return false;
    }
    return hasGap == other.hasGap;
  }

  @Override
  public final int hashCode() {
    // Gives (rows hash*31 + header hash)*31 + gap hash; e.g. empty rows (1), header true (1231),
    // gap false (1237): 1262*31 + 1237 = 40359.
    int result = (rows.hashCode() * 31 + Boolean.hashCode(header)) * 31;
    return Boolean.hashCode(hasGap) + result;
  }

  @Override
  public final String toString() {
    return new StringBuilder("Table(rows=").append(rows).append(", header=").append(header).append(", gap=").append(hasGap).append(")").toString();
  }
}
