/*
 * Creates component objects from initializer classes once per process, running each initializer's
 * dependencies before the initializer itself. getInstance lazily builds one shared instance
 * holding the application context. discoverAndInitialize eagerly runs the classes marked in a
 * metadata bundle, and initializeComponent serves later on-demand requests. Both paths go through
 * doInitialize, which tracks classes still in progress to detect cycles and stores every result in
 * the shared components map. Construction or creation failures are rethrown wrapped in
 * StartupException.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    private static final Object LOCK = new Object();
    /**
     * Volatile so the unlocked check in getInstance never sees a partly constructed object.
     */
    private static volatile AppInitializer instance;
    final Context appContext;
    public final Set<Class<? extends ComponentInitializer<?>>> discoveredComponents;
    /**
     * Maps each initializer class to the object its create returned; only doInitialize writes it.
     */
    final Map<Class<?>, Object> components;

    private AppInitializer(Context context) {
        // Only the application context is kept, whatever context the first caller passes.
        this.appContext = context.getApplicationContext();
        this.discoveredComponents = new HashSet<>();
        this.components = new HashMap<>();
    }

    /**
     * Double-checked locking: the first caller's context is used and later contexts are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final <T> T initializeComponent(Class<? extends ComponentInitializer<?>> component) {
        T result;
        synchronized (LOCK) {
            // A cached object is returned without running anything; otherwise a fresh, empty
            // in-progress set starts the chain.
            result = (T) this.components.get(component);
            if (result == null) {
                result = (T) doInitialize(component, new HashSet());
            }
        }
        return result;
    }

    private <T> T doInitialize(Class<? extends ComponentInitializer<?>> component, Set<Class<?>> dependencyTree) {
        T result;
        boolean isTraceInProgress = StartupTracing.isEnabled();
        try {
            if (isTraceInProgress) {
                String name = component.getSimpleName();
                if (Build.VERSION.SDK_INT >= 18) {
                    TraceSections.begin(name);
                }
            }
            // A class already in dependencyTree is still being built higher in this call chain,
            // e.g. A needs B and B needs A: A and B are added, then B's dependency A is found in
            // the set and the cycle error is thrown.
            if (!dependencyTree.contains(component)) {
                if (!this.components.containsKey(component)) {
                    dependencyTree.add(component);
                    try {
                        // Requires a no-argument constructor; reflection failures fall into the
                        // catch below.
                        ComponentInitializer<?> initializer = component.getDeclaredConstructor().newInstance();
                        List<Class<? extends ComponentInitializer<?>>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends ComponentInitializer<?>> dependency : dependencies) {
                                if (!this.components.containsKey(dependency)) {
                                    // Dependencies are created depth-first, before create runs, so
                                    // create can expect them in components.
                                    doInitialize(dependency, dependencyTree);
                                }
                            }
                        }
                        Object instance = initializer.create(this.appContext);
                        // Removing the class once it is built keeps a later sibling that needs it
                        // from being read as a cycle; the containsKey checks then serve it from
                        // the cache.
                        dependencyTree.remove(component);
                        this.components.put(component, instance);
                        result = (T) instance;
                    } catch (Throwable exception) {
                        // Catches everything, so a cycle error or StartupException from a nested
                        // dependency arrives wrapped again.
                        throw new androidx.startup.StartupException(exception);
                    }
                } else {
                    result = (T) this.components.get(component);
                }
                return result;
            }
            String cycleMessage = String.format("Cannot initialize %s. Cycle detected.", component.getName());
            throw new IllegalStateException(cycleMessage);
        } finally {
            if (Build.VERSION.SDK_INT >= 18) {
                TraceSections.end();
            }
        }
    }

    /**
     * A null bundle does nothing. Only entries whose string value is "androidx.startup" count,
     * with the key taken as a class name; classes that are not ComponentInitializer are skipped.
     */
    final void discoverAndInitialize(Bundle metadata) {
        if (metadata != null) {
            try {
                // One in-progress set is shared by all roots; each successful root removes itself,
                // leaving it empty for the next.
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if ("androidx.startup".equals(value)) {
                        Class<?> component = Class.forName(key);
                        if (ComponentInitializer.class.isAssignableFrom(component)) {
                            this.discoveredComponents.add((Class<? extends ComponentInitializer<?>>) component);
                        }
                    }
                }
                // HashSet order is unspecified; dependencies still come first because doInitialize
                // runs them before their dependents.
                Iterator<Class<? extends ComponentInitializer<?>>> iterator = this.discoveredComponents.iterator();
                while (iterator.hasNext()) {
                    doInitialize(iterator.next(), initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new androidx.startup.StartupException(exception);
            }
        }
    }
}
