/*
 * Renders Mustache template text against a context object and caches each compiled template by its
 * text. Any failure is logged and yields an empty string. The map variants walk nested maps and
 * collections, rendering every key and string leaf with the same context and passing other values
 * through unchanged.
 */
package o;

import android.text.TextUtils;

import app.AppLog;

import com.prirero.android.utils.DoNotRenderValues;
import com.prirero.android.utils.RenderValues;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class TemplateRenderer {
    /**
     * 500 is only the initial capacity; entries are never removed, so every distinct template text
     * stays cached.
     */
    private static ConcurrentMap<String, Template> templateCache = new ConcurrentHashMap(500);
    private static final String TAG = "MustacheHelper";

    public static String render(String str, Object obj) {
        // The sentinel returns the text untouched, even when it is empty, before any compiling.
        if (obj == DoNotRenderValues.INSTANCE) {
            return str;
        }
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            Template template;
            // The check and the put are separate steps, so concurrent misses may each compile the
            // same text; the last put is kept.
            if (templateCache.containsKey(str)) {
                template = templateCache.get(str);
            } else {
                // defaultValue("") makes a missing variable render as empty instead of failing.
                template = Mustache.compiler().defaultValue("").compile(str);
                templateCache.put(str, template);
            }
            return template.execute(obj);
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to execute template:" + str + " error: " + e.getMessage());
            return "";
        }
    }

    /** render(str, values) under the name the local notification scheduler uses. */
    public static String sanitize(String str, Object obj) {
        return render(str, obj);
    }

    public static String render(String str) {
        return render(str, new RenderValues());
    }

    public static String render(String str, String str2, String str3) {
        Map renderValues = new RenderValues();
        renderValues.put(str2, str3);
        return render(str, renderValues);
    }

    public static String render(String str, Map<String, Object> map, RenderValues renderValues) {
        // A key absent from the map renders an empty template, so the result is "".
        Object obj = map.get(str);
        if (obj == null) {
            obj = "";
        }
        return render(obj.toString(), renderValues);
    }

    public static Map<String, Object> renderMap(Map<String, Object> map, Object obj) {
        Map linkedHashMap = new LinkedHashMap(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Keys are rendered too; two keys that render to the same text collapse into one
            // entry, and the later value is kept.
            linkedHashMap.put(render(entry.getKey(), obj), renderValue(entry.getValue(), obj));
        }
        return linkedHashMap;
    }

    private static Object renderValue(Object obj, Object obj2) {
        if (obj instanceof Map) {
            return renderMap((Map) obj, obj2);
        }
        if (obj instanceof Collection) {
            return renderCollection((Collection) obj, obj2);
        }
        // A null leaf becomes the text "null", which has no tags and so renders as "null".
        if ((obj instanceof String) || obj == null) {
            return render(String.valueOf(obj), obj2);
        }
        return obj;
    }

    private static Object renderCollection(Collection collection, Object obj) {
        List arrayList = new ArrayList(collection.size());
        for (Object renderValue : collection) {
            arrayList.add(renderValue(renderValue, obj));
        }
        return arrayList;
    }
}
