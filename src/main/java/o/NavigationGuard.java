package o;

/**
 * With a single abstract method, this can be implemented by a lambda.
 */
public interface NavigationGuard {

    /**
     * Validate whether this navigation attempt is allowed or not.
     *
     * @return true if navigation is allowed, otherwise false.
     */
    boolean isAllowed();
}
