/*
 * Adds an observable mediator state and a suspend initialize step that returns the paging
 * RemoteMediator's initialize action.
 */
package common

import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow

interface MediatorController<K : Any, V : Any> : MediatorConnection<K, V> {
    val stateFlow: StateFlow<MediatorState>

    suspend fun initialize(): RemoteMediator.InitializeAction
}
