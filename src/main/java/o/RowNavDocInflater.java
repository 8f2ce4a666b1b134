/*
 * Row inflater for a RowNavDoc that creates plain empty Views and, on binding, sets each row's
 * height from the document's row height in dp converted to pixels.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.RowNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class RowNavDocInflater extends BaseRowInflater {
  @Override
  protected View createView(int viewType, ViewGroup parent) {
    return new View(parent.getContext());
  }

  public final RowNavDoc getRowNavDoc() {
    return (RowNavDoc)super.getNavDoc();
  }

  @Override
  public void bindRow(BaseRowInflater.HolderWrapper holderWrapper, BaseRowInfo baseRowInfo) {
    int rowHeightDp = ((RowNavDoc)super.getNavDoc()).getRowHeight();
    // A row height of zero or less leaves the existing layout height untouched.
    if (rowHeightDp > 0) {
      float rowheightPx = app.DeviceUtils.dpToPx(rowHeightDp);
      // The float from dpToPx is truncated toward zero, so 120.75 becomes 120; the item view must
      // already have layout params or this throws NullPointerException.
      holderWrapper.itemView.getLayoutParams().height = (int)rowheightPx;
    } 
  }
}
