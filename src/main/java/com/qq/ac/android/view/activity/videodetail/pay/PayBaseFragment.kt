/*
 * Shows a pay sheet for one episode, with the user's 点券 balance and a purchase plan. Balance data
 * comes from the activity-scoped AnimationPayModel: loadPayInfo starts a fetch, and interceptLive
 * delivers the result, which is filtered to the current cartoon, season and video before it is
 * drawn. bindPlan fills in the prices and sends pay clicks to onPayClick. That method either hides
 * this sheet behind a recharge sheet or calls buyAnimation. A recharge-success event forces a
 * reload, and a counter shared by every instance makes sure only the last one destroyed runs the
 * close callback and posts the result code.
 */
package com.qq.ac.android.view.activity.videodetail.pay

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.storage.LocalCache as LocalCacheService
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.R
import com.qq.ac.android.databinding.AnimPayBaseBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.videodetail.pay.bean.PayIntercept
import com.qq.ac.android.view.activity.videodetail.pay.bean.Plan
import com.qq.ac.android.view.activity.videodetail.pay.bean.getDiscount
import app.drawable.CornerDrawable
import app.event3.DqRechargeSuccessEvent
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.dialog2.JumpHelper
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget
import app.resource3.Resource
import toast.ToastHelper
import java.lang.reflect.Field

/**
 * The lateinit ids must be assigned before the fragment is attached, because onAttach and
 * onCreateView read them at once.
 */
open class PayBaseFragment : Fragment() {

    /**
     * Only bindDestroyCallback sets this, and that happens only on a back press, so a sheet closed
     * by a successful purchase never calls closeListener.
     */
    private var destroyCallback: (() -> Unit)? = null
    /**
     * Inflated lazily with no parent, so the first access must come after attach. onCreateView
     * hands this same root back on every call.
     */
    val binding by lazy { AnimPayBaseBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * Scoped to the activity, so every instance shares one model, one interceptLive and one cached
     * balance.
     */
    val payModel by lazy {
        ViewModelProvider(requireActivity()).get(AnimationPayModel::class.java)
    }
    lateinit var vid:String
    lateinit var cartoonId:String
    lateinit var seasonId:String
    lateinit var videoId:String
    lateinit var modId:String
    var closeListener:(()->Unit)? = null
    lateinit var fromType:String
    /**
     * Blocks a second buyAnimation call while one is still running. Both callbacks reset it.
     */
    private var isBuying = false

    companion object {
        /**
         * Shared by all instances. onCreate raises it and onDestroy lowers it.
         */
        private var instanceCount = 0

        // 上报给 web 前端的错误码
        private var errorCode = 0
    }

    private fun showErrorState() {
        binding.pageState.showNetworkError(false, true)
    }

    open fun showDqCount(info: PayIntercept) {
        binding.account.text = "我的：点券${info.dqCount}"
    }

    /**
     * Clears every page-state overlay so the content shows. It runs before the success or error
     * state is applied.
     */
    private fun showPageLoading() {
        binding.pageState.hideAllStates()
    }

    private fun observeIntercept() {
        payModel.interceptLive.observe(viewLifecycleOwner) {
            handleInterceptResult(it)
        }
    }

    /**
     * Returns the first run of digits, or 0 when the input is null or has none. For example
     * "10-12集" gives 10. A digit run too long for an Int makes toInt throw.
     */
    fun parseDqCount(str: String?): Int {
        if (str == null) {
            return 0
        }

        // 创建一个匹配数字的正则表达式模式
        val pattern = ("\\d+").toPattern()

        // 创建一个匹配器，用于在给定的字符串上执行正则表达式匹配
        val matcher = pattern.matcher(str)

        // 检查是否有匹配项
        if (matcher.find()) {
            // 提取匹配到的数字子字符串
            val quantityString = matcher.group()
            // 将字符串转换为整数
            return quantityString.toInt()
        } else {
            return 0
        }
    }

    /**
     * Null data fails the id checks, so a resource without data, or for another episode, is
     * ignored.
     */
    private fun handleInterceptResult(resource: Resource<PayIntercept>) {
        // 只处理当前剧集的拦截数据
        if (resource.data?.animId != cartoonId || resource.data?.seasonId != seasonId || resource.data?.videoId != videoId) {
            return
        }
        showPageLoading()
        if (resource.status == Status.SUCCESS) {
            // This cannot be null here, because passing the filter needed data with ids equal to
            // the non-null fields.
            showDqCount(resource.data!!)
        } else if (resource.status == Status.ERROR) {
            showErrorState()
        }
    }

    fun bindPlan(plan: Plan) {
        // Example: price 600, payDq 480, savingDq 120 gives "600点券 折后省120点券（等于1.2元）". The first
        // part is struck through, the saving is shown in orange, and yuan is savingDq/100 as a
        // float.
        if (plan.price>plan.payDq){
            binding.discountDesc.visibility = View.VISIBLE
            val price = "${plan.price}点券"
            val saving = "折后省${plan.savingDq}点券"
            val yuan = 1.0f * plan.savingDq/100
            val text = SpannableString("$price $saving（等于${yuan}元）")
            // indexOf finds the first match. The price comes first in the text, so the
            // strikethrough covers exactly that part.
            text.setSpan(
                StrikethroughSpan(),
                text.indexOf(price),
                text.indexOf(price) + price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF7235")),
                text.indexOf(saving),
                text.indexOf(saving) + saving.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.discountDesc.text = text
        }else{
            binding.discountDesc.visibility = View.GONE
        }
        val realPayText = "${plan.payDq}点券"
        val realtext = SpannableString("需支付：$realPayText")
        realtext.setSpan(
            ForegroundColorSpan(requireActivity().resources.getColor(R.color.product_color)),
            realtext.indexOf(realPayText),
            realtext.indexOf(realPayText) + realPayText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.realPayCount.text = realtext
        if (plan.discount.isNullOrEmpty()) {
            binding.discountTag.visibility = View.GONE
        } else {
            binding.discountTag.visibility = View.VISIBLE
            binding.discountTag.text = getDiscount(plan.discount!!)
        }

        // 判断点券是否足够
        val dqCount = payModel.interceptLive.value?.data?.dqCount ?: 0
        binding.payBtn.text = if (plan.payDq > dqCount) "余额不足，去充值" else plan.btnTxt
        binding.payBtn.setOnClickListener { onPayClick(plan) }
    }

    /**
     * Reads a private AndroidX field through reflection. Any exception, such as the field being
     * absent, returns -1.
     */
    fun getContainerId(): Int {

        // 通过反射读取 Fragment 的 mContainerId，失败时返回 -1
        return try {
            val declaredField: Field = Fragment::class.java.getDeclaredField("mContainerId")
            declaredField.isAccessible = true
            declaredField.getInt(this)
        } catch (e: Exception) {
            -1
        }

    }

    /**
     * 取消支付，返回上一层
     */
    fun dismissFragment() {
        // Allowing state loss lets the removal run after the activity has saved its state. The
        // removal may then be lost if the state is restored.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun bindDestroyCallback() {
        destroyCallback = {
            closeListener?.invoke()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so it stops handling back presses once the fragment
        // is no longer started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    bindDestroyCallback()
                    dismissFragment()
                }
            }
        )
        // Reading videoId here throws if the caller has not set it yet.
        LogUtil.debug("PayBase", "onAttach pay fragment videoId=$videoId")
        // reportPage casts the host activity to ReportTarget on every access, so a host that does
        // not implement it causes a ClassCastException.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfoIds(reportPage.reportPageId, reportPage.reportPageRefer, cartoonId)
                .withEventType(modId)
                .withExts(videoId)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        instanceCount ++
        super.onCreate(savedInstanceState)
    }

    /**
     * Ignores transit and nextAnim. Entering slides up from one own-height below, leaving slides
     * down by one own-height, and both take 200 ms.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
            translateAnimation.duration = 200
            return translateAnimation
        } else {
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
            translateAnimation.duration = 200
            return translateAnimation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sends false as the force-refresh flag. A recharge event or a retry later sends true.
        loadPayInfo(false)

        // The guard stops a second register call, which EventBus would reject, when the view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    /**
     * Example with two live sheets: the first destroy takes the count from 2 to 1 and does
     * nothing, and the second takes it to 0 and runs the release steps.
     */
    override fun onDestroy() {
        // 这里使用一个计数器记录一下当前所有fragment 实例的生命周期, 当当前数量为最后一个实例时，才执行所有的释放处理
        instanceCount--
        if (instanceCount == 0) {
            destroyCallback?.invoke()
            // After a successful purchase the payload is {"error_code":"2"}. After failures only,
            // it is "1", and with no attempt at all it is "0".
            val data = JSONObject()
            data["error_code"] = errorCode.toString()
            EventBus.getDefault().post(
                HybridePageEvent(
                    "AnimationPayInterceptionResult",
                    data
                )
            )
            // 上报后重置错误码
            errorCode = 0
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Matches the register call in onCreateView, so events only arrive while a view exists.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread; it forces a refresh so the new point balance replaces the
     * cached one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("PayBase", "recharge dq call request")
        // 充值成功后再次请求, 更新点券
        loadPayInfo(true)
    }

    /**
     * The request runs on the activity's lifecycleScope, so it can finish after this fragment is
     * gone. Its result comes back only through interceptLive.
     */
    private fun loadPayInfo(fraceRefresh:Boolean) {
        payModel.fetchPayIntercept(requireActivity().lifecycleScope,cartoonId,
            seasonId,videoId,fraceRefresh)
        // Shows the loading state right after the request starts. handleInterceptResult clears it
        // when matching data arrives.
        hideLoadingState()
    }

    private fun hideLoadingState() {
        binding.pageState.showLoading(false)
    }


    val reportPage:ReportTarget
        get() = requireActivity() as ReportTarget

    /**
     * If the balance has not loaded, the click does nothing and nothing is reported. The in-flight
     * and not-logged-in paths also return before the report.
     */
    private fun onPayClick(plan:Plan) {
        val category = if (modId == "total_buy_intercept") "total_unlock" else "single_unlock"
        val dqCount = payModel.interceptLive.value?.data?.dqCount ?: return
        val eventId = if (dqCount < plan.payDq){
            // The sheet is hidden rather than removed, so the dismiss callback can show it again
            // after recharging. For example, payDq 480 with a balance of 300 preselects 180.
            parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
            CommonDqRechargeFragment.newBuilder()
                .setPageName("animation_page")
                .setIReport(reportPage)
                .setSubtitle("")
                .setSourceName(fromType)
                .setExtraData(cartoonId)
                .setDismissOnBack(false)
                .setSelectedCount(plan.payDq - dqCount)
                .setOnDismissCallback{
                    fragmentActivity, _ -> parentFragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
                }
                .build()
                .show(requireActivity().supportFragmentManager,"CommonDqRechargeFragment")
            "2"
        }else{
            if (isBuying){
                return
            }else{
                if (!LoginManager.isLoggedIn()){
                    JumpHelper.openLogin(activity)
                    return
                }else{
                    // Set before the request starts, so quick repeated taps hit the isBuying
                    // return.
                    isBuying = true
                    payModel.buyAnimation(lifecycleScope,cartoonId,seasonId,videoId,plan.planType.toString(),object :
                        ResponseCallback<Any> {
                        override fun onSuccess(response: Response<Any>) {
                            isBuying = false
                            // 2 marks success. It is posted only when the last instance is
                            // destroyed.
                            errorCode = 2
                            dismissFragment()
                            payModel.setPayDialogVisible(true)
                            // The selected state of placeHolderTxt decides the auto-pay setting
                            // for later episodes.
                            payModel.setAutoPay(binding.placeHolderTxt.isSelected)
                            // For a partial plan, the episode count is the first number parsed
                            // from planTips.
                            ToastHelper.showDefaultToast(if (plan.isWholeBuy()) "购买成功，已为您解锁全剧" else "购买成功，已为您解锁${parseDqCount(plan.planTips)}集")

                        }

                        override fun onFailed(response: Response<Any>?, e: Throwable?) {

                            isBuying = false
                            // A failure records 1 only when no success has been recorded, so an
                            // earlier 2 in the same round is kept.
                            if (errorCode <= 1) {
                                errorCode = 1
                            }
                            ToastHelper.showNoticeToast("购买失败")
                        }
                    })
                    "1"
                }
            }
        }
        // Only reached on the recharge path ("2") or after starting a purchase ("1").
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfoIds(reportPage.reportPageId, reportPage.reportPageRefer, cartoonId)
                .withEventType(modId)
                .withCategory(category)
                .withExts(videoId, eventId)
        )
    }

    private fun onStatementClick(v:View) {
        // Joins the anchor with "&", so the stored TOOL_URL is expected to already contain a query
        // string.
        val newUrl = "${ServiceLocator.getService(LocalCacheService::class.java).getValue("TOOL_URL")}&anchor=shortPlay"
        JumpHelper.openWebPageWithShare(context,newUrl, ServiceLocator.getService(
            LocalCacheService::class.java).getValue("TOOL_TITLE"),true)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfoIds(reportPage.reportPageId, reportPage.reportPageRefer, cartoonId)
                .withEventType(modId)
                .withCategory("unlock_notes")
                .withExts(videoId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.backGround.setOnClickListener {
            // 消费点击事件，避免触发根布局的返回
        }

        // A tap outside the content area acts as back, going through the back callback, which arms
        // destroyCallback and removes the sheet.
        binding.root.setOnClickListener {
            onBackClick()
        }

        // Bounds are needed because setCompoundDrawablesRelative uses the drawable's current
        // bounds, not its intrinsic size.
        val arrowRightDrawable: Drawable = resources.getDrawable(R.drawable.arrow_right)
        arrowRightDrawable.setBounds(0, 0, 10.dp, 10.dp)
        binding.statement.compoundDrawablePadding = 2.dp
        binding.statement.setCompoundDrawablesRelative(
            null, null, arrowRightDrawable, null
        )
        binding.statement.setOnClickListener {
            onStatementClick(it)
        }

        // A pill-shaped left-to-right gradient with a 1dp border in the product color.
        val drawable = CornerDrawable()
        drawable.setRadius(22.dp.toFloat())
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
        drawable.setColors(
            intArrayOf(
                Color.parseColor("#FF1158"),
                Color.parseColor("#FF7410")
            )
        )
        drawable.setStroke(1.dp, requireActivity().resources.getColor(R.color.product_color))
        binding.payBtn.background = drawable

        binding.discountTag.apply {
            setRadius(4.dp.toFloat())
            val horizontalPadding = 8.dp
            setPadding(horizontalPadding, 2.dp, horizontalPadding, 1.dp)
            setGradientColor(
                Color.parseColor("#FCFF59"), Color.parseColor("#F0FFBE")
            )
        }



        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // A retry always forces a refresh, so a failed cached result is not shown again.
                loadPayInfo(true)
            }
        })

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. If the model
        // already holds a value, it is delivered right away.
        observeIntercept()
    }

    private fun onBackClick() {
        // Goes through the activity's back dispatcher, so the callback added in onAttach handles
        // it while this sheet is started.
        requireActivity().onBackPressed()
    }
}
