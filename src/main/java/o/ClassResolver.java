package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class ClassResolver {
    public static Object resolve(int index, char key, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object resolve(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object resolveClass(int index, char key, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object resolveClass(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }

    public static Object loadClass(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }
}
