/*
 * A DefaultTextView whose three constructors mirror the standard view constructors, each also
 * passing the tracking_consent_text string resource up to the superclass.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import com.prirero.android.R;

public class TrackingConsentView extends DefaultTextView {
	public TrackingConsentView(Context context) {
		super(context, context.getResources().getString(R.string.tracking_consent_text));
	}
	
	public TrackingConsentView(Context context, AttributeSet attrs) {
		super(context, attrs, context.getResources().getString(R.string.tracking_consent_text));
	}
	
	public TrackingConsentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, context.getResources().getString(R.string.tracking_consent_text));
	}
}
