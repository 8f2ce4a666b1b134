/*
 * Camera config option keyed by the use case event callback name, plus a method that returns a
 * wrapped form of a given event callback.
 */
package o;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

public interface UseCaseEventCallbackOption extends ReadableOptions {
    Config.write<UseCase.write> OPTION_USE_CASE_EVENT_CALLBACK =
            new ConfigOption<>("camerax.core.useCaseEventCallback", UseCase.write.class,
                    null);

    UseCase.write wrapEventCallback(UseCase.write eventCallback);
}
