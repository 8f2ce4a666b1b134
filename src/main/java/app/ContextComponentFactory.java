/*
 * Supplies ContextComponent instances in two ways. The singleton fetches a Context from a
 * component container, using a class whose name is built at runtime. The provider-backed factory
 * assembles a component from a context, a string and an int. Any failure during the singleton's
 * lookup is rethrown unchecked, exactly as caught.
 */
package app;

import android.content.Context;

public final class ContextComponentFactory implements ComponentFactory {
    private static byte[] data = {};
    public static final int KEY;
    public static final ContextComponentFactory INSTANCE;

    static {
        KEY = 140;
        INSTANCE = new ContextComponentFactory();
    }

    private ContextComponentFactory() {
    }

    @Override // app.ComponentFactory
    public final Object create(ComponentContainer container) {
        try {
            int i = ContextComponent.ID;
            Object[] objArr = new Object[1];
            buildName(objArr);
            // The class built from the name selects which container entry to fetch. The entry is
            // cast to Context, so a mismatch throws ClassCastException, which sneakyThrow passes
            // on unchanged.
            Context context = (Context) container.get(Class.forName((String) objArr[0]));
            return new ContextComponent(context);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes the class name looked up in create() from the byte table.
    private static void buildName(Object[] result) {
        // Writes 23 bytes, each formed from the previous one minus the next table entry and 8. It
        // then returns them through result[0] as a String whose chars all have a high byte of
        // zero.
        byte[] table = data;
        byte[] out = new byte[23];
        int offset = 3;
        int seed = 97;
        int value;
        int index;
        int pos;
        if (table == null) {
            value = offset - seed - 8;
            index = 3;
            pos = 0;
        } else {
            value = 97;
            index = 3;
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == 23) {
                result[0] = new String(out, 0);
                return;
            }
            index++;
            value = value - table[index] - 8;
            pos = next;
        }
    }

    /**
     * Throws any Throwable without declaring it. The cast to T is erased, so checked exceptions
     * pass through as unchecked. The RuntimeException return type only exists so callers can write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

final class ValueProviderContextComponentFactory
        implements Injection.Factory<ContextComponent> {
    private final ValueProvider<Context> contextSource;
    private final ValueProvider<String> stringSource;
    private final ValueProvider<Integer> intSource;

    public ValueProviderContextComponentFactory(ValueProvider<Context> contextSource, ValueProvider<String> stringSource, ValueProvider<Integer> intSource) {
        this.contextSource = contextSource;
        this.stringSource = stringSource;
        this.intSource = intSource;
    }

    @Override
    public final ContextComponent get() {
        // All three providers are queried on every get(), so each call builds a new component from
        // current values. The Integer is unboxed, so a null from intSource throws
        // NullPointerException.
        Context context = this.contextSource.get();
        String text = this.stringSource.get();
        int value = this.intSource.get();
        return new ContextComponent(context, text, value);
    }
}
