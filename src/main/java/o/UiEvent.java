package o;

/**
 * Base of UI events such as CrashFlagSetter.
 */
public abstract class UiEvent {
}
