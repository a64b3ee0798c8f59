package com.qq.ac.android.utils

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by bind from the fragment's current view on first read and made
 * again when the fragment has a new view.
 */
class FragmentBindingDelegate<T : ViewBinding>(private val bind: () -> T) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = binding
        if (current != null && current.root === thisRef.view) {
            return current
        }
        return bind().also { binding = it }
    }
}

/** The screen's width in pixels. */
fun Fragment.getScreenWidth(): Int = ScreenUtils.getScreenWidth()

/** The screen's height in pixels. */
fun Fragment.getScreenHeight(): Int = ScreenUtils.getScreenHeight()
