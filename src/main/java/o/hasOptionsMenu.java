/*
 * Base type whose subclasses supply an isAdded instance through write.
 */
package o;

public abstract class hasOptionsMenu {
    public abstract isAdded write();
}
