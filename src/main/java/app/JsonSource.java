/*
 * Supplies a JSON object built for the given request data.
 */
package app;

import org.json.JSONObject;

public interface JsonSource {

  JSONObject read(RequestData request);
}
