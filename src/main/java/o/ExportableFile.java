/*
 * A named, identified file whose contents can be written to a stream.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;

public interface ExportableFile {
    String getFileName();

    String getId();

    void writeToStream(OutputStream outputStream) throws IOException;
}
