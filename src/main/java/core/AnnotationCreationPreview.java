/*
 * Shows a sample line of text styled with the annotation creation controller's current color,
 * alpha, text size, fill color and font, and acts as an inspector view that reports zero min and
 * max heights and no state restoration. bindController passes the fragment and the shared matrix
 * to qk.a, then styles the text, then registers for settings changes. Each later change restyles
 * the text through the same path. unbindController removes that registration.
 */
package core;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

public final class AnnotationCreationPreview extends FrameLayout implements PropertyInspectorView, AnnotationCreationListeners.VisibilityListener {
    /**
     * Shared by bindController and updateTextStyle. It starts as identity and is only handed to
     * qk.a in bindController, so styling before binding would use an identity matrix.
     */
    private final Matrix matrix = new Matrix();
    private final AnnotationCreationController controller;
    private final TextView textView;

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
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
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    public AnnotationCreationPreview(Context context, AnnotationCreationController annotationCreationController) {
        super(context);
        ik.a(annotationCreationController, "annotationCreationController");
        this.controller = annotationCreationController;
        pk theme = pk.a(context);
        int horizontalPadding = theme.b();
        int verticalPadding = theme.g();
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.textView = new TextView(context);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        this.textView.setGravity(8388627);
        // This is only the initial typeface; updateTextStyle replaces it with the controller's
        // font.
        this.textView.setTypeface(((TypefaceProvider) uf.t().a().M_()).typeface);
        this.textView.setHeight(theme.d());
        // preview text string resource
        this.textView.setText(2132017726);
        addView(this.textView, -1, -2);
    }

    private void updateTextStyle() {
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // Unit 0 means the size is given in raw pixels, after wp.a combines the controller's size
        // with the matrix.
        this.textView.setTextSize(0, wp.a(this.controller.getTextSize(), this.matrix));
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override
    public final void bindController(InspectorController inspectorController) {
        // qk.a must receive the matrix before updateTextStyle reads it, because the size
        // conversion uses whatever the matrix holds at that point.
        qk.a(this.controller.getFragment(), this.matrix);
        updateTextStyle();
        // Registered after the first styling, so every later settings change calls
        // onAnnotationCreationModeSettingsChange; unbindController must remove it.
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getSuggestedHeight() {
        // This is the last measured height, so it is zero before the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController annotationCreationController) {
        updateTextStyle();
    }

    @Override
    public final void unbindController() {
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }
}
