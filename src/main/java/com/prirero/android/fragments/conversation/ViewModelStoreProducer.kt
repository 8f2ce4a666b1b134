package com.prirero.android.fragments.conversation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the [ViewModelStoreOwner] returned by [producer].
 */
class ViewModelStoreProducer(private val producer: () -> ViewModelStoreOwner)
    : () -> ViewModelStore {

    /**
     * The owner is resolved anew on every call, not captured at construction.
     */
    override fun invoke(): ViewModelStore = producer().viewModelStore
}
