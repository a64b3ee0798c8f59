/*
 * Shows a sliding panel that lists discount plans, lets the user pick one and reports the choice
 * through a confirm callback. List data comes from a DiscountViewModel scoped to the hosting
 * activity. Its two LiveData streams both feed setData, which submits the list and then reselects
 * the item matching referenceId in both item delegates. Callers open the panel with
 * showWithReference, showWithParams or showWithSurpriseGift, which may also bind a surprise-gift
 * banner with a per-second countdown. Confirm and back slide the panel down and set it GONE, and
 * the context must be an AppCompatActivity that also implements ReportTarget.
 */
package com.qq.ac.android.evrovik.discountcard.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dynamicview.DynamicChildView
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.SurpriseGiftInfo
import com.qq.ac.android.databinding.LayoutDiscountTypeListBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import com.qq.ac.android.reader.comic.viewmodel.DiscountViewModel
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.evrovik.discountcard.data.Params
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountItem
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.widget.CornerType

/**
 * Panel holding the page-state view, the plan list, an optional surprise-gift banner and back and
 * confirm buttons.
 */
class DiscountCardListView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : ConstraintLayout(context, attr, defAttr) {
    /**
     * Receives (id, name or extra, type). onConfirmClick passes type 1 or 2, and "0" as the id
     * when nothing is selected.
     */
    private var confirmCallback: ((String, String?, Int) -> Unit)? = null
    private var visibleChangeListener: ((Int) -> Unit)? = null
    /**
     * Chooses whose selection onConfirmClick reads: the WelroTor delegate when true, the
     * discount-type delegate otherwise. It defaults to false.
     */
    private var isWelroTorDiscount: Boolean = false

    private var params: Params? = null
    private var surpriseGiftInfo: SurpriseGiftInfo? = null
    /**
     * The setter hands the same instance to welroTorProvider. onSurpriseButtonClick flags it for
     * refresh before jumping.
     */
    var evroVikView: EvroVikView? = null
        set(value) {
            field = value
            welroTorProvider.evroVikView = field
        }
    /**
     * Used as the event type in both surprise-gift reports and written into the jump action's
     * params as modId.
     */
    private val modId = "surprise_gift_plan"
    private val actionName = "use"
    private val countDownIntervalMs = 1000L
    /**
     * Id of the item to preselect. It becomes "" when showWithReference gets null, and it is
     * reapplied after every list submission and on every show.
     */
    private var referenceId: String = ""

    private val listAdapter = ComicMultiTypeAdapter<ListItem>()
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    private val discountListProvider = DiscountTypeListAdapter()
    /**
     * Casts the context to ReportTarget at construction, so a context of any other type fails here
     * with a ClassCastException.
     */
    private val welroTorProvider = WelroTorDiscountDelegate(context as ReportTarget)

    /**
     * Inflates the panel's layout into this view, and every child view below is reached through
     * this binding.
     */
    private val binding = LayoutDiscountTypeListBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kept as a single instance so that updateCountDown can remove a pending tick before posting
     * the next one, leaving at most one tick queued.
     */
    private val countDownRunnable = Runnable {
        updateCountDown()
    }

    /**
     * Activity-scoped, so the view shares list state with anything else in the same activity.
     * First access happens in init through observeViewModel.
     */
    private val discountViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity).get(DiscountViewModel::class.java)
    }

    /**
     * Slides in over 250 ms from one full own height below (Y offset 1.0) up to the resting
     * position (0.0).
     */
    private val showAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        1.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f
    ).apply {
        duration = 250
    }

    /**
     * Reverse of showAnimation: moves from the resting position to one own height below over 250
     * ms.
     */
    private val hideAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        1.0f
    ).apply {
        duration = 250
    }
    init {
        // Rounds only the top corners by 20dp on a white fill.
        binding.root.background = CornerDrawable().apply {
            setTypedCornerRadius(CornerType.CORNER_TOP, ScreenUtils.dpToPx(20f).toFloat())
            setColor(binding.root.context.resources.getColor(ColorRes2.white))
        }
        // Default confirm style is a pill-shaped two-color gradient, which setWelroTorConfirm can
        // later replace.
        binding.confirm.background = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(22.5f).toFloat()
            colors = intArrayOf(
                Color.parseColor("#FF7769"),
                Color.parseColor("#FF7EA6")
            )
        }
        // The list delegates are registered before any LiveData observer can deliver a list, and
        // the empty placeholder is shown until data arrives.
        initList()
        initClickListeners()
        observeViewModel()
        showEmptyState()

        // A clickable view consumes touches, so taps on empty panel areas do not fall through to
        // views beneath.
        isClickable = true
    }

    /**
     * Applies the height to discount_type_list in both the start and end constraint sets, so a
     * MotionLayout transition keeps it the same. It then sets this view's own height, which
     * requires layoutParams to already exist.
     */
    fun setContentHeight(motionLayout: MotionLayout, height: Int) {
        motionLayout.getConstraintSet(ViewIds.start)?.constrainHeight(ViewIds.discount_type_list, height)
        motionLayout.getConstraintSet(ViewIds.end)?.constrainHeight(ViewIds.discount_type_list, height)
        layoutParams = layoutParams.apply {
            this.height = height
        }
    }

    /**
     * Null or empty input shows the empty state. Otherwise page states are hidden and, once the
     * adapter has committed the list, the selection is redone so it points at the new items.
     */
    fun setData(list: List<ListItem>?) {
        if (list == null || list.isEmpty()) {
            showEmptyState()
        } else {
            clearPageState()
            listAdapter.submitListWithCallback(list) {
                refreshAdapters()
            }
        }
    }

    /**
     * Swaps the gradient from init for a solid rounded fill and changes the text color.
     */
    fun setWelroTorConfirm() {
        binding.confirm.background = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(22.5f).toFloat()
            setColor(resources.getColor(ColorRes2.text_color_3))
        }
        binding.confirm.setTextColor(resources.getColor(ColorRes2.color_discount_v_club_confirm))
    }

    fun setWelroTorDiscountList(welroTorDiscount: Boolean) {
        this.isWelroTorDiscount = welroTorDiscount
    }

    /**
     * Notifies the listener on every call, including VISIBLE from showWithReference and GONE at
     * the end of hideWithAnimation.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibleChangeListener?.invoke(visibility)
    }

    fun setVisibleChange(listener: ((Int) -> Unit)?) {
        visibleChangeListener = listener
    }

    private fun onBackClick(view: View) {
        hideWithAnimation()
    }

    private fun onConfirmClick(view: View) {
        // The WelroTor branch uses the selected item's cardId and extra, always with type 1. When
        // nothing is selected it sends ("0", null, 1).
        if (isWelroTorDiscount) {
            // 会员卡方案使用选中项的 cardId，类型固定为 1
            val checkedWelroTorData = welroTorProvider.getSelectedItem()
            confirmCallback?.invoke(checkedWelroTorData?.cardId?.toString() ?: "0", checkedWelroTorData?.extra, 1)
            ComicReaderReportUtils.reportWelrotorPlanConfirm(context as ReportTarget)
        } else {
            val checkedDiscountListData = discountListProvider.getSelectedItem()
            // Example: a selected item with id "a1" whose isDiscountType() is true yields ("a1",
            // its discountName, 2). With no selection it yields ("0", fallback text, 1).
            confirmCallback?.invoke(
                checkedDiscountListData?.id ?: "0",
                checkedDiscountListData?.discountName ?: "错误提示：暂时没有优惠可用",
                if (checkedDiscountListData != null && checkedDiscountListData.isDiscountType()) {
                    2
                } else {
                    1
                }
            )
            ComicReaderReportUtils.reportPlanConfirm(context as ReportTarget)
        }
        // The panel hides after every confirm, whether or not a callback is set.
        hideWithAnimation()
    }

    private fun observeViewModel() {
        // Both streams drive the same page-state view and setData, so whichever emits last decides
        // what the list shows.
        discountViewModel.discountListLiveData.observe(context as AppCompatActivity) {
            when (it.status) {
                Status.ERROR -> {
                    showErrorState()
                }

                Status.LOADING -> {
                    showLoadingState()
                }

                Status.SUCCESS -> {
                    setData(it.data as MutableList<ListItem>)
                }

                else -> {}
            }
        }
        discountViewModel.welroTorDiscountListLiveData.observe(context as AppCompatActivity) {
            when (it.status) {
                Status.ERROR -> {
                    showErrorState()
                }

                Status.LOADING -> {
                    showLoadingState()
                }

                Status.SUCCESS -> {
                    setData(it.data as MutableList<ListItem>)
                }

                else -> {}
            }
        }
    }

    private fun clearPageState() {
        binding.pageState.hideAllStates()
    }

    private fun updateCountDown() {
        // 剩余不足一分钟时隐藏倒计时
        if ((surpriseGiftInfo?.remainSeconds ?: 0) < 60) {
            binding.countDownTime.visibility = View.GONE
        } else {
            binding.countDownTime.visibility = View.VISIBLE
            binding.countDownTime.text = "${TimeUtils2.formatSecondsClock(
                surpriseGiftInfo?.remainSeconds ?: 0
            )}后过期"
            surpriseGiftInfo?.remainSeconds = (surpriseGiftInfo?.remainSeconds ?: 0) - 1
            removeCallbacks(countDownRunnable)
            postDelayed(countDownRunnable, countDownIntervalMs)
        }
    }

    private fun showEmptyState() {
        binding.pageState.showEmptyWithButton(false, 1, 2, "你还没有优惠方案可以选择哦～")
    }

    private fun showErrorState() {
        binding.pageState.showError(false)
    }

    private fun refreshAdapters() {
        // Both delegates get the id because the list can hold either item type.
        discountListProvider.selectById(referenceId)
        welroTorProvider.selectById(referenceId)
    }

    private fun showLoadingState() {
        binding.pageState.showLoading(false)
    }

    private fun getDiscountListData() {
        // Does nothing until showWithParams has stored params with shouldFetch set.
        params?.let {
            discountViewModel.getDiscountList(it.comicId, it.chapterId, it.scene, it.ticketNum, it.volumeId)
        }
    }

    private fun bindSurpriseGift() {
        // Without gift info the banner is hidden, and no countdown or exposure report starts.
        if (surpriseGiftInfo == null) {
            binding.surpriseLayout.visibility = View.GONE
            return
        } else {
            binding.surpriseLayout.visibility = View.VISIBLE
        }

        binding.surpriseTitle.text = surpriseGiftInfo?.description
        if (TextUtils.isEmpty(surpriseGiftInfo?.buttonTitle)) {
            binding.buttonTitle.visibility = View.GONE
            binding.goIcon.visibility = View.GONE
        } else {
            binding.buttonTitle.visibility = View.VISIBLE
            binding.goIcon.visibility = View.VISIBLE
            binding.buttonTitle.text = surpriseGiftInfo?.buttonTitle
        }
        ImageLoader2.getInstance().load(binding.root.context, surpriseGiftInfo?.pic, binding.surprisePic)

        binding.buttonTitle.setOnClickListener {
            onSurpriseButtonClick(it)
        }

        // updateCountDown cancels any pending tick first, so showing the panel repeatedly does not
        // stack timers.
        updateCountDown()

        // Fires on every show that has a gift, because each show rebinds the banner.
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(context as ReportTarget).withEventType(modId)
                .withExts(surpriseGiftInfo?.giftId)
        )
    }

    private fun onSurpriseButtonClick(view: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(context as ReportTarget).withEventType(modId).withCategoryName(actionName).withExts(
                surpriseGiftInfo?.giftId
            )
        )

        evroVikView?.setNeedRefresh(true)
        // Stamps the reporting page, context and module ids onto the action's params before
        // jumping. Without an action, the report still fires but no jump happens.
        surpriseGiftInfo?.action?.params?.refer = (context as ReportTarget).reportPageId
        surpriseGiftInfo?.action?.params?.contextId = (context as ReportTarget).getReportContextId()
        surpriseGiftInfo?.action?.params?.modId = modId

        surpriseGiftInfo?.action?.let {
            PubJumpType.startToJump(
                binding.root.context as Activity,
                DynamicChildView.toJumpAction(it),
                null,
                null,
                ""
            )
        }
    }

    private fun initList() {
        // Stable ids combined with the null item animator below let notifyDataSetChanged redraw
        // selection state without change animations.
        listAdapter.setHasStableIds(true)
        listAdapter.register(
            DiscountListData::class.java,
            discountListProvider
        )
        listAdapter.register(
            WelroTorDiscountItem::class.java,
            welroTorProvider
        )

        binding.recycler.setItemAnimator(null)
        binding.recycler.adapter = listAdapter
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 10dp gap above every item, including the first.
                outRect.top = ScreenUtils.dpToPx(10f)
            }
        })
    }

    private fun initClickListeners() {
        binding.back.setOnClickListener {
            onBackClick(it)
        }

        binding.confirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    fun showWithReference(reference: String?) {
        // Order matters: selection is set against the current list, then notifyDataSetChanged
        // redraws it before the panel becomes visible and slides in.
        referenceId = reference ?: ""
        bindSurpriseGift()
        refreshAdapters()
        listAdapter.notifyDataSetChanged()
        visibility = VISIBLE
        startAnimation(showAnimation)
        ComicReaderReportUtils.reportPlanShow(context as ReportTarget)
    }

    /**
     * 需要进行网络请求的情况
     */
    fun showWithParams(reference: String?, params: Params, shouldFetch: Boolean) {
        // Retry reuses the stored params. When shouldFetch is false, params keeps whatever an
        // earlier call stored, or stays null, in which case retry does nothing.
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                getDiscountListData()
            }
        })
        if (shouldFetch) {
            this.params = params
            getDiscountListData()
        }
        showWithReference(reference)
    }

    fun showWithSurpriseGift(giftInfo: SurpriseGiftInfo?, reference: String?, displayReference: String?) {
        // The request uses reference while preselection uses displayReference. Gift info is stored
        // and the request is sent only while discountListLiveData has no value, so otherwise the
        // previous gift stays bound.
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                requestDiscountById(reference)
            }
        })
        if (discountViewModel.discountListLiveData.value == null) {
            this.surpriseGiftInfo = giftInfo
            requestDiscountById(reference)
        }
        showWithReference(displayReference)
    }

    private fun requestDiscountById(s: String?) {
        discountViewModel.getWelroTorDiscountList(s)
    }

    fun hideWithAnimation() {
        // The listener is attached before the animation's first frame runs, so its end callback
        // still fires. Each call replaces the previous listener, and the GONE at the end also
        // reaches visibleChangeListener.
        startAnimation(hideAnimation)
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    /**
     * Holds a single callback: a later call replaces the earlier one.
     */
    fun setConfirmClickListener(callback: (String, String?, Int) -> Unit) {
        confirmCallback = callback
    }

}
