/*
 * Wraps a Factory that creates and attaches ComponentContainer components, and declares
 * DependentContextFactory, which names the factory classes it depends on and builds a value from a
 * Context.
 */
package o;

import android.content.Context;
import java.util.List;

final class ComponentFactory {
   final Factory factory;

   ComponentFactory(Factory factory) {
      this.factory = factory;
   }

   static interface Factory {
      void attach(ComponentContainer.Component component);

      ComponentContainer.Component create(int first, int second, int third, Object data);
   }
}

interface DependentContextFactory<T> {
    List<Class<? extends DependentContextFactory<?>>> dependencies();
    T create(Context context);
}
