package com.pspdfkit.internal.ui;

import com.pspdfkit.internal.DocumentViews;
import com.pspdfkit.ui.inspector.PropertyInspector;

import o.Batch;

/**
 * Listens for the {@link PropertyInspector} being shown or removed. While it is shown the views
 * are made non-interactive and the toolbar stops its children from taking focus.
 */
class PropertyInspectorVisibilityListener implements Batch.PropertyInspectorListener {

    final /* synthetic */ PdfUiHost outer;

    PropertyInspectorVisibilityListener(PdfUiHost host) {
        this.outer = host;
    }

    @Override
    public void onPreparePropertyInspector(final PropertyInspector propertyInspector) {
    }

    /**
     * Toolbar children cannot take focus until removal resets this.
     */
    @Override
    public void onDisplayPropertyInspector(final PropertyInspector propertyInspector) {
        ((DocumentViews) this.outer.views).setInteractive(false);
        // FOCUS_BLOCK_DESCENDANTS
        this.outer.toolbarCoordinatorLayout.setDescendantFocusability(393216);
    }

    /**
     * Undoes both display changes, but always sets FOCUS_AFTER_DESCENDANTS rather than restoring
     * the earlier value, so any other focusability set before display is lost.
     */
    @Override
    public void onRemovePropertyInspector(final PropertyInspector propertyInspector) {
        ((DocumentViews) this.outer.views).setInteractive(true);
        // FOCUS_AFTER_DESCENDANTS
        this.outer.toolbarCoordinatorLayout.setDescendantFocusability(262144);
    }
}
