/*
 * Hands ViewModelProvider a new TagSearchViewModel on every create call, cast to T whatever
 * modelClass asks for.
 */
package com.qq.ac.android.community.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TagSearchViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TagSearchViewModel() as T
    }
}
