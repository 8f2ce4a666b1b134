/*
 * Runs an app-lock screen. It checks an entered password against the stored lock data and keeps a
 * failed-attempt counter in shared preferences. When the attempts run out, it creates a reset code
 * and posts one reset request for each stored account email. loadLockProperties must run before
 * checkFingerprint or loadAttemptsLeft, because both dereference lockProperties with !!. Recovery
 * work runs in ServiceLocator.scope coroutines that read only the first emission of the accounts
 * flow, and every result reaches the user through the view.
 */
package o

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.lock.data.LockProperties

import java.io.IOException
import java.util.Collections

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

import app.MailRequestApi
import app.ResetApiCallback
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The primary constructor is private, so callers use the secondary one, which takes every
 * dependency from ServiceLocator.
 */
class AppLockPresenter private constructor(
     private val store: LockRepository,
     private val accountRepository: PrireRoDB,
     private val proxy: Translator,
     dispatcher: CoroutineDispatcher,
    private val view: AppLockContract.View
) : AppLockContract.Presenter  {
     /**
      * This is a cache of the stored counter, refreshed by loadAttemptsLeft before each decision.
      */
     private var attemptsLeft: Int = 0
     private var lockProperties: LockProperties? = null
     /**
      * Holds the reset code from the latest sendRecoveryEmails call; its string form is saved to
      * preferences and its code goes into every recovery key.
      */
     private var resetStrategy: ResetCode? = null
    private var eventParser: ObjectMapper = ObjectMapperFactory.getMapper()
    private var resetApi: ResetApi = ResetApi.getInstance()

     constructor(view: AppLockContract.View) : this(
         ServiceLocator.lockRepository(),
         ServiceLocator.database,
         ServiceLocator.translator(),
         Dispatchers.IO,
         view
     )


    init {
        AppLockManager.getInstance().loadLockProperties()
    }

    /**
     * Takes one snapshot of the accounts; a null or empty list sends nothing and creates no code.
     * With forced set, the view switches to the alert with the account count; otherwise only a
     * toast is shown.
     */
    override fun sendRecoveryEmails(forced: Boolean) {
        ServiceLocator.scope.launch {
            accountRepository.prireRoDao().observeAccounts()
                .distinctUntilChanged().first().let { emailList ->
                    if (!emailList.isNullOrEmpty()) {
                        // Each call makes a new code and overwrites the saved one, so an earlier
                        // emailed code is replaced.
                        resetStrategy =
                            ResetCode()
                        ServiceLocator.sharedPreferences(PREF_NAME_APP_LOCK)
                            .edit()
                            .putString(PREF_KEY_APP_LEFT_CODE, resetStrategy.toString())
                            .apply()

                        var firstEmail = ""
                        // map is used only for its side effects. Every account gets its own key
                        // that shares the same code, and SessionHolder ends up holding the last
                        // account's key.
                        emailList.map {
                            val dataKey = RecoveryDataKey(resetStrategy!!.code, it.email)
                            SessionHolder.recoveryKey = dataKey
                            // Keeps the first account's email for the alert; for accounts a, b and
                            // c, the alert names a and receives the count 3.
                            if (firstEmail.isEmpty()) {
                                firstEmail = it.email
                            }
                            sendRecoveryRequest(
                                it.email,
                                dataKey
                            )
                        }

                        if (forced) {
                            showRecoverySent(
                                firstEmail,
                                emailList.size
                            )
                        } else view.showToastMessage(proxy.translate("app_lock.forgot_password.email_sent"))
                    }
                }
        }
    }

    override fun loadLockProperties() {
        // The callback stores the loaded properties first, then fills the view labels with
        // translated text.
        store.loadProperties { event ->
            lockProperties = event
            view.showFingerprintText(proxy.translate("app_lock.label.fingerprint"))
            view.showForgotPasswordText(
                proxy.translate("app_lock.label.forgotten_password")
            )
            view.showPasswordHint(
                proxy.translate("app_lock.label.enter_master_password")
            )
            view.showEditCodeText(
                proxy.translate("app_lock.label.change_password")
            )
        }
    }

    override fun checkFingerprint() {
        // The dialog opens only when the properties allow fingerprints and lock data exists; the
        // stored useFingerprint flag is passed along.
        if (lockProperties!!.isFingerprintAllowed() && store.getLockData() != null) {
            view.showFingerprintDialogOnResume(store.getLockData()!!.useFingerprint)
        } else view.disableFingerprintAuth()
    }

    override fun refreshState() {
        view.clearError()
        loadAttemptsLeft()
        // Only exactly zero forces recovery here; the stored value is never negative apart from
        // -1, which loadAttemptsLeft replaces.
        if (attemptsLeft == 0)
            sendRecoveryEmails(true)
    }

    override fun checkPassword(password: String) {
        // An empty entry returns before any attempt is counted.
        if (password.isEmpty()) return

        val event = store.getLockData()
        loadAttemptsLeft()
        if (event == null) return

        // On success the fingerprint flag is cleared and saved, and the counter is reset to -1, so
        // the next load starts from the configured maximum.
        if (event.lockPassword == password) {
            store.getLockData()?.apply {
                useFingerprint = false
                store.savePassword(this, {})
            }
            ServiceLocator.sharedPreferences(PREF_NAME_APP_LOCK)
                .edit()
                .putInt(PREF_KEY_APP_ATTEMPTS_LEFT, -1).apply()
            view.clearError()
            view.dismiss {
                it!!
            }
        } else {
            // The decrement stops at zero. With a maximum of 5 and nothing stored, a wrong
            // password stores 4 and shows 4; going from 1 to 0 forces recovery.
            if (attemptsLeft > 0) attemptsLeft--

            ServiceLocator.sharedPreferences(PREF_NAME_APP_LOCK)
                .edit()
                .putInt(PREF_KEY_APP_ATTEMPTS_LEFT, attemptsLeft).apply()

            when {
                attemptsLeft > 0 -> view.showError(proxy.format("app_lock.error.password_wrong", attemptsLeft))
                // This branch also runs when the count is already zero, so every further wrong
                // password generates a new code and sends the emails again.
                attemptsLeft <= 0 -> sendRecoveryEmails(true)
            }
        }
    }


    private fun loadAttemptsLeft() {
        // -1 means no attempt count has been stored yet
        attemptsLeft = ServiceLocator.sharedPreferences(PREF_NAME_APP_LOCK)
            .getInt(
                PREF_KEY_APP_ATTEMPTS_LEFT,
                -1
            ).takeIf { it != -1 } ?: lockProperties!!.getMaxFailedAttempts()
    }

    /**
     * The account check runs in a coroutine, while the attempt check runs at once, so recovery
     * emails can start before the view is told recovery is unavailable.
     */
    override fun checkRecoveryAvailability() {

        ServiceLocator.scope.launch {
            if (accountRepository.prireRoDao().observeAccounts()
                    .distinctUntilChanged().first().isNullOrEmpty()
            ) {
                view.disableRecoverPassword()
            }
        }

        loadAttemptsLeft()
        if (attemptsLeft == 0)
            sendRecoveryEmails(true)
    }

    /**
     * Builds a JSON POST to the base URL plus app-lock/<device id>/reset, carrying the encrypted
     * data key. enqueue sends it asynchronously, and the listener shows a toast on success or
     * failure. If createResetJson returns null, no request is sent and no toast appears.
     */
    private fun sendRecoveryRequest(
        email: String?,
        datakey: RecoveryDataKey
    ) {
        val listener = object : MailRequestApi.ResponseListener {
            override fun onSuccess() {
                view.showToastMessage(proxy.translate("app_lock.forgot_password.email_sent"))
            }

            override fun onFailure(exception: IOException?) {
                view.showToastMessage(proxy.translate("app_lock.forgot_password.general_error"))
            }
        }

        // A null email throws inside the caller's loop, so the remaining accounts get no request.
        email ?: throw RuntimeException("EmailAccount is NULL!")

        val okHttpClient = ServiceLocator.okHttpClient

        val appLockPublicKey =
            ResetApi.encryptDataKey(datakey, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB")
        val baseUrl = ServerConfig.baseUrl()
        val appLockDevice = resetApi.deviceInfo.getDeviceId()
        // toHttpUrl throws IllegalArgumentException when the base URL plus path is not a valid
        // http or https URL.
        val url = "${baseUrl}app-lock/$appLockDevice/reset".toHttpUrl().newBuilder().build()
            .toString()
        val jsonData = resetApi.createResetJson(appLockPublicKey)
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()

        if (jsonData != null) {
            val body = RequestBody.create(mediaType, jsonData.toString())
            val request = Request.Builder().url(url).post(body).build()
            okHttpClient.newCall(request).enqueue(
                ResetApiCallback(
                    listener
                )
            )
        }
    }

    /**
     * notContainedAcc counts every account, including the one named; for 3 accounts the text names
     * the email and formats the others count as 2.
     */
    private fun showRecoverySent(email: String, notContainedAcc: Int) {
        view.hidePasswordField()
        view.disableTouchListener()

        val text = when {
            notContainedAcc > 1 -> "${proxy.translate("app_lock.error.forced_recovery_sent")} $email ${proxy.format("app_lock.error.others_accounts", notContainedAcc - 1)}"
            else -> "${proxy.translate("app_lock.error.forced_recovery_sent")} $email"
        }
        // trimIndent strips the shared indentation, leaving the message and the hint separated by
        // one blank line.
        view.showAlertText(
            """
            $text
            
            ${proxy.translate("app_lock.error.hint_recover")}
            """.trimIndent()
        )
        view.setToolbarMenuResetMode()
    }

    companion object {
        /**
         * Public, so other code can open the same preferences file.
         */
        const val PREF_NAME_APP_LOCK = "appLockPreferences"
        private const val PREF_KEY_APP_ATTEMPTS_LEFT = "appLeftAttempts"
        private const val PREF_KEY_APP_LEFT_CODE = "resetAppCode"
    }

    class ListenerRunnable : Runnable {
        private constructor()

        /**
         * Set only through the public constructor; the private no-argument constructor leaves it
         * uninitialised.
         */
        lateinit var listener: `UiRumDebugListener$$ExternalSyntheticLambda0`

        constructor(listener1: `UiRumDebugListener$$ExternalSyntheticLambda0`) : this() {
            listener = listener1
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
