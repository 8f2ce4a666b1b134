package o;

import java.util.HashMap;
import java.util.Map;

/**
 * NavigatorFactory over a map of values filled through its Builder.
 */
public final class LazyValueMap implements NavigatorFactory {
    private final Map<String, String> values;

    public LazyValueMap(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public Map<String, String> getValues() {
        return values;
    }

    public static final class Builder {
        public final Map<String, String> values = new HashMap<>();
    }
}
