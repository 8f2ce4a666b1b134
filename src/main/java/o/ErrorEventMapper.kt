/*
 * Declares contracts only, with no behaviour of its own: a suspending mapSlideOffset that turns a
 * SlideOffsetSource and a float into a float, a nested ErrorView that shows error, hint and prompt
 * text and switches off input paths, and a Callbacks set of event hooks.
 */
package o

import com.prirero.android.PrireRoActivity

interface ErrorEventMapper {
    suspend fun mapSlideOffset(slideOffset: SlideOffsetSource, value: Float): Float

    interface ErrorView {
        fun showError(errorMessage: String)
        fun showAlertText(text: String)
        fun showForgotPasswordText(text: String)
        fun showEditCodeText(text: String)
        fun showFingerprintText(text: String)
        fun showFingerprintDialogOnResume(state: Boolean)
        fun showPasswordHint(text: String)
        fun clearError()
        /**
         * The Dismisser gets the PrireRoActivity when the view is dismissed.
         */
        fun dismiss(callback: Dismisser)
        fun setToolbarMenuResetMode()
        fun hidePasswordField()
        fun disableRecoverPassword()
        fun disableFingerprintAuth()
        fun disableTouchListener()
        fun showToastMessage(message: String)

        /**
         * Declared as a fun interface so dismiss can take a lambda that receives the
         * PrireRoActivity.
         */
        fun interface Dismisser {
            fun onDismiss(activity: PrireRoActivity)
        }

        interface Reader {
            fun onRead()
        }
    }

    interface Callbacks {
        fun onAudioAttributes()
        fun onRead()
        fun onRemoteAction()
        fun onIcon(data: Boolean?)
        /**
         * Overloads the no-argument onRemoteAction, so implementers must supply both.
         */
        fun onRemoteAction(data: String)
        fun onWrite()
    }
}
