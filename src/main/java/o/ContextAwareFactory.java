/*
 * Creates a new ContextComponent on every get() from the current values of a Context provider and
 * a RuntimeConfig.Options provider.
 */
package o;

import android.content.Context;

public final class ContextAwareFactory implements Injection.Factory<ContextComponent> {

  private final ValueProvider<Context> contextProvider;
  private final ValueProvider<RuntimeConfig.Options> instanceProvider;

  public ContextAwareFactory(
      ValueProvider<Context> contextProvider,
      ValueProvider<RuntimeConfig.Options> instanceProvider) {
    this.contextProvider = contextProvider;
    this.instanceProvider = instanceProvider;
  }

  @Override
  public final ContextComponent get() {
    // Both providers are queried on each call, context first, so nothing is cached between calls.
    Context context = contextProvider.get();
    RuntimeConfig.Options options = instanceProvider.get();
    return new ContextComponent(context, options);
  }
}
