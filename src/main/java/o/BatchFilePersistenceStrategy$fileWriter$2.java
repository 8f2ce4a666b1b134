/*
 * Callback interface with two no-argument methods and one taking a toolbar and two
 * ToolbarCoordinatorLayout positions.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public interface BatchFilePersistenceStrategy$fileWriter$2 {
    void RemoteActionCompatParcelizer();

    void RemoteActionCompatParcelizer(isRootDirValid toolbar, ToolbarCoordinatorLayout.LayoutParams.Position position, ToolbarCoordinatorLayout.LayoutParams.Position otherPosition);

    void read();
}
