/*
 * Serves a fixed list of fragments to a ViewPager by position, and reports the list's size as the
 * page count.
 */
package com.qq.ac.android.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class VpcenterViewPagerAdapter(fm: FragmentManager,mfragmentList: List<Fragment>):FragmentPagerAdapter(fm){
    private val fragments = mfragmentList
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }
}
