/*
 * Holds the settings for running background work. The constructor copies each value from a Builder
 * and substitutes a default for every null executor, clock, merger factory and task runner, while
 * the numeric limits and logging level come from the Builder's own defaults. All fields are final,
 * so a configuration never changes after construction.
 */
package o;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Configuration for running background work: executors, factories, scheduler limits and the
 * logging level. Values not set on the {@link Builder} fall back to defaults.
 * <p>
 * Default executors use a fixed pool of at least 2 and at most 4 threads.
 */
public final class WorkerConfiguration {

    /**
     * Provides a {@link WorkerConfiguration}.
     */
    public interface ConfigurationProvider {

        /**
         * @return The {@link WorkerConfiguration} to use.
         */
        @NonNull
        WorkerConfiguration getConfiguration();
    }

    @NonNull public final Clock clock;
    @NonNull public final Executor taskExecutor;
    @NonNull public final Executor backgroundExecutor;
    @NonNull public final InputMergerFactory inputMergerFactory;
    @NonNull public final TaskRunner taskRunner;
    @Nullable public final ConfigurationHooks.Handler configurationProvider;
    public final int loggingLevel;
    public final int maxSchedulerLimit;
    public final int jobSchedulerIdMin;
    public final int jobSchedulerIdMax;
    @Nullable public final String tag;
    /**
     * True only when the background executor was created here rather than supplied by the builder.
     */
    private final boolean isDefaultExecutor;

    public WorkerConfiguration(@NonNull Builder builder) {
        if (builder.taskExecutor == null) {
            // The task executor's threads are named with the androidx.work- prefix, while the
            // default background executor below uses WM.task-, as chosen in
            // createDefaultThreadFactory.
            taskExecutor = createDefaultExecutor(false);
        } else {
            taskExecutor = builder.taskExecutor;
        }

        if (builder.backgroundExecutor == null) {
            isDefaultExecutor = true;
            backgroundExecutor = createDefaultExecutor(true);
        } else {
            isDefaultExecutor = false;
            backgroundExecutor = builder.backgroundExecutor;
        }

        if (builder.clock == null) {
            clock = Clock.getDefault();
        } else {
            clock = builder.clock;
        }

        if (builder.inputMergerFactory == null) {
            inputMergerFactory = new DefaultInputMergerFactory();
        } else {
            inputMergerFactory = builder.inputMergerFactory;
        }

        if (builder.taskRunner == null) {
            taskRunner = new DefaultTaskRunner();
        } else {
            taskRunner = builder.taskRunner;
        }

        loggingLevel = builder.loggingLevel;
        // The minimum is always 0; only the maximum comes from the builder.
        jobSchedulerIdMin = 0;
        jobSchedulerIdMax = builder.jobSchedulerIdMax;
        maxSchedulerLimit = builder.maxSchedulerLimit;
        configurationProvider = builder.configurationProvider;
        tag = builder.tag;
    }

    /**
     * The {@code Builder} class for {@link WorkerConfiguration}.
     */
    public static final class Builder {

        Executor taskExecutor;
        Executor backgroundExecutor;
        InputMergerFactory inputMergerFactory;
        TaskRunner taskRunner;
        Clock clock;
        ConfigurationHooks.Handler configurationProvider;
        int loggingLevel;
        int jobSchedulerIdMax;
        int maxSchedulerLimit;
        String tag;

        /**
         * Defaults are INFO logging, Integer.MAX_VALUE as the highest job scheduler id and a
         * scheduler limit of 20. The WorkerConfiguration constructor reads these fields directly
         * and gives null ones a default.
         */
        public Builder() {
            loggingLevel = Log.INFO;
            jobSchedulerIdMax = Integer.MAX_VALUE;
            maxSchedulerLimit = 20;
        }
    }

    @NonNull
    private static Executor createDefaultExecutor(boolean isBackground) {
        // Worked sizes: 8 processors give min(7, 4) = 4 threads; 2 processors give min(1, 4) = 1,
        // raised to 2; a single processor gives 0, also raised to 2.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        return Executors.newFixedThreadPool(
                // Use at least 2 threads but no more than 4.
                Math.max(2, Math.min(availableProcessors - 1, 4)),
                createDefaultThreadFactory(isBackground));
    }

    @NonNull
    private static ThreadFactory createDefaultThreadFactory(final boolean isBackground) {
        return new ThreadFactory() {
            // Each factory has its own counter, and incrementAndGet makes the first thread's
            // suffix 1, so names run prefix-1, prefix-2 and so on per pool.
            private final AtomicInteger threadCount = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                String threadPrefix = isBackground ? "WM.task-" : "androidx.work-";
                return new Thread(runnable, threadPrefix + threadCount.incrementAndGet());
            }
        };
    }
}
