/*
 * Mutable pair of ints with value equality, a hash that mixes both fields, and text such as 3x4.
 */
package o;

public final class IntPair {
  public int first;
  public int second;

  @Override
  public final boolean equals(Object obj) {
    boolean result;
    if (obj instanceof IntPair) {
      IntPair other = (IntPair)obj;
      if (this.first == other.first && this.second == other.second) {
        result = true;
        return result;
      }
    }

    result = false;
    return result;
  }

  @Override
  public final int hashCode() {
    // Scaling first by 32713 keeps swapped pairs apart: (1,0) hashes to 32713 and (0,1) to 1.
    return this.first * 32713 + this.second;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.first);
    builder.append('x');
    builder.append(this.second);
    return builder.toString();
  }
}
