/*
 * Turns an object into text, either returned as a String or written to a Writer, where writing may
 * throw IOException.
 */
package o;

import java.io.IOException;
import java.io.Writer;

public abstract interface Serializer
{
  public abstract String serialize(Object value);
  
  public abstract void write(Object value, Writer writer)
    throws IOException;
}
