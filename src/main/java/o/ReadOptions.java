package o;

/**
 * Options of one read.
 */
public class ReadOptions {
}
