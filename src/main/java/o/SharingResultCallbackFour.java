/*
 * Hands the result of a sharing export to its SharingController. Errors become onSharingError with
 * the cause discarded, and successes are cast to Uri for onSharingFinished.
 */
package o;

import android.net.Uri;

import com.pspdfkit.internal.tn;

public final class SharingResultCallbackFour extends tn {
    private SharingController controller;
    public SharingResultCallbackFour(SharingController controller) {
        this.controller = controller;
    }

    @Override
public final void onError(Throwable error) {
        controller.onSharingError();
    }

    @Override
public final void onSuccess(Object value) {
        Uri exportedDocumentUri = (Uri) value;
        controller.onSharingFinished(exportedDocumentUri);
    }
}
