/*
 * Abstract value type with a static builder that starts from value -1 and two ranges spanning 0 to
 * Integer.MAX_VALUE. NavButtonViewImpl supplies the concrete builder.
 */
package o;

import android.util.Range;

public abstract class NavButtonView {

    public static final Range<Integer> FIRST_RANGE = new Range<Integer>(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE));

    public static final Range<Integer> SECOND_RANGE = new Range<Integer>(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE));

    static {
        // Runs one full build with value 0 when the class loads; the result is discarded.
        NavButtonView.builder().setValue(0).build();
    }
    NavButtonView() {
    }

    public static Builder builder() {
        NavButtonViewImpl.Builder builder = new NavButtonViewImpl.Builder();
        builder.initialValue = -1;
        // FIRST_RANGE goes to setSecondRange and SECOND_RANGE to setFirstRange. Both span 0 to
        // Integer.MAX_VALUE, so the defaults are identical either way.
        return builder.reset().setValue(-1).setSecondRange(FIRST_RANGE).setFirstRange(SECOND_RANGE);
    }

    public abstract Range<Integer> getFirstRange();

    public abstract Range<Integer> getSecondRange();

    public abstract int getCount();

    public abstract int getMinValue();

    public abstract int getMaxValue();

    public abstract static class Builder {

        Builder() {
        }

        public abstract Builder reset();

        public abstract Builder setFirstRange(Range<Integer> range);

        public abstract Builder setSecondRange(Range<Integer> range);

        public abstract Builder setValue(int value);

        public abstract NavButtonView build();
    }
}
