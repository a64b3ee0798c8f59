/*
 * Supplies a ViewPager2 with pages from the list given to setFragments. Each fragment's hash code
 * serves as its item id, so the pager can match existing pages after the list is replaced.
 */
package com.qq.ac.tuiacbase.ui.page.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2FragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var fragments: List<Fragment>? = null
    override fun createFragment(position: Int): Fragment {
        val fragments = this.fragments
        // A null list or a position past its end yields a new blank Fragment instead of throwing.
        return if (fragments == null || fragments.size <= position) {
            Fragment()
        } else fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments?.size ?: 0
    }

    override fun containsItem(itemId: Long): Boolean {
        // This works together with getItemId: an id is present when some fragment in the current
        // list hashes to it.
        fragments!!.forEach {
            if (it.hashCode().toLong() == itemId) return true
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        return fragments!![position].hashCode().toLong()
    }

    fun setFragments(fragments: List<Fragment>?) {
        this.fragments = fragments
    }
}
