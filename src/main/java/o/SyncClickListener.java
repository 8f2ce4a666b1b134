package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.sync.data.SyncParams;

/**
 * Any button of the dialog opens the sync screen with the stored name and params; the button index
 * is ignored.
 */
public final class SyncClickListener implements DialogInterface.OnClickListener {
  private PrireRoActivity activity;

  private String name;

  private SyncParams params;

  public SyncClickListener(PrireRoActivity activity, String name, SyncParams params) {
    this.activity = activity;
    this.name = name;
    this.params = params;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    activity.openSync(name, params);
  }
}
