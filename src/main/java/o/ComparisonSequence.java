/*
 * Chains comparisons so that the first unequal pair decides the order. start() returns an ACTIVE
 * instance that compares each pair and returns itself while the pair is equal. Once a pair differs
 * it returns the shared LESS or GREATER constant, which ignores every later compare call. result()
 * then gives 0, -1 or 1. Callers must chain calls on each returned value, because a call returns
 * the next state rather than changing the receiver.
 */
package o;

import java.util.Comparator;

public abstract class ComparisonSequence {
    /**
     * While every pair so far is equal, each compare maps the sign of its comparison to LESS,
     * GREATER or this instance. For example, compareInts(3, 5) returns LESS, whose result() is -1.
     */
    private static final ComparisonSequence ACTIVE = new ComparisonSequence() {
        @Override
        public final int result() {
            return 0;
        }

        @Override
        public final <T> ComparisonSequence compareWith(T left, T right, Comparator<T> comparator) {
            int compare = comparator.compare(left, right);
            return compare < 0 ? ComparisonSequence.LESS : compare > 0 ? ComparisonSequence.GREATER : ComparisonSequence.ACTIVE;
        }

        @Override
        public final ComparisonSequence compareInts(int left, int right) {
            return (left < right ? -1 : left > right ? 1 : 0) < 0 ? ComparisonSequence.LESS : (left < right ? -1 : left > right ? 1 : 0) > 0 ? ComparisonSequence.GREATER : ComparisonSequence.ACTIVE;
        }

        @Override
        public final ComparisonSequence compareLongs(long left, long right) {
            return (left < right ? -1 : left == right ? 0 : 1) < 0 ? ComparisonSequence.LESS : (left < right ? -1 : left == right ? 0 : 1) > 0 ? ComparisonSequence.GREATER : ComparisonSequence.ACTIVE;
        }

        @Override
        public final ComparisonSequence compareFalseFirst(boolean left, boolean right) {
            // False sorts before true: compareFalseFirst(false, true) evaluates to -1 and yields
            // LESS.
            return (!left ? !right ? 0 : -1 : !right ? 1 : 0) < 0 ? ComparisonSequence.LESS : (!left ? !right ? 0 : -1 : !right ? 1 : 0) > 0 ? ComparisonSequence.GREATER : ComparisonSequence.ACTIVE;
        }

        @Override
        public final ComparisonSequence compareTrueFirst(boolean left, boolean right) {
            // This is the reverse ordering: compareTrueFirst(true, false) evaluates to -1 and
            // yields LESS, so true sorts first.
            return (!right ? !left ? 0 : -1 : !left ? 1 : 0) < 0 ? ComparisonSequence.LESS : (!right ? !left ? 0 : -1 : !left ? 1 : 0) > 0 ? ComparisonSequence.GREATER : ComparisonSequence.ACTIVE;
        }
    };
    /**
     * Shared terminal states: their result is fixed at construction, and they are reused by every
     * chain.
     */
    private static final ComparisonSequence LESS = new Constant(-1);
    private static final ComparisonSequence GREATER = new Constant(1);

    public abstract int result();

    public abstract ComparisonSequence compareLongs(long left, long right);

    public abstract ComparisonSequence compareTrueFirst(boolean left, boolean right);

    public abstract <T> ComparisonSequence compareWith(T left, T right, Comparator<T> comparator);

    public abstract ComparisonSequence compareInts(int left, int right);

    public abstract ComparisonSequence compareFalseFirst(boolean left, boolean right);

    /**
     * The byte parameter only selects this overload, which Constant uses to reach the private
     * no-argument constructor.
     */
    ComparisonSequence(byte b) {
        this();
    }

    private ComparisonSequence() {
    }

    public static ComparisonSequence start() {
        return ACTIVE;
    }

    /**
     * Terminal state: every compare method returns this without calling the comparator, so
     * comparisons after the deciding one cost nothing.
     */
    static final class Constant extends ComparisonSequence {
        private int result;

        Constant(int result) {
            super((byte) 0);
            this.result = result;
        }

        @Override
        public final int result() {
            return this.result;
        }

        @Override
        public final ComparisonSequence compareInts(int left, int right) {
            return this;
        }

        @Override
        public final ComparisonSequence compareLongs(long left, long right) {
            return this;
        }

        @Override
        public final ComparisonSequence compareFalseFirst(boolean left, boolean right) {
            return this;
        }

        @Override
        public final ComparisonSequence compareTrueFirst(boolean left, boolean right) {
            return this;
        }

        @Override
        public final <T> ComparisonSequence compareWith(T left, T right, Comparator<T> comparator) {
            return this;
        }
    }
}
