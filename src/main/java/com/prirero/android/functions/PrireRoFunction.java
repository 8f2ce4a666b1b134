/*
 * Base type for URI-driven actions: a concrete function is chosen from a PrireRoUri and then run
 * against a Fragment. create maps the URI's scheme and authority to a PrireRoFunctionType, builds
 * its handler class by reflection and stores the URI, falling back to EmptyFunction if anything
 * fails. Subclasses read their arguments through getParameters, which prefers the URI's
 * already-parsed params map and otherwise URL-decodes the query string and parses it as JSON.
 * addParams is a static helper that merges key/value pairs into a parameter map's nested "params"
 * entry.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CategoryRowPair;
import common.DebugLog;
import common.ErrorLog;
import o.PrireRoUri;

public abstract class PrireRoFunction {

    protected static final String TAG = PrireRoFunction.class.getSimpleName();

    /**
     * Set by create through setUri; it is the source of params, queryParams, beforeStart and
     * rootUri for every subclass.
     */
    protected PrireRoUri mUri;

    /**
     * Each stringValue is the URI authority that selects its handler class, and fromUri compares
     * it ignoring case.
     */
    public enum PrireRoFunctionType implements Serializable {
        Alert("alert", AlertFunction.class),
        CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
        CloseLastNav("closeLastNav", CloseLastNavFunction.class),
        Eval("eval", EvalFunction.class),
        FlushReplications("flushreplications", FlushReplicationsFunction.class),
        FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
        HttpReq("httpreq", HttpReqFunction.class),
        NativeCall("nativecall", NativeCallFunction.class),
        OpenNav("opennav", OpenNavFunction.class),
        PresentNav("presentnav", PresentNavFunction.class),
        OpenEventsList("openeventslist", OpenEventsListFunction.class),
        OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),
        OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),
        PlaySound("playsound", PlaySoundFunction.class),
        SaveAttach("saveattach", SaveAttachFunction.class),
        ShowNav("shownav", ShowNavFunction.class),
        /**
         * fromUri returns this for every URI whose scheme is not prirero, e.g. an https link.
         */
        SystemFunction("", SystemFunction.class),
        Vibrate("vibrate", VibrateFunction.class),
        AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
        AddContactFunction("nativeaddressbook", AddContactFunction.class),
        RunScriptFunction("runscript", RunScriptFunction.class),
        OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
        SignalFunction("signalhandler", SignalFunction.class),
        StepsFunction("steps", StepsFunction.class),
        PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
        ResetNavigation("resetnavigation", ResetNavigationFunction.class),
        ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
        ShareExternal("shareexternal", ShareExternalFunction.class),
        Logout("logout", LogoutFunction.class),
        PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class),
        ActivateEvent("activateevent", ActivateEventFunction.class),
        ShowLoadingIndicator("showloadingindicator", ShowLoadingIndicatorFunction.class),
        /**
         * Fallback for a null URI, a null scheme or an authority that matches no entry; its
         * handler is EmptyFunction.
         */
        UnknownFunction("", EmptyFunction.class);

        final Class<? extends PrireRoFunction> handlerClass;
        final String stringValue;

        PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
            this.stringValue = stringValue;
            this.handlerClass = handlerClass;
        }

        protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
            if (uri == null || uri.scheme == null) {
                return UnknownFunction;
            }

            if (!uri.scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }

            String action = uri.authority;
            // The first match in declaration order wins.
            for (PrireRoFunctionType prireRoFunctionType : values()) {
                if (prireRoFunctionType.stringValue.equalsIgnoreCase(action)) {
                    return prireRoFunctionType;
                }
            }

            return UnknownFunction;
        }

        public final String getStringValue() {
            return stringValue;
        }
    }

    public abstract void execute(Fragment fragment);

    public static PrireRoFunction create(PrireRoUri uri) {
        try {
            PrireRoFunctionType prireRoFunctionType = PrireRoFunctionType.fromUri(uri);
            // This needs a no-argument constructor reachable from this package; any reflection
            // failure is caught below.
            PrireRoFunction prireRoFunction = prireRoFunctionType.handlerClass.newInstance();
            prireRoFunction.setUri(uri);
            return prireRoFunction;
        } catch (Exception ex) {
            ErrorLog.log(TAG, "Unable to instantiate class from the uri: " + uri);
            // Callers never receive null; the fallback instance has no URI set.
            return new EmptyFunction();
        }
    }

    public static Map<String, Object> addParam(Map<String, Object> params,
                                               CategoryRowPair<String, Object> val) {
        // Wraps the single pair in a list so it follows the same rules as addParams.
        return addParams(params, Collections.singletonList(val));
    }

    /*
    * Adds the given key/value pairs into the action params and returns them.
    * For runscript actions the pairs go into the nested "params" map.
    * */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> addParams(Map<String, Object> params, List<CategoryRowPair<String, Object>> vals) {
        // The map passed in is changed in place and returned; a null map or a null or empty pair
        // list leaves it untouched.
        if (params != null && vals != null && !vals.isEmpty()) {
            boolean isRunScript = false;
            // Example: pair ("a",1) on {"method":"runscript"} gives
            // {"method":"runscript","params":{"params":{"a":1}}}, while any other method gives
            // {"params":{"a":1}}.
            if (params.get("method") != null && ((String) params.get("method")).equalsIgnoreCase
                    ("runscript")) {
                // An existing "params" value, and a nested one for runscript, must be a HashMap,
                // because the casts below require that exact type.
                if ((params.get("params")) == null) {
                    params.put("params", new HashMap<String, Object>());
                }
                if ((params.get("params")) != null && ((HashMap<String, Object>) params.get
                        ("params")).get("params") == null) {
                    ((HashMap<String, Object>) params.get("params")).put("params", new
                            HashMap<String, Object>());
                }
                isRunScript = true;
            } else {
                if ((params.get("params")) == null) {
                    params.put("params", new HashMap<String, Object>());
                }
            }
            // A later pair overwrites an earlier value with the same key.
            for (CategoryRowPair<String, Object> val : vals) {
                if (isRunScript) {
                    ((HashMap<String, Object>) ((HashMap<String, Object>) params.get("params")).get("params")).put(val.key,
                            val.value);
                } else {
                    ((HashMap<String, Object>) params.get("params")).put(val.key, val.value);
                }
            }
        }

        return params;
    }

    /**
     * Returns null when there is no URI or it has neither params nor queryParams; on a parse
     * failure it tries a new instance of classOfT and returns null if that cannot be built.
     */
    public <T> T getParameters(Class<T> classOfT) {
        if (mUri == null || (mUri.params == null && mUri.queryParams == null)) {
            return null;
        }

        try {
            ObjectMapper mapper = ObjectMapperFactory.getMapper();
            if (mUri.params != null) {
                return mapper.convertValue(mUri.params, classOfT);
            } else {
                // Escape '%' characters that do not start a valid escape so URLDecoder does not fail
                String encodedParams = mUri.queryParams.replaceAll("%(?![0-9a-fA-F]{2})", "%25");

                // Example: "%7B%22p%22%3A%22100%%22%7D" first has its lone '%' escaped to "%25"
                // and then decodes to {"p":"100%"}; URLDecoder also turns '+' into a space.
                String decodedParams = URLDecoder.decode(encodedParams, "UTF-8");
                return mapper.readValue(decodedParams, classOfT);
            }
        } catch (Exception e) {
            showWarningLog("Failed to parse: " + mUri.queryParams + e.getMessage());
            try {
                // For an interface type such as Map this throws InstantiationException, so the
                // method ends by returning null.
                return classOfT.newInstance();
            } catch (InstantiationException e1) {
            } catch (IllegalAccessException e1) {
            }
        }

        return null;
    }

    public Map<String, Object> getParameters() {
        if (mUri != null && mUri.params != null) {
            // The URI's own map is returned, so changes made by callers such as addParams are made
            // on the URI's parameters.
            return mUri.params;
        }

        // The query-string path parses to a Map; it returns null when there is no query string or
        // parsing fails.
        return getParameters(Map.class);
    }

    public PrireRoUri getUri() {
        return mUri;
    }

    protected void setUri(PrireRoUri uri) {
        mUri = uri;
    }

    /**
     * OpenNav and Alert always report false; every other function reports the URI's beforeStart
     * flag, or false when there is no URI.
     */
    public boolean isBeforeStartFunctionWithoutUi(){
        if ((this instanceof OpenNavFunction) || (this instanceof AlertFunction)){
            return false;
        }

        return mUri != null && mUri.beforeStart;
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }

    public void showWarningLog(String message){
        DebugLog.warn(message);
    }
}
