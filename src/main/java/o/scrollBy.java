/*
 * Subclass of onPointerUp that hands its Context to the parent and reports one fixed int constant.
 */
package o;

import android.content.Context;

public final class scrollBy extends onPointerUp {
  public scrollBy(Context contextOverrideView) {
    super(contextOverrideView);
  }

  @Override
  public int RemoteActionCompatParcelizer() {
    return 2131165327;
  }
}
