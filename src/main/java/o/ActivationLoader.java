/*
 * Fetches an activation config as JSON from the saved URL, or from the app's default URL when none
 * is saved. If the request, the parse or the pages check throws, it logs and reports the error and
 * reads a bundled asset instead. The config's i18n map is kept in static state that both translate
 * overloads read, so a load call must run first or they return empty strings.
 */
package o;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.MainApplication;

public final class ActivationLoader {
    private static final Translator translator = ServiceLocator.translator();
    private static final String TAG = "ActivationHelper";
    private static Map<String, Object> i18n = null;
    private static final MainApplication context = MainApplication.Companion.currentInstance();

    public static ActivationInfo load() throws IOException {
        String savedUrl = ServiceLocator.getUrlStore().getSavedUrl();
        if (savedUrl.isEmpty()) {
            savedUrl = context.getDefaultUrl();
        }
        InputStream inputStream = null;
        ActivationInfo result;
        try {
            inputStream = new NetworkInfo(savedUrl).get().body().byteStream();
            result = ObjectMapperFactory.get().readValue(inputStream, ActivationInfo.class);
            inputStream.close();
            // The map is stored before the pages check, so a config without pages stores it
            // briefly; loadFallback then clears and replaces it.
            ActivationLoader.i18n = (result.i18n);
            if (result.pages == null) {
                throw new Exception("no pages from the api");
            }
        } catch (Exception e) {
            ErrorLogger.log(ActivationLoader.TAG, "Unable to load login config [1720]", e);
            ErrorReporter.report(1720, "activation.login_conf_failed");
            // An IOException from the fallback itself is not caught here and reaches the caller.
            result = loadFallback();
        }
        return result;
    }

    public static ActivationInfo loadFallback() throws IOException {
        InputStream stream = null;
        // Cleared first so that a failed asset read leaves no map from an earlier load.
        ActivationLoader.i18n = null;
        stream = ActivationLoader.context.getResources().getAssets().open("login_conf_fallback.json");
        final ActivationInfo result = ObjectMapperFactory.get().readValue(stream, ActivationInfo.class);
        stream.close();
        ActivationLoader.i18n = (result.i18n);
        return result;
    }

    public static String translate(String string) {
        // Also empty when the loaded config carried no i18n map.
        if (ActivationLoader.i18n == null) {
            return "";
        }
        return translator.lookupIn(string, ActivationLoader.i18n);
    }

    // Uses the default text when the key is empty or has no translation of its own.
    public static String translate(String string, String string2) {
        if (ActivationLoader.i18n == null) {
            return "";
        }
        if (string == null || string.isEmpty()) {
            return translator.translate(string2);
        }
        // A lookup that gives back the key unchanged counts as no translation, so the default text
        // is used.
        if (translator.lookupExact(string, ActivationLoader.i18n).equalsIgnoreCase(string)) {
            return translator.translate(string2);
        }
        return translator.lookupIn(string, ActivationLoader.i18n);
    }
}
