/*
 * A read-only view over a CameraX Config. Every query is forwarded to the config returned by
 * getConfig. getConfig and all the query methods are final, and getConfig returns the field set in
 * the constructor, so the forwarding target cannot change after creation. The nested Provider is a
 * ConfigBuilder for ForwardingConfig whose mutable options start as an empty OptionsBundle.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.Set;

public class ForwardingConfig implements ConfigWrapper {
    public final Config config;

    public ForwardingConfig(Config config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }

    @Override
    public final boolean containsOption(Config.Option option) {
        return getConfig().containsOption(option);
    }

    @Override
    public final void findOptions(String str, Config.OptionMatcher matcher) {
        getConfig().findOptions(str, matcher);
    }

    @Override
    public final Config.OptionPriority getOptionPriority(Config.Option option) {
        return getConfig().getOptionPriority(option);
    }

    @Override
    public final Set getPriorities(Config.Option option) {
        return getConfig().getPriorities(option);
    }

    @Override
    public final Set listOptions() {
        return getConfig().listOptions();
    }

    @Override
    public final Object retrieveOption(Config.Option option) {
        return getConfig().retrieveOption(option);
    }

    /**
     * The lookup is restricted to the value stored at the given priority, rather than the one with
     * the highest priority.
     */
    @Override
    public final Object retrieveOptionWithPriority(Config.Option option, Config.OptionPriority optionPriority) {
        return getConfig().retrieveOptionWithPriority(option, optionPriority);
    }

    /**
     * This overload returns obj when the wrapped config does not contain the option.
     */
    @Override
    public final Object retrieveOption(Config.Option option, Object obj) {
        return getConfig().retrieveOption(option, obj);
    }

    public static final class Provider implements ConfigBuilder<ForwardingConfig> {
        /**
         * Each Provider creates its own bundle, so options written through one provider never
         * appear in another.
         */
        public final OptionsBundle options = OptionsBundle.create();

        @Override
        public final WritableOptions getMutableOptions() {
            return this.options;
        }
    }
}
