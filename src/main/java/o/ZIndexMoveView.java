/*
 * Builds an inspector row with a title and four buttons that change an annotation's stacking
 * order. Each button click is turned into the matching AnnotationZIndexMove and passed to the
 * listener. The inspector lifecycle callbacks do nothing. All three height queries report the
 * measured height, so the row has a fixed height.
 */
package o;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pspdfkit.annotations.AnnotationZIndexMove;
import com.pspdfkit.internal.pk;

public class ZIndexMoveView extends FrameLayout implements InspectorView, View.OnClickListener {
    /**
     * This may be null. In that case clicks are ignored.
     */
    private final OnMoveListener listener;
    public final ImageButton moveToFrontButton;
    public final ImageButton moveForwardButton;
    public final ImageButton moveBackwardButton;
    public final ImageButton moveToBackButton;

    public interface OnMoveListener {
        void onMoveExecuted(ZIndexMoveView zIndexMoveView, AnnotationZIndexMove move);
    }

    public ZIndexMoveView(Context context, String title, OnMoveListener listener) {
        super(context);
        this.listener = listener;
        // This object supplies the row's minimum height and the label's text size and colour.
        pk annotationPropertyRequirements = pk.a(getContext());
        // Passing this view as the root attaches the layout and returns this view, so the minimum
        // height applies to the whole row.
        View.inflate(getContext(), 2131624341, this).setMinimumHeight(annotationPropertyRequirements.c());
        TextView labelTextView = (TextView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__label);
        // Unit 0 is pixels, so the size value is used as given.
        labelTextView.setTextSize(0, annotationPropertyRequirements.f());
        labelTextView.setTextColor(annotationPropertyRequirements.e());
        labelTextView.setText(title);
        moveToFrontButton = (ImageButton) findViewById(com.lpl.lpleventsv2.R.id.pspdf__move_to_front);
        // All four buttons share this view as their click listener; onClick tells them apart.
        moveToFrontButton.setOnClickListener(this);
        moveForwardButton = (ImageButton) findViewById(com.lpl.lpleventsv2.R.id.pspdf__move_forward);
        moveForwardButton.setOnClickListener(this);
        moveBackwardButton = (ImageButton) findViewById(com.lpl.lpleventsv2.R.id.pspdf__move_backward);
        moveBackwardButton.setOnClickListener(this);
        moveToBackButton = (ImageButton) findViewById(com.lpl.lpleventsv2.R.id.pspdf__move_to_back);
        moveToBackButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * There is no controller state to hold, so binding and unbinding do nothing.
     */
    @Override
    public void bindController(InspectorController controller) {
    }

    @Override
    public void unbindController() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        // Before the first measure pass this returns 0.
        return getMeasuredHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        // Returning false means the view does not restore its saved state.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        AnnotationZIndexMove zMove;
        // Each button is compared with the clicked view. A click from any other view reaches the
        // last branch and is dropped without calling the listener.
        if (moveToFrontButton.equals(view)) {
            zMove = AnnotationZIndexMove.MOVE_TO_FRONT;
        } else if (moveForwardButton.equals(view)) {
            zMove = AnnotationZIndexMove.MOVE_FORWARD;
        } else if (moveBackwardButton.equals(view)) {
            zMove = AnnotationZIndexMove.MOVE_BACKWARD;
        } else if (moveToBackButton.equals(view)) {
            zMove = AnnotationZIndexMove.MOVE_TO_BACK;
        } else {
            return;
        }
        listener.onMoveExecuted(this, zMove);
    }
}
