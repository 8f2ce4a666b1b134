package o;

/*
 * Stand-in for the app's hidden-string decoder (the tables it reads ship empty in this tree).
 * It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class HiddenClasses {
    public static Object load(char key, int index, int length) { return ReflectionHelper.CLASSES[index]; }
    public static Object load(int index, char key, int length) { return ReflectionHelper.CLASSES[index]; }
}
