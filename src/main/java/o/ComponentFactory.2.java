package o;

import android.content.Context;

import java.util.List;

/**
 * Creates a T from a Context and lists the factory classes it depends on.
 */
public interface ComponentFactory<T> {
    List<Class<? extends ComponentFactory<?>>> dependencies();
    T create(Context context);
}
