/*
 * Creates the tag selection view model through a saved-state factory, passing only the key to
 * PostTagSelectModel.
 */
package com.qq.ac.android.community.publish.tag.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class PostTagSelectFactory constructor(owner: SavedStateRegistryOwner) :
    AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The handle and requested class are ignored, and the unchecked cast assumes
        // PostTagSelectModel was requested.
        return PostTagSelectModel(key) as T
    }
}
