package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class ClassLookup {
    public static Object find(int index, char key, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object find(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object loadClass(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object findClass(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object resolveClass(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }
}
