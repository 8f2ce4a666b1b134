package internal;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Builds the app function that a nav event's target names (a URL, or an action map) and runs it
 * against a fragment. The function catalog (o.PrireRoUri and com.prirero.android.functions) is
 * reached by name: the fragment bases are built before the catalog and do not link to it.
 */
public final class NavActionFactory {

    /** A built function, run against the fragment that asks for it. */
    public interface NavAction {
        void execute(Fragment fragment) throws Exception;
    }

    private final String parserName;
    private final Class<?> argumentType;
    private final Object argument;

    private NavActionFactory(final String parserName, final Class<?> argumentType, final Object argument) {
        this.parserName = parserName;
        this.argumentType = argumentType;
        this.argument = argument;
    }

    public static NavActionFactory fromUrl(final String url) {
        return new NavActionFactory("parse", String.class, url);
    }

    public static NavActionFactory fromMap(final Map<String, Object> map) {
        return new NavActionFactory("fromMap", Map.class, map);
    }

    public NavAction build() throws ReflectiveOperationException {
        final Object uri = Class.forName("o.PrireRoUri").getMethod(parserName, argumentType).invoke(null, argument);
        final Object function = uri.getClass().getMethod("toFunction").invoke(uri);
        final Method execute = function.getClass().getMethod("execute", Fragment.class);
        return fragment -> {
            try {
                execute.invoke(function, fragment);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        };
    }
}
