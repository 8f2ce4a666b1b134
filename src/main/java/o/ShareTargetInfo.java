/*
 * Holds one share target's package name, label, icon and ShareAction as public final fields
 * assigned once in the constructor.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.internal.ik;

public class ShareTargetInfo {
   public final String packageName;
   public final String label;
   public final Drawable icon;
   public final ShareAction shareAction;

   public ShareTargetInfo(String packageName, String label, Drawable icon, ShareAction shareAction) {
      // Each argument is passed to ik.a with its own name before any field is assigned.
      ik.a((Object) packageName, "packageName");
      ik.a((Object) label, "label");
      ik.a(icon, "icon");
      ik.a(shareAction, "shareAction");
      this.packageName = packageName;
      this.label = label;
      this.icon = icon;
      this.shareAction = shareAction;
   }
}
