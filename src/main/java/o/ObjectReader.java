package o;

/**
 * Reads an object from a source.
 */
public interface ObjectReader {

    /**
     * Read an object from a source.
     *
     * @param source
     *         the source to read from
     * @param value
     *         the options of the read
     * @return the object read
     */
    Object read(ObjectSource source, ReadOptions value);
}
