/*
 * Lazily returns the host activity's default ViewModel factory for a fragment; requireActivity
 * throws if called before attachment.
 */
package com.qq.ac.android.view.shortvideoflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
