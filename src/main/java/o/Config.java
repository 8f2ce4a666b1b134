/*
 * Joins seven option interfaces into one Config type, with a Builder that combines their builders.
 */
package o;

public interface Config extends CoreOptions, OutputOptions, ProxyOptions, TargetOptions, RuntimeOptions, StyleOptions, LayoutOptions {
    /**
     * Each builder interface is typed with Config.Builder, so chained setters keep returning this
     * builder until build().
     */
    public interface Builder extends CoreOptions.Builder<Config.Builder>, OutputOptions.Builder<Config.Builder>, ProxyOptionsBuilder<Config.Builder>, TargetOptions.Builder<Config.Builder>, RuntimeOptionsBuilder<Config.Builder>, StyleOptionsBuilder<Config.Builder>, LayoutOptions.Builder<Config.Builder> {
        Config build();
    }
}
