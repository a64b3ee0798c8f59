/*
 * Builds a SplashFragment and passes it the listener through setHotStart before returning it. The
 * listener reports when the splash is shown or dismissed, and whether this is a hot start.
 */
package com.qq.ac.android.splash

import com.qq.ac.android.view.fragment.base.ComicBaseFragment

//SplashFragment工厂类
class SplashFragmentFactory {

    fun createFragment(listener: SplashFragmentListener): ComicBaseFragment {
        val fragment = SplashFragment()
        fragment.setHotStart(listener)
        return fragment
    }

    interface SplashFragmentListener {
        fun onSplashShown()
        fun onSplashDismiss()
        fun isHotStart():Boolean
    }
}
