/*
 * Holds an immutable set of six app attributes for session data and gives it value semantics. The
 * constructor rejects null for the identifier, both version strings and the install UUID, so
 * equals and hashCode can dereference those four fields directly. Only unityVersion may be null,
 * and both methods handle it separately. Equality accepts any SessionData.AppData and reads the
 * other side through its accessors, so this class can equal another implementation that holds the
 * same values.
 */
package o;

public final class AppDataImpl extends SessionData.AppData {
   private final String appIdentifier;
   private final String versionCode;
   private final String versionName;
   private final String installUuid;
   private final int deliveryMechanism;
   private final String unityVersion;

   /**
    * Checks run in parameter order, so when several arguments are null the exception names the
    * first of them; deliveryMechanism is a primitive and unityVersion is stored as given,
    * including null.
    */
   public AppDataImpl(String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism, String unityVersion) {
      if(appIdentifier == null) {
         throw new NullPointerException("Null appIdentifier");
      } else {
         this.appIdentifier = appIdentifier;
         if(versionCode == null) {
            throw new NullPointerException("Null versionCode");
         } else {
            this.versionCode = versionCode;
            if(versionName == null) {
               throw new NullPointerException("Null versionName");
            } else {
               this.versionName = versionName;
               if(installUuid == null) {
                  throw new NullPointerException("Null installUuid");
               } else {
                  this.installUuid = installUuid;
                  this.deliveryMechanism = deliveryMechanism;
                  this.unityVersion = unityVersion;
               }
            }
         }
      }
   }

   @Override
   public final String appIdentifier() {
      return this.appIdentifier;
   }

   @Override
   public final String versionCode() {
      return this.versionCode;
   }

   @Override
   public final String versionName() {
      return this.versionName;
   }

   @Override
   public final String installUuid() {
      return this.installUuid;
   }

   @Override
   public final int deliveryMechanism() {
      return this.deliveryMechanism;
   }

   @Override
   public final String unityVersion() {
      return this.unityVersion;
   }

   @Override
   public final String toString() {
      return "AppData{appIdentifier=" + this.appIdentifier + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", installUuid=" + this.installUuid + ", deliveryMechanism=" + this.deliveryMechanism + ", unityVersion=" + this.unityVersion + "}";
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(o instanceof SessionData.AppData) {
         SessionData.AppData appData = (SessionData.AppData)o;
         // The four required strings and the mechanism are compared first; unityVersion then
         // matches only when both sides are null or both are equal, and every other path falls
         // through to false.
         if(this.appIdentifier.equals(appData.appIdentifier()) && this.versionCode.equals(appData.versionCode()) && this.versionName.equals(appData.versionName()) && this.installUuid.equals(appData.installUuid()) && this.deliveryMechanism == appData.deliveryMechanism()) {
            if(this.unityVersion == null) {
               if(appData.unityVersion() == null) {
                  return true;
               }
            } else if(this.unityVersion.equals(appData.unityVersion())) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int appIdentifierHash = this.appIdentifier.hashCode();
      int versionCodeHash = this.versionCode.hashCode();
      int versionNameHash = this.versionName.hashCode();
      int installUuidHash = this.installUuid.hashCode();
      int mechanism = this.deliveryMechanism;
      int unityVersionHash;
      if(this.unityVersion == null) {
         unityVersionHash = 0;
      } else {
         unityVersionHash = this.unityVersion.hashCode();
      }

      // Starting from appIdentifierHash ^ 1000003, each step multiplies the running value by
      // 1000003 and XORs in the next field, wrapping on int overflow; a null unityVersion
      // contributes 0, which matches equals treating two nulls as equal.
      return (((((appIdentifierHash ^ 1000003) * 1000003 ^ versionCodeHash) * 1000003 ^ versionNameHash) * 1000003 ^ installUuidHash) * 1000003 ^ mechanism) * 1000003 ^ unityVersionHash;
   }
}
