/*
 * Single-method callback type that receives a Configurable to set up.
 */
package app;

public interface RecyclerConfigurator {
    void configure(Configurable<?> configurable);
}
