/*
 * Declares two configuration options, keyed camerax.core.target.name and
 * camerax.core.target.class, for a target name String and a target Class. It also declares
 * resolveName, which takes a String and returns one.
 */
package o;

import androidx.camera.core.impl.Config;

public interface TargetConfig<T> extends TargetProvider
{
    public static final Config.Option<String> TARGET_NAME = new TargetOption<>("camerax.core.target.name", String.class, null);
    public static final Config.Option<Class<?>> TARGET_CLASS = new TargetOption<>("camerax.core.target.class", Class.class, null);
    
    String resolveName(final String p0);
}
