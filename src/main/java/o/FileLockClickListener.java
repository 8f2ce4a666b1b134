/*
 * Forwards a view click to the static click handler of the file-lock controller it was given when
 * built.
 */
package o;

import android.view.View;

public final class FileLockClickListener implements View.OnClickListener {
    private FileLockController fileLock;

    public FileLockClickListener(FileLockController fileLock) {
        this.fileLock = fileLock;
    }

    public final void onClick(View view) {
        FileLockController.handleClick(this.fileLock);
    }
}
