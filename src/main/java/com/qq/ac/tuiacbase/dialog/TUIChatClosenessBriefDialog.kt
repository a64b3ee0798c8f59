/*
 * Shows a full-screen intimacy summary for one chat: the header, a closeness progress bar, a
 * horizontal list of levels and, when cards are available, a three-column album grid. The static
 * show() creates the dialog and sets its fields directly. onCreateView then registers the LiveData
 * observers, builds the views and only after that starts the gift and card requests. Gift results
 * flow through setViewData into the header, progress bar and level list. Card results resize the
 * layout and fill the album section. The descRotation runnable is owned by the album description
 * view and must be removed before it is restarted or the view is destroyed.
 */
package com.qq.ac.tuiacbase.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.report.facade.ReportDispatcher
import res.R
import app.image.ImageLoader
import com.qq.ac.ac.tuiacbase.databinding.TuiChatClosenessBriefDialogLayoutBinding
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.toPx
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.dialog.delegate.TUIGiftBriefAlbumItemDelegate
import com.qq.ac.tuiacbase.dialog.delegate.TUIGiftBriefRankItemDelegate
import com.qq.ac.tuiacbase.dialog.fragment.CommonGiftFragment
import com.qq.ac.tuiacbase.request.TUIChatCardModel
import com.qq.ac.tuiacbase.request.TUIChatGiftModel
import com.qq.ac.tuiacbase.request.bean.TUIChatAlbumCardInfo
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import com.qq.ac.tuiacbase.request.bean.TUIChatLevelData
import com.tencent.qcloud.tuicore.util.ScreenUtil

class TUIChatClosenessBriefDialog : BaseFullScreenDialogFragment() {

    private var chatId: String? = null
    private var userId: String? = null
    private var reportPage: String? = null
    /**
     * Holds the last gift snapshot taken from giftModel in setViewData. It is null until the first
     * gift result arrives, so every reader falls back to defaults.
     */
    private var giftData: TUIChatGiftData? = null
    private var chatData: TUIChatData? = null

    private val giftModel by lazy {
        ViewModelProvider(this).get(TUIChatGiftModel::class.java)
    }
    private val cardModel by lazy {
        ViewModelProvider(this).get(TUIChatCardModel::class.java)
    }

    private val binding by lazy { TuiChatClosenessBriefDialogLayoutBinding.inflate(LayoutInflater.from(activity), null, false) }

    /**
     * areContentsTheSame always returns false, so every item that matches on submitList is
     * rebound. This keeps the isHasCard and currentState flags, which are changed in place on the
     * same objects, visible on screen.
     */
    private val rankAdapter = ComicMultiTypeAdapter<TUIChatLevelData>(object : DiffUtil.ItemCallback<TUIChatLevelData>() {
        override fun areItemsTheSame(oldItem: TUIChatLevelData, newItem: TUIChatLevelData): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: TUIChatLevelData, newItem: TUIChatLevelData): Boolean = false
    })
    private val albumAdapter = ComicMultiTypeAdapter<TUIChatAlbumCardInfo>(object : DiffUtil.ItemCallback<TUIChatAlbumCardInfo>() {
        override fun areItemsTheSame(oldItem: TUIChatAlbumCardInfo, newItem: TUIChatAlbumCardInfo): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: TUIChatAlbumCardInfo, newItem: TUIChatAlbumCardInfo): Boolean = false
    })

    /**
     * True when the passed chat data reports a card or the card model already holds cards. Its
     * result depends on when it is read, because cardModel fills in asynchronously.
     */
    private val hasCardAccess: Boolean
        get() {
            val info = chatData
            return (info != null && info.checkHasCard()) || cardModel.hasCards()
        }

    /**
     * Copies the current card access onto every level item before the list is submitted, so the
     * rank item delegate can render per-level card state.
     */
    private fun setLevelsHasCard() {
        giftData?.levelConfig?.levels?.forEach {
            it.isHasCard = hasCardAccess
        }
    }

    /**
     * The runnable that is currently posted for the description rotation. It is kept so it can be
     * cancelled in updateAlbumCard and onDestroyView.
     */
    private var descRotation: Runnable? = null

    private val reportPageId: String
        get() {
            return reportPage ?: "ChatPage"
        }

    private val reportRefer: String?
        get() = (activity as? ReportTarget)?.reportPageRefer

    override fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    /**
     * The order matters: the observers must exist before initData triggers the fetches, and
     * initView needs the inflated binding and requireContext().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initEvent()
        initView()
        initData()
        return binding.root
    }

    override fun getDialogTheme(): Int {
        return R.style.TranslucentFullScreenDialog
    }

    override fun onDestroyView() {
        // Removes the repeating post so the rotation stops re-posting itself after the view is
        // gone.
        descRotation?.let { binding.giftBriefAlbumDesc.removeCallbacks(it) }
        super.onDestroyView()
    }

    private fun initEvent() {
        // Each gift emission hides the loading state and re-reads giftModel.currentGifts instead
        // of using the emitted value.
        giftModel.gifts.observe(viewLifecycleOwner) { cData ->
            LogsManager.debug(CommonGiftFragment.TAG, "tuiChatGiftData observe: data=$cData")
            binding.pageState.hideLoading()
            binding.pageState.visibility = View.GONE
            this.setViewData()
        }
        // A null card result shows the page-state view again and hides the album section, even if
        // updateLayoutHeight has just made it visible.
        cardModel.getCardDataLiveData().observe(viewLifecycleOwner) { cData ->
            LogsManager.debug(CommonGiftFragment.TAG, "tuiChatCardData observe: data=$cData")
            binding.pageState.hideLoading()
            binding.pageState.visibility = View.GONE
            // The height is recomputed from the model's cards on each emission, which overrides
            // the guess made from chatData in initView.
            updateLayoutHeight(cardModel.hasCards())
            if (cData == null) {
                binding.pageState.visibility = View.VISIBLE
                binding.giftBriefAlbumLayout.visibility = View.GONE
            } else {
                updateAlbumCard()
            }
        }
    }

    private fun initView() {
        // Sets a provisional height from the chat data alone: 695dp if it reports a card,
        // otherwise 327dp. The card observer corrects this later.
        updateLayoutHeight(chatData?.checkHasCard() == true)
        initRankList()
        binding.giftBriefHeaderLeftBtn.setOnClickListener {
            // Opens the full gift dialog with the same chat context, reports the "add" click and
            // then closes this summary.
            TUIChatGiftDialog.show(activity, chatId, userId, chatData = chatData, reportPageId = reportPageId)
            ReportDispatcher.reportClick(
                ReportBuilder()
                    .withPageInfoIds(reportPageId, reportRefer)
                    .withEventType("intimacy_popup")
                    .withCategory("add")
                    .withExts(chatId)
            )
            dismiss()
        }
        isCancelable = true
        // Tapping anywhere on the root dismisses the dialog.
        binding.root.setOnClickListener { dismiss() }
        initAlbumList()
        // Page-view extras are the chat id and "1" or "0" depending on whether the chat data
        // reports a card.
        ReportDispatcher.reportPageView(
            ReportBuilder()
                .withPageInfoIds(reportPageId, reportRefer)
                .withEventType("intimacy_popup")
                .withExts(
                    chatId,
                    if (chatData?.checkHasCard() == true) "1" else "0"
                )
        )
    }

    private fun initData() {
        binding.pageState.visibility = View.VISIBLE
        binding.pageState.showLoading(false)
        // A null chatId is sent as an empty string rather than skipping the request.
        giftModel.fetchCharacterGifts(chatId.orEmpty())
        // Cards are requested when there is no chat data or when it reports a card. Chat data that
        // explicitly has no card skips the card request, so the album stays in its provisional
        // hidden state.
        if (chatData == null || chatData!!.checkHasCard()) {
            LogsManager.debug(CommonGiftFragment.TAG, "initData: request card data chatInfo checkHasCard ${chatData?.checkHasCard()}")
            cardModel.fetchCharacterCards(chatId.orEmpty())
        }
        // Chooses between two rule texts once, at creation time, based on card access at that
        // moment.
        if (hasCardAccess) {
            binding.giftBriefHeaderLeftContent.text = "·每聊10轮亲密点+1，每消费10点券赠礼亲密点+1\n·每次升级都可开启时光相册，等级越高开启次数越多\n·聊天过程中也会随机发送时光相册，聊的越多发的越多"
        } else {
            binding.giftBriefHeaderLeftContent.text = "·单角色每10轮聊天提升1亲密点\n·单角色每消费10点券赠礼提升1亲密点\n·tips：亲密度越高，角色聊天情感越丰富哦"
        }
    }

    private fun initRankList() {
        binding.giftBriefRankList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding.giftBriefRankList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rankAdapter.register(TUIChatLevelData::class.java, TUIGiftBriefRankItemDelegate())
        binding.giftBriefRankList.adapter = rankAdapter
    }

    private fun initAlbumList() {
        // Adds the grid spacing only once, because a repeated call would otherwise stack the
        // decorations.
        if (binding.giftBriefAlbumList.itemDecorationCount == 0) {
            binding.giftBriefAlbumList.addItemDecoration(GridSpaceItemDecoration(3, 16.toPx(), 8.toPx()))
        }
        binding.giftBriefAlbumList.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // A tap on an album item opens the picture dialog for that card.
        albumAdapter.register(TUIChatAlbumCardInfo::class.java, TUIGiftBriefAlbumItemDelegate { showCardPic(it) })
        binding.giftBriefAlbumList.adapter = albumAdapter
    }

    // Cycles through the tips every 3 seconds
    private fun startDescRotation() {
        val descriptions = listOf(
            "升级亲密度可获取时光相册免费开启次数",
            "每日聊天可获取时光相册免费开启次数"
        )
        // The first post has zero delay, so the first tip appears immediately. Each run then
        // re-posts itself every 3000 ms. The index cycles modulo the list size, for example 0, 1,
        // 0, 1 with two tips.
        binding.giftBriefAlbumDesc.postDelayed(object : Runnable {
            private var index = 0
            override fun run() {
                if (descriptions.isEmpty()) return
                binding.giftBriefAlbumDesc.text = descriptions[index % descriptions.size]
                index++
                binding.giftBriefAlbumDesc.postDelayed(this, 3000)
            }
        }.also { descRotation = it }, 0)
    }

    /**
     * Switches the container between two fixed heights and toggles the album section along with
     * it.
     */
    private fun updateLayoutHeight(canShowCard: Boolean) {
        if (canShowCard) {
            val layoutParams = binding.tuiGiftDialogItemLayout.layoutParams
            layoutParams.height = ScreenUtil.dip2px(695f)
            binding.tuiGiftDialogItemLayout.layoutParams = layoutParams
            binding.giftBriefAlbumLayout.visibility = View.VISIBLE
        } else {
            val layoutParams = binding.tuiGiftDialogItemLayout.layoutParams
            layoutParams.height = ScreenUtil.dip2px(327f)
            binding.tuiGiftDialogItemLayout.layoutParams = layoutParams
            binding.giftBriefAlbumLayout.visibility = View.GONE
        }
    }

    private fun updateProgress() {
        // A missing gift snapshot counts as zero closeness against a zero maximum, so 0 >= 0 takes
        // the full-level branch.
        val userCloseness = giftData?.userCloseness ?: 0
        if (userCloseness >= (giftData?.getMaxLevelValue() ?: 0)) {
            binding.giftLayoutHeaderProgressText.visibility = View.GONE
            binding.giftLayoutHeaderFullLevelImg.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.giftLayoutHeaderFullLevelImg, giftData?.getCurrentLevel()?.pic)
            binding.giftLayoutHeaderProgressBar.visibility = View.VISIBLE
            val progressBarLayoutParams = binding.giftLayoutHeaderProgressBar.layoutParams
            // A width of -1 is MATCH_PARENT, so at full level the bar fills its parent.
            progressBarLayoutParams.width = -1
            binding.giftLayoutHeaderProgressBar.layoutParams = progressBarLayoutParams
        } else {
            binding.giftLayoutHeaderFullLevelImg.visibility = View.GONE
            binding.giftLayoutHeaderProgressText.visibility = View.VISIBLE
            binding.giftLayoutHeaderProgressText.text = giftData?.getCurrentProgressText()
            val maxWith = ScreenUtil.getPxByDp(186f)
            // The bar width is closeness divided by the current level maximum, times the 186dp
            // maximum. For example, 30 of 60 with 558px available gives 279px. A maximum of 0 or
            // below yields 0, and the bar is then made INVISIBLE rather than GONE, so it keeps its
            // layout space.
            val width = (giftData?.getCurrentLevelMaxValue() ?: 0).takeIf { it > 0 }?.let {
                (userCloseness.toFloat() / it * maxWith).toInt()
            } ?: 0
            if (width <= 0) binding.giftLayoutHeaderProgressBar.visibility = View.INVISIBLE
            else {
                binding.giftLayoutHeaderProgressBar.visibility = View.VISIBLE
                val progressBarLayoutParams = binding.giftLayoutHeaderProgressBar.layoutParams
                progressBarLayoutParams.width = width
                binding.giftLayoutHeaderProgressBar.layoutParams = progressBarLayoutParams
            }
        }
    }

    private fun updateRank() {
        setLevelsHasCard()
        rankAdapter.submitList(giftData?.levelConfig?.levels.orEmpty())
        // The current level is scrolled to only when it is a valid index. The offset centres a
        // 160dp item with a 12dp gap. For example, a 1080px list with 480px and 36px gives 540 −
        // 240 − 18 = 282px.
        val currentIndex = giftData?.levelConfig?.currentLevel ?: 0
        if (currentIndex in 0 until (giftData?.levelConfig?.levels?.size ?: 0)) {
            (binding.giftBriefRankList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                currentIndex,
                binding.giftBriefRankList.width / 2 - ScreenUtil.dip2px(160f) / 2 - ScreenUtil.dip2px(12f) / 2
            )
        }
    }

    private fun updateAlbumCard() {
        // The "new" badge follows the card data's own flag on every card update.
        if (cardModel.getCardData()?.checkIsNew() == true) {
            binding.cardAlbumNewMsg.visibility = View.VISIBLE
        } else {
            binding.cardAlbumNewMsg.visibility = View.GONE
        }
        binding.giftBriefAlbumTitleLayout.setOnClickListener {
            // The cast assumes the dialog is still attached. The jump and report happen only when
            // the card data has an action, and the dialog is dismissed only in that case.
            val activity = this.activity as Activity
            cardModel.getCardData()?.allCardAction?.let {
                PubJumpType.startToJump(activity, it, "", "")
                ReportDispatcher.reportClick(
                    ReportBuilder()
                        .withPageInfoIds(reportPageId, reportRefer)
                        .withEventType("intimacy_popup")
                        .withCategory("card_details")
                        .withExts(chatId)
                )
                dismiss()
            }
        }
        // Any running rotation is cancelled before a new one may start, so repeated card updates
        // never leave two loops on the same view.
        descRotation?.let { binding.giftBriefAlbumDesc.removeCallbacks(it) }
        // A positive count of free draws shows a fixed count text. Zero or missing data falls back
        // to the rotating tips.
        if ((cardModel.getCardData()?.drawCardTimes ?: 0) > 0) {
            val desc = "时光相册免费开启次数*${cardModel.getCardData()?.drawCardTimes}"
            binding.giftBriefAlbumDesc.text = desc
        } else {
            startDescRotation()
        }
        binding.giftBriefAlbumOpenBtn.setOnClickListener {
            val activity = this.activity as Activity
            cardModel.getCardData()?.drawCardAction?.let {
                PubJumpType.startToJump(activity, it, "", "")
                ReportDispatcher.reportClick(
                    ReportBuilder()
                        .withPageInfoIds(reportPageId, reportRefer)
                        .withEventType("intimacy_popup")
                        .withCategory("card_draw")
                        .withExts(chatId)
                )
                dismiss()
            }
        }
        // A null card list is passed to submitList as is.
        albumAdapter.submitList(cardModel.getCardData()?.cards)

    }

    private fun showCardPic(cardInfo: TUIChatAlbumCardInfo) {
        TUIChatClosenessCardPicDialog.show(activity, cardInfo)
    }

    private fun setViewData() {
        // Reads the model's current value, so a null result clears giftData and leaves the earlier
        // views unchanged.
        val data = giftModel.currentGifts
        giftData = data
        if (data == null) {
            LogsManager.debug(CommonGiftFragment.TAG, "setViewData: tUIChatGiftData is null")
            return
        }
        // Marks the first and last levels and sets the state of each level: 2 for the current
        // level, 1 for levels below it and 0 for levels above it. For example, with currentLevel 2
        // of 5 the states are 1, 1, 2, 0, 0.
        data.levelConfig?.levels?.let { levels ->
            levels.forEachIndexed { index, item ->
                item.isFirstLevel = index == 0
                item.isLastLevel = index == (giftData?.levelConfig?.levels?.size ?: 0) - 1
                item.currentState = if (index == giftData?.levelConfig?.currentLevel) 2
                else if (index < (giftData?.levelConfig?.currentLevel ?: 0)) 1
                else 0
            }
        }
        // The header, progress bar and level list all read giftData, which must be set before
        // these three calls.
        updateHeader()
        updateProgress()
        updateRank()
    }

    private fun updateHeader() {
        binding.giftBriefHeaderLeftTitle.text = "亲密旅程·${giftData?.getCurrentLevelName()}"
        ImageLoader.loadImage(binding.giftBriefHeaderCharacterImg, giftData?.character?.avatar)
        ImageLoader.loadImage(binding.giftBriefHeaderUserImg, LoginManager.getAvatarUrl())
    }

    companion object {
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            chatId: String?,
            userId: String?,
            chatData: TUIChatData?,
            reportPage: String?
        ) {
            // Does nothing without an activity. The fields are assigned before the transaction, so
            // they are set before onCreateView runs.
            if (activity == null) return
            val transaction = activity.supportFragmentManager.beginTransaction()
            val dialog = TUIChatClosenessBriefDialog().apply {
                this.chatId = chatId
                this.userId = userId
                this.chatData = chatData
                this.reportPage = reportPage
            }
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            transaction.add(dialog, "tag").commitAllowingStateLoss()
        }
    }
}
