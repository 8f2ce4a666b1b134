package o;

/**
 * Base of content authorities such as TriggeredContentAuthority.
 */
public abstract class AuthorityBase {
}
