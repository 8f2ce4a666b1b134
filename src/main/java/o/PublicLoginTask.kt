package o

import common.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Sends a public-login activation again (its endpoint and form values, as JSON); the server's
 * answer, or the failure, comes back on the main thread.
 */
abstract class PublicLoginTask<T>(private val endpoint: String, private val params: HashMap<String, String>) {

    abstract fun onSuccess(networkResult: T)

    abstract fun onError(t: Throwable)

    fun execute() {
        AppScope.scope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    NetworkInfo(ActivationRepository.normalizeUrl(endpoint)).postJson(params).also {
                        if (!it.isSuccessful) {
                            it.close()
                            throw IOException("HTTP ${it.code}: ${it.message}")
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                result.fold({ onSuccess(it as T) }, { onError(it) })
            }
        }
    }
}
