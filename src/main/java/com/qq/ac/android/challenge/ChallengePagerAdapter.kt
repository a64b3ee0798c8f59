package com.qq.ac.android.challenge

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The challenge center's four list pages, in the order of its tabs: all, not started, in progress
 * and completed. Each page is a [ChallengeListFragment] of that type (the tab's title), told which
 * challenge to scroll to.
 */
class ChallengePagerAdapter(fm: FragmentManager, private val selectedChallengeId: String) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = TYPES.size

    override fun getItem(position: Int): Fragment =
        ChallengeListFragment.newInstance(TYPES[position], selectedChallengeId)

    companion object {
        private val TYPES = listOf("全部", "未开启", "进度中", "已完成")
    }
}
