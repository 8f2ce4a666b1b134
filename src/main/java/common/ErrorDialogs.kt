package common

import androidx.fragment.app.FragmentManager
import com.prirero.android.dialogs.SimpleDialog
import o.ServiceLocator

/** Error dialogs: the translated message of an i18n key with the error's code, and an OK button. */
object ErrorDialogs {

    /** A title or message given replaces the default (no title; the key's translation). */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, message: String?) {
        val text = message ?: ServiceLocator.translator().translate(i18nKey)
        SimpleDialog().showSelf(fragmentManager, title ?: "", "$text ($errorCode)")
    }

    @JvmStatic
    fun showErrorDialog(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, message: String?) =
        show(fragmentManager, errorCode, i18nKey, title, message)

    @JvmStatic
    fun showMessage(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, message: String?) =
        show(fragmentManager, errorCode, i18nKey, title, message)
}
