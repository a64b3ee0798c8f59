/*
 * Binds one theme item into a list card, choosing its colors, overlay, buttons and click behavior
 * from whether the item is expired, already worn or wearable. onBindViewHolder styles the card
 * through the bind helpers and then installs a draw listener for a one-time exposure report. The
 * attach and detach callbacks add and remove that same listener as the card enters and leaves the
 * window. Tapping the wear button runs wearDecoration, which fetches the theme package from the
 * model, hands it to DecorationManager, and on success posts a DecorationWearState event and
 * switches the model's current theme. The wearing flag is shared by every card this delegate
 * binds, so only one wear request runs at a time.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.databinding.ItemPropsTabBinding
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.ThemeComponents
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.toPx
import app.decoration.DecorationWearState
import app.drawable.CornerDrawable
import app.dynamic.SingletonHolder
import cytavia.CytaViaDataWrapper
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import app.res4.ColorResources
import app.res4.ResourceIds
import toast.ToastHelper

/**
 * The activity is used for jumps, login and UI-thread callbacks, the model fetches and tracks the
 * worn theme, and the report target remembers which exposure ids were already sent.
 */
class UserDecorationPropDelegate(
    val activity: Activity,
    val model: DecorationMineModel,
    private val report: ReportTarget
) : ItemViewBinder<ThemeComponents, UserDecorationPropViewHolder>() {

    // Set while a wear request is in flight to ignore repeated taps
    private var wearing = false

    /**
     * modId is picked once per bind and used as the event type for both the card click and the
     * exposure report, e.g. an expired item reports as "single_expire_theme".
     */
    override fun onBindViewHolder(holder: UserDecorationPropViewHolder, item: ThemeComponents) {
        val binding = holder.binding
        var modId = "single_available_theme"
        if (item.isExpire()) {
            modId = "single_expire_theme"
        }
        // The whole card reports a click in the skin_detail category, then jumps only when
        // item.action is non-null; with no action the tap only reports.
        binding.root.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(modId)
                    .withExts(item.themeId.toString())
                    .withCategory("skin_detail")
                    .withExts(item.themeId.toString())
            )
            val action = item.action ?: return@setOnClickListener
            PubJumpType.startToJump(activity, action, null)
        }

        bindBackground(binding, item)
        bindFocusPics(binding, item)
        bindInfo(binding, item)
        bindActionState(binding, item)

        // Exposure report, sent once per item while the card is visible
        holder.drawListener?.let { binding.root.viewTreeObserver.removeOnDrawListener(it) }
        // The listener runs on every draw of the tree, so the dedup key does the limiting: for
        // theme 42 that is available it is "single_available_theme_42_pageMode", and it is
        // recorded only after the first draw where the card has a visible rect.
        val drawListener = ViewTreeObserver.OnDrawListener {
            val rect = Rect()
            if (binding.root.getGlobalVisibleRect(rect)) {
                if (report.checkIsNeedReport(modId + "_" + item.themeId + "_pageMode")) {
                    BeaconReportUtil.reportPageMod(
                        ReportBuilder()
                            .withPageInfo(report)
                            .withEventType(modId)
                            .withExts(item.themeId.toString())
                    )
                    report.addAlreadyReportId(modId + "_" + item.themeId + "_pageMode")
                }
            }
        }
        // Kept on the holder so the next rebind can remove it first and the attach and detach
        // callbacks can find it; otherwise a recycled card would keep reporting for its old item.
        holder.drawListener = drawListener
        // A card bound while off the window gets its listener when it is attached.
        if (binding.root.isAttachedToWindow) {
            binding.root.viewTreeObserver.addOnDrawListener(drawListener)
        }
    }

    override fun onViewAttachedToWindow(holder: UserDecorationPropViewHolder) {
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.addOnDrawListener(it) }
    }

    /**
     * Removing on detach keeps the tree observer from holding listeners of cards that are off
     * screen; onViewAttachedToWindow adds the same instance back.
     */
    override fun onViewDetachedFromWindow(holder: UserDecorationPropViewHolder) {
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.removeOnDrawListener(it) }
    }

    private fun bindBackground(binding: ItemPropsTabBinding, item: ThemeComponents) {
        createBackgroundDrawable(item)

        // Only the top two corners are rounded (the radii array runs top-left, top-right,
        // bottom-right, bottom-left as x,y pairs). If backgroundColor does not parse, the
        // exception is swallowed and setColor is skipped.
        binding.topImgBgMask.background = CornerDrawable().apply {
            setCornerRadii(
                floatArrayOf(
                    6.toPx().toFloat(), 6.toPx().toFloat(),
                    6.toPx().toFloat(), 6.toPx().toFloat(),
                    0f, 0f, 0f, 0f
                )
            )
            try {
                setColor(Color.parseColor(item.backgroundColor))
            } catch (e: IllegalArgumentException) {
            }
        }

        binding.root.background = CornerDrawable().apply {
            setRadius(6.toPx().toFloat())
            try {
                setColor(Color.parseColor(item.backgroundColor))
            } catch (e: IllegalArgumentException) {
            }
        }

        ImageLoader.with(binding.topImgBg).displayImage(item.themeBackground, binding.topImgBg)
        // Expired items get a black overlay at alpha 51 of 255, roughly a 20% darkening of the
        // card.
        if (item.isExpire()) {
            binding.expireMask.visibility = View.VISIBLE
            binding.expireMask.background = CornerDrawable().apply {
                setRadiusDpRes(6)
                setColor(Color.BLACK)
                setAlpha(51)
            }
        } else {
            binding.expireMask.visibility = View.GONE
        }
    }

    private fun bindFocusPics(binding: ItemPropsTabBinding, item: ThemeComponents) {
        // Only components with a non-null pic become entries, each carrying its availability;
        // tapping a pic forwards to the card's click handler through performClick, so it reports
        // and jumps like a card tap.
        val focusList = ArrayList<CytaViaDataWrapper>()
        item.availableComponents?.forEach { available ->
            available.pic?.let {
                focusList.add(CytaViaDataWrapper(it, available.available()))
            }
        }
        binding.recycler.setFocusPics(focusList) {
            binding.root.performClick()
        }
    }

    private fun bindInfo(binding: ItemPropsTabBinding, item: ThemeComponents) {
        ImageLoader.with(binding.decorationCover).displayImage(item.themeCover, binding.decorationCover)
        binding.decorationTitle.text = item.themeDescription
        binding.decorationExpireTime.text = item.getExpireTip()
    }

    private fun bindActionState(binding: ItemPropsTabBinding, item: ThemeComponents) {
        // Expired items hide the wear button and show a white buy button; otherwise the state is
        // chosen in order: isUsed, then canWear, else the unwearable style, which hides the wear
        // button again.
        if (item.isExpire()) {
            binding.wear.visibility = View.GONE
            binding.buy.background = CornerDrawable().apply {
                setRadiusDpRes(4)
                setColor(Color.WHITE)
            }
            binding.buy.text = "拥有全套"
            binding.buy.setTextColor(binding.root.resources.getColor(ColorResources.product_color_default))
        } else {
            binding.wear.visibility = View.VISIBLE
            binding.buy.text = "拥有全套"
            binding.buy.setTextColor(Color.WHITE)
            if (item.isUsed) {
                bindWorn(binding)
            } else {
                if (item.canWear()) {
                    bindWearable(binding, item)
                } else {
                    bindUnwearable(binding)
                }
            }
        }

        // Only expired items send the buy click report, with category "buy"; both states jump when
        // item.action is non-null.
        binding.buy.setOnClickListener {
            if (item.isExpire()) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(report)
                        .withEventType("single_expire_theme")
                        .withExts(item.themeId.toString())
                        .withCategory("buy")
                        .withExts(item.themeId.toString())
                )
            }
            val action = item.action ?: return@setOnClickListener
            PubJumpType.startToJump(activity, action, null)
        }
    }

    /**
     * With the wear button gone, the buy button rounds all four corners and keeps just a white
     * stroke.
     */
    private fun bindUnwearable(binding: ItemPropsTabBinding) {
        binding.wear.visibility = View.GONE
        binding.buy.background = CornerDrawable().apply {
            val radius = 4.toPx().toFloat()
            setCornerRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
            setStroke(0.5.toPx().toInt(), Color.WHITE)
        }
    }

    private fun bindWearable(binding: ItemPropsTabBinding, item: ThemeComponents) {
        binding.wear.visibility = View.VISIBLE
        binding.wear.text = "点击装扮"
        binding.wear.setOnClickListener {
            // The flag is shared across cards, so while any wear request runs, taps on every
            // card's wear button are dropped without reporting.
            if (wearing) return@setOnClickListener
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("single_available_theme")
                    .withCategory("use")
                    .withExts(item.themeId.toString())
            )
            // When the model says a theme has been used, wearing waits on the login request and
            // runs as its callback; otherwise it starts at once.
            if (model.hasUsedTheme()) {
                SingletonHolder.instance
                    .requestLogin(activity) {
                        wearDecoration(item)
                    }
            } else {
                wearDecoration(item)
            }
        }

        // Full alpha here against 0x7F in bindWorn, so a worn theme's button looks dimmed. The buy
        // button rounds only its left corners and the wear button only its right, so the two read
        // as one joined pill.
        binding.wear.background = createWearButtonBackground(0xFF)
        binding.buy.background = CornerDrawable().apply {
            setCornerRadii(floatArrayOf(4.toPx().toFloat(), 4.toPx().toFloat(), 0f, 0f, 0f, 0f, 4.toPx().toFloat(), 4.toPx().toFloat()))
            setStroke(0.5.toPx().toInt(), Color.WHITE)
        }
    }

    private fun bindWorn(binding: ItemPropsTabBinding) {
        binding.wear.visibility = View.VISIBLE
        binding.wear.text = "已装扮"
        // Clearing the listener matters because a recycled holder may still carry the wearable
        // card's listener, which would let a worn theme be worn again.
        binding.wear.setOnClickListener(null)
        binding.wear.background = createWearButtonBackground(0x7F)
        binding.buy.background = CornerDrawable().apply {
            setCornerRadii(floatArrayOf(4.toPx().toFloat(), 4.toPx().toFloat(), 0f, 0f, 0f, 0f, 4.toPx().toFloat(), 4.toPx().toFloat()))
            setStroke(0.5.toPx().toInt(), Color.WHITE)
        }
    }

    private fun createBackgroundDrawable(item: ThemeComponents): Drawable {
        return CornerDrawable().apply {
            setRadius(6.toPx().toFloat())
            try {
                setColor(Color.parseColor(item.backgroundColor))
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    /**
     * alpha runs 0–255 and is applied over white, giving the shared shape for the wear button in
     * both the wearable and worn states.
     */
    private fun createWearButtonBackground(alpha: Int): Drawable {
        return CornerDrawable().apply {
            setCornerRadii(
                floatArrayOf(
                    0f,
                    0f,
                    4.toPx().toFloat(),
                    4.toPx().toFloat(),
                    4.toPx().toFloat(),
                    4.toPx().toFloat(),
                    0f,
                    0f
                )
            )
            setColor(Color.WHITE)
            setAlpha(alpha)
        }
    }

    /**
     * The flag is set before the request and cleared on every path that ends it: the failed fetch,
     * or the useDecoration callback whether it succeeds or not.
     */
    private fun wearDecoration(decoration: ThemeComponents) {
        wearing = true

        model.fetchUsedDecoration(decoration.themeId) { result ->
            if (result.status != Status.SUCCESS) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(ResourceIds.decoration_net_error))
                wearing = false
                return@fetchUsedDecoration
            }

            // With a successful fetch but no data, the theme id becomes 0 and the url and md5
            // become empty strings, e.g. theme 42 with null data is applied as theme 0.
            val themeId = if (result.data != null) decoration.themeId else 0L
            model.markThemeUsed()

            DecorationManager.useDecoration(
                DecorationManager.UseDecorationParams(
                    themeId,
                    result.data?.packageUrl ?: "",
                    result.data?.packageMd5 ?: "",
                    null,
                    null,
                    null
                ) { success ->
                    wearing = false
                    // The toast and the wear-changed event are posted through runOnUiThread, so
                    // the event bus and the model see them on the UI thread.
                    activity.runOnUiThread {
                        if (!success) {
                            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(ResourceIds.decoration_net_error))
                        } else {
                            notifyWearChanged(decoration.themeId)
                        }
                    }
                }
            )
        }
    }

    /**
     * The event carries the old id, read from model.currentThemeId before switchTheme runs, and
     * the new id; swapping these two steps would send the new id twice.
     */
    private fun notifyWearChanged(themeId: Long) {
        EventBus.getDefault()
            .post(DecorationWearState(model.currentThemeId, themeId))
        model.switchTheme(themeId)
    }

    /**
     * Inflated with attachToRoot false, since the list attaches the card itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserDecorationPropViewHolder {
        val binding = ItemPropsTabBinding.inflate(inflater, parent, false)
        return UserDecorationPropViewHolder(binding)
    }
}
