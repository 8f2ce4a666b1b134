/*
 * Contract with a single method that supplies a ProxyConfig.
 */
package o;

public interface FirstPartyHosts
{
    ProxyConfig proxy();
}
