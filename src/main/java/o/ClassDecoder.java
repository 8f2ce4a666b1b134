package o;

/**
 * Stand-in for a hidden-string decoder (see ReflectionHelper): it decodes nothing and hands back
 * the entry of the empty class table, so a caller stops there (integrity guard).
 */
public final class ClassDecoder {
    public static Object decode(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }
}
