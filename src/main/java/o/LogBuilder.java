package o;

/**
 * Chained setters for a log entry's level and priority, and its completion; ErrorLogger is one.
 */
public abstract class LogBuilder {
    public abstract LogBuilder setLevel(int level);

    public abstract LogBuilder setPriority(int priority);

    public abstract LogBuilder complete();
}
