package o;

/**
 * Marks a platform-support check such as ApiLevelCheck.
 */
public interface PlatformSupport {
}
