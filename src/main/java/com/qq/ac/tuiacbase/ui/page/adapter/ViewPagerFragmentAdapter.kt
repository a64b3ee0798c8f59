/*
 * Feeds a FragmentStatePagerAdapter from an in-memory list filled by addFragment, addFragments or
 * setFragments. It also records the fragment that the pager makes primary, so callers can fetch it
 * as a ComicBaseFragment. Page state is never saved or restored, because saveState returns null
 * and restoreState does nothing.
 */
package com.qq.ac.tuiacbase.ui.page.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class ViewPagerFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val TAG = "ViewPagerFragmentAdapter"
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    private var primaryFragment: Fragment? = null

    private fun getFragmentAt(position: Int): Fragment {
        // A position past the end of the list yields a new empty Fragment instead of throwing; for
        // example, size 2 and position 2 give a blank page.
        return if (fragmentList.size <= position) Fragment() else fragmentList[position]
    }

    fun addFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        LogUtil.d(TAG, "addFragment fragment: $fragment")

        fragmentList.add(fragment)
    }

    fun getPrimaryComicFragment(): ComicBaseFragment? {
        // Yields null both before any page has become primary and when the primary page is not a
        // ComicBaseFragment.
        return if (primaryFragment is ComicBaseFragment) primaryFragment as ComicBaseFragment? else null
    }

    fun addFragments(list: List<Fragment>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        fragmentList.addAll(list)
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return getFragmentAt(position)
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        // Only a Fragment argument replaces primaryFragment; a non-Fragment object leaves the
        // previous one in place.
        if (getPrimaryComicFragment() != fragment) {
            val newFragment = fragment as? Fragment
            if (newFragment != null) {
                primaryFragment = newFragment
            }
        }
        super.setPrimaryItem(container, position, fragment)
    }

    /**
     * Replaces the pages with the given list, in its order.
     */
    fun setFragments(list: List<Fragment>) {
        fragmentList.clear()
        fragmentList.addAll(list)
    }
}
