/*
 * Shows a dialog that lists stored accounts and installed events from the view model, with a
 * delete icon on each row. Both lists are rebuilt from scratch on every emission of the view
 * model's LiveData. The observers are registered with observeForever in init and are removed only
 * in onDismiss, so the dialog has to be dismissed, not just hidden, for updates to stop. Deleting
 * an account asks for confirmation, removes the row, notifies the view model and closes the
 * dialog. Deleting an event opens a separate dialog on the activity's fragment manager.
 */
package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.lpl.lpleventsv2.R
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class AccountsDialog(
  private val viewModel: EventListViewModel,
  context: Context
) : AppCompatDialog(context), DialogInterface.OnDismissListener {
  private lateinit var contentView: View
  private lateinit var accountsContainer: LinearLayout
  private lateinit var eventsContainer: LinearLayout
  private lateinit var toolbar: Toolbar
  private val stringResolver = ServiceLocator.translator()
  /**
   * Maps the joined eid and pid of each event to its row view. A later event with the same joined
   * key replaces the earlier entry.
   */
  private val eventViews = HashMap<String, View>()
  /**
   * Clears the container and then inflates one row per account, so an empty list leaves the
   * accounts section empty.
   */
  private val accountsObserver = Observer<List<DBAccount>> { result ->
    accountsContainer.removeAllViews()
    for (accounts in result) {
      val inflater = this@AccountsDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val accountItem = inflater.inflate(R.layout.accounts_account_item, null)
      val text = accountItem.findViewById<TextView>(R.id.account)
      val trashIcon = accountItem.findViewById<ImageView>(R.id.trash)
      trashIcon.contentDescription = "delete " + accounts.name
      trashIcon.setColorFilter(ContextCompat.getColor(this@AccountsDialog.context, R.color.accent_text), PorterDuff.Mode.MULTIPLY)
      text.text = accounts.name
      // Passes this row's own view so that removeAccount can drop it at once, before the view
      // model reacts.
      trashIcon.setOnClickListener { showDeleteConfirmation(this@AccountsDialog, accountItem, accounts) }
      accountsContainer.addView(accountItem)
    }
  }
  private val eventsObserver =
    Observer<List<PrireRoEvent>> { result ->
      eventsContainer.removeAllViews()
      for (event in result) {
        val inflater = this@AccountsDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val eventView = inflater.inflate(R.layout.accounts_event_item, null)
        val eventNameTextView = eventView.findViewById<TextView>(R.id.event_name)
        val infoButtonTextView = eventView.findViewById<TextView>(R.id.info)
        val moreInfoTextView = eventView.findViewById<TextView>(R.id.info2)
        val trashIcon = eventView.findViewById<ImageView>(R.id.trash)
        trashIcon.setColorFilter(ContextCompat.getColor(this@AccountsDialog.context, R.color.accent_text), PorterDuff.Mode.MULTIPLY)
        // The eid is the fallback label. If the description has a "title" key, the label is
        // resolved through lookupIn on the description map instead.
        var eventName = event.eid
        if (event.eventDescription.containsKey("title")) {
          eventName = stringResolver.lookupIn("title", event.eventDescription as Map<String, Any>)
        }

        eventNameTextView.text = eventName
        trashIcon.setOnClickListener {
          // Finds the hosting activity from the clicked view. If none is found, the fragment
          // manager is null and no removal dialog is shown.
          val activity: FragmentActivity? = ActivityFinder.findActivity(it)
          activity?.supportFragmentManager?.also { fm ->
            RemoveInstalledEventDialog(viewModel, event).show(
              fm, "remove_installed_event_dialog")
          }
        }
        // The info label toggles the second text between shown and gone.
        infoButtonTextView.setOnClickListener { toggleVisibility(moreInfoTextView) }
        // Joins the strings directly, so eid "a1" with pid "7" gives the key "a17".
        val key = event.eid + event.pid
        eventViews[key] = eventView
        eventsContainer.addView(eventView)
      }
    }
  init {
    // Registers the dialog as its own dismiss listener, so that onDismiss detaches the LiveData
    // observers.
    setOnDismissListener(this)
    contentView = LayoutInflater.from(context).inflate(R.layout.accounts_dialog, null as ViewGroup?, false)
    contentView.findViewById<TextView>(R.id.title).text = stringResolver.translate("accounts.title")
    contentView.findViewById<TextView>(R.id.installed_title).text = stringResolver.translate("accounts.installed_title")
    accountsContainer = contentView.findViewById(R.id.content)
    eventsContainer = contentView.findViewById(R.id.event_content)
    toolbar = contentView.findViewById(R.id.account_toolbar)
    // The containers must be assigned before this point, because LiveData delivers an existing
    // value to a new observer straight away and the observers write into those containers.
    viewModel.accounts.observeForever(accountsObserver)
    viewModel.events.observeForever(eventsObserver)
    val navStyleProps = ThemeHelper.Companion.getInstance().theme.getNav("eventslist_nav")
    // The nav style is applied only when a PrireRo activity is reachable from this context.
    ActivityFinder.findPrireRoActivity(this.context)?.run {
      applyNavStyle(navStyleProps)
    }
    // The toolbar is styled whether or not an activity was found for the nav style.
    Themer.styleToolbar("status_bar", toolbar, navStyleProps)
    setContentView(contentView)
  }

  /**
   * Undoes the two observeForever registrations made in init. Without this, the observers would
   * keep the dialog's views alive.
   */
  override fun onDismiss(dialog: DialogInterface?) {
    viewModel.accounts.removeObserver(accountsObserver)
    viewModel.events.removeObserver(eventsObserver)
  }

  companion object {
    @JvmStatic
    fun toggleVisibility(info2: TextView) {
      // 8 is the value of View.GONE. Any other state, visible or invisible, becomes GONE.
      info2.visibility = if (info2.visibility == 8) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun showDeleteConfirmation(dialog: AccountsDialog, accountView: View, account: DBAccount) {
      // Only the positive button removes the account. The negative button has a null listener, so
      // it just closes the alert.
      AlertDialog.Builder(dialog.context)
        .setTitle(dialog.stringResolver.translate("account.deletion.title"))
        .setMessage(dialog.stringResolver.translate("account.deletion.text"))
        .setPositiveButton(dialog.stringResolver.translate("account.deletion.delete"),
          { _, _ -> removeAccount(dialog, accountView, account) })
        .setNegativeButton(dialog.stringResolver.translate("account.deletion.cancel"), null)
        .create()
        .show()
    }

    @JvmStatic
    fun removeAccount(dialog: AccountsDialog, accountView: View, account: DBAccount) {
      // The row is removed first, then the view model is told. Dismissing afterwards triggers
      // onDismiss, which detaches the observers.
      dialog.accountsContainer.removeView(accountView)
      dialog.viewModel.removeAccountClicked(account)

      dialog.dismiss()
    }
  }
}
