/*
 * Shows a padded, multi-line text preview of overlay text styled from the controller's current
 * settings: text, color, alpha, size, fill color and font. updatePreview does all the styling and
 * runs from the callback given to qq.a in the constructor, from bindController, and on each
 * settings-change notification. bindController passes the matrix to qk.a before its first redraw,
 * and the matrix then scales the text size. The listener that bindController adds is removed only
 * by unbindController, so the two calls must be paired.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

public final class AnnotationCreationPreview extends FrameLayout implements InspectorView, BatchFileDataWriter.OnAnnotationCreationModeSettingsChangeListener {
   private final AnnotationCreationController controller;
   /**
    * Starts as the identity matrix and stays so until bindController passes it to qk.a, so any
    * redraw before binding scales the text size with identity.
    */
   private final Matrix matrix;
   private final TextView previewText;

   public AnnotationCreationPreview(Context context, AnnotationCreationController controller) {
      super(context);
      this.matrix = new Matrix();
      ik.a(controller, "annotationCreationController");
      this.controller = controller;
      pk metrics = pk.a(context);
      int horizontalPadding = metrics.b();
      int verticalPadding = metrics.g();
      this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      this.previewText = new TextView(context);
      this.previewText.setIncludeFontPadding(false);
      this.previewText.setSingleLine(false);
      // This is only the initial face; updatePreview replaces it with the controller's font each
      // time it runs.
      this.previewText.setTypeface(((FontInfo)uf.t().a().M_()).typeface);
      this.previewText.setHeight(metrics.d());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the text spans the padded width and its
      // height comes from setHeight above.
      this.addView(this.previewText, -1, -2);
      qq.a(this, () -> AnnotationCreationPreview.this.updatePreview());
   }

   private void updatePreview() {
      if(this.controller.getRepeatOverlayText() && !TextUtils.isEmpty(this.controller.getOverlayText())) {
         // Repeat the overlay text until it roughly fills the preview area
         StringBuilder builder = new StringBuilder();
         float width = (float)this.previewText.getWidth();
         float textSize = this.previewText.getTextSize();
         // Lines that fit times characters per line times 5. For example, height 100, width 400
         // and text size 20 give 5 * 20 * 5 = 500 characters.
         int targetLength = (int)((float)this.previewText.getHeight() / this.previewText.getTextSize() * (width / textSize) * 5.0F);

         // Appends whole copies, so the result can overshoot the target by up to one copy. The
         // non-empty check keeps this loop finite. Before layout the width is 0, so the target is
         // 0 and exactly one copy is appended.
         while(builder.length() <= targetLength) {
            builder.append(this.controller.getOverlayText());
         }

         this.previewText.setText(builder.toString());
      } else {
         this.previewText.setText(this.controller.getOverlayText());
      }

      this.previewText.setTextColor(this.controller.getColor());
      this.previewText.setAlpha(this.controller.getAlpha());
      float scaledTextSize = wp.a(this.controller.getTextSize(), this.matrix);
      // Unit 0 is pixels, so the value scaled by the matrix is applied as raw pixels, not sp.
      this.previewText.setTextSize(0, scaledTextSize);
      this.previewText.setBackgroundColor(this.controller.getFillColor());
      this.previewText.setTypeface(this.controller.getFont().typeface);
   }

   @Override
   public final void bindController(Inspector inspector) {
      // The matrix must be filled before the redraw below, or the size would be scaled by
      // identity.
      qk.a(this.controller.getFragment(), this.matrix);
      this.updatePreview();
      this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
   }

   @Override
   public final int getPropertyInspectorMaxHeight() {
      return 0;
   }

   @Override
   public final int getPropertyInspectorMinHeight() {
      return 0;
   }

   @Override
   public final int getSuggestedHeight() {
      // Before the first measure pass this is 0.
      return this.getMeasuredHeight();
   }

   @Override
   public final View getView() {
      return this;
   }

   @Override
   public final boolean isViewStateRestorationEnabled() {
      return false;
   }

   @Override
   public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
      this.updatePreview();
   }

   @Override
   public final void onHidden() {
   }

   @Override
   public final void onShown() {
   }

   @Override
   public final void unbindController() {
      this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
   }
}
