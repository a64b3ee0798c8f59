/*
 * Shows a three-column grid of reward items for a blind-box draw, with a banner, a price tip, the
 * ticket balance and single and ten draw buttons. setData stores the bean and calls refreshView,
 * which rebuilds the list and selection first and then updates the banner, tip, balance and button
 * listeners from the chosen item. Choosing an item, by a tap or by preselection, goes through
 * setSelectItem, which notifies the host, starts PAG animation downloads for both buttons and
 * preloads the item's pictures. setItemSelectListener must be called before setData, because the
 * lateinit listeners are invoked during list setup and on draw-button taps.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.delegate.RewardItemAdapter
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.UserRewardBean
import com.qq.ac.android.databinding.LayoutBlindBoxRewardBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.pag.PAGRequestImpl
import com.qq.ac.android.pag.PagViewTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ScreenUtils
import app.dynamicview.DynamicChildView
import app.image.ImageLoader
import java.io.File
import app.log.LogsManager
import org.libpag.PAGFile
import toast.ToastHelper

class BlindBoxRewardView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Inflation attaches the binding to this view as its child; the first access happens in init.
     */
    private val layout: LayoutBlindBoxRewardBinding by lazy {
        LayoutBlindBoxRewardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val adapter: ComicMultiAnyTypeAdapter

    private val layoutManager: GridLayoutManager

    private lateinit var info: UserRewardBean

    /**
     * Adapter index of the highlighted item, or -1 while none is set; it persists across setData
     * calls and is used to scroll the grid.
     */
    var selectedItemPosition: Int = -1

    /**
     * Persists across setData calls; setupRewardList uses its rewardId to keep the user's pick
     * when new data arrives.
     */
    var selectedItem: RewardItem? = null

    /**
     * Reward id to select during the next list setup; setupRewardList resets it once it has been
     * used.
     */
    private var preselectedRewardId: String? = null

    private var reportSource: ReportTarget? = null

    private lateinit var itemSelectListener: (RewardItem) -> Unit

    private lateinit var actionBtnClickListener: (RewardItem) -> Unit

    init {
        adapter = ComicMultiAnyTypeAdapter(getDiffCallback())
        layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        selectedItemPosition = -1

        // With no item animator, notifyItemChanged redraws the old cell at once, without a change
        // animation.
        layout.recycleView.itemAnimator = null
        layout.recycleView.adapter = adapter
        layout.recycleView.layoutManager = layoutManager
        layout.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                val count = parent.adapter?.itemCount ?: 0
                // rowCount is the number of items that fill complete rows.
                val rowCount = count - count % SPAN_COUNT
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                // Every cell gets 6dp below it except the last row, which gets 20dp. With 7 items,
                // rowCount is 6, so positions 0–5 get 6dp and position 6 gets 20dp. With 6 items,
                // rowCount equals count, so positions 0–2 get 6dp and 3–5 get 20dp. With fewer
                // than three items, every cell gets 20dp.
                if (pos < rowCount && (rowCount != count || rowCount - SPAN_COUNT > pos)) {
                    outRect.bottom = ScreenUtils.dpToPx(6F)
                } else {
                    outRect.bottom = ScreenUtils.dpToPx(20F)
                }
            }
        })
    }

    private fun reportTenDraw() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(reportSource)
                .withEventType(EVENT_TYPE_REWARD)
                .withCategoryName(ACTIVITY_REWARD_TEN_X)
                .withExts(selectedItem?.rewardId)
        )
    }

    private fun reportOneDraw() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(reportSource)
                .withEventType(EVENT_TYPE_REWARD)
                .withCategoryName(ACTIVITY_REWARD_ONE_X)
                .withExts(selectedItem?.rewardId)
        )
    }

    private fun updateTicketCount() {
        // Shows 0 when the user info or its count is null.
        layout.ticketCount.text = "我的点券：${info.userInfo?.qbCount ?: 0}"
    }

    private fun updateBanner() {
        // The exposure report fires each time the banner is refreshed for an item that has a
        // banner.
        if (selectedItem?.hasBanner() == true) {
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(reportSource)
                    .withEventType(EVENT_TYPE_REWARD_DIRECTIONS)
                    .withViewAction(selectedItem?.banner?.action)
                    .withExts(selectedItem?.rewardId)
            )
            ImageLoader.with(layout.banner)
                .displayImage(selectedItem?.banner?.pic, layout.banner)
            ImageLoader.with(layout.bannerTag)
                .displayImage(selectedItem?.pic, layout.bannerTag)
            layout.bannerTag.visibility = View.VISIBLE
        } else {
            // An item without a banner falls back to the default drawable and hides the tag image.
            layout.banner.setImageResource(DrawableRes2.blind_box_banner)
            layout.bannerTag.visibility = View.GONE
        }

        // The listener reads selectedItem at click time, so it follows later selections; it does
        // nothing while the current item has no banner.
        layout.banner.setOnClickListener {
            if (selectedItem?.hasBanner() == true) {
                BeaconReportUtil.reportClick(
                    ReportBuilder().withPageInfo(reportSource)
                        .withEventType(EVENT_TYPE_REWARD_DIRECTIONS)
                        .withViewAction(selectedItem?.banner?.action)
                        .withExts(selectedItem?.rewardId)
                )

                selectedItem?.banner?.action?.let { action ->
                    val activity = ActivityUtils2.getActivity(context) ?: return@let
                    val newAction = DynamicChildView.toJumpAction(action)
                    PubJumpType.startToJump(activity, newAction, null, null, "")
                }
            }
        }
    }

    private fun setupButtonListeners() {
        layout.unSelectBtn.setOnClickListener {
            // checkNetwork returns true when offline, after showing its own toast, so each handler
            // stops there.
            if (checkNetwork()) {
                return@setOnClickListener
            }
            ToastHelper.showErrorToast("大大您还没有挑选好礼物哦～")
        }

        layout.oneBtn.setOnClickListener {
            // The click is reported before the network check, so it is counted even when offline.
            reportOneDraw()
            if (checkNetwork()) {
                return@setOnClickListener
            }
            // The single-draw button sets reward type 1 on the item, and the ten-draw button sets
            // 2, before the item is handed to the host listener.
            selectedItem?.setRewardType(1)
            // Throws if no item has been selected yet.
            actionBtnClickListener.invoke(selectedItem!!)
        }

        layout.tenBtn.setOnClickListener {
            reportTenDraw()
            if (checkNetwork()) {
                return@setOnClickListener
            }
            selectedItem?.setRewardType(2)
            actionBtnClickListener.invoke(selectedItem!!)
        }
    }

    private fun updateTipText() {
        // Without a selection, the tip falls back to a fixed zero-cost text.
        layout.tip.text = selectedItem?.getTenDesc() ?: "需支付：0点券"
    }

    private fun setupRewardList() {
        adapter.register(
            RewardItem::class.java,
            RewardItemAdapter(
                true,
                { position, item, holder ->
                    if (selectedItem != item) {
                        // The old item's flag is cleared and its position redrawn, while the
                        // tapped cell is rebound directly through its holder so it updates at
                        // once.
                        selectedItem?.isSelected = false
                        adapter.notifyItemChanged(selectedItemPosition)
                        selectedItem = item
                        selectedItemPosition = position
                        selectedItem?.isSelected = true
                        holder.bindItem(selectedItem)

                        // setSelectItem notifies the host and starts the loads; the banner and tip
                        // then read the new selectedItem.
                        setSelectItem(item)
                        updateBanner()
                        updateTipText()
                    }
                }
            )
        )

        val userRewardId = selectedItem?.rewardId
        // True when the previously selected reward still exists in the new list; in that case the
        // user's pick wins over the preselected id.
        val userPickKept = userRewardId != null && info.rewardList?.any { it.rewardId == userRewardId } == true
        // Example: previous pick B is still in the list and the preselected id is A, so A is
        // skipped and B is selected. With no previous pick, A is selected instead.
        info.rewardList?.forEachIndexed { index, item ->
            if (item.rewardId == preselectedRewardId && !userPickKept) {
                item.isSelected = true
                setSelectItem(item)
                selectedItemPosition = index
            } else if (item.rewardId == selectedItem?.rewardId) {
                item.isSelected = true
                setSelectItem(item)
                selectedItemPosition = index
            }
        }
        // Reset here so a later list setup does not reapply it unless setData passes an id again.
        preselectedRewardId = ""
        adapter.submitList(info.rewardList)
        // Brings the selected cell into view after the list is submitted.
        layout.recycleView.scrollToPosition(selectedItemPosition)
    }

    private fun getDiffCallback(): DiffUtil.ItemCallback<Any> {
        return object : DiffUtil.ItemCallback<Any>() {
            /**
             * Both checks rely on equals, so an item that compares equal is never rebound by the
             * diff; selection highlighting is redrawn through explicit notifyItemChanged and
             * bindItem calls instead.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    private fun setSelectItem(item: RewardItem) {
        selectedItem = item
        itemSelectListener.invoke(item)

        // Animations and picture preloads start on every selection, including the preselection
        // made in setupRewardList.
        loadDynamicPags(item)
        preloadBlindBoxPics(item)

        updateButtons(item)
    }

    private fun loadDynamicPags(item: RewardItem) {
        val btnOne = layout.oneBtn
        // A load starts only for a non-empty URL; otherwise the button is left as it is.
        if (!TextUtils.isEmpty(item.getOneOpenDynamicPagPic())) {
            loadPagAnimation(
                btnOne,
                item,
                item.getOneOpenDynamicPagPic(),
                1
            )
        }

        val btnTen = layout.tenBtn
        if (!TextUtils.isEmpty(item.getTenOpenDynamicPagPic())) {
            loadPagAnimation(
                btnTen,
                item,
                item.getTenOpenDynamicPagPic(),
                2
            )
        }
    }

    private fun preloadBlindBoxPics(item: RewardItem) {
        // Downloads each blind-box picture ahead of use, so it can later be shown without waiting.
        item.getBlindBoxRewardPicList().forEach { url ->
            ImageLoader.withContext(context).downloadFile(url)
        }
    }

    private fun updateButtons(item: RewardItem) {
        // The draw buttons take this view's own visibility, and the unselected-state button is
        // hidden once an item is chosen.
        layout.oneBtn.visibility = visibility
        layout.tenBtn.visibility = visibility
        layout.unSelectBtn.visibility = View.GONE
        layout.oneBtnCount.text = item.getPrice().toString()
        layout.tenBtnCount.text = item.getTenPrice().toString()
        layout.oneBtnText.text = buildButtonText(item.buttonTextInfo?.oneBtnDesList)
        layout.tenBtnText.text = buildButtonText(item.buttonTextInfo?.tenBtnDesList)
    }

    private fun buildButtonText(list: List<String>?): CharSequence {
        val size = list?.size ?: 0
        // Example: ["a","bc"] gives "a bc", and the span from index 1 to 4 sets the space and the
        // second part to 12dp. Entries after the second are ignored. A single entry is returned
        // plain, and a null or empty list returns an empty string.
        if (size > 1) {
            val fullText = "${list?.get(0)} ${list?.get(1)}"
            val spannable = SpannableString(fullText)
            val prefixLength = list?.get(0)?.length ?: 0
            val span = AbsoluteSizeSpan(12, true)
            spannable.setSpan(span, prefixLength, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
        return list?.firstOrNull() ?: ""
    }

    private fun checkNetwork(): Boolean {
        val noNetwork = !NetworkStateManager.getInstance().isConnected()
        if (noNetwork) {
            ToastHelper.showErrorToast(context.getString(StringResourceIds.no_network_please_check))
        }
        return noNetwork
    }

    // type 1 is the single-draw button, type 2 the ten-draw button
    private fun loadPagAnimation(view: View, item: RewardItem, url: String, filed: Int) {
        // A fresh callback wraps the button and the item; getRequest returns any request already
        // held for that target.
        val callback = PagLoadCallback(
            parentView = view,
            item = item,
            type = filed
        )
        val request = callback.getRequest()
        val loadRequest = PAGRequestImpl(url, callback)
        LogsManager.debug(logTag, "load: " + request + " " + loadRequest)
        // If the held request is the same task: when it has already loaded, nothing is done; when
        // it has completed, its file path is copied into the matching item field without
        // downloading again.
        if (request != null && request.isSameTask(loadRequest)) {
            if (request.isLoaded()) {
                return
            }
            if (request.isCompleted() && request is PAGRequestImpl) {
                if (filed == 1) {
                    item?.oneOpenDynamicPagPicPath = request.getFilePath()
                } else if (filed == 2) {
                    item?.tenOpenDynamicPagPicPath = request.getFilePath()
                }
                return
            }
        }
        // Otherwise any earlier request is cancelled, and the new one is attached to the callback
        // and started.
        if (request != null) {
            request.cancel()
        }
        callback.setRequest(loadRequest)
        loadRequest.start()
    }

    private fun refreshView() {
        // The list runs first so that selectedItem is settled before the banner, tip and buttons
        // read it; button listeners are reassigned on every call.
        setupRewardList()
        updateBanner()
        updateTipText()
        updateTicketCount()
        setupButtonListeners()
    }

    /**
     * Each call replaces the bean, the preselected id and the report target, then rebuilds the
     * whole UI.
     */
    fun setData(info: UserRewardBean, defaultPrizeRewardId: String?, reportTarget: ReportTarget?) {
        this.info = info
        preselectedRewardId = defaultPrizeRewardId
        reportSource = reportTarget

        refreshView()
    }

    fun setItemSelectListener(
        itemSelectListener: (RewardItem) -> Unit,
        actionBtnClickListener: (RewardItem) -> Unit
    ) {
        // Both listeners must be set before setData, because list setup and the draw buttons
        // invoke them.
        this.itemSelectListener = itemSelectListener
        this.actionBtnClickListener = actionBtnClickListener
    }

    companion object {
        private val logTag = "ComicRewardView"

        private const val SPAN_COUNT = 3

        private const val EVENT_TYPE_REWARD = "activity_reward"

        private const val EVENT_TYPE_REWARD_DIRECTIONS = "activity_reward_directions"

        private const val ACTIVITY_REWARD_ONE_X = "activity_reward_1x"

        private const val ACTIVITY_REWARD_TEN_X = "activity_reward_10x"
    }

    /**
     * PAG download target that records the downloaded file path on the item: type 1 fills
     * oneOpenDynamicPagPicPath and type 2 fills tenOpenDynamicPagPicPath.
     */
    class PagLoadCallback constructor(
        private val parentView: View,
        private val item: RewardItem,
        val type: Int,
    ) : PagViewTarget {

        override val view: View
            get() = parentView

        override fun onLoadError(requestId: Int, exception: Throwable?) {
            LogsManager.error(logTag, "onLoadFailed: " + requestId + " " + exception)
        }

        override fun onLoadSuccess(file: File) {
            // The loaded PAGFile is used only in the log line below; the item keeps just the file
            // path.
            val pagFile = PAGFile.Load(file.path)
            if (type == 1) {
                item?.oneOpenDynamicPagPicPath = file.path
            } else if (type == 2) {
                item?.tenOpenDynamicPagPicPath = file.path
            }
            LogsManager.debug(
                logTag,
                "onResourceReady: pagFile=$pagFile file=$file  type:$type"
            )
        }

        override fun onRetry() {
            // do nothing
        }
    }
}
