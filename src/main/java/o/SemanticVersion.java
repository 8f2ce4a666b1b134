/*
 * Parses strings of the form "major.minor.patch" with an optional "-label" into ParsedVersion
 * instances, and prints them back. Equality, hashing and ordering use only the three numbers, so a
 * pre-release label never affects them: "1.2.0-beta" equals "1.2.0". Ordering packs the numbers
 * into one BigInteger.
 */
package o;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SemanticVersion implements Comparable {
    /**
     * Minor and patch are both required, so "1.2" does not match. Everything after the first
     * hyphen becomes the label, so "1.2.3-rc.1" gives "rc.1".
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:\\-(.+))?");

    static {
        // Instances are created and discarded; no reference to them is kept
        new ParsedVersion(1, 0, 0, "");
        new ParsedVersion(1, 1, 0, "");
        new ParsedVersion(1, 2, 0, "");
    }

    abstract String preRelease();

    abstract int patch();

    public abstract int major();

    abstract int minor();

    SemanticVersion() {
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(major());
        stringBuilder.append(".");
        stringBuilder.append(minor());
        stringBuilder.append(".");
        stringBuilder.append(patch());
        StringBuilder stringBuilder2 = new StringBuilder(stringBuilder.toString());
        // The hyphen is added only for a non-empty label, so an empty label prints as plain
        // "1.2.3".
        if (!TextUtils.isEmpty(preRelease())) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("-");
            stringBuilder.append(preRelease());
            stringBuilder2.append(stringBuilder.toString());
        }
        return stringBuilder2.toString();
    }

    private static BigInteger toBigInteger(SemanticVersion semVer) {
        // Major is shifted 64 bits and minor 32 bits, above patch. For example, 1.2.3 becomes
        // (1<<64)|(2<<32)|3, so a higher major always outranks any minor or patch.
        return BigInteger.valueOf(semVer.major()).shiftLeft(32).or(BigInteger.valueOf(semVer.minor())).shiftLeft(32).or(BigInteger.valueOf(semVer.patch()));
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion version = (SemanticVersion) o;
        return Objects.equals(Integer.valueOf(major()), Integer.valueOf(version.major())) && Objects.equals(Integer.valueOf(minor()), Integer.valueOf(version.minor())) && Objects.equals(Integer.valueOf(patch()), Integer.valueOf(version.patch()));
    }

    @Override
    public int compareTo(Object other) {
        // The argument is cast, so comparing with an object that is not a SemanticVersion throws
        // ClassCastException.
        return toBigInteger(this).compareTo(toBigInteger((SemanticVersion) other));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(major(), minor(), patch());
    }

    public static SemanticVersion parse(String version) {
        String defaultPreRelease = "";
        // Null or empty input returns null, as does any text the pattern rejects.
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        Matcher matcher = VERSION_PATTERN.matcher(version);
        if (!matcher.matches()) {
            return null;
        }
        // A digit run beyond int range, such as "99999999999.0.0", passes the pattern but makes
        // parseInt throw NumberFormatException.
        return new ParsedVersion(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), matcher.group(4) != null ? matcher.group(4) : defaultPreRelease);
    }
}
