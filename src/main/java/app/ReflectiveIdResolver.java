/*
 * Maps view id names to int ids and back by reading public static int fields from a system id
 * class and from an app id class looked up by name. reload clears both maps, adds system ids under
 * an "android:" prefix, adds app ids without a prefix, then builds the reverse map from the
 * forward one. Subclasses supply the two classes, and lookups reflect only the last reload, so a
 * subclass calls reload once its own fields are set.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ReflectiveIdResolver
        implements IdResolver {
    private final Map<String, Integer> idsByName;
    private final SparseArray<String> namesById;

    protected abstract String getAppIdClassName();

    protected abstract Class<?> getSystemIdClass();

    private static void collectIds(Class<?> idClass, String prefix, Map<String, Integer> ids) {
        try {
            int i = 0;
            // getFields returns only public fields, including inherited ones; instance fields and
            // non-int fields are skipped below.
            Field[] fields = idClass.getFields();
            while (i < fields.length) {
                Field field = fields[i];
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers)) {
                } else {
                    if (field.getType() != int.class) {
                    } else {
                        String name = field.getName();
                        // A null receiver works because only static fields reach this call.
                        int id = field.getInt(null);
                        if (prefix != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(prefix);
                            sb.append(":");
                            sb.append(name);
                            ids.put(sb.toString(), Integer.valueOf(id));
                        } else {
                            ids.put(name, Integer.valueOf(id));
                        }
                    }
                }
                i = i + 1;
            }
        } catch (IllegalAccessException e) {
            // The catch sits outside the loop, so one inaccessible field ends the scan and keeps
            // only the ids collected before it.
            Log.fieldAccessFailed();
        }
    }

    protected final void reload() {
        // Clearing first stops names from a previous reload from surviving when a class now yields
        // fewer fields.
        this.idsByName.clear();
        this.namesById.clear();
        collectIds(this.getSystemIdClass(), "android", this.idsByName);
        String appIdClassName = this.getAppIdClassName();

        try {
            Class<?> appIdClass = Class.forName(appIdClassName);
            collectIds(appIdClass, null, this.idsByName);
        } catch (ClassNotFoundException e) {
            // If the app id class is missing, the maps hold only the prefixed system ids.
            Log.classNotFound();
            Log.lookupFailed();
        }

        // If two names share an id, the one iterated last wins, and HashMap order is unspecified,
        // so which name getName returns is not fixed.
        Iterator<Map.Entry<String, Integer>> entries = this.idsByName.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            SparseArray<String> names = this.namesById;
            names.put(entry.getValue().intValue(), entry.getKey());
        }
    }

    @Override
    public final boolean hasId(String name) {
        return this.idsByName.containsKey(name);
    }

    @Override
    public final int getId(String name) {
        // An unknown name makes get return null and the unboxing throws NullPointerException, so
        // callers check hasId first.
        return this.idsByName.get(name).intValue();
    }

    @Override
    public final String getName(int id) {
        // Returns null for an id that no collected field carried.
        return this.namesById.get(id);
    }

    protected ReflectiveIdResolver(Context context) {
        super();
        this.idsByName = new HashMap<>();
        this.namesById = new SparseArray<>();
    }

    public static final class AndroidIds extends ReflectiveIdResolver {
        private final String idClassName;

        public AndroidIds(String idClassName, Context context) {
            super(context);
            this.idClassName = idClassName;
            // reload runs here and not in the base constructor because getAppIdClassName reads
            // idClassName, which is set only on the line above.
            this.reload();
        }

        @Override
        protected final Class<?> getSystemIdClass() {
            return android.R.id.class;
        }

        @Override
        protected final String getAppIdClassName() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.idClassName);
            sb.append("");
            return sb.toString();
        }
    }
}
