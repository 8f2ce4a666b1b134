/*
 * Turns a function that produces an owner into a ViewModelStore producer, calling it on each
 * invocation and returning the owner's store.
 */
package com.prirero.android.pdf.loading

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoadPdfStoreProvider(private val `$ownerProducer`: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.`$ownerProducer`().viewModelStore
    }
}
