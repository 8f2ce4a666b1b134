package o;

/**
 * A module; NavigationModule is one. Declares no members.
 */
public interface Module {
}
