/*
 * Builds request payloads for the mail request API. `encryptMessage` encrypts a message's string
 * form with a public key and returns it as Base64. `createJson` wraps a token together with
 * branding and scheme read from the shared app config, which is captured once when the single
 * instance held by `Factory` is created.
 */
package app;

import android.util.Base64;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageCrypto implements MailRequestApi {
   private static final String TAG = "MailRequestManager";
   public core.AppConfig source;

   private MessageCrypto() {
      this.source = core.AppConfig.instance;
   }

   // Used by the singleton holder below.
   MessageCrypto(byte unused) {
      this();
   }

   /**
    * Any exception while parsing the key or encrypting is logged and turns into an empty string.
    * Base64 flag 0 is `DEFAULT`, which wraps the output into lines.
    */
   public static String encryptMessage(MailMessage message, String publicKey) {
      try {
         PublicKey key = CryptoUtils.parsePublicKey(publicKey);
         return Base64.encodeToString(CryptoUtils.encrypt(message.toString(), key), 0);
      } catch (Exception e) {
         AppLog.error(TAG, "encryptMessage: " + e.toString());
         return "";
      }
   }

   /**
    * Returns null only if building the JSON object throws.
    */
   public JSONObject createJson(String token) {
      try {
         JSONObject json = new JSONObject();
         json.put("token", token);
         json.put("branding", this.source.getBranding());
         json.put("scheme", this.source.getScheme());
         return json;
      } catch (JSONException e) {
         AppLog.debug(TAG, "createJson - " + e.toString());
         return null;
      }
   }

   public static final class Factory {
      private static final MessageCrypto INSTANCE = new MessageCrypto((byte) 0);

      public static MessageCrypto get() {
         return INSTANCE;
      }
   }
}
