/*
 * Combines ten interfaces into one type and declares no members of its own.
 */
package o;

public interface BatchSize extends R$attr, R$color, setCustomAppVersion, logsEndpoint, error, error$default, rumEndpoint, R$layout, R$drawable, debug {
}
