package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class ReflectionHelper {
    /** The hidden class table: empty, so every lookup fails with ArrayIndexOutOfBoundsException. */
    static final Object[] CLASSES = {};

    public static Object loadClass(int index, char key, int length) { return CLASSES[index]; }

    public static Object lookupClass(int index, char key, int length) { return CLASSES[index]; }

    public static Object resolveClass(int index, char key, int length) { return CLASSES[index]; }

    public static Object resolve(int index, char key, int length) { return CLASSES[index]; }

    public static Object lookup(int index, char key, int length) { return CLASSES[index]; }

    public static Object findClass(int index, char key, int length) { return CLASSES[index]; }

    public static Object classFor(int index, char key, int length) { return CLASSES[index]; }

    public static Object IconCompatParcelizer(int index, char key, int length) { return CLASSES[index]; }
}
