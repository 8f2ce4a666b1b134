package o;

import android.util.Size;

import java.util.Comparator;

/**
 * A comparator of {@link Size} objects that just compares the area of this size.
 *
 */
public final class AreaComparator implements Comparator {

    /**
     * Whether the comparator should use descending order.
     */
    private boolean descending;

    @Override
    public final int compare(Object o1, Object o2) {
        Size size1 = (Size) o1;
        Size size2 = (Size) o2;
        // The areas are multiplied as long so they cannot overflow int. For example, 50000x50000
        // is 2.5e9, which is beyond int range. signum reduces the difference to -1, 0 or 1.
        int res = Long.signum((long) size1.getWidth() * size1.getHeight() - (long) size2.getWidth() * size2.getHeight());
        // Negating reverses the order. Equal areas still give 0.
        return descending ? -res : res;
    }

    /**
     * Creates an instance of the comparator using the natural ordering.
     */
    public AreaComparator() {
        this(false);
    }

    /**
     * Creates an instance of the comparator.
     *
     * @param descending Whether the comparator should use descending order.
     */
    public AreaComparator(boolean descending) {
        this.descending = descending;
    }
}
