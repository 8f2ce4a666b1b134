/*
 * Pairs each network result with the email given at construction.
 */
package o

import com.prirero.android.models.result.NetworkResult

class EmailResultPairMapper(private val email: String) : Function1<NetworkResult<*>, Pair<String, NetworkResult<*>>> {
    override fun invoke(result: NetworkResult<*>): Pair<String, NetworkResult<*>> = Pair(email, result)
}
