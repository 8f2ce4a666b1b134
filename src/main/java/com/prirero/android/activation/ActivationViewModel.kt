/*
 * Drives activation state for observers. The first read of activationInfo loads activation info
 * from the data model, online or offline depending on connectivity at that moment, and chains each
 * result through switchMap. Loading only logs, while an error or a disallowed activation sets
 * FAILED. An allowed activation starts a public-app activation, and its success publishes the code
 * and then ACTIVATE on the shared state LiveData.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.result.NetworkResult
import o.ActivationLog
import o.DataModels
import o.NetworkMonitor

class ActivationViewModel : ViewModel() {

    enum class ActivationState {
        ACTIVATE,
        ALREADY_ACTIVATED,
        FAILED
    }

    private val publicAppActivationLazy: Lazy<MutableLiveData<ActivationState>> = lazy { MutableLiveData() }
    private fun publicAppCommand(): MutableLiveData<ActivationState> = publicAppActivationLazy.value

    /**
     * Nothing is requested until this lazy is first read. After that, observers of its value see
     * whatever LiveData the current branch below returned.
     */
    val activationInfo: Lazy<LiveData<*>> = lazy { loadActivationInfo() }

    private val activationCodeLazy: Lazy<MutableLiveData<String>> = lazy { MutableLiveData() }
    fun activationCodeCommand(): MutableLiveData<String> = activationCodeLazy.value

    /**
     * This property must stay declared after activationCodeLazy, because reading it during
     * construction forces that lazy. The result is the same instance that activateWithPublicApp
     * writes the code into.
     */
    val activationCode: LiveData<String> = activationCodeCommand()

    private val activationDataModelLazy: Lazy<ActivationDataModel> = lazy { DataModels.activationDataModel() }

    // Loads the activation info (online when connected) and, on success, activates via the public app if allowed.
    private fun loadActivationInfo(): LiveData<*> = (if (NetworkMonitor.isOnline()) {
        activationDataModelLazy.value.loadActivationInfoOnline()
    } else {
        activationDataModelLazy.value.loadActivationInfoOffline()
    }).switchMap { result ->
        when (result) {
            is NetworkResult.Loading -> {
                // The state is left unchanged, so observers keep the last state they had while
                // loading runs.
                publicAppCommand().apply {
                    ActivationLog.logInfo("loading activation info...")
                }
            }
            is NetworkResult.Error -> {
                publicAppCommand().apply {
                    value = ActivationState.FAILED
                    ActivationLog.logError(result.exception)
                }
            }
            is NetworkResult.Success -> {
                // The permission is read once per Success result, so a later change to it does not
                // re-run this branch.
                if (canActivate().value) {
                    // Each Success emission starts a new activateViaPublicApp call, and switchMap
                    // stops following the previous one.
                    activateWithPublicApp()
                } else {
                    publicAppCommand().apply { value = ActivationState.FAILED }
                }
            }
        }
    }

    private fun canActivate() = activationDataModelLazy.value.canActivateWithPublicApp

    private fun activateWithPublicApp(): LiveData<ActivationState> =
        activationDataModelLazy.value.activateViaPublicApp().switchMap { result ->
            when (result) {
                is NetworkResult.Error -> {
                    publicAppCommand().apply {
                        value = ActivationState.FAILED
                        ActivationLog.logError(result.exception)
                    }
                }
                is NetworkResult.Loading -> {
                    publicAppCommand().apply {
                        ActivationLog.logInfo("loading activation code...")
                    }
                }
                is NetworkResult.Success -> {
                    // The code is set before ACTIVATE, so an observer reacting to ACTIVATE can
                    // already read activationCode.
                    activationCodeCommand().apply {
                        value = result.data
                    }
                    publicAppCommand().apply {
                        value = ActivationState.ACTIVATE
                    }
                }
            }
        }

}
