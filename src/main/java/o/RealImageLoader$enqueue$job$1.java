package o;

/*
 * Stand-in for one of the app's hidden-string decoders (the class table it reads ships empty in
 * this tree). It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
public final class RealImageLoader$enqueue$job$1 {
    public static Object IconCompatParcelizer(int index, char key, int length) { return ReflectionHelper.CLASSES[index]; }
}
