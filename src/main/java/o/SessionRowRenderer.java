/*
 * Renders session rows, taking each row's theme from the shared row-theme registry. The lookup
 * uses the row's data and key, plus an app-level override chosen by the session type derived from
 * that same row.
 */
package o;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;

public class SessionRowRenderer<H extends SessionRowRenderer.ViewHolder, I extends BaseSessionRowInfo> extends RowRenderer<H, I> {
   @Override
   protected final JsonNode getRowTheme() {
      return ThemeHelper.getInstance().getRowThemes()
            .getRow(this.getRowData(), this.getRowKey(),
                  this.getAppInfo()
                        .getSessionRowThemeOverride(SessionsNavFragment.SessionType.fromRow(this.getRowData())));
   }

   /**
    * Holder used for H; it adds nothing to the base row holder.
    */
   public static class ViewHolder extends RowRenderer.RowViewHolder {
      public ViewHolder(View view) {
         super(view);
      }
   }
}
