/*
 * Builds a new PubJumpViewModel for any requested class and casts it unchecked to the requested
 * type.
 */
package com.qq.ac.android.view.activity.debug.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PubJumpViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ((PubJumpViewModel()) as T)
    }
}
