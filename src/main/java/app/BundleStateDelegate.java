/*
 * Binds to an owner, clears, and writes or reads its state through Bundles.
 */
package app;

import android.os.Bundle;

public interface BundleStateDelegate extends StateComponent {
    void bind(StateOwner owner);

    void clear();

    void writeState(Bundle bundle);

    void readState(Bundle bundle);
}
