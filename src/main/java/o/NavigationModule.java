/*
 * Interface that extends Module and declares no members of its own.
 */
package o;

public interface NavigationModule extends Module {
}
