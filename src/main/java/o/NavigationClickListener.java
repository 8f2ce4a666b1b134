/*
 * Passes a view click to NavigationHandler.navigate with the action captured at construction; the
 * clicked view itself is ignored.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationClickListener implements View.OnClickListener {
   private NavigationBarAction action;

   public NavigationClickListener(NavigationBarAction navigationBarAction) {
      this.action = navigationBarAction;
   }

   @Override
   public final void onClick(View view) {
      NavigationHandler.navigate(this.action);
   }
}
