/*
 * Builds a PostTagSelectModel for ViewModelProvider and passes the provider's key in as
 * currentKey. It does not consult the requested modelClass or the SavedStateHandle.
 */
package com.qq.ac.android.publish.tag.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class PostTagSelectFactory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return PostTagSelectModel(key) as T
    }
}
