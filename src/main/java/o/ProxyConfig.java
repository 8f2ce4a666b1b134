package o;

/**
 * Proxy configuration that FirstPartyHosts provides.
 */
public interface ProxyConfig {
}
