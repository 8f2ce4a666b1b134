/*
 * Contract for a backend that prepares a TransportEvent and sends a SendRequest, answering with a
 * BackendResponse.
 */
package o;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface EventBackend {

  TransportEvent prepare(TransportEvent event);

  BackendResponse send(SendRequest request);
}
