/*
 * Wraps the reader's current value in a new ParsedValue.
 */
package o;

public final class CiTestReader implements ObjectReader {
    @Override
    public final Object read(MemoryVitalReader jsonReader, ReadContext context) {
        return new ParsedValue(jsonReader.value);
    }
}
