package app;

import o.Injection;

public final class ConstantProvider<T> implements Injection.Factory<T> {
    private final T value;

    static {
        // Creates a null-valued instance that is not kept.
        new ConstantProvider<Object>((Object) null);
    }

    public ConstantProvider(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }
}
