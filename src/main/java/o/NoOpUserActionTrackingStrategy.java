/*
 * Empty subclass that adds nothing to the base component's behaviour.
 */
package o;

public class NoOpUserActionTrackingStrategy extends BaseComponent {
}
