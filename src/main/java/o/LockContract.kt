package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/**
 *  Contract for the lock feature.
 *
 */
interface LockContract {

    /**
     *  MVP contract Presenter
     *
     */
    interface Presenter {

        /**
         *  Called on success
         *
         */
        fun onSuccess()

        /**
         *  Action passed to the presenter - Receive a result
         *
         *  @param [value] - Value
         *  @param [data] - Data
         *  @param [type] - Type
         *
         */
        fun onResult(value: String, data: String, type: String)
    }

    /**
     *  MVP contract View
     *
     */
    interface ViewContract {

        /**
         *  Hide the Lock screen UI
         *
         */
        fun hide()

        /**
         *  Show the Toast message
         *
         *  @param [message] - Message to show
         *
         */
        fun showToastMessage(message: String)

        /**
         *  Show the keyboard
         *
         *  @param [lockType] - [LockType]
         *
         */
        fun showKeyboard(lockType: LockType)

        /**
         *  Show the Title
         *
         *  @param [title] - Title
         *
         */
        fun showTitle(title: String)

        /**
         *  Show the Subtitle
         *
         *  @param [subtitle] - Subtitle
         *
         */
        fun showSubtitle(subtitle: String)

        /**
         *  Show new password hint
         *
         *  @param [newPasswordError] - New Password error
         *
         */
        fun showNewPasswordHint(newPasswordError: String)

        /**
         *  Show confirm new password hint
         *
         *  @param [confirmNewPasswordError] - Confirm new password error
         *
         */
        fun showConfirmNewPasswordHint(confirmNewPasswordError: String)

        /**
         *  Show the Old Password hint
         *
         *  @param [oldPasswordError] - Old Password error
         *
         */
        fun showOldPasswordHint(oldPasswordError: String)

        /**
         *  Clear the errors shown
         *
         */
        fun clearErrors()

        /**
         *  Show the error
         *
         *  @param [fieldType] - [LockFieldType]
         *  @param [errorMessage] - Error Message
         *
         */
        fun showError(fieldType: LockFieldType, errorMessage: String)
    }

    /**
     * Presenter and ViewContract are nested types, so an implementer of LockContract must supply
     * only these four members.
     */
    fun start()

    fun reset()

    /**
     * The contract does not tie progress to the two times; an implementation decides how they
     * relate.
     */
    fun onProgress(elapsedTime: Long, currentTime: Long, progress: Float)

    /**
     * The contract does not say whether this matches the elapsedTime last passed to onProgress.
     */
    fun elapsed(): Long
}
