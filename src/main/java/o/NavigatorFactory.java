/*
 * Supplies a string-to-string value map; DEFAULT is built once, when the interface initializes,
 * from a fresh LazyValueMap builder's values.
 */
package o;

import java.util.Map;

public interface NavigatorFactory {

    static NavigatorFactory createDefault() {
        LazyValueMap.Builder c = new LazyValueMap.Builder();
        return new LazyValueMap(c.values);
    }

    Map<String, String> getValues();

    NavigatorFactory DEFAULT = createDefault();
}
