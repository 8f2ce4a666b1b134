package app;

import android.content.Context;

public final class ContextComponentFactory
        implements Injection.Factory<ContextComponent> {
    private final ValueProvider<Context> contextSource;
    private final ValueProvider<String> stringSource;
    private final ValueProvider<Integer> intSource;

    public ContextComponentFactory(ValueProvider<Context> contextSource, ValueProvider<String> stringSource, ValueProvider<Integer> intSource) {
        this.contextSource = contextSource;
        this.stringSource = stringSource;
        this.intSource = intSource;
    }

    @Override
    public final ContextComponent get() {
        Context context = this.contextSource.get();
        String text = this.stringSource.get();
        int value = this.intSource.get();
        return new ContextComponent(context, text, value);
    }
}
