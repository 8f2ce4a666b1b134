/*
 * Copies a native form option's value and label once, at construction, and compares options by
 * value: equals and hashCode both use the two strings, so two options that are equal also hash
 * alike.
 */
package o

import com.pspdfkit.internal.jni.NativeFormOption
import com.pspdfkit.internal.v
import com.pspdfkit.internal.va

class FormOption internal constructor(option: NativeFormOption?) {
    val label: String
    private val value: String
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FormOption) {
            return false
        }
        val that = other
        return value == that.value && label == that.label
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // Folds the label into the value's hash with multiplier 31, so swapping value and label
        // usually changes the result.
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return va.a(v.a("FormOption{value='"), value, '\'', ", label='")
            .append(label).append('\'').append('}').toString()
    }

    init {
        // A null option throws NullPointerException here, so construction needs a non-null native
        // option.
        value = option!!.value
        label = option.label
    }
}
