/*
 * Coroutine exception handler that reports each uncaught exception through reportError and ignores
 * the context.
 */
package com.prirero.android.fragments.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import o.reportError

/**
 * The key parameter's type has one instance, the handler Key object.
 */
class ConversationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        reportError(exception)
    }
}
