/*
 * Keeps a property inspector in step with the active annotation tool of a bound
 * CreationModeController. Binding first unbinds any earlier controller, creates a t0 for the new
 * one, registers a listener on its annotation manager and refreshes. After that, mode changes
 * refresh the inspector and leaving creation mode hides it. refreshInspector asks the t0 for views
 * for the current tool and variant and shows them with a title. It hides the inspector when the
 * inspector is disabled, nothing is bound, the tool or variant is null, or no views come back.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.s0;
import com.pspdfkit.internal.t0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

public final class AnnotationInspectorController extends Deserializer implements DataWriter {
    /**
     * Null while unbound; isBound, hasInspectorProperties, refreshInspector and
     * unbindCreationController all test it.
     */
    private CreationModeController controller;
    private t0 viewFactory;
    /**
     * The same instance is passed to add and remove, so unbind can detach exactly what bind
     * registered.
     */
    private final BatchFileDataWriter.CreationModeListener creationModeListener;
    private final PropertyInspector.AudioAttributesCompatParcelizer inspectorListener;

    @Override
    public boolean isBound() {
        return this.controller != null;
    }

    @Override
    public void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        // Runs after the base preparation, so the current tool's views are set last.
        refreshInspector();
    }

    public AnnotationInspectorController(Context context, Batch batch) {
        super(context, batch);
        final AnnotationInspectorController inspectorController = this;
        this.creationModeListener = new BatchFileDataWriter.CreationModeListener() {
            @Override
            public final void onChangeAnnotationCreationMode(CreationModeController creationController) {
                inspectorController.refreshInspector();
            }

            @Override
            public final void onExitAnnotationCreationMode(CreationModeController creationController) {
                inspectorController.hideInspector();
            }

            @Override
            public final void onEnterAnnotationCreationMode(CreationModeController creationController) {
            }
        };
        getPropertyInspector().setId(com.lpl.lpleventsv2.R.id.pspdf__annotation_creation_inspector);
        this.inspectorListener = new s0(context, null);
    }

    @Override
    public final boolean hasInspectorProperties() {
        t0 factory;
        CreationModeController creationController = this.controller;
        // True only when a controller is bound, a tool is active, a t0 exists and its b accepts
        // the active tool and variant.
        return (creationController == null || creationController.getActiveAnnotationTool() == null || (factory = this.viewFactory) == null || !factory.b(this.controller.getActiveAnnotationTool(), this.controller.getActiveAnnotationToolVariant())) ? false : true;
    }

    @Override
    public final void bindCreationController(CreationModeController creationController) {
        // Unbinding first detaches the listener and inspector binding of any earlier controller,
        // so a repeated bind does not leave the old registration in place.
        unbindCreationController();
        this.controller = creationController;
        this.viewFactory = new t0(creationController);
        creationController.bindAnnotationInspectorController(this);
        creationController.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this.creationModeListener);
        // The refresh comes before onControllerBound, so the inspector already reflects the active
        // tool when that hook runs.
        refreshInspector();
        onControllerBound();
    }

    @Override
    public final void unbindCreationController() {
        CreationModeController creationController = this.controller;
        if (creationController != null) {
            creationController.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
            this.controller.unbindAnnotationInspectorController();
            this.controller = null;
        }
        // Cleared, and the inspector hidden, even when nothing was bound.
        this.viewFactory = null;
        hideInspector();
    }

    private void refreshInspector() {
        CreationModeController creationController;
        t0 factory;
        if (!super.isInspectorEnabled() || (creationController = this.controller) == null || creationController.getActiveAnnotationTool() == null || this.controller.getActiveAnnotationToolVariant() == null || (factory = this.viewFactory) == null) {
            hideInspector();
            return;
        }
        List<dropAll> views = factory.a(this.controller.getActiveAnnotationTool(), this.controller.getActiveAnnotationToolVariant());
        if (views.isEmpty()) {
            hideInspector();
            return;
        }
        // The s0 listener is handed to the inspector before the views are set.
        getPropertyInspector().write(this.inspectorListener);
        getPropertyInspector().setInspectorViews(views, true);
        PropertyInspector inspector = getPropertyInspector();
        AnnotationTool activeAnnotationTool = this.controller.getActiveAnnotationTool();
        List<Integer> ids = kk.a_3;
        // The eraser and the instant comment tools use fixed titles; every other tool gets its title from kk.
        inspector.setTitle(activeAnnotationTool == AnnotationTool.ERASER ? 2132017455
                : activeAnnotationTool != AnnotationTool.INSTANT_COMMENT_MARKER
                && activeAnnotationTool != AnnotationTool.INSTANT_HIGHLIGHT_COMMENT
                ? kk.a(activeAnnotationTool.PlaybackStateCompat$CustomAction) : 2132017460);
    }
}
