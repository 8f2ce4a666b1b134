package o;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prirero.android.helpers.ContrastModeHelper;

/** What the agenda filter screen reads from the app: contrast mode, texts, and its screen-view log. */
public final class AgendaUtils {

    private AgendaUtils() {
    }

    public static ContrastModeHelper contrastModeHelper() {
        return ServiceLocator.contrastModeHelper();
    }

    public static Translator translations() {
        return ServiceLocator.translator();
    }

    /** Logs the filter screen as a screen view (agenda/filters). */
    public static void logScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "agenda/filters");
        FirebaseAnalytics.getInstance(ServiceLocator.context()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
