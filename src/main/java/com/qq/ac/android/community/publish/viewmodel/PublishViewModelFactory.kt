/*
 * Builds PublishViewModel with the Bundle this factory holds, which the default no-argument
 * factory cannot pass on.
 */
package com.qq.ac.android.community.publish.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PublishViewModelFactory(private val bundle: Bundle) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PublishViewModel::class.java)) {
            PublishViewModel(bundle) as T
        } else {
            // Any other class falls back to the parent's no-argument creation.
            super.create(modelClass)
        }
    }

}
