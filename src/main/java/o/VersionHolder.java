/*
 * The private constructor parses a version string into version; the static block builds one
 * instance from "1.1.0" and keeps no reference to it.
 */
package o;

/**
 * Holds a parsed version.
 */
public class VersionHolder {

    public final SemanticVersion version;

    static {
        new VersionHolder("1.1.0");
    }

    private VersionHolder(final String version) {
        this.version = SemanticVersion.parse(version);
    }
}
