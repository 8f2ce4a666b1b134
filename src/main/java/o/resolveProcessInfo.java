/*
 * Default implementation of the document listener interface getBaseStepMs$dd_sdk_android_release.
 * Every load, save, page and zoom callback has an empty body. The three boolean hooks return fixed
 * values and never read their arguments. The class is not final, so a subclass can override only
 * the events it cares about and inherit the rest unchanged.
 */
package o;

import android.graphics.PointF;
import android.view.MotionEvent;

public class resolveProcessInfo implements getBaseStepMs$dd_sdk_android_release {
    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentSaved(trackLongTasks$default document) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentSaveFailed(trackLongTasks$default document, Throwable th) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentSaveCancelled(trackLongTasks$default document) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onPageUpdated(trackLongTasks$default document, int i) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onPageChanged(trackLongTasks$default document, int i) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentZoomed(trackLongTasks$default document, int i, float f) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public boolean onDocumentSave(trackLongTasks$default document, access$getTracesConfig$p config) {
        // Constant result: neither the document nor the save config is inspected, so every save
        // request gets true from this default.
        return true;
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public boolean onPageClick(trackLongTasks$default document, int i, MotionEvent motionEvent, PointF pointF, setVerbosity clickResult) {
        // False for every page click; the page index, MotionEvent, point and click result are all
        // ignored.
        return false;
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentLoaded(trackLongTasks$default document) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public void onDocumentLoadFailed(Throwable th) {
    }

    @Override // o.getBaseStepMs$dd_sdk_android_release
    public boolean onDocumentClick() {
        // Same fixed false as onPageClick, for document-level clicks.
        return false;
    }
}
