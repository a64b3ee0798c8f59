package com.qq.ac.android.utils

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by the factory on the first read for the fragment's current view
 * and made again once the fragment has a new view.
 */
class FragmentBindingDelegate<T>(private val factory: () -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = binding
        if (current != null && boundView === thisRef.view) {
            return current
        }
        val created = factory()
        binding = created
        boundView = thisRef.view
        return created
    }
}
