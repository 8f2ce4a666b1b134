/*
 * Abstract base whose only state is a public, mutable first-party host string.
 */
package o;

public abstract class FirstPartyHostDetector {
    public String firstPartyHost;
}
