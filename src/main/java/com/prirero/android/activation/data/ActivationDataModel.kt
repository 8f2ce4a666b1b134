/*
 * Loads activation info, either online or from a fallback, into shared state that the public-app
 * path then reads, and wraps each activation request in a LiveData that emits NetworkResult
 * values. One of the load calls must finish before activateViaPublicApp makes a request, because
 * that request reads activationInfo and its publicAppUrl. Public-app codes are stored in
 * SharedPreferences and reused on later calls. The two login methods run the same
 * ActivationRequest and differ only in the parser they pass.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ActivationRepository
import o.ActivationLoader as ActivationInfoSource
import o.EventRepository
import o.ActivationRequest
import o.HeaderRequestCall
import o.InvitationParser
import o.LoginExtraParser
import o.ServiceLocator

/**
 * The preferences and event repository default to ServiceLocator instances unless the caller
 * supplies them.
 */
class ActivationDataModel(
    private val dataSource: ActivationRepository,
    private val pref: SharedPreferences = ServiceLocator.sharedPreferences(SHARED_PREF_NAME),
    private val repository: EventRepository = ServiceLocator.defaultRepository()
) {

    companion object {
        const val SHARED_PREF_NAME = "ActivationDataModel.class"
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
    }

    /**
     * Reading this before a load call has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var activationInfo: ActivationInfo
    /**
     * Evaluated on each read, from the activation info last loaded: false before either load call
     * has set activationInfo.
     */
    val canActivateWithPublicApp: Lazy<Boolean> get() = lazy {
        // For example, universalAppMode false, publicApp true and a non-null publicAppUrl give
        // true; a null URL gives false.
        if (this::activationInfo.isInitialized) activationInfo.run { !universalAppMode && publicApp && publicAppUrl != null }
        else false
    }

    fun activateViaPublicApp(): LiveData<out NetworkResult<String>> = liveData {
        // A previously stored public app code is reused without a request
        checkPublicAppCode()?.takeIf { it.isNotEmpty() }?.also {
            emit(NetworkResult.Success(it))
            return@liveData
        }

        // With no stored code, this needs a loaded activationInfo with a non-null publicAppUrl, or
        // it throws.
        val result = withContext(
            repository.dispatcher
        ) { HeaderRequestCall(repository, activationInfo.publicAppUrl!!)() }

        if (result is NetworkResult.Success) {
            val response = result.data
            // The commit = true flag writes synchronously, so the code is stored before Success is
            // emitted.
            pref.edit(commit = true) {
                putString(PUBLIC_APP_CODE_KEY, response.code)
            }
            emit(NetworkResult.Success(response.code))
        }

        // A result that is neither Success nor Error emits nothing.
        if (result is NetworkResult.Error) {
            emit(NetworkResult.Error(result.exception, result.httpCode))
        }
    }

    fun activateViaPublicLogin(
        endpoint: String,
        branding: String,
        params: MutableMap<String, String>
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> = liveData(
        block = { ActivationRequest(dataSource, endpoint, branding, params, LoginExtraParser(dataSource)).execute(this) }
    )

    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: MutableMap<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>> = liveData(
        block = { ActivationRequest(dataSource, endpoint, branding, params, InvitationParser(dataSource)).execute(this) }
    )

    fun loadActivationInfoOnline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            // Each load replaces activationInfo, so whichever load finished last decides later
            // public-app checks.
            activationInfo = ActivationInfoSource.load()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    fun loadActivationInfoOffline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            activationInfo = ActivationInfoSource.loadFallback()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    /**
     * Returns null when no code has been stored.
     */
    private fun checkPublicAppCode() = pref.getString(PUBLIC_APP_CODE_KEY, null)
}
