package o

import com.prirero.android.lock.data.LockFieldType

/**
 * Conversions between packed long values and floats.
 */
interface LockFieldFloatCodec {
    fun unpackFirst(packed: Long): Float

    // Packs two floats into a single long
    fun pack(first: Float, second: Float): Long

    fun unpackSecond(packed: Long): Float

    interface Listener {
        fun onAdvanceRequested()

        /**
         * type identifies which field produced value, so one listener can serve several fields.
         */
        fun onFieldChanged(type: LockFieldType, value: String)

        fun onValueSubmitted(value: String)
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }

    interface TextSink {
        fun writeText(first: String, second: String, third: String)
    }
}
