/*
 * Open base dialog that shows a title and a message read from its fragment arguments, with a
 * single OK button by default. showSelf stores both strings in the arguments and then shows the
 * dialog under a tag built from getDialogPrefixName and the instance's hash code. Subclasses
 * change the buttons by overriding onBuilderConstructed, which receives the builder after the
 * title and message are set and before create.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import o.ErrorLogger
import o.Translator
import o.ServiceLocator

open class SimpleDialog : DialogFragment() {

    @JvmField
    protected var trHelper: Translator = ServiceLocator.translator()
    open val emptyListener = DialogInterface.OnClickListener { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireActivity())
            .setTitle(getTitle())
            .setMessage(getMessage())
            .also { onBuilderConstructed(it) }
            .create()
    }

    protected open fun onBuilderConstructed(builder: MaterialAlertDialogBuilder) {
        builder.setPositiveButton(trHelper.translate("general.ok"), emptyListener)
    }

    /**
     * The arguments are set before show because onCreateDialog reads them back through getTitle
     * and getMessage.
     */
    fun showSelf(fragmentManager: FragmentManager, title: String = "", message: String = "") {
        val args = Bundle()
        args.putString("title", title)
        args.putString("message", message)
        arguments = args
        show(fragmentManager, "${getDialogPrefixName()}_${hashCode()}")
    }

    /**
     * Without arguments, requireArguments throws; the error text is logged and an empty string is
     * returned. If the key is missing, getString yields null.
     */
    fun getMessage(): String? =
        try {
            requireArguments().getString("message")
        } catch (e: IllegalStateException) {
            "No arguments provided for the message field in the SimpleDialog $this".also {
                ErrorLogger.log(it)
            }
            ""
        }

    fun getTitle(): String? =
        try {
            requireArguments().getString("title")
        } catch (e: IllegalStateException) {
            "No arguments provided for the title field in the SimpleDialog $this".also {
                ErrorLogger.log(it)
            }
            ""
        }

    override fun onDestroyView() {
        val dialog = dialog
        // For a retained instance, clearing the dismiss message keeps the view teardown from
        // reporting the dialog as dismissed.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    open fun getDialogPrefixName() = "simple_dialog"
}
