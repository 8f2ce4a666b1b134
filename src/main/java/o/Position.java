/*
 * Immutable pair of an integer position and a label; note that the constructor takes the index
 * first.
 */
package o;

public final class Position {
    public final String label;
    public final int position;

    public Position(int index, String str) {
        this.position = index;
        this.label = str;
    }
}
