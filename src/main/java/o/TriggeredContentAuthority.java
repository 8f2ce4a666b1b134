/*
 * An abstract AuthorityBase with no members of its own, annotated with priority 0.
 */
package o;

@Priority(value = 0)
public abstract class TriggeredContentAuthority extends AuthorityBase {}
