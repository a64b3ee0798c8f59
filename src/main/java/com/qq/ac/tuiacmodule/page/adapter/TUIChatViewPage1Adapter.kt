/*
 * Supplies one chat fragment per character to a ViewPager, keeping the characters in page order in
 * a list that can be replaced or extended. Jump type, jump source and chat info are stored first
 * and read only when getItem builds a fragment, so they must be set before that page is created.
 * setPrimaryItem records the page on screen, which getCurrentCharacter and getPrimaryFragment then
 * report.
 */
package com.qq.ac.tuiacmodule.page.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.tuiacbase.request.bean.TUICharacter
import com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatFragment
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import app.log.LogsManager

class TUIChatViewPage1Adapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Index in this list is the page position, and its size is the page count.
     */
    private val pageList = ArrayList<TUICharacter>()
    private var jumpType: String? = null
    private var jumpFrom: String? = null
    private var chatInfo: C2CChatInfo? = null
    private var primaryFragment: TUIAIC2CChatFragment? = null
    private var currentPosition = 0

    /**
     * 设置页面列表
     */
    fun setCharacters(characters: List<TUICharacter>?) {
        // A null or empty list returns early without clearing, so the previous pages stay.
        if (characters.isNullOrEmpty()) {
            return
        }
        pageList.clear()
        pageList.addAll(characters)
        notifyDataSetChanged()
    }

    /**
     * Only read inside getItem, so values set after a page is created do not reach that fragment.
     */
    fun setJumpInfo(jumpType: String?, jumpFrom: String?) {
        this.jumpType = jumpType
        this.jumpFrom = jumpFrom
    }
    /**
     * 添加页面列表
     */
    fun addCharacters(characters: List<TUICharacter>?) {
        if (characters.isNullOrEmpty()) {
            return
        }
        // Appends after the existing pages, so current positions stay valid.
        pageList.addAll(characters)
        notifyDataSetChanged()
    }

    /**
     * 获取当前角色
     */
    fun getCurrentCharacter(): TUICharacter? {
        // With three characters and currentPosition 3, the range check fails and null is returned
        // instead of throwing.
        if (currentPosition in 0..<pageList.size) {
            return pageList[currentPosition]
        }
        return null
    }

    fun getPrimaryFragment(): TUIAIC2CChatFragment? {
        return primaryFragment
    }

    fun setChatInfo(chatInfo: C2CChatInfo?) {
        LogsManager.debug(TAG,
            "setChatInfo chatInfo: id: ${chatInfo?.id} name: ${chatInfo?.storyName}")
        this.chatInfo = chatInfo
    }

    override fun getCount(): Int {
        return pageList.size
    }

    override fun getItem(position: Int): Fragment {
        LogsManager.debug(TAG,
            "getItem position: $position id: ${pageList[position].characterId} name: ${pageList[position].name}")
        // Only page 0, and only when a jump type is set, receives the chat info and jump type;
        // every other page gets just the character and jump source.
        if (position == 0 && !jumpType.isNullOrEmpty()) {
            LogsManager.debug(
                TAG,
                "getItem chatInfo position 0, " +
                    "characterId: ${chatInfo?.characterId} id : ${chatInfo?.id} name: ${chatInfo?.storyName} " +
                    "jumpType: $jumpType jumpFrom: $jumpFrom")
            return TUIAIC2CChatFragment.newInstance(
                pageList[position],
                chatInfo,
                jumpType,
                jumpFrom
            )
        }
        return TUIAIC2CChatFragment.newInstance(pageList[position], jumpFrom = jumpFrom)
    }

    /**
     * Ignores any incoming state, and saveState returns null, so no pager state is restored.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Called by the ViewPager for the page now shown; a fragment of another type leaves
     * primaryFragment unchanged while currentPosition still moves.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        if (fragment is TUIAIC2CChatFragment) {
            primaryFragment = fragment
        }
        currentPosition = position
        super.setPrimaryItem(container, position, fragment)
    }

    /**
     * Existing fragments are kept at their positions after notifyDataSetChanged, so getItem runs
     * only for positions that have no fragment yet.
     */
    override fun getItemPosition(fragment: Any): Int {
        return PagerAdapter.POSITION_UNCHANGED
    }

    companion object {
        private const val TAG = "TUIChatViewPage1Adapter"
    }
}
