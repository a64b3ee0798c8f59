/*
 * Reads the ViewModelStore from the given DecorationShareStoreOwner on each call instead of
 * capturing it once.
 */
package com.qq.ac.android.decoration.sharemodel

import androidx.lifecycle.ViewModelStore

class DecorationShareStoreViewModelStoreProvider(private val store: DecorationShareStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = store.viewModelStore
}
