/*
 * Blocks touches and back presses while a visible TagTouchHandler fragment refuses them. Without
 * such a fragment, both behave normally.
 */
package com.qq.ac.android.view.activity

import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import com.qq.ac.android.community.publish.tag.fragment.TagTouchHandler

abstract class BaseTouchHideKeyBoardActivity : BaseActionBarActivity() {
    private fun shouldAllowBack(): Boolean {
        // Back is blocked only when a matching fragment returns false from canHandleTouch.
        return findTagFragment()?.canHandleTouch() != false
    }

    private fun dispatchTouchToFragment(ev: MotionEvent?): Boolean {
        // The fragment sees each event first. If it returns false, the activity's own dispatch is
        // skipped and the event is reported as unhandled.
        val allow = findTagFragment()?.dispatchTouchEvent(ev) != false
        return allow && super.dispatchTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return dispatchTouchToFragment(ev)
    }

    override fun onBackPressed() {
        if (shouldAllowBack()) {
            super.onBackPressed()
        }
    }

    private fun findTagFragment(): TagTouchHandler? {
        // The NavHostFragment branch searches only one level down.
        val fragments = supportFragmentManager.fragments

        // With a NavHostFragment first, its children are searched. With any other first fragment,
        // the activity's own fragments are searched. A match must be visible and have userVisibleHint set.
        return (if (fragments?.getOrNull(0) is NavHostFragment)
            (fragments[0] as NavHostFragment).childFragmentManager.fragments?.firstOrNull { it is TagTouchHandler && it.isVisible && it.userVisibleHint }
        else if (fragments?.getOrNull(0) != null)
            fragments.firstOrNull { it is TagTouchHandler && it.isVisible && it.userVisibleHint }
        else
            supportFragmentManager.fragments?.firstOrNull { it is TagTouchHandler && it.isVisible && it.userVisibleHint }) as? TagTouchHandler
    }

}
