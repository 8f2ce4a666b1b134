/*
 * Turns a request and its response into the next request. When the response has a redirect URL, a
 * new Request targets that URL with the original body and header; otherwise null is returned,
 * meaning there is no follow-up.
 */
package app;

import java.net.URL;

public final class UrlPairCombiner implements PairFunction {
   @Override
   public final Object apply(Object first, Object second) {
      HttpTransport.Request request = (HttpTransport.Request)first;
      HttpTransport.Response response = (HttpTransport.Response)second;
      if (response.redirectUrl != null) {
         URL redirectUrl = response.redirectUrl;
         redirectUrl = response.redirectUrl;
         return new HttpTransport.Request(redirectUrl, request.body, request.header);
      } else {
         return null;
      }
   }
}
