/*
 * Feeds a fixed fragment list to a FragmentPagerAdapter, counting pages by list size and marking
 * each fragment visible when the pager requests it.
 */
package com.qq.ac.android.usercard.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import page.IPageFragment

class VpcenterViewPagerAdapter(fm: FragmentManager, mfragmentList: List<out Fragment>) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int = fragments.size

    private val fragments = mfragmentList

    override fun getItem(position: Int): Fragment {
        // Each fragment must implement IPageFragment, or this cast throws.
        return fragments[position].also {
            (it as IPageFragment).setVisible(true)
        }
    }


}
