/*
 * Builds PublishViewModel with the Bundle it holds. Any other requested class falls through to
 * NewInstanceFactory's no-argument construction.
 */
package com.qq.ac.android.publish.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PublishViewModelFactory(private val bundle: Bundle) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PublishViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PublishViewModel(bundle) as T
        }
        return super.create(modelClass)
    }
}
