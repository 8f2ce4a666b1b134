/*
 * Keeps one activation, password and account data model for the process. Each is built with its
 * data source only on the first accessor call, and later calls return that same instance.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

object DataModels {

    private val activationModel = lazy { ActivationDataModel(ActivationRepository()) }
    private val passwordModel = lazy { PasswordDataModel(PasswordNetworkDataSource()) }
    private val accountModel = lazy { AccountDataModel(AccountNetworkDataSource()) }

    @JvmStatic
    fun activationDataModel() = activationModel.value
    @JvmStatic
    fun passwordDataModel() = passwordModel.value
    @JvmStatic
    fun accountDataModel() = accountModel.value
}
