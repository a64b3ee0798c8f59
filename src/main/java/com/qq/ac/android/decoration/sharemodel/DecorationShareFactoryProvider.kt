/*
 * Supplies a ViewModelProvider.Factory as a function: it returns the given factory when present,
 * or otherwise a new NewInstanceFactory on each call.
 */
package com.qq.ac.android.decoration.sharemodel

import androidx.lifecycle.ViewModelProvider

class DecorationShareFactoryProvider(private val factory: ViewModelProvider.Factory?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory ?: ViewModelProvider.NewInstanceFactory()
    }
}
