package app;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Adapts an OkHttp callback to the mail API listener, turning each HTTP outcome into success or
 * failure.
 */
public final class ResetApiCallback implements Callback {
   private MailRequestApi.ResponseListener callback;

   public ResetApiCallback(MailRequestApi.ResponseListener callback) {
      this.callback = callback;
   }

   public final void onFailure(Call call, IOException e) {
      this.callback.onFailure(e);
   }

   public final void onResponse(Call call, Response response) throws IOException {
      // The status code stays readable after closing. Only status 200 counts as success; any other
      // code, including other 2xx codes, reports failure with a null exception.
      response.close();
      if (response.code() == 200) {
         this.callback.onSuccess();
      } else {
         this.callback.onFailure(null);
      }
   }
}
