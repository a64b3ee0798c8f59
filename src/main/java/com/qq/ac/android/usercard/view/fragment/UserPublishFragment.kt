/*
 * Shows one of three child lists (short comics, interpretations, video) in a single container and
 * passes page events on to whichever child is current. onCreateView first reads the starting tab
 * from the arguments, then commits that child right away. selectTab later swaps children by
 * replacing the container. Each child is built once, kept in its own field, and reused when its
 * tab is picked again. currentFragment is the shared pointer for onShow/onHide, refresh,
 * scroll-to-top and recycler-view lookups; it stays null until onCreateView or selectTab first
 * runs.
 */
package com.qq.ac.android.usercard.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resource4.LayoutIds
import app.resource4.ViewIds
import com.qq.ac.android.usercard.view.fragment.comics.UserShortComicsFragment
import com.qq.ac.android.usercard.view.fragment.interpret.UserInterpretComicsFragment
import com.qq.ac.android.usercard.view.fragment.video.UserVideoFragment
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import page.IPageFragment

class UserPublishFragment : ComicBaseFragment(), IPageFragment {
    private var shortComicsFragment : UserShortComicsFragment? = null
    private var interpretFragment: UserInterpretComicsFragment? = null
    private var videoFragment: UserVideoFragment? = null
    private var currentFragment: Fragment? = null
    /**
     * Starting tab taken from the arguments; any value other than INTERPRET or VIDEO falls back to
     * short comics.
     */
    private var initialType = 0

    /**
     * Set by setVisible and read back by isPageVisible; it starts as false.
     */
    private var hostFlag: Boolean = false

    companion object {
        /**
         * Tab codes shared by selectTab and initialType; for example 2 picks video, while 5 or -1
         * lands on short comics through the else branch.
         */
        const val SHORT_COMICS = 0
        const val INTERPRET = 1
        const val VIDEO = 2
        const val HOST_HEADER = "isHost"
        const val INTENT_FIELD_IN_CARD_GAME_PRIVACY = "cardGamePrivacyFlag"
        const val INTENT_FIELD_IN_INITIAL_TYPE = "initialType"
    }

    private fun readArguments(arguments: Bundle?) {
        arguments?.let {
            it.getBoolean(HOST_HEADER)
            it.getBoolean(INTENT_FIELD_IN_CARD_GAME_PRIVACY)
            // A missing key gives 0, the short comics tab.
            initialType = it.getInt(INTENT_FIELD_IN_INITIAL_TYPE, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before getCurrentFragment, which picks the first child from initialType.
        readArguments(arguments)
        val contentView = LayoutInflater.from(context).inflate(LayoutIds.fragment_v_pcenter_topic_article, null, false)

        // commitNow attaches the child before the view is returned, and the state-loss variant
        // does not throw if the host's state is already saved.
        childFragmentManager.beginTransaction()
                .replace(ViewIds.fragment_container, getCurrentFragment())
                .commitNowAllowingStateLoss()
        return contentView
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
     * Only the short comics and interpretation children react; a video child ignores this call.
     */
    fun refreshChildren() {
        (currentFragment as? UserShortComicsFragment)?.onReserved()
        (currentFragment as? UserInterpretComicsFragment)?.emptyHookPublic()
    }

    /**
     * @params type Int
     * 0 短漫点评列表
     * 1 解读列表
     */
    fun selectTab(type: Int) {
        // Any unlisted code, SHORT_COMICS included, selects short comics.
        when(type) {
            INTERPRET -> switchFragment(getInterpretFragment())
            VIDEO -> switchFragment(getVideoFragment())
            else -> switchFragment(getShortComicsFragment())
        }
    }

    /**
     * Returns the cached child if there is one; otherwise it resolves one from initialType and
     * stores it, so initialType is ignored after the first call.
     */
    private fun getCurrentFragment(): Fragment {
        if (currentFragment != null) {
            return currentFragment!!
        }
        currentFragment = when (initialType) {
            INTERPRET -> {
                getInterpretFragment()
            }
            VIDEO -> {
                getVideoFragment()
            }
            else -> {
                getShortComicsFragment()
            }
        }
        return currentFragment!!
    }

    /**
     * This getter and the two after it create their child on first use and return the same
     * instance afterwards, so a child's state survives tab switches.
     */
    private fun getInterpretFragment(): UserInterpretComicsFragment {
        if (interpretFragment != null) {
            return interpretFragment!!
        }
        interpretFragment = UserInterpretComicsFragment()
        return interpretFragment!!
    }

    private fun getShortComicsFragment(): UserShortComicsFragment {
        if (shortComicsFragment != null) {
            return shortComicsFragment!!
        }
        shortComicsFragment = UserShortComicsFragment()
        return shortComicsFragment!!
    }

    private fun getVideoFragment(): UserVideoFragment {
        if (videoFragment == null) {
            videoFragment = UserVideoFragment()
        }
        return videoFragment!!
    }

    private fun switchFragment(target: Fragment) {
        // Picking the tab already shown does nothing, which avoids a second transaction and a
        // spurious onHide.
        if (currentFragment == target) {
            return
        }
        (currentFragment as? ComicBaseFragment)?.onHide()
        childFragmentManager
                .beginTransaction()
                .replace(ViewIds.fragment_container, target)
                .commitNowAllowingStateLoss()
        // Set after the commit so that later recycler, scroll and visibility calls reach the new
        // child.
        currentFragment = target
    }

    /**
     * Null when no child exists yet or the child is not an IPageFragment.
     */
    override fun getRecyclerView(): RecyclerView? {
        return (currentFragment as? IPageFragment)?.getRecyclerView()
    }

    override val reportPageId: String get() = ""

    override fun isPageVisible(): Boolean {
        return hostFlag
    }

    override fun setVisible(selected: Boolean) {
        this.hostFlag = selected
    }

    override fun scrollToTop() {
        (currentFragment as? IPageFragment)?.scrollToTop()
    }
}
