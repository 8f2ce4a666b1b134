package o;

/*
 * Stand-in for the integrity check's report of a value that does not match the one it expects.
 * It only records the pair; the caller then fails as the check does.
 */
public final class IntegrityReport {
    public final int actual;
    public final int expected;
    public final int kind;

    public IntegrityReport(int actual, int expected, int kind) {
        this.actual = actual;
        this.expected = expected;
        this.kind = kind;
    }

    /** With the details the check gathered (kept by nothing: the caller fails right after). */
    public IntegrityReport(int actual, int expected, int kind, java.util.List<Object> details) {
        this(actual, expected, kind);
    }
}
