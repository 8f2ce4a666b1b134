/*
 * Holds a labelled piece of text with metadata, an index and an icon URL, and turns it into a
 * bold, clickable range inside a Spannable. applyStyle puts a LinkedTextSpan carrying an
 * AppScriptInfo action over the label's range, plus a bold StyleSpan over the same range. Clicking
 * copies the action's params, adds the label under "text", and hands the action to the app script
 * executor. equals and hashCode cover the same four fields.
 */
package com.prirero.android.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appscripts.AppScriptsExecutor
import o.ServiceLocator
import o.ErrorReporter
import java.io.IOException
import java.io.Serializable
import java.util.Arrays

/**
 * Represents data for linked text
 */
data class LinkedText @JvmOverloads constructor(
    @JsonProperty("text") var label: String = "",
    @JsonProperty("metadata") var metadata: Any?,
    @JsonProperty("index") var startIndex: Int = 0,
    @JsonProperty("icon_url") var iconUrl: String = ""
) : Serializable {

    /**
     * The startIndex argument, not the field, places the span; for example, label "Hi" at 5 covers
     * characters 5 and 6. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
     */
    fun applyStyle(targetSpannable: Spannable, startIndex: Int, action: AppScriptInfo?) {
        val bsSpan = StyleSpan(Typeface.BOLD) // Span to make text bold
        targetSpannable.setSpan(LinkedTextSpan(this).apply { this.action = action },
            startIndex,
            startIndex + label.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        targetSpannable.setSpan(bsSpan, startIndex,
            startIndex + label.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        // Comparing javaClass means a subclass instance never equals a LinkedText.
        if (other == null || javaClass != other.javaClass) { return false }

        val that = other as LinkedText

        return if (startIndex != that.startIndex) {
            false
        } else if (iconUrl != that.iconUrl) {
            false
        } else if (label != that.label) {
            false
        } else {
            metadata == that.metadata
        }
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal objects hash alike.
        return Arrays.hashCode(arrayOf(startIndex, iconUrl, label, metadata))
    }

    override fun toString(): String {
        return "LinkedText{" +
               "iconUrl='" + iconUrl + '\''.toString() +
            ", label='" + label + '\''.toString() +
            ", metadata=" + metadata +
            ", startIndex=" + startIndex +
            '}'.toString()
    }

    class LinkedTextSpan(val linkedText: LinkedText) : ClickableSpan() {
        var action: AppScriptInfo? = null

        override fun onClick(view: View) {
            // With a null action, a click does nothing.
            action.takeIf { it != null }
                ?.let {
                    try {
                        val params = it.cloneParams()
                        params["text"] = linkedText.label
                        // The action's params are replaced, so each click overwrites "text" in the
                        // shared AppScriptInfo.
                        it.params = params

                        ServiceLocator.appScriptsExecutor().executeAppScript(it)
                    } catch (e: IOException) {
                        ErrorReporter.report(e)
                    }
                }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Runs after super applies the link colour and underline, so only the underline is
            // removed.
            ds.isUnderlineText = false
        }
    }

    companion object {
        private const val serialVersionUID: Long = 5677583653529076755L
    }
}
