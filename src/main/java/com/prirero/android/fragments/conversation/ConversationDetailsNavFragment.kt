/*
 * Builds the conversation details screen: onCreateView wraps the inflated layout and the
 * MessageNavDoc in a details controller, hooks a form-change listener and loads participants in
 * the view lifecycle scope. setNavMenu adds a hidden save action that the listener shows or hides
 * as the name field changes. Tapping save copies the edited name into the nav doc, runs the rename
 * script with it and dismisses the keyboard. The listener reads the lateinit menu item set only in
 * setNavMenu, so the menu must exist before the form reports a change.
 */
package com.prirero.android.fragments.conversation

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.launch
import o.ServiceLocator
import o.ConversationDetailsController as ConversationDetailsNavView
import common.KeyboardHelper
import app.MainApplication

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsNavView>() {
    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    private lateinit var saveDetailsMenuItem: MenuItem

    override fun setNavMenu() {

        // Item id 0 with a text title; the custom action view set below replaces how it is drawn.
        saveDetailsMenuItem = toolbar!!.menu.add(Menu.NONE, 0, Menu.NONE, "Save")

        //Custom saveDetailsMenuItem
        val actionView = LayoutInflater.from(context).inflate(R.layout.rail_expand_collapse, null)
        val setIcon = actionView.findViewById<View>(R.id.navIcon) as ImageView

        val outValue = TypedValue()
        // Resolves the borderless ripple attribute from the application theme into a drawable
        // resource id, giving the icon touch feedback.
        MainApplication.currentInstance().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        actionView.setBackgroundResource(outValue.resourceId)

        // Any non-default contrast appearance takes the contrast primary colour; otherwise the
        // tint comes from navigation_bar.title.font_color in the nav theme directives.
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        else {
            //Default
            ThemeHelper.getInstance().parseColor(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), -1)
        }
        // SRC_ATOP colours only the drawable's opaque pixels, so the icon shape keeps its outline.
        setIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        setIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))
        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        saveDetailsMenuItem.actionView = actionView
        // Passes the raw field text, untrimmed, as the chat_name argument of the nav doc's
        // renameChatRoom script.
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val detailsView = navView
            val chatName = detailsView.holder.holderEditText.editText.text.toString()
            (detailsView.navDoc as MessageNavDoc).setChatName(chatName)
            val renameChatRoom: AppScriptInfo = (detailsView.navDoc as MessageNavDoc).actions.renameChatRoom
            detailsView.executeScript(renameChatRoom, "chat_name", chatName)
            detailsView.holder.holderEditText.setText(chatName)
            KeyboardHelper.hideKeyboardFrom(detailsView.holder.holderEditText.context, detailsView.holder.holderEditText)
            detailsView.holder.holderEditText.clearFocus()
        }
        // Starts hidden; only onFormChanged makes it visible.
        saveDetailsMenuItem.isVisible = false

    }

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_chat_details_nav) as ViewGroup

        navView = ConversationDetailsNavView(this, navDoc as MessageNavDoc, view)

        navView.dialogHandler = object : ConversationDetailsNavView.FormChangeListener {
            override fun onFormChanged(focused: Boolean) {
                // Visible while focused or while the text has non-whitespace; an unfocused field
                // holding "  " hides it.
                saveDetailsMenuItem.isVisible = focused || !navView.holder.holderEditText.editText.text.toString().isBlank()
            }
        }
        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { navView.loadParticipants() }

        return view
    }

    override fun onReloadTriggered() {
        navView.loadParticipants()
    }

    /**
     * Appends "/details" to the base class's view name.
     */
    override fun getViewName() = super.getViewName() + "/details"

    override fun providesOptionsMenu(): Boolean = true

    companion object {

        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
