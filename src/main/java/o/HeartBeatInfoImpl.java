/*
 * Reports which heartbeats are due for an SDK name by asking a HeartBeatStore, reached through a
 * value provider, about the current time. create() builds a component spec whose factory, when the
 * container resolves it, looks up a dependency typed by a class name rebuilt at runtime, casts it
 * to Context, and constructs the instance with it and the set of HeartBeatSubscriber values.
 * decode rebuilds that name once when dependencies are declared and again inside the factory.
 * Checked reflection exceptions are rethrown unchecked through sneakyThrow.
 */
package o;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatInfoImpl implements HeartBeatInfo {
    private static byte[] encoded = {113, -125, -106, -84, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4};
    public static final int marker = 229;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, "heartbeat-information-executor");
        }
    };
    private ValueProvider<HeartBeatStore> provider;

    private HeartBeatInfoImpl(Context context, Set<HeartBeatSubscriber> set) {
        // The store lookup is wrapped in a supplier handed to the provider, so
        // HeartBeatStore.getInstance runs inside the provider rather than in this constructor.
        this(new LazyValueProvider<>(() -> HeartBeatStore.getInstance(context)));
        // The executor is created but never used
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
    }

    private HeartBeatInfoImpl(ValueProvider<HeartBeatStore> thisProvider) {
        this.provider = thisProvider;
    }

    @Override
    public final HeartBeatInfo.HeartBeat getHeartBeatCode(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both the SDK and the global store queries run on every call, each using the same
        // timestamp so they judge the same moment.
        boolean sdkDue = this.provider.get().shouldSendSdkHeartBeat(str, currentTimeMillis);
        boolean globalDue = this.provider.get().shouldSendGlobalHeartBeat(currentTimeMillis);
        // Maps the two flags to one code: both due gives COMBINED, only global gives GLOBAL, only
        // SDK gives SDK, and neither gives NONE.
        return (sdkDue && globalDue) ? HeartBeatInfo.HeartBeat.COMBINED : globalDue ? HeartBeatInfo.HeartBeat.GLOBAL : sdkDue ? HeartBeatInfo.HeartBeat.SDK : HeartBeatInfo.HeartBeat.NONE;
    }

    public static ComponentSpec<HeartBeatInfo> create() {
        try {
            ComponentSpec.Builder builder = new ComponentSpec.Builder<>(HeartBeatInfo.class, new Class[0], (byte) 0);
            Object[] names = new Object[1];
            decode(names);
            Class dependencyClass = Class.forName((String) names[0]);
            // Declares two dependencies, the class named by the decoded string and
            // HeartBeatSubscriber, before the factory is attached.
            ComponentSpec.Builder withDependencies = builder.addDependency(new ComponentDependency(dependencyClass, 1, 0)).addDependency(new ComponentDependency(HeartBeatSubscriber.class, 2, 0));
            withDependencies.factory = (ComponentFactory<HeartBeatInfo>) container -> {
                try {
                    Object[] innerNames = new Object[1];
                    HeartBeatInfoImpl.decode(innerNames);
                    // The name is decoded again here because the factory runs later, when the
                    // container resolves the component.
                    return new HeartBeatInfoImpl((Context) container.get(Class.forName((String) innerNames[0])), container.setOf(HeartBeatSubscriber.class));
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            return withDependencies.build();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a 23-byte name: it starts from a seed value and, for each further byte, subtracts the
     * next table entry and 8 from the running value. It reads entries 4 through 25, the last index
     * of the 26-entry table.
     */
    private static void decode(Object[] out) {
        byte[] source = encoded;
        byte[] decoded = new byte[23];
        int current = 97;
        int sourceIndex = 3;
        int position = 0;
        if (source == null) {
            sourceIndex = 3;
            current = 22 - 97 - 8;
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) current;
            if (position == 22) {
                // The hibyte of 0 makes each char equal to the unsigned value of its byte.
                out[0] = new String(decoded, 0);
                return;
            } else {
                position++;
                sourceIndex++;
                current = (current - source[sourceIndex]) - 8;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
