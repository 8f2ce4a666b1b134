/*
 * Tracks a left/right pair together with start/end values, using Integer.MIN_VALUE to mean "leave
 * unchanged". Pending values are mirrored in right-to-left mode, while setValues writes directly
 * and clears the pending state.
 */
package o;

public class RangeTracker {
    public int left = 0;
    public int right = 0;
    /**
     * Raw arguments from the last setPendingValues call, stored before any RTL swap.
     */
    public int pendingLeft = Integer.MIN_VALUE;
    public int pendingRight = Integer.MIN_VALUE;
    public int startValue = 0;
    public int endValue = 0;
    public boolean isRtl = false;
    public boolean hasPending = false;

    public final void setPendingValues(int i, int i2) {
        this.pendingLeft = i;
        this.pendingRight = i2;
        this.hasPending = true;
        // In RTL the sides swap. Example: setPendingValues(10, 20) sets left to 20 and right to
        // 10.
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.left = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.right = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.right = i2;
        }
    }

    /**
     * Updates both the start/end record and the current left/right, with no RTL swap.
     */
    public final void setValues(int i, int i2) {
        this.hasPending = false;
        if (i != Integer.MIN_VALUE) {
            this.startValue = i;
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.endValue = i2;
            this.right = i2;
        }
    }
}
