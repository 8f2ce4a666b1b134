/*
 * An immutable value that pairs a progress number with a completed flag. equals and hashCode both
 * use exactly these two fields, so equal instances always hash alike.
 */
package o;

import com.pspdfkit.internal.v;

public final class InstantProgress {
    public final int currentProgress;
    private final boolean isCompleted;

    public InstantProgress(int currentProgress, boolean isCompleted) {
        this.currentProgress = currentProgress;
        this.isCompleted = isCompleted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantProgress)) {
            return false;
        }
        InstantProgress instantProgress = (InstantProgress) obj;
        // Both fields must match, so (50, false) and (50, true) are different values.
        if (this.currentProgress == instantProgress.currentProgress && this.isCompleted == instantProgress.isCompleted) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The flag adds 0 or 1 to the scaled progress: (50, true) gives 50*31+1 = 1551, and (50,
        // false) gives 1550.
        return this.currentProgress * 31 + (this.isCompleted ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = v.a("InstantProgress{currentProgress=");
        stringBuilder.append(this.currentProgress);
        stringBuilder.append(", isCompleted=");
        stringBuilder.append(this.isCompleted);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
