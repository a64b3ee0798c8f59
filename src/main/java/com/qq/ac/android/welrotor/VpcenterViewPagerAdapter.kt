/*
 * Serves a caller-supplied fragment list to a ViewPager; the page count is the list size, and each
 * position maps directly to that list index.
 */
package com.qq.ac.android.welrotor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class VpcenterViewPagerAdapter(
    fm: FragmentManager,
    mfragmentList: List<Fragment>
) :
    FragmentPagerAdapter(fm) {

    private val fragments = mfragmentList

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
