/*
 * Holds one key with a nullable long value, with a boolean stored as 1 or 0. Equality and hash use
 * both fields, and two null values count as equal.
 */
package o;

public final class PreferenceRow {
    public String key;
    public Long longValue;

    public PreferenceRow(String str, long l) {
        this.key = str;
        this.longValue = l;
    }

    public PreferenceRow(String str, boolean z) {
        this(str, z ? 1L : 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferenceRow)) {
            return false;
        }
        PreferenceRow preferenceRow = (PreferenceRow) obj;
        // key must be non-null here, since equals and hashCode call its methods directly.
        if (!this.key.equals(preferenceRow.key)) {
            return false;
        }
        Long l = this.longValue;
        Long l2 = preferenceRow.longValue;
        return l != null ? l.equals(l2) : l2 == null;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.key.hashCode() * 31;
        Long l = this.longValue;
        return hashCode + (l != null ? l.hashCode() : 0);
    }
}
