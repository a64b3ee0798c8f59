/*
 * Hosts two child pages in one container, a topic list and an article list, and swaps between them
 * by tab type. Each child is created on first use and cached, so switching back reuses the same
 * instance. The topic child comes from the dependency holder's factory using the host flag,
 * privacy flag and topic count read from the arguments, so those arguments must be read before it
 * is first built. Show, hide, scroll, exposure and RecyclerView requests are all passed on to
 * whichever child is current.
 */
package com.qq.ac.android.usercard.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.log.LogsManager
import app.resource4.LayoutIds
import app.resource4.ViewIds
import app.usercard.UserCardDependencyHolder
import com.qq.ac.android.usercard.view.fragment.article.UserCardArticleFragment
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import page.IPageFragment

open class UserCardTopicArticleFragment : ComicBaseFragment(), IPageFragment {

    private var topicFragment : UserCardTopicFragment? = null
    private var articleFragment : UserCardArticleFragment? = null
    /**
     * Tracks the child now attached to the container; a null value means nothing has been attached
     * yet.
     */
    private var currentFragment : Fragment? = null
    private var isHost = false
    private var privacyFlag =  false
    private var topicCount = 0
    private var visible = false

    private fun getArticleFragment (): UserCardArticleFragment {
        if (articleFragment != null) {
            return articleFragment!!
        }
        articleFragment = UserCardArticleFragment()
        return articleFragment!!
    }

    /**
     * Falls back to the topic child when nothing is current and makes it current.
     */
    private fun getDefaultFragment () : Fragment {
        if (currentFragment == null) {
            currentFragment = getTopicFragment()
        }
        return currentFragment!!
    }

    private fun getTopicFragment (): UserCardTopicFragment {
        if (topicFragment != null) {
            return topicFragment!!
        }
        // The cast throws if the factory returns any other type. The arguments it uses are fixed
        // at first creation, so later updateData calls do not change an existing topic child.
        topicFragment = UserCardDependencyHolder.getDependence().createTabFragment(isHost, privacyFlag, topicCount) as UserCardTopicFragment
        return topicFragment!!
    }

    private fun updateData (bundle: Bundle?) {
        if (bundle != null) {
            isHost = bundle.getBoolean("isHost")
            topicCount = bundle.getInt("topicCount")
            // The privacy flag is read from the "cardGamePrivacyFlag" key; missing keys read as
            // false or 0.
            privacyFlag = bundle.getBoolean("cardGamePrivacyFlag")
            LogsManager.debug("UserCardActivity", "updateData -- isHost=$isHost,topicCount=$topicCount,superTopicPrivacyFlag=$privacyFlag")
        }
    }

    override fun scrollToTop() {
        if (currentFragment is IPageFragment) {
            (currentFragment as IPageFragment).scrollToTop()
        }
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Asks the current child to report exposure for its visible items.
     */
    fun refreshContent() {
        if (currentFragment is UserCardTopicFragment) {
            (currentFragment as UserCardTopicFragment?)!!.reportVisibleTopics()
        }
        if (currentFragment is UserCardArticleFragment) {
            (currentFragment as UserCardArticleFragment).reportVisibleItems()
        }
    }

    // Type 3 shows the article list, every other type shows topics
    fun onTypeChange(tab: Int, needRefresh: Boolean = true) {
        if (tab == 3) {
            if (currentFragment != articleFragment) {
                (currentFragment as? ComicBaseFragment)?.onHide()
                // The old child is hidden before the swap. commitNowAllowingStateLoss runs the
                // replace at once, so currentFragment matches the attached child, and it still
                // commits after state has been saved.
                childFragmentManager.beginTransaction().replace(
                    ViewIds.fragment_container,
                    getArticleFragment()
                ).commitNowAllowingStateLoss()
                currentFragment = articleFragment
            }
            if (currentFragment is UserCardArticleFragment) {
                (currentFragment as UserCardArticleFragment).switchTab(tab)
            }
        } else {
            // After a fresh swap the topic child is reloaded with needRefresh forced to false;
            // only a tab change inside an already attached topic child passes the caller's value.
            val changed = currentFragment != topicFragment
            if (changed) {
                (currentFragment as? ComicBaseFragment)?.onHide()
                childFragmentManager.beginTransaction().replace(
                    ViewIds.fragment_container,
                    getTopicFragment()
                ).commitNowAllowingStateLoss()
                currentFragment = topicFragment
            }
            if (currentFragment is UserCardTopicFragment) {
                (currentFragment as UserCardTopicFragment?)!!.reloadForTab(tab, if (changed) false else needRefresh)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before getDefaultFragment, which may build the topic child from these values.
        updateData(arguments)
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.fragment_v_pcenter_topic_article, null)
        childFragmentManager.beginTransaction().replace(
            ViewIds.fragment_container,
            getDefaultFragment()
        ).commitNowAllowingStateLoss()
        return rootView
    }

    override fun onHide() {
        super.onHide()
        (currentFragment as? ComicBaseFragment)?.onHide()
    }

    override fun onShow() {
        super.onShow()
        (currentFragment as? ComicBaseFragment)?.onShow()
    }

    /**
     * Returns null when the current child is not an IPageFragment or when nothing is attached yet.
     */
    override fun getRecyclerView(): RecyclerView?  {
        return if (currentFragment is IPageFragment)
            (currentFragment as IPageFragment).getRecyclerView()
        else null
    }

    fun refreshTopicFragment() {
        if (currentFragment is UserCardTopicFragment) {
            (currentFragment as UserCardTopicFragment).refreshIfNeeded()
        }
    }

    companion object {

    }

    override val reportPageId: String get() {
        return ""
    }

    override fun isPageVisible(): Boolean {
        return visible
    }
}
