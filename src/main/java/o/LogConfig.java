package o;

/**
 * Logging configuration: debug selects verbose logging in LogUtils (off unless set).
 */
public class LogConfig {
    public static boolean debug;
}
