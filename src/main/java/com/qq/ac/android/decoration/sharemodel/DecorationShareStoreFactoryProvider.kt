/*
 * Returns the given ViewModel factory, or a new NewInstanceFactory when none was passed.
 */
package com.qq.ac.android.decoration.sharemodel

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory

class DecorationShareStoreFactoryProvider(private val factory: Factory?) : () -> Factory {
    override fun invoke(): Factory = factory ?: NewInstanceFactory()
}
