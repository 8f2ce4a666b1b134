/*
 * Wires the transport object graph by hand. The constructor creates one provider per dependency
 * and passes earlier providers into later ones, so each assignment must come after those it uses.
 * The executor, backend registry, event store and runtime providers are wrapped in CachedProvider,
 * while the schema manager, work scheduler, uploader, initializer and default scheduler providers
 * are not. getRuntime and getEventStore resolve through those providers. ComponentBuilder collects
 * the Context and refuses to build without it.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

final class GeneratedTransportComponent extends TransportComponent {
    private InstanceProvider<DeliveryRuntime> lookupSource;
    private InstanceProvider<Context> contextSource;
    private InstanceProvider flagsSource;
    private InstanceProvider dirsSource;
    private InstanceProvider<SqliteEventStore> childrenSource;
    private InstanceProvider<WorkScheduler> swipeSource;
    private InstanceProvider<UploadSupport.Uploader> itemSource;
    private InstanceProvider<WorkInitializer> dropSource;
    private InstanceProvider<SchedulerSupport.DefaultScheduler> moveSource;
    private InstanceProvider<Executor> executorSource;

    @Override
    final DeliveryRuntime getRuntime() {
        return lookupSource.get();
    }

    @Override
    final EventStore getEventStore() {
        return childrenSource.get();
    }

    /**
     * The byte parameter only selects this overload, letting ComponentBuilder reach the private
     * constructor.
     */
    GeneratedTransportComponent(Context context, byte b) {
        this(context);
    }

    private GeneratedTransportComponent(Context context) {
        InstanceProvider executorFactory = ExecutorProviderFactory.Holder.INSTANCE;
        // The executor factory is wrapped only if it is not already a CachedProvider, which avoids
        // wrapping it twice.
        this.executorSource = !(executorFactory instanceof CachedProvider) ? new CachedProvider<>(executorFactory) : executorFactory;
        // A null context fails at once with NullPointerException, before any provider that depends
        // on it is created.
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.contextSource = new ValueProvider<>(context);
        this.flagsSource = new CachedProvider(new BackendRegistryProvider(this.contextSource, new CreationContextFactoryProvider(this.contextSource, EventClockFactory.Holder.INSTANCE, UptimeClockFactory.Holder.INSTANCE)));
        this.dirsSource = new SchemaManagerProvider(this.contextSource, DbNameFactory.Holder.INSTANCE, SchemaVersionFactory.Holder.INSTANCE);
        // The event store provider is cached, and this same childrenSource is passed to several
        // later providers, sometimes twice to one of them, so they all draw from this one
        // provider.
        this.childrenSource = new CachedProvider(new SqliteStoreProvider(EventClockFactory.Holder.INSTANCE, UptimeClockFactory.Holder.INSTANCE, StoreConfigFactory.Holder.INSTANCE, this.dirsSource));
        this.swipeSource = new WorkSchedulerProvider(this.contextSource, this.childrenSource, new SchedulingConfigProvider(EventClockFactory.Holder.INSTANCE), UptimeClockFactory.Holder.INSTANCE);
        this.moveSource = new DefaultSchedulerProvider(this.executorSource, this.flagsSource, this.swipeSource, this.childrenSource, this.childrenSource);
        this.itemSource = new UploaderProvider(this.contextSource, this.flagsSource, this.childrenSource, this.swipeSource, this.executorSource, this.childrenSource, EventClockFactory.Holder.INSTANCE);
        this.dropSource = new WorkInitializerProvider(this.executorSource, this.childrenSource, this.swipeSource, this.childrenSource);
        // The runtime sits at the root: it needs the default scheduler, uploader and initializer
        // providers, so it must be assigned last.
        this.lookupSource = new CachedProvider(new RuntimeProvider(EventClockFactory.Holder.INSTANCE, UptimeClockFactory.Holder.INSTANCE, this.moveSource, this.itemSource, this.dropSource));
    }

    static final class ComponentBuilder implements TransportComponent.Builder {
        private static byte[] encoded = {10, -122, -53, -50, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4};
        public static final int marker;
        private Context context;

        static {
            marker = 227;
        }

        private ComponentBuilder() {
        }

        ComponentBuilder(byte b) {
            this();
        }

        @Override
        public final TransportComponent build() {
            try {
                Context context2 = context;
                byte[] table = encoded;
                byte start = (byte) (table[8] + 1);
                byte next = (byte) (start + 1);
                int length = next * 4 + 23;
                int value = next * 2 + 97;
                int position = start + 4;
                byte[] nameBytes = new byte[length];
                int last = length - 1;
                int index;
                if (table == null) {
                    value = position - last - 8;
                    index = 0;
                } else {
                    index = 0;
                }
                // Decodes the byte table into a class name whose canonical name goes into the error message.
                while (true) {
                    // Each pass advances position, stores the current value, and derives the next
                    // value by subtracting the table byte at the new position plus 8. The loop
                    // exits after the byte at index last is written, so exactly length bytes are
                    // filled.
                    position++;
                    nameBytes[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        Class<?> resolvedClass = Class.forName(new String(nameBytes, 0));
                        if (context2 == null) {
                            StringBuilder sb = new StringBuilder().append(resolvedClass.getCanonicalName())
                                    .append(" must be set");
                            throw new IllegalStateException(sb.toString());
                        }
                        return new GeneratedTransportComponent(context, (byte) 0);
                    }
                    byte delta = table[position];
                    index = nextIndex;
                    value = value - delta - 8;
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        @Override
        public final TransportComponent.Builder setContext(Context context2) {
            // No null check happens here; build performs it. The method returns this so calls can
            // be chained.
            this.context = (Context) context2;
            return this;
        }

        /**
         * The generic cast is erased, so a checked Throwable passes through without wrapping. The
         * RuntimeException return type lets the caller write "throw rethrow(th)".
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }
}
