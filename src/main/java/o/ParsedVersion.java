/*
 * The concrete SemanticVersion that parse returns, holding the three numeric parts and a
 * pre-release label, where an empty label means none.
 */
package o;

final class ParsedVersion extends SemanticVersion {
    private final int major;
    private final int minor;
    private final int patch;
    private final String preRelease;

    ParsedVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // A missing label must be passed as an empty string, as parse does; null is rejected here.
        if (preRelease == null) {
            throw new NullPointerException("Null description");
        }
        this.preRelease = preRelease;
    }

    @Override
    public final int major() {
        return this.major;
    }

    @Override
    final int minor() {
        return this.minor;
    }

    @Override
    final int patch() {
        return this.patch;
    }

    @Override
    final String preRelease() {
        return this.preRelease;
    }
}
