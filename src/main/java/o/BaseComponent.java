package o;

/**
 * Base of components such as NoOpUserActionTrackingStrategy.
 */
public class BaseComponent {
}
