/*
 * Handles a click on a color option row by storing the ColorOption at the holder's adapter
 * position on the enclosing dialog, then refreshing the page background for that position.
 */
package o;

import android.view.View;

import com.pspdfkit.document.editor.page.NewPageDialog;

public final class ColorOptionClickListener
  implements View.OnClickListener
{
  private NewPageDialog.AudioAttributesCompatParcelizer holder;

  public ColorOptionClickListener(NewPageDialog.AudioAttributesCompatParcelizer holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // The position indexes ColorOption.values() directly, so the adapter's row order must match
    // the enum's declaration order.
    this.holder.this$0.colorOption = NewPageDialog.ColorOption.values()[this.holder.getAdapterPosition()];
    this.holder.this$0.refreshPageBackgroundColor(this.holder.getAdapterPosition());
  }
}
