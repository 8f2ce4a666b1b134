/*
 * Contract with a prepare step and an accessor for the resulting ProviderResult.
 */
package app;

public interface ResultProvider {
    void prepare();

    ProviderResult getResult();
}
