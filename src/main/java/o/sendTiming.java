/*
 * Represents a polygon annotation on a page. It is built either from a page index and a point list
 * or from an existing q1 property source. Both of its line ends are set to NONE. The copy method
 * puts this annotation's properties into a new q1, builds the clone with the copy flag set, and
 * then calls prepareForCopy on it.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.List;

public class sendTiming extends getInitialized$dd_sdk_android_release {
    public sendTiming(int pageIndex, List<PointF> points) {
        super(pageIndex);
        ik.a((Object) points, "points");
        IconCompatParcelizer.a(103, points);
    }

    public sendTiming(q1 source, boolean isCopy) {
        super(source, isCopy);
    }

    @Override
    final setVerbosity RemoteActionCompatParcelizer() {
        // The true flag marks the new object as a copy.
        setVerbosity nativeAnnotation = new sendTiming(new q1(this.MediaBrowserCompat$ItemReceiver.getProperties()), true);
        nativeAnnotation.MediaBrowserCompat$ItemReceiver.prepareForCopy();
        return nativeAnnotation;
    }

    @Override
    public final AnnotationType MediaBrowserCompat$CustomActionResultReceiver() {
        return AnnotationType.POLYGON;
    }


    @Override
    protected final AndroidComposeView$keyInputModifier$1<LineEndType, LineEndType> MediaBrowserCompat$MediaItem() {
        return AndroidComposeView$keyInputModifier$1.IconCompatParcelizer(LineEndType.NONE, LineEndType.NONE);
    }
}
