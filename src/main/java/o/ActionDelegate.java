/*
 * Accessibility delegate that adds one custom action, labelled from a string resource, to the node
 * info of each view it serves.
 */
package o;

import android.content.Context;
import android.view.View;

final class ActionDelegate extends androidx.core.view.AccessibilityDelegateCompat {
  private final NodeInfoCompat.Action action;

  public ActionDelegate(Context applicationContext, int actionString) {
    // 16 is the click action id
    action = new NodeInfoCompat.Action(16, applicationContext.getString(actionString));
  }

  @Override public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(view, info);
    // Added after the superclass fills in defaults.
    info.addAction(action);
  }
}
