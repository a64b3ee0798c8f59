/*
 * Shows a full-screen ranking sheet for one uin with a horizontal header list of character ranks,
 * a two-page pager with week and total tabs, and the current user's own rank row. show() creates
 * the dialog, sets its fields and adds it. onCreateView then starts observing the model, builds
 * the views and asks the model for data. Each emission stores closenessRankData and refreshes the
 * header list and the selected tab, and the tab listener fills the description and user row. Most
 * close paths play hideAnimation, whose end callback calls dismiss().
 */
package com.qq.ac.tuiacbase.dialog.rank

import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qq.ac.ac.tuiacbase.databinding.TuiChatHeartBeatRankDialogLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.dialog.TUIChatGiftDialog
import com.qq.ac.tuiacbase.dialog.delegate.TUICharacterClosenessRankItemDelegate
import com.qq.ac.tuiacbase.dialog.fragment.CommonGiftFragment
import com.qq.ac.tuiacbase.request.TUIChatClosenessRankModel
import com.qq.ac.tuiacbase.request.bean.TUIChatCharacterRank
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRankData
import app.report.facade.ReportDispatcher
import app.ralratix.beacon.ReportTarget
import app.resource.color.LayoutIds
import app.resource.color.ViewIds
import app.log.LogsManager
import app.tui.TuiCoreManager
import app.image.ImageLoader
import kotlin.math.abs

class TUIChatClosenessHeartbeatRankDialog : BaseFullScreenDialogFragment() {
    /**
     * uin, targetId, chatData, pageId and rankType are written only by show() before the
     * transaction commits, so every init step below can read them.
     */
    private var uin: String? = null
    private var targetId: String? = null
    private var closenessRankData: TUIClosenessRankData? = null
    private var chatData: TUIChatData? = null
    /**
     * Only "all" and "week" lead selectDefaultTab to pick a tab; any other value leaves the
     * TabLayout's own selection.
     */
    private var rankType: String? = null
    private var pageId: String? = "ChatPage"
    /**
     * Both animations stay null until startEnterAnimation runs from initView.
     */
    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null

    /**
     * Scoped to this dialog through ViewModelProvider(this); it is first touched in initEvent.
     */
    private val closenessRankModel: TUIChatClosenessRankModel by lazy {
        ViewModelProvider(this).get(TUIChatClosenessRankModel::class.java)
    }

    /**
     * Inflated with no parent, and its root is what onCreateView returns, so first access needs
     * the fragment to be attached to an activity.
     */
    private val binding: TuiChatHeartBeatRankDialogLayoutBinding by lazy {
        TuiChatHeartBeatRankDialogLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    private var headerLayoutManager: LinearLayoutManager? = null
    /**
     * Both callbacks use equality, so an item whose fields change counts as a removal plus an
     * insertion rather than a content change.
     */
    private val rankAdapter = ComicMultiTypeAdapter<TUIChatCharacterRank>(
        object : DiffUtil.ItemCallback<TUIChatCharacterRank>() {
            override fun areItemsTheSame(oldItem: TUIChatCharacterRank, newItem: TUIChatCharacterRank): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: TUIChatCharacterRank, newItem: TUIChatCharacterRank): Boolean =
                oldItem == newItem
        }
    )

    /**
     * Handed to each page fragment, so closing from inside a page uses the same slide-out path
     * that ends in dismiss().
     */
    private val closeListener = object : ChatClosenessRankFragment.OnCloseListener {
        override fun onClose() {
            binding.root.startAnimation(hideAnimation)
        }
    }

    private var pagerAdapter: RankPagerAdapter? = null

    override fun allowInitSystemBarConfig(): Boolean = false

    /**
     * Falls back to the default when show() was given a null pageId.
     */
    private val reportPageId: String
        get() = this.pageId ?: "ChatPage"

    /**
     * Only hosts implementing ReportTarget supply this refer; otherwise null goes to
     * withPageInfoIds.
     */
    private val reportPageRefer3: String?
        get() {
            val activity = activity
            return if (activity is ReportTarget) {
                activity.reportPageRefer
            } else {
                null
            }
        }

    /**
     * Offsets are fractions of the root's own height: the show animation slides up from one full
     * height below to rest in 300 ms, and the hide animation slides down to 1.3 heights so the
     * sheet fully leaves before its end callback dismisses the dialog.
     */
    private fun startEnterAnimation() {
        showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 300
        }
        hideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.3f
        ).apply {
            duration = 300
        }
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        binding.root.startAnimation(showAnimation)
    }

    /**
     * The root detector dismisses on a single tap or a downward fling, while the header detector
     * only reacts to flings. Both listeners return true so every event, including ACTION_DOWN,
     * reaches its detector, which the fling detection needs.
     */
    private fun bindTouchListeners() {
        val upGesture = GestureDetector(requireContext(), RankGestureListener(true))
        binding.root.setOnTouchListener { view, motionEvent ->
            upGesture.onTouchEvent(motionEvent)
            true
        }
        val downGesture = GestureDetector(requireContext(), RankGestureListener(false))
        binding.closenessRankHeaderLayout.setOnTouchListener { view, motionEvent ->
            downGesture.onTouchEvent(motionEvent)
            true
        }
    }

    /**
     * The item delegate captures uin and pageId when it is registered, so this must run after
     * show() has set them. The title text and its icon both open the rank page.
     */
    private fun initRankList() {
        headerLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.closenessRankHeaderRankList.layoutManager = headerLayoutManager
        rankAdapter.register(
            TUIChatCharacterRank::class.java,
            TUICharacterClosenessRankItemDelegate(uin, pageId)
        )
        binding.closenessRankHeaderRankList.adapter = rankAdapter
        binding.closenessRankHeaderTitleTextRank.setOnClickListener {
            openRankPage()
        }
        binding.closenessRankHeaderTitleTextRankIcon.setOnClickListener {
            openRankPage()
        }
    }

    /**
     * Each emission replaces closenessRankData and redraws the header and tabs.
     */
    private fun initEvent() {
        closenessRankModel.getClosenessRankData().observe(viewLifecycleOwner) { data ->
            LogsManager.debug(CommonGiftFragment.TAG, "tuiChatGiftData observe: data=$data")
            closenessRankData = data
            refreshRankViews()
        }
    }

    /**
     * initTabs attaches the pager while its item count is still 0, so no page fragment exists
     * until data arrives.
     */
    private fun initView() {
        startEnterAnimation()
        bindTouchListeners()
        initRankList()
        initTabs()
        //上报打开页面
        ReportDispatcher.reportPageView(
            ReportBuilder().withPageInfoIds(pageId)
                .withEventType("reward_uin").withExts(uin)
        )
    }

    /**
     * The click is always reported, but the web page opens only once loaded data carries a
     * non-null closenessRankUrl.
     */
    private fun openRankPage() {
        // 埋点
        ReportDispatcher.reportClick(
            ReportBuilder()
                .withPageInfoIds(
                    reportPageId,
                    reportPageRefer3
                )
                .withEventType("reward_uin")
                .withCategory("reward_role")
                .withExts(uin)
        )
        val rankUrl = closenessRankData?.closenessRankUrl
        if (rankUrl != null) {
            TuiCoreManager.getDependence().openWebPage(activity, rankUrl, "", true)
        }
    }

    /**
     * The result comes back through the observer registered in initEvent.
     */
    private fun loadRankData() {
        closenessRankModel.fetchClosenessRank(uin)
    }

    /**
     * Tab 0 reads the week fields and tab 1 the total fields, and a missing row or any other index
     * gives -1. A rank of 0 or less hides the number and shows the line instead, and single digits
     * get a leading zero (3 becomes "03", 12 stays "12"). The avatar comes from LoginManager, not
     * from the rank data.
     */
    private fun updateUserRankView(index: Int) {
        val data = closenessRankData ?: run {
            LogsManager.debug(CommonGiftFragment.TAG, "setViewPagerData closenessRankData is null")
            return
        }
        val currentRankData = data.chatUserRankData
        val rank: Int
        val closeness: Int
        when (index) {
            0 -> {
                rank = currentRankData?.weekRank ?: -1
                closeness = currentRankData?.weekCloseness ?: -1
            }
            1 -> {
                rank = currentRankData?.rank ?: -1
                closeness = currentRankData?.closeness ?: -1
            }
            else -> {
                rank = -1
                closeness = -1
            }
        }
        if (rank <= 0) {
            binding.tuiClosenessUserRank.visibility = View.INVISIBLE
            binding.tuiClosenessRankUserLine.visibility = View.VISIBLE
        } else {
            binding.tuiClosenessUserRank.visibility = View.VISIBLE
            binding.tuiClosenessRankUserLine.visibility = View.INVISIBLE
        }
        if (rank < 10) {
            binding.tuiClosenessUserRank.text = "0${rank}"
        } else {
            binding.tuiClosenessUserRank.text = "$rank"
        }
        if (closeness <= 0) {
            binding.tuiClosenessUserRankDesc.visibility = View.GONE
        } else {
            binding.tuiClosenessUserRankDesc.visibility = View.VISIBLE
        }
        binding.tuiClosenessUserRankName.text = currentRankData?.nickname ?: ""
        binding.tuiClosenessUserRankDesc.text = "${closeness}\u4eb2\u5bc6\u70b9"
        ImageLoader.loadAvatar(
            binding.tuiClosenessRankUserHeader, LoginManager.getAvatarUrl()
        )
        // Re-set on every tab selection. It dismisses at once without the hide animation, after
        // opening the gift dialog.
        binding.tuiClosenessUserRankBtn.setOnClickListener {
            ReportDispatcher.reportClick(
                ReportBuilder().withPageInfoIds(
                    reportPageId, reportPageRefer3
                ).withEventType("reward_uin")
                    .withCategory("to_reward")
                    .withExts(uin)
            )
            TUIChatGiftDialog.show(
                activity, uin, targetId, chatData = chatData, reportPageId = reportPageId
            )
            dismiss()
        }
    }

    /**
     * Ranks are written into the model objects in list order, starting at 1. Lists shorter than
     * five are padded with placeholder entries of rank 0 and type 1. For example, three characters
     * become ranks 1, 2, 3 plus two placeholders, while five or more are submitted unchanged.
     */
    private fun updateCharacterRank() {
        closenessRankData?.characterRank?.forEachIndexed { index, tuiChatCharacterRank ->
            tuiChatCharacterRank.rank = index + 1
        }
        val totalRank = closenessRankData?.characterRank?.size ?: 0
        if (totalRank < 5) {
            val rankData = ArrayList<TUIChatCharacterRank>()
            rankData.addAll(closenessRankData?.characterRank ?: emptyList())
            val count = 5 - (closenessRankData?.characterRank?.size ?: 0)
            for (i in 0 until count) {
                val data = TUIChatCharacterRank(null, 0, null, "\u865a\u4f4d\u4ee5\u5f85")
                data.rank = 0
                data.type = 1
                rankData.add(data)
            }
            rankAdapter.submitList(rankData)
        } else {
            rankAdapter.submitList(closenessRankData?.characterRank ?: emptyList())
        }
        rankAdapter.notifyDataSetChanged()
        binding.closenessRankHeaderTitleRankTime.text =
            closenessRankData?.allCharacterDayRankDesc ?: "\u6682\u65e0\u6570\u636e"
    }

    /**
     * Index 0 maps to the week description and 1 to the total one. Any other index, like missing
     * data, shows an empty string.
     */
    private fun updateRankDesc(index: Int) {
        val rankDesc = when (index) {
            0 -> {
                closenessRankData?.weekRankDesc ?: ""
            }
            1 -> {
                closenessRankData?.rankDesc ?: ""
            }
            else -> {
                null
            }
        }
        binding.closenessRankTabTitle.text = rankDesc ?: ""
    }

    /**
     * The header list is filled before a tab is selected, because selection triggers the per-tab
     * updates.
     */
    private fun refreshRankViews() {
        updateCharacterRank()
        selectDefaultTab()
    }

    /**
     * Raising the count to 2 lets the pager create both pages now that closenessRankData is set.
     * "all" prefers the total tab when it has entries, otherwise the week tab. "week" prefers
     * week, then total, then week again when both are empty. Selecting a tab that is already
     * selected only reaches the empty onTabReselected.
     */
    private fun selectDefaultTab() {
        closenessRankData ?: run {
            LogsManager.debug(CommonGiftFragment.TAG, "setViewPagerData closenessRankData is null")
            return
        }
        pagerAdapter?.setItemCount(2)
        if (rankType == "all") {
            if (closenessRankData?.totalRanks?.isNotEmpty() == true) {
                binding.closenessRankTabLayout.getTabAt(1)?.select()
            } else {
                binding.closenessRankTabLayout.getTabAt(0)?.select()
            }
        } else if (rankType == "week") {
            if (closenessRankData?.weekRanks?.isNotEmpty() == true) {
                binding.closenessRankTabLayout.getTabAt(0)?.select()
            } else if (closenessRankData?.totalRanks?.isNotEmpty() == true) {
                binding.closenessRankTabLayout.getTabAt(1)?.select()
            } else {
                binding.closenessRankTabLayout.getTabAt(0)?.select()
            }
        }
    }

    /**
     * The mediator gives positions 0 and 1 the custom tab layout and their titles, and its
     * callback runs again whenever the pager count changes.
     */
    private fun initTabs() {
        pagerAdapter = RankPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(
            binding.closenessRankTabLayout,
            binding.viewPager
        ) { tab, position ->
            if (position == 0 || position == 1) {
                tab.setCustomView(LayoutIds.tui_chat_rank_tab_custom_view)
                val tabTitle = tab.customView
                    ?.findViewById<TextView>(ViewIds.tui_rank_tab_title)
                tabTitle?.text = if (position == 0) "\u5468\u699c" else "\u603b\u699c"
            }
        }.attach()
        binding.closenessRankTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The selected tab turns its title dark and shows its icon. The description and user
            // row then read closenessRankData for the new position.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.findViewById<TextView>(ViewIds.tui_rank_tab_title)?.setTextColor(Color.parseColor("#722900"))
                val tabIcon = customView?.findViewById<ImageView>(ViewIds.tui_rank_tab_icon)
                tabIcon?.visibility = View.VISIBLE
                updateRankDesc(tab.position)
                updateUserRankView(tab.position)
                // 埋点
                val tabClickAction = if (tab.position == 0) {
                    "week_tab"
                } else {
                    "total_tab"
                }
                ReportDispatcher.reportClick(
                    ReportBuilder().withPageInfoIds(
                        reportPageId, reportPageRefer3
                    ).withEventType("reward_uin")
                        .withCategory(tabClickAction).withExts(uin)
                )
            }

            // Reverts the title to grey and removes the icon from layout.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.findViewById<TextView>(ViewIds.tui_rank_tab_title)?.setTextColor(Color.parseColor("#999999"))
                val tabIcon = customView?.findViewById<ImageView>(ViewIds.tui_rank_tab_icon)
                tabIcon?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        isCancelable = true
        // Closes directly through dismiss(), not through the hide animation.
        binding.root.setOnClickListener { dismiss() }
    }

    /**
     * The observer is registered before the fetch is requested. The inflater and container
     * arguments go unused because the lazily inflated binding root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initEvent()
        initView()
        loadRankData()
        return binding.root
    }

    /**
     * Being an inner class, createFragment reads the dialog's closenessRankData at the moment a
     * page is built. It passes a copy of the list, or null when the data lacks it, and positions
     * beyond 1 get a blank Fragment.
     */
    private inner class RankPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Starts at 0 so the pager builds no pages before setItemCount is called.
         */
        private var itemCount: Int = 0

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    ChatClosenessRankFragment.create(
                        position, closenessRankData?.weekRanks?.toMutableList(),
                        uin, pageId, reportPageRefer3, closeListener
                    )
                }
                1 -> {
                    ChatClosenessRankFragment.create(
                        position, closenessRankData?.totalRanks?.toMutableList(),
                        uin, pageId, reportPageRefer3, closeListener
                    )
                }
                else -> {
                    Fragment()
                }
            }
        }

        override fun getItemCount(): Int {
            return this.itemCount
        }

        /**
         * notifyDataSetChanged makes the pager and the attached mediator rebuild their pages and
         * tabs for the new count.
         */
        fun setItemCount(count: Int) {
            this.itemCount = count
            notifyDataSetChanged()
        }
    }

    /**
     * Set dismissOnTap to false when only flings should close the sheet.
     */
    private inner class RankGestureListener(
        private val dismissOnTap: Boolean
    ) : GestureDetector.SimpleOnGestureListener() {
        private val swipeThreshold = 100
        private val swipeVelocityThreshold = 100
        /**
         * Only mostly vertical, downward flings count, and they must travel over 100 px faster
         * than 100 px/s. For example, dy=250, dx=40 and vy=800 starts the hide animation and
         * returns true, while the same fling upward returns false.
         */
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 == null || e2 == null) return false
            val xDiff = e2.x - e1.x
            val yDiff = e2.y - e1.y
            if (abs(xDiff) < abs(yDiff)) {
                if (abs(yDiff) > swipeThreshold && abs(velocityY) > swipeVelocityThreshold) {
                    when {
                        yDiff > 0 -> {
                            binding.root.startAnimation(hideAnimation)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Always returns false, whether or not the tap started the hide animation.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            if (dismissOnTap) {
                binding.root.startAnimation(hideAnimation)
            }
            return false
        }
    }

    /**
     * A null activity makes this a no-op. The fields are set before the dialog is added under the
     * tag "tag", and commitAllowingStateLoss lets the add go through even after the activity's
     * state has been saved.
     */
    companion object {
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            uin: String?,
            targetId: String?,
            rankType: String? = "week",
            chatData: TUIChatData? = null,
            pageId: String? = "ChatPage"
        ) {
            if (activity == null) {
                return
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            val dialog = TUIChatClosenessHeartbeatRankDialog()
            dialog.uin = uin
            dialog.targetId = targetId
            dialog.chatData = chatData
            dialog.pageId = pageId
            dialog.rankType = rankType
            transaction.add(dialog, "tag").commitAllowingStateLoss()
        }
    }
}
