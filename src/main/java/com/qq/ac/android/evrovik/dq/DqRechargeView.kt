/*
 * Shows a three-column grid of recharge options, an account balance line, a collapsible tips panel
 * and a confirm button, and starts a discounted charge when the button is tapped. setPageInfo must
 * run before any confirm tap, because the charge call and rechargeSource both read the lateinit
 * activity. setData fills the shared item list and selected index, which the inner adapter reads
 * directly when it binds rows. The view passes itself to ACPay as the result listener, so
 * onPayResponse and onPayCancel report back through the same selected index and the external
 * DqRechargeCallback.
 */
package com.qq.ac.android.evrovik.dq

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import app.event3.DqRechargeSuccessEvent
import app.log.LogsManager
import app.payment.PayResultListener
import app.report.page.buildFullKey
import com.ac.pay.ACPay
import com.qq.ac.android.ColorRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.databinding.LayoutDqPayBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.widget.CornerType
import dq.callback.DqRechargeCallback
import org.greenrobot.eventbus.EventBus
import evrovik.buy.DqPayHelper
import toast.ToastHelper

class DqRechargeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), PayResultListener, View.OnClickListener {
  /**
   * The inner adapter reads items and selectedIndex from this view, so any change to either only
   * shows up after a notifyDataSetChanged call.
   */
  private val adapter = DqItemAdapter()
  private val items = mutableListOf<DqRechargeItemInfo>()
  private var interceptData: DqInterceptData? = null
  /**
   * Set by setData (after checkNearbyIndex) and by tapping a grid cell. It indexes both items and
   * interceptData.dqPayItemList, which setData fills from the same list.
   */
  private var selectedIndex: Int = 0
  var listener: DqRechargeCallback? = null
  /**
   * Assigned only in setPageInfo. Reading rechargeSource or tapping confirm before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var activity: Activity
  private var backButton: ImageView?
  private var sureButton: TextView
  private var tipsLayoutHint: View?
  private var tipsText: TextView?
  private var itemList: RecyclerView?
  private var accountMsg: TextView?
  private var tipsBtnLayout: LinearLayout?
  private var tipsLayout: LinearLayout?
  private var arrow: ImageView?
  private var contextId: String = ""
  /**
   * Kept as one shared params object so both tip animators can change its height and margin and
   * reassign it on each frame.
   */
  private var tipsLayoutParams: LayoutParams?
  private var layoutManager: GridLayoutManager?
  var fromType: String = "TYPE_READ_PAY"
  private var pageId: String = ""
  var curPageName = ""

  /**
   * Recomputed on every read from the activity cast to ReportTarget, the source name mapped from
   * fromType, pageId and contextId. An activity that is not a ReportTarget throws
   * ClassCastException here.
   */
  val rechargeSource: String
    get() {
      val target = activity as ReportTarget
      val mFromType = DqPayHelper.toSourceName(fromType)
      return buildFullKey(
        target,
        pageId,
        mFromType,
        contextId
      )
    }

  /**
   * 支付结果回调
   */
  override fun onPayResponse(payResp: MidasPayResponse?) {
    // Pay results are ignored until setData has supplied intercept data. The amount and pay type
    // both come from the currently selected index; only result code 0 is announced as a recharge.
    if (interceptData != null) {
      // The amount reported is the count at the currently selected index, not the one captured
      // when the charge started.
      val yuan = interceptData!!.getPayCount(selectedIndex)
      listener?.onPayTypeChosen(
        payResp?.resultCode,
        yuan,
        interceptData!!.dqPayItemList[selectedIndex].dqPayType
      )
      // Only a result code of exactly 0 posts the success event; a null or non-zero code only
      // reaches the listener.
      if (payResp?.resultCode == 0) {
        EventBus.getDefault().post(DqRechargeSuccessEvent(yuan))
      }
    }
  }

  /**
   * Must be called before the confirm button is used, since it supplies the activity and report
   * keys that the charge call needs.
   */
  fun setPageInfo(activity: Activity, pageId: String = "", contextId: String, fromType: String) {
    this.activity = activity
    this.pageId = pageId
    this.contextId = contextId
    this.fromType = fromType
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      ViewIds.back -> {
        listener?.onDismiss2()
      }

      ViewIds.tips_btn_layout -> {
        // A height of 0 means the panel is collapsed, so the tap expands it. A null tipsLayout
        // falls through to the collapse branch.
        if (tipsLayout != null && tipsLayout!!.height == 0) {
          expandTips()
          arrow?.rotation = 180f
        } else {
          collapseTips()
          arrow?.rotation = 0f
        }
      }

      ViewIds.sure_btn -> {
        // When offline, a toast is shown and the method returns before any listener call or charge
        // is made.
        if (!NetworkStateManager.getInstance().isConnected) {
          ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
          LogsManager.debug(TAG, "call buildMidasPay().getCharge from click sure return with no network")
          return
        }
        val dqPayItemInfo = items[selectedIndex]
        // Only permission type 1 tells the listener which item was chosen before charging.
        if (interceptData?.payPermissionType == 1) {
          listener?.onItemSelected(dqPayItemInfo)
        }
        val yuan = interceptData?.getPayCount(selectedIndex).toString()
        val tipsType = dqPayItemInfo.tipsType
        // Falls back to permission type 1 when no intercept data has been set.
        val perType = interceptData?.payPermissionType ?: 1
        // Passing this routes the charge result back to onPayResponse and onPayCancel.
        ACPay.getChargeWithDiscount(activity, this, yuan, null, rechargeSource, tipsType.toString(), perType)
        LogsManager.debug(TAG, "call buildMidasPay().getCharge from click sure")
      }
    }
  }

  /**
   * A cancel first notifies the listener to retry and then opens the login screen.
   */
  override fun onPayCancel() {
    listener?.onRetry()
    JumpHelper.openLogin(context)
  }

  /**
   * 设置数据，数据来源于[DqInterceptData]
   */
  fun setData(dqInterceptData: DqInterceptData, isYester: Boolean, selectedIndex: Int) {
    this.interceptData = dqInterceptData
    // The requested index is normalised by checkNearbyIndex before it is stored and used for
    // highlighting and pricing.
    this.selectedIndex = dqInterceptData.checkNearbyIndex(selectedIndex)
    // The list is replaced as a whole and then fully rebound, so no stale items remain.
    items.clear()
    items.addAll(dqInterceptData.dqPayItemList)
    adapter.notifyDataSetChanged()
    // The second balance is appended only when isYester is true.
    accountMsg?.text = "我的：点券${dqInterceptData.getDqCount()}${if (isYester) "  阅点" + dqInterceptData.getYdCount() else ""}"
    // The listener receives onItemClick once for every item, in list order, each time data is set.
    for (item in dqInterceptData.dqPayItemList) {
      listener?.onItemClick(item)
    }
    // Null or empty tips hide the whole hint block; otherwise the block is shown with the text.
    if (TextUtils.isEmpty(dqInterceptData.tips)) {
      tipsLayoutHint?.visibility = View.GONE
    } else {
      tipsLayoutHint?.visibility = View.VISIBLE
      tipsText?.text = dqInterceptData.tips
    }
  }

  init {
    // The binding attaches the inflated layout directly to this LinearLayout, so the findViewById
    // calls below resolve within it.
    LayoutDqPayBinding.inflate(LayoutInflater.from(context), this)
    backButton = findViewById(ViewIds.back)
    tipsLayoutHint = findViewById(ViewIds.hegui_tips_layout)
    tipsText = findViewById(ViewIds.hegui_tips)
    itemList = findViewById(ViewIds.item_list)
    accountMsg = findViewById(ViewIds.account_msg)
    tipsBtnLayout = findViewById(ViewIds.tips_btn_layout)
    val tipsBtn: TextView? = findViewById(ViewIds.tips_btn)
    sureButton = findViewById(ViewIds.sure_btn)
    arrow = findViewById(ViewIds.arrow)
    tipsLayout = findViewById(ViewIds.tips_layout)
    if (tipsLayout != null) {
      val background = CornerDrawable()
      // The corner radius is skipped in the layout editor preview, but the grey colour is still
      // applied.
      if (!isInEditMode) {
        background.setTypedCornerRadiusDp(CornerType.CORNER, 4)
      }
      background.setColor(ContextCompat.getColor(context, ColorRes.background_grey))
      tipsLayout!!.background = background
    }
    tipsLayoutParams = tipsLayout?.layoutParams as LayoutParams
    // Three columns laid out vertically, so for example six items form two rows.
    layoutManager = GridLayoutManager(context, 3)
    layoutManager?.orientation = RecyclerView.VERTICAL
    itemList?.layoutManager = layoutManager
    itemList?.adapter = adapter
    itemList?.addItemDecoration(SpaceItemDecoration())
    backButton?.setOnClickListener(this)
    tipsBtnLayout?.setOnClickListener(this)
    sureButton.setOnClickListener(this)
    orientation = VERTICAL
    isClickable = true
  }

  companion object {
    private const val TAG = "DqRechargeView"
  }

  inner class DqItemAdapter : RecyclerView.Adapter<DqItemAdapter.DqItemHolder>() {

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onBindViewHolder(holder: DqItemHolder, position: Int) {
      // Uses the holder's adapter position rather than the position argument. The click handler
      // below captures this value.
      val position2 = holder.adapterPosition
      val dqPayItemInfo = items[position2]
      val dqPayType = dqPayItemInfo.dqPayType
      // The selected cell gets red count and price text; every other cell uses text_color_3.
      val isSelected = position2 == selectedIndex
      if (isSelected) {
        val color = ContextCompat.getColor(context, ColorRes.support_color_red_default)
        holder.getDqCountView()?.setTextColor(color)
        holder.getMoneyCountView()?.setTextColor(color)
      } else {
        val color = ContextCompat.getColor(context, ColorRes.text_color_3)
        holder.getDqCountView()?.setTextColor(color)
        holder.getMoneyCountView()?.setTextColor(color)
      }
      holder.getDqCountView()?.text = "${dqPayItemInfo.count}点券"
      holder.getMoneyCountView()?.text = "(${dqPayItemInfo.price ?: ""}元)"
      val gift = dqPayItemInfo.tips ?: ""

      // The background drawable depends on both whether gift text exists and whether the cell is
      // selected.
      val resID = if (gift.isEmpty()) {
        dqPayType.getDqPayEmptyTypeDrawable(isSelected)
      } else {
        dqPayType.getDqPayTypeDrawable(isSelected)
      }
      holder.getItemBg()?.setImageResource(resID)
      holder.getGiftMsgView()?.text = gift
      // 设置底部边距
      val moneyCountLayoutParams = holder.getMoneyCountView()?.layoutParams as android.widget.LinearLayout.LayoutParams
      // A 10dp bottom margin is used only when gift text is present, leaving room below the price.
      if (TextUtils.isEmpty(gift)) {
        moneyCountLayoutParams.bottomMargin = ScreenUtils.dpToPx(0f)
      } else {
        moneyCountLayoutParams.bottomMargin = ScreenUtils.dpToPx(10f)
      }
      holder.getMoneyCountView()?.layoutParams = moneyCountLayoutParams

      holder.getGiftMsgView()?.setTextColor(ContextCompat.getColor(context, dqPayType.getDqPayTextColor()))
      // A tap only moves the selection and rebinds every cell so the old highlight clears. It does
      // not start a payment.
      holder.itemView.setOnClickListener {
        selectedIndex = position2
        notifyDataSetChanged()
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DqItemHolder {
      // The cell layout is inflated without a parent.
      val view = LayoutInflater.from(context).inflate(LayoutRes.layout_read_pay_dq_item, null)
      return DqItemHolder(view)
    }

    /**
     * Looks up the four cell views once per holder so that rebinding does not search the view tree
     * again.
     */
    inner class DqItemHolder(item: View) : RecyclerView.ViewHolder(item) {
      private val itemBg: ImageView = item.findViewById(ViewIds.item_bg)
      private val dqCountView = item.findViewById<TextView>(ViewIds.dq_count)
      private val moneyCountView = item.findViewById<TextView>(ViewIds.money_count)
      private val giftMsgView = item.findViewById<TextView>(ViewIds.gift_msg)
      fun getItemBg(): ImageView {
        return itemBg
      }

      fun getDqCountView(): TextView {
        return dqCountView
      }

      fun getGiftMsgView(): TextView {
        return giftMsgView
      }

      fun getMoneyCountView(): TextView {
        return moneyCountView
      }
    }
  }

  inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * An 8dp inset on each side gives a 16dp gap between neighbouring columns, plus 16dp below
     * each row.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      outRect.bottom = ScreenUtils.dpToPx(16f)
      outRect.left = ScreenUtils.dpToPx(8f)
      outRect.right = ScreenUtils.dpToPx(8f)
    }
  }

  private fun collapseTips() {
    // Animates from 80dp to 0 over 200ms. The top margin tracks a quarter of the height, so 80dp
    // of height gives a 20dp margin at the start.
    val va = ValueAnimator.ofInt(ScreenUtils.dpToPx(80f), 0)
    va.addUpdateListener { animation ->
      tipsLayoutParams?.height = animation.animatedValue as Int
      tipsLayoutParams?.topMargin = (animation.animatedValue as Int) / 4
      tipsLayout?.layoutParams = tipsLayoutParams
    }
    va.duration = 200
    va.start()
  }

  private fun expandTips() {
    // The mirror of collapseTips, animating from 0 up to 80dp. It ends with a height of 80dp,
    // which makes the next tap collapse the panel.
    val va = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(80f))
    va.addUpdateListener { animation ->
      tipsLayoutParams?.height = animation.animatedValue as Int
      tipsLayoutParams?.topMargin = (animation.animatedValue as Int) / 4
      tipsLayout?.layoutParams = tipsLayoutParams
    }
    va.duration = 200
    va.start()
  }
}
