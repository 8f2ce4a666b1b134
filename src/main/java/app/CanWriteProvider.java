/*
 * Factory that builds a new WriteCapability.Checker on each get call, using a Context, a start
 * StateSource and an end StateSource drawn from its three sources.
 */
package app;

import android.content.Context;

public final class CanWriteProvider implements Injection.InstanceFactory<WriteCapability.Checker> {
    private final InstanceSource<Context> contextProvider;
    private final InstanceSource<StateSource> endProvider;
    private final InstanceSource<StateSource> startProvider;

    public CanWriteProvider(InstanceSource<Context> contextProvider, InstanceSource<StateSource> startProvider, InstanceSource<StateSource> endProvider) {
        this.contextProvider = contextProvider;
        this.startProvider = startProvider;
        this.endProvider = endProvider;
    }

    @Override
    public final Object get() {
        // The sources are queried in the order context, start, end on every call; no checker is
        // cached here.
        return new WriteCapability.Checker(this.contextProvider.get(), this.startProvider.get(), this.endProvider.get());
    }
}
