package o;

import android.view.View;

/**
 * Every click forwards to onSearchResult; the clicked view is ignored.
 */
public final class KeepAliveClickListener implements View.OnClickListener
{
  private KeepAliveCallback callback;

  public KeepAliveClickListener(KeepAliveCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onClick(View view)
  {
    this.callback.onSearchResult();
  }
}
