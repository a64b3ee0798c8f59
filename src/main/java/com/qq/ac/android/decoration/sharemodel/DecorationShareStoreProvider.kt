/*
 * Hands out the given owner's ViewModelStore on each call, creating it on first access.
 */
package com.qq.ac.android.decoration.sharemodel

import androidx.lifecycle.ViewModelStore

class DecorationShareStoreProvider(private val store: DecorationShareStoreOwner): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return store.viewModelStore
    }
}
