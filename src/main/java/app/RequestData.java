/*
 * Immutable request parameters passed to JsonSource.read. Values are stored under other names:
 * method goes to title, payload to body, headers to header, expires to value and retryInterval to
 * id.
 */
package app;

public final class RequestData {

  public final String url;

  public final String title;

  public final String body;

  public final String header;

  public final RequestListener listener;

  public final String token;

  public final String key;

  public final String value;

  public final int id;

  public RequestData(String url, String method, String payload, String headers, RequestListener listener, String token, String key, String expires, int retryInterval) {
    super();
    this.url = url;
    this.title = method;
    this.body = payload;
    this.header = headers;
    this.listener = listener;
    this.token = token;
    this.key = key;
    this.value = expires;
    this.id = retryInterval;
  }
}
