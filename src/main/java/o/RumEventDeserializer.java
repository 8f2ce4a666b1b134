/*
 * Declares a Callback reporting completion, or failure with an IOException.
 */
package o;

import java.io.IOException;

public interface RumEventDeserializer {

    interface Callback {
        void onError(IOException cause);
        void onComplete();
    }

}
