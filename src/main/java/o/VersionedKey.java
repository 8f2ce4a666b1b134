/*
 * Immutable pair of a key and a version that is compared by both fields, so it can serve as a map
 * key.
 */
package o;

public final class VersionedKey {
    public final String key;
    public final int version;

    public VersionedKey(String str, int i) {
        this.key = str;
        this.version = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionedKey)) {
            return false;
        }
        VersionedKey versionedKey = (VersionedKey) obj;
        if (this.version != versionedKey.version) {
            return false;
        }
        return this.key.equals(versionedKey.key);
    }

    @Override
    public final int hashCode() {
        // Combines both fields, so key "a" (hash 97) with version 2 gives 97 * 31 + 2 = 3009.
        return (this.key.hashCode() * 31) + this.version;
    }
}
