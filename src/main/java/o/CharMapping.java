/*
 * Looks up strings in a static map read by reflection from a static field of ResourceMap, and
 * copies each mapped value's leading chars into a caller's int array.
 */
package o;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public abstract class CharMapping
{
    private static final Map<String, String> charMap;
    
    static {
        Map map;
        try {
            final Field declaredField = ResourceMap.class.getDeclaredField("IconCompatParcelizer");
            declaredField.setAccessible(true);
            map = (Map)declaredField.get(null);
        }
        catch (Throwable t) {
            // Any failure to find or read the field leaves an empty map, so contains returns false
            // and decode returns 0 for every key.
            map = Collections.emptyMap();
        }
        charMap = map;
    }
    
    public static boolean contains(final String s) {
        return CharMapping.charMap.containsKey(s);
    }
    
    /**
     * The array needs two slots unless the mapped string has length one; the return value is the
     * mapped string's length.
     */
    public static int decode(final String s, final int[] array) {
        final String mapped = o.CharMapping.charMap.get(s);
        if (mapped != null) {
            final int length = mapped.length();
            if (length == 1) {
                array[0] = mapped.charAt(0);
                return length;
            }
            array[0] = mapped.charAt(0);
            array[1] = mapped.charAt(1);
            return length;
        }
        else {
            return 0;
        }
    }
}
