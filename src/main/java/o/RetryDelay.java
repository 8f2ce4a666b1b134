/*
 * Parses a JSON object from the reader and returns the retry wait taken from its
 * `nextRequestWaitMillis` field.
 */
package o;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class RetryDelay {
    public static RetryDelay read(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Fields with other names are skipped, whatever their value type.
                if (!jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    jsonReader.skipValue();
                    continue;
                }
                // the value may be sent either as a JSON string or as a number
                if (jsonReader.peek() == JsonToken.STRING) {
                    long l = Long.parseLong(jsonReader.nextString());
                    // It returns at the first matching field, so any later fields are never read.
                    // Text that is not a number throws `NumberFormatException`.
                    return new RetryDelayImpl(l);
                }
                long l = jsonReader.nextLong();
                return new RetryDelayImpl(l);
            }
            // This is reached only when the object ends without the expected field.
            IOException iOException = new IOException("Response is missing nextRequestWaitMillis field.");
            throw iOException;
        }
        finally {
            // The reader is closed on every path, including a return or a parse error.
            jsonReader.close();
        }
    }

    public abstract long getDelayMillis();
}
