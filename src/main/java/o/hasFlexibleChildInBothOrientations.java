/*
 * Supplies a File together with a String through two parameterless accessors.
 */
package o;

import java.io.File;

public interface hasFlexibleChildInBothOrientations {
    File IconCompatParcelizer();

    String RemoteActionCompatParcelizer();
}
