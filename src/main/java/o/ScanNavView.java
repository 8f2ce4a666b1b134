package o;

import android.view.View;
import android.widget.LinearLayout;

import com.lpl.lpleventsv2.R;
import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The scan screen's views: the container the camera preview goes in and the loading indicator.
 * The camera itself is a device the app reaches through its scanner module; nothing here opens it.
 */
public final class ScanNavView extends BaseNavView<NavDoc, ScanNavFragment> {

    private Holder holder;

    public ScanNavView(final ScanNavFragment fragment, final NavDoc navDoc, final View view) {
        super(fragment, navDoc, view);
        holder = new Holder(view);
        initViews();
    }

    @Override
    public BaseNavView.Holder getHolder() {
        return holder;
    }

    public static final class Holder extends BaseNavView.Holder {

        public final LinearLayout cameraContainer;

        public Holder(final View view) {
            super(view);
            cameraContainer = view.findViewById(R.id.camera_container);
        }
    }
}
