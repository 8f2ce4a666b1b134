/*
 * Adapts a collector of T to accept any value: each emitted value is converted to T by the shared
 * Jackson object mapper, then passed downstream.
 */
package com.prirero.android.modules.feed

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class TopLevelFeedBlockCreatorAddLoadPreviousButtonFlow2<T>(private val thisUnsafeFlow: FlowCollector<T>, private val typeRef: TypeReference<T>) : FlowCollector<Any?> {

    suspend override fun emit(value: Any?) {
        // If Jackson cannot convert the value to typeRef, convertValue throws and nothing reaches
        // downstream.
        thisUnsafeFlow.emit(ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef))
    }
}
