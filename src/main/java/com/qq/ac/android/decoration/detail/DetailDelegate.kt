/*
 * Binds one decoration theme into the detail page item: header texts, a preview gallery with a
 * page indicator, the price row, an optional choice between a normal and a custom serial number,
 * the purchase button and a second button for member-free themes. onBindViewHolder calls the bind
 * helpers in a fixed order, so later steps override visibility set by earlier ones. The selected
 * number lives only in the view state: the specialNumber text and the isSelected flags, which
 * getSelectedNumber and the buy click read back. NumberState keeps the last attempted choice, so a
 * rebind of the same unowned theme restores it. Buying and wearing are handed to SingletonHolder,
 * DecorationManager and the repository, whose callbacks show dialogs, toasts and EventBus events.
 */
package com.qq.ac.android.decoration.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.decoration.BuyThemeCallback
import app.decoration.BuyThemeSuccessEvent
import app.decoration.DecorationWearState
import app.dynamic.SingletonHolder
import app.drawable.CornerDrawable
import app.image.ImageLoader2
import app.log.LogsManager
import app.page.source.PageSourceHelper
import app.res4.ColorResources
import res.DrawableRes
import app.res4.LayoutIds
import app.res4.ResourceIds
import app.res4.ViewIds
import gallerystyle.GalleryDrawStyle
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.databinding.ItemDecorationDetailBinding
import com.qq.ac.android.decoration.dialog.BuySuccessDialog
import com.qq.ac.android.decoration.dialog.SelectDecorationNumberDialog
import com.qq.ac.android.decoration.index.DecorationIndexActivity
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.decoration.manager.bean.DecorationPayFrom
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.netapi.data.UserAccount
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.setFormattedHtmlText
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.gallery.GalleryDataSource
import com.qq.ac.android.view.gallery.OnPageChangeListener
import com.qq.ac.export.ILoginService
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

@SuppressLint("SetTextI18n")
class DetailDelegate(val activity: DecorationDetailActivity) :
    ItemViewBinder<DetailItem, DetailHolder>() {
    /**
     * Written just before each purchase attempt and read by restoreNumberSelection. It outlives
     * the views, so a rebind of the same theme (for example after a login round trip) gets back
     * the number and the normal/special choice.
     */
    private val state = NumberState()

    /**
     * Created on first use, which is the first member-free wear request in useTheme.
     */
    private val model by lazy {
        DecorationNetRepository()
    }

    /**
     * Returns without binding anything when the item has no theme. The holder keeps whatever the
     * previous bind left in that case.
     */
    override fun onBindViewHolder(holder: DetailHolder, item: DetailItem) {
        LogUtil.e(item.toString())
        val theme = item.theme ?: return
        // GradientDrawable reads cornerRadii as four x/y pairs: top-left, top-right, bottom-right,
        // bottom-left. With the radius in only the first four slots, only the top corners are
        // rounded by 20 dp.
        holder.binding.bottomFrame.background = GradientDrawable()
            .apply {
                setColor(Color.WHITE)
                val radius = ScreenUtils.dpToPx(20f).toFloat()
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        holder.binding.loadingCat.setHalfTransparent()
        holder.binding.title.text = theme.title
        holder.binding.desc.text = theme.description
        holder.binding.nextGuid.compoundDrawablePadding = ScreenUtils.dpToPx(8f)
        // The arrow is sized by hand to 12×12 dp because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws with the bounds already set.
        holder.binding.nextGuid.resources.getDrawable(DrawableRes.arrow_guide)
            .apply {
                val size = ScreenUtils.dpToPx(12f)
                setBounds(0, 0, size, size)
            }.apply {
                holder.binding.nextGuid.setCompoundDrawables(this, null, null, null)
            }
        // Price views are first made visible as a baseline. bindPrice and bindCustomNumber may
        // hide some of them again, so this call must come before both.
        showPriceViews(holder)
        bindGallery(holder, item)
        bindMoreTheme(item, holder)
        bindPrice(theme, holder)
        // Order matters here. bindCustomNumber hides the price row and selects the normal number,
        // and restoreNumberSelection then overrides that default with the saved choice.
        // bindDiscountTag runs last, so its visibility wins over selectSpecialNumber hiding the
        // tag.
        bindButton(theme, holder, item.userAccount)
        bindCustomNumber(theme, holder)
        restoreNumberSelection(theme, holder)
        bindDiscountTag(theme, holder)
    }

    private fun bindGallery(holder: DetailHolder, item: DetailItem) {
        // Without preview pictures the gallery and indicator are left unconfigured.
        item.theme?.previewPics ?: return
        holder.binding.indicator.setCount(item.theme!!.previewPics!!.size)
        holder.binding.indicator.setIconColor(
            Color.parseColor("#FF9883"),
            Color.parseColor("#E2E2E2")
        )
        holder.binding.gallery.setTransform(GalleryDrawStyle())
        holder.binding.gallery.setAutoPlay(false)
        // The gallery setup is posted so it runs after layout, when gallery.height is measured.
        // Each child width is a fixed fraction of that height, truncated to int. For example, a
        // 100 px tall gallery gives 46 px wide children.
        holder.binding.gallery.post {
            holder.binding.gallery.setOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    holder.binding.indicator.setCurrentItem(position)
                }
            })
            holder.binding.gallery.setChildWidth(
                (holder.binding.gallery.height * 0.46153846f).toInt()
            )
            holder.binding.gallery.setIGallery(
                object : GalleryDataSource<String> {
                    override fun getItemSpacing(): Int {
                        return ScreenUtils.dpToPx(5f)
                    }

                    override fun getItemLayoutRes(): Int {
                        return LayoutIds.item_decoration_detail_gallery
                    }

                    // Every page image gets the same computed width, so the pages match the child
                    // width set on the gallery above.
                    override fun bindItem(itemRoot: View, data: String?) {
                        val pic = itemRoot.findViewById<RoundImageView>(ViewIds.pic)
                        pic.setType(1)
                        pic.setBorderRadiusInDP(12)
                        val layoutParams = pic.layoutParams
                        layoutParams.width =
                            (holder.binding.gallery.height * 0.46153846f).toInt()
                        pic.layoutParams = layoutParams
                        ImageLoader2.getInstance().load(pic.context, data, pic)
                    }

                    override fun getData(): ArrayList<String> {
                        return item.theme!!.previewPics!!
                    }
                }
            )
        }
    }

    /**
     * Draws the "add" icon tinted with the product color for the selected special-number option.
     * mutate() gives this drawable its own state, so the color filter does not tint other users of
     * the same resource.
     */
    private fun showSpecialNumberIcon(holder: DetailHolder) {
        val drawable = ResourcesCompat.getDrawable(
            holder.binding.specialNumber.resources,
            DrawableRes.add,
            null
        )
        val px = ScreenUtils.dpToPx(16f)
        drawable?.setBounds(0, 0, px, px)
        val wrap = drawable?.mutate()
        wrap?.colorFilter = PorterDuffColorFilter(
            ResourcesCompat.getColor(
                holder.binding.specialNumber.resources,
                ColorResources.product_color_default,
                null
            ),
            PorterDuff.Mode.SRC_IN
        )
        holder.binding.specialNumber.setCompoundDrawables(drawable, null, null, null)
        holder.binding.specialNumber.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
    }

    /**
     * Same icon as showSpecialNumberIcon, tinted gray for when the special number option is not
     * selected.
     */
    private fun showSpecialNumberIconGray(holder: DetailHolder) {
        val drawable = ResourcesCompat.getDrawable(
            holder.binding.specialNumber.resources,
            DrawableRes.add,
            null
        )
        val px = ScreenUtils.dpToPx(16f)
        drawable?.setBounds(0, 0, px, px)
        val wrap = drawable?.mutate()
        wrap?.colorFilter = PorterDuffColorFilter(
            ResourcesCompat.getColor(
                holder.binding.specialNumber.resources,
                ColorResources.text_color_9,
                null
            ),
            PorterDuff.Mode.SRC_IN
        )
        holder.binding.specialNumber.setCompoundDrawables(drawable, null, null, null)
        holder.binding.specialNumber.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
    }

    /**
     * moreTheme starts hidden on every bind and is shown only in single mode. There it opens the
     * theme index for this theme and also hides the next-item guide and title.
     */
    private fun bindMoreTheme(item: DetailItem, holder: DetailHolder) {
        holder.binding.moreTheme.visibility = View.GONE
        if (activity.isSingleMode()) {
            holder.binding.moreTheme.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
            holder.binding.moreTheme.resources.getDrawable(DrawableRes.round_arrow_right).apply {
                val px = ScreenUtils.dpToPx(12f)
                setBounds(0, 0, px, px)
            }.apply {
                holder.binding.moreTheme.setCompoundDrawables(null, null, this, null)
            }
            holder.binding.moreTheme.visibility = View.VISIBLE
            holder.binding.nextGuid.visibility = View.INVISIBLE
            holder.binding.nextTitle.visibility = View.GONE
            holder.binding.moreTheme.setOnClickListener {
                DecorationIndexActivity.start(activity, item.theme?.themeId)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(activity).withEventType("skin_detail")
                        .withCategory("more")
                )
            }
        } else {
            // Outside single mode, the tag chooses between an empty white title with the guide
            // arrow hidden and a gray title showing the tag with the guide visible.
            if (item.tag == null) {
                holder.binding.nextTitle.setBackgroundColor(Color.WHITE)
                holder.binding.nextTitle.text = ""
                holder.binding.nextGuid.visibility = View.INVISIBLE
            } else {
                holder.binding.nextTitle.setBackgroundColor(Color.parseColor("#F4F4F4"))
                holder.binding.nextTitle.text = item.tag
                holder.binding.nextGuid.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The number views are reset to GONE on every bind because holders are reused. They are shown
     * only for an unowned theme that supports custom numbers, and in that case the price row is
     * hidden and the normal number starts out selected.
     */
    private fun bindCustomNumber(theme: Theme, holder: DetailHolder) {
        holder.binding.reinputTip.visibility = View.GONE
        holder.binding.normalNumber.visibility = View.GONE
        holder.binding.specialNumberFrame.visibility = View.GONE
        if (!theme.hasOwned() && theme.supportCustomNumber()) {
            LogsManager.debug("DetailDelegate", "show customNumber with theme(${theme.themeId})")
            hidePriceViews(holder)
            holder.binding.normalNumber.visibility = View.VISIBLE
            holder.binding.specialNumberFrame.visibility = View.VISIBLE
            holder.binding.normalNumber.text = activity.getString(ResourceIds.normal_theme_number)
            holder.binding.specialNumber.text = activity.getString(ResourceIds.custom_theme_number)

            selectNormalNumber(holder, theme)

            holder.binding.normalNumber.setOnClickListener {
                selectNormalNumber(holder, theme)
            }

            // Tapping the special option selects it first, then opens the picker. The button text
            // switches to the custom price even if the picker is dismissed without a number.
            holder.binding.specialNumberFrame.setOnClickListener {
                selectSpecialNumber(holder, theme)
                showNumberDialog(theme, holder)
            }
        } else {
            LogsManager.debug(
                "DetailDelegate",
                "hide customNumber with theme(${theme.themeId}) isBuyed=${theme.hasOwned()}" +
                    ",supportNumber=${theme.supportCustomNumber()}"
            )
        }
    }

    /**
     * With a discount, the tag, the struck-through origin price and the dash are shown. Otherwise
     * those three are hidden. The current price always shows discountPrice.
     */
    private fun bindPrice(theme: Theme, holder: DetailHolder) {
        if (theme.haveDiscount()) {
            holder.binding.tag.visibility = View.VISIBLE
            holder.binding.tag.background = CornerDrawable().apply {
                setColor(Color.parseColor("#FFE9E4"))
                setRadius(ScreenUtils.dpToPx(3f).toFloat())
            }
            holder.binding.originPrice.visibility = View.VISIBLE
            holder.binding.dash.visibility = View.VISIBLE

            holder.binding.originPrice.setFormattedHtmlText(
                ResourceIds.origin_price,
                theme.originalPrice
            )
        } else {
            holder.binding.dash.visibility = View.GONE
            holder.binding.tag.visibility = View.GONE
            holder.binding.originPrice.visibility = View.GONE
        }
        holder.binding.curPrice.text = "${theme.discountPrice}"
    }

    /**
     * Reverts what selectSpecialNumber changed. bindButtonState brings back the normal price text
     * and the member button, and bindDiscountTag brings back the discount tag. The icon beside the
     * special option turns gray, either the plus icon or, once a number has been entered, the
     * number-tip icon.
     */
    private fun selectNormalNumber(holder: DetailHolder, theme: Theme) {
        bindButtonState(theme, holder)

        holder.binding.normalNumber.isSelected = true
        holder.binding.normalNumber.setTextColor(
            holder.binding.normalNumber.resources.getColor(
                ColorResources.product_color_default
            )
        )
        holder.binding.specialNumberFrame.isSelected = false
        holder.binding.specialNumber.setTextColor(
            holder.binding.specialNumber.resources.getColor(
                ColorResources.text_color_9
            )
        )
        if (!isCustomNumber(holder)) {
            showSpecialNumberIconGray(holder)
        } else {
            showNumberTipIconGray(holder)
        }
        bindDiscountTag(theme, holder)
    }

    /**
     * Treats the special option's text as an entered number only if it has a dash and exactly 9
     * characters. For example, "1234-5678" passes, while the placeholder label normally does not.
     */
    private fun isCustomNumber(holder: DetailHolder): Boolean {
        return holder.binding.specialNumber.text.contains("-") && holder.binding.specialNumber.text.length == 9
    }

    /**
     * Selecting the special number always charges customPrice. The button text is overwritten
     * directly and the member-free button is hidden, whatever the theme's state.
     */
    private fun selectSpecialNumber(holder: DetailHolder, theme: Theme) {
        holder.binding.discountTag.visibility = View.GONE
        holder.binding.btn.text = "${theme.customPrice}元/永久装扮"
        holder.binding.welrotorBtn.visibility = View.GONE
        holder.binding.btn.visibility = View.VISIBLE

        holder.binding.specialNumberFrame.isSelected = true
        holder.binding.specialNumber.setTextColor(
            holder.binding.specialNumber.resources.getColor(
                ColorResources.product_color_default
            )
        )

        holder.binding.normalNumber.isSelected = false
        holder.binding.normalNumber.setTextColor(
            holder.binding.normalNumber.resources.getColor(
                ColorResources.text_color_9
            )
        )

        if (!isCustomNumber(holder)) {
            showSpecialNumberIcon(holder)
        } else {
            showNumberTipIcon(holder)
        }
    }

    /**
     * The dialog is given the currently selected number, which is empty while the placeholder is
     * shown. When the user picks a number, the callback writes it into specialNumber. From then on
     * isCustomNumber and getSelectedNumber see it, and the re-input hint appears.
     */
    private fun showNumberDialog(theme: Theme, holder: DetailHolder) {
        val dialog = SelectDecorationNumberDialog(activity)
        dialog.setUrl(theme.themeHorizontalPic ?: "")
        dialog.setTitle(theme.comicName ?: "")
        dialog.setThemeId(theme.themeId.toString())
        dialog.setSelectedNumber(getSelectedNumber(holder))
        dialog.setCallback {
            holder.binding.specialNumber.text = it
            showNumberTipIcon(holder)
            holder.binding.reinputTip.visibility = View.VISIBLE
            LogsManager.debug("DetailDelegate", "input customNumber with theme(${theme.themeId}) number=${it}")
        }
        dialog.show(activity.supportFragmentManager, "DetailDelegate")
    }

    private fun showPriceViews(holder: DetailHolder) {
        holder.binding.tag.visibility = View.VISIBLE
        holder.binding.curPrice.visibility = View.VISIBLE
        holder.binding.yuan.visibility = View.VISIBLE
        holder.binding.originPrice.visibility = View.VISIBLE
    }

    private fun hidePriceViews(holder: DetailHolder) {
        holder.binding.tag.visibility = View.GONE
        holder.binding.curPrice.visibility = View.GONE
        holder.binding.yuan.visibility = View.GONE
        holder.binding.originPrice.visibility = View.GONE
    }

    /**
     * The main button buys when the theme is not owned and opens the user's decoration page when
     * it is. The click report runs after either path but is skipped by the two early returns: the
     * login redirect and the missing-number prompt.
     */
    private fun bindButton(theme: Theme, holder: DetailHolder, account: UserAccount?) {
        holder.binding.btn.setOnClickListener {
            if (!theme.hasOwned()) {
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                    return@setOnClickListener
                }
                // The placeholder label counts as no number. So choosing the special option
                // without entering one shows a toast and reopens the picker instead of buying.
                val number = holder.binding.specialNumber.text?.toString() ?: ""
                val emptyNumber =
                    if (number == activity.getString(ResourceIds.custom_theme_number)) {
                        ""
                    } else {
                        number
                    }
                if (holder.binding.specialNumber.isSelected && emptyNumber.isBlank()) {
                    ToastHelper.showErrorToast("记得选独一无二的编号哦～")
                    showNumberDialog(theme, holder)
                    return@setOnClickListener
                }
                // The choice is saved before buying so it can be restored if the page is rebound.
                state.themeId = theme.themeId
                state.number = emptyNumber
                state.selected = holder.binding.specialNumberFrame.isSelected
                // A v_club-free theme for a v_club member goes through checkLogin first, but
                // only when a special number is not selected.
                if (theme.isWelroTorFree() && LoginManager.isWelroTor() && !holder.binding.specialNumber.isSelected) {
                    SingletonHolder.instance.checkLogin(activity) {
                        buyTheme(holder, theme, account)
                    }
                } else {
                    buyTheme(holder, theme, account)
                }
            } else {
                UserDecorationActivity.start(activity)
            }
            // The report extras are the theme id, "1"/"0" for already owned, and "1"/"0" for
            // whether a special number was chosen.
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity).withEventType("skin_content")
                    .withCategory("use").withExts(
                        theme.themeId.toString(),
                        if (theme.hasOwned()) "1" else "0",
                        if (getSelectedNumber(holder).isBlank()) "0" else "1"
                    )
            )
        }
        // Does nothing once the theme is in use. A non-member is sent to the join page, and a
        // member wears the theme for free through useTheme.
        holder.binding.welrotorBtn.setOnClickListener {
            if (theme.isUsed()) {
                return@setOnClickListener
            }
            // When isWelroTor() is false the button opens the v_club/join page and reports 2;
            // otherwise it applies the theme and reports 1.
            val ext1 =
                if (!LoginManager.isWelroTor()) {
                    PubJumpType.startToJumpWithRefer(
                        activity,
                        ViewAction("v_club/join", null),
                        activity.reportPageId,
                        "skin_content"
                    )
                    "2"
                } else if (theme.isUsed()) {
                    ""
                } else {
                    useTheme(holder.binding, theme)
                    "1"
                }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity).withEventType("skin_content")
                    .withCategory("skin_free").withExts(
                        ext1
                    )
            )
        }
        bindButtonState(theme, holder)
    }

    /**
     * Sets the main button's look from three states. Owned and in use shows a gray, finished
     * label. Owned but not in use shows a faded product-color button. Not owned shows either the
     * member-free layout or the price label.
     */
    private fun bindButtonState(theme: Theme, holder: DetailHolder) {
        holder.binding.btn.visibility = View.VISIBLE
        val color: Int
        val alpha: Float
        val textColor: Int
        val text: String?
        if (theme.hasOwned() && theme.isUsed()) {
            color = ColorResources.support_color_grey_default
            alpha = 1f
            textColor = ColorResources.text_color_9
            holder.binding.welrotorBtn.visibility = View.GONE
            text = "已装扮"
        } else if (theme.hasOwned()) {
            color = ColorResources.product_color_default
            alpha = 0.3f
            textColor = ColorResources.product_color_default
            holder.binding.welrotorBtn.visibility = View.GONE
            text = "点击装扮"
        } else {
            color = ColorResources.product_color_default
            alpha = 1f
            textColor = ColorResources.white
            // For member-free themes the main button shows the pay-expire tip, and welrotorBtn
            // shows one of three labels: in use, free for members, or join to get it free. When
            // the theme is in use, the main button is hidden completely.
            if (theme.isWelroTorFree()) {
                text = theme.getPayExpireTips()
                holder.binding.welrotorBtn.visibility = View.VISIBLE
                with(holder.binding.welrotorBtn) {
                    if (theme.isUsed()) {
                        setContent(
                            "已装扮",
                            DrawableRes.use_decoration_btn_welrotor_bg,
                            Color.parseColor("#F3C973"),
                            true,
                            0.6f
                        )
                        holder.binding.btn.visibility = View.GONE
                    } else if (LoginManager.isWelroTor()) {
                        setContent(
                            "免费装扮",
                            DrawableRes.use_decoration_btn_welrotor_bg,
                            Color.parseColor("#F3C973"),
                            true
                        )
                    } else {
                        setContent(
                            "开通会员免费装扮",
                            DrawableRes.use_decoration_btn_welrotor_bg,
                            Color.parseColor("#F3C973")
                        )
                    }
                }
            } else {
                text = "${theme.discountPrice}元/永久装扮"
                holder.binding.welrotorBtn.visibility = View.GONE
            }
        }
        // A new background is built on every call. The alpha fraction becomes 0–255, so 0.3f gives
        // (255 * 0.3).toInt() = 76, and 1f gives 255.
        holder.binding.btn.background = GradientDrawable()
            .apply {
                setColor(holder.binding.btn.context.resources.getColor(color))
                cornerRadius = ScreenUtils.dpToPx(44f).toFloat()
                setAlpha((255 * alpha).toInt())
            }
        holder.binding.btn.setTextColor(holder.binding.btn.context.resources.getColor(textColor))
        holder.binding.btn.text = text
    }

    /**
     * The current theme id is captured before the switch, so the DecorationWearState event carries
     * both the previous and the new id. The loading view covers the request and is hidden when the
     * repository answers.
     */
    private fun useTheme(binding: ItemDecorationDetailBinding, theme: Theme) {
        binding.loadingCat.show()
        val n = DecorationManager.currentThemeId
        model.setUserUsedTheme(theme.themeId.toString()) {
            // The loading view is hidden again whatever the result.
            binding.loadingCat.hide()
            // Only a successful repository result starts the actual wear through
            // DecorationManager, using the package URL and MD5 it returned, with empty strings
            // when data is null. The wear callback's toasts and the event run on the UI thread via
            // runOnUiThread.
            if (it.status == Status.SUCCESS) {
                DecorationManager.useDecoration(
                    DecorationManager.UseDecorationParams(
                        theme.themeId,
                        it.data?.packageUrl ?: "",
                        it.data?.packageMd5 ?: "",
                        null,
                        null,
                        null,
                        callback = { success ->
                            activity.runOnUiThread {
                                if (!success) {
                                    ToastHelper.showNoticeToast("会员装扮穿戴失败，请重试")
                                } else {
                                    ToastHelper.showErrorToast("会员装扮穿戴成功")
                                    EventBus.getDefault().post(
                                        DecorationWearState(
                                            n,
                                            theme.themeId
                                        )
                                    )
                                }
                            }
                        }
                    )
                )
            } else {
                // A failed repository call shows the same retry toast as a failed wear.
                ToastHelper.showNoticeToast("会员装扮穿戴失败，请重试")
            }
        }
    }

    /**
     * Dashes are removed from the selected number before purchase, so "1234-5678" becomes
     * "12345678". With the normal option or the placeholder, an empty string is passed.
     */
    private fun buyTheme(
        holder: DetailHolder,
        theme: Theme,
        account: UserAccount?
    ) {
        SingletonHolder.instance.startTheme(
            activity,
            getSelectedNumber(holder).replace("-", ""),
            theme,
            account,
            object : BuyThemeCallback {
                override fun getTag(): String {
                    return PageSourceHelper.getPageSource(activity)
                }

                override fun getPayFrom(): DecorationPayFrom {
                    return DecorationPayFrom.DETAIL
                }

                // BuyThemeSuccessEvent is posted whatever the success flag says. success only
                // controls whether the dialog gets the buy count. The dialog type is 1 in single
                // mode and 0 otherwise.
                override fun onBuyResult(data: BuyThemeResponse, success: Boolean) {
                    EventBus.getDefault().post(BuyThemeSuccessEvent(theme.themeId))
                    BuySuccessDialog().apply {
                        if (success) {
                            setBuyCount(data.buyThemeNo)
                        }
                        setTitle(data.title)
                        setPic(data.pic)
                        setDecorationId(theme.themeId)
                        setQuantityText(data.themeNumber)
                        setItemId(getSelectedNumber(holder).replace("-", ""))
                        setDialogType(if (this@DetailDelegate.activity.isSingleMode()) 1 else 0)
                    }.show(activity.supportFragmentManager, "DetailDelegate")
                }
            }
        )
    }

    /**
     * Holds only the last attempted purchase. A purchase attempt on another theme replaces it.
     */
    private class NumberState {
        var themeId: Long? = null
        var number: String? = null
        var selected: Boolean = false
    }

    /**
     * Shown once a real number is entered. The tip icon has fixed 16×10 dp bounds, and the
     * re-input hint uses the colored variant.
     */
    private fun showNumberTipIcon(holder: DetailHolder) {
        ContextCompat.getDrawable(activity, DrawableRes.number_tip)?.apply {
            setBounds(0, 0, ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(10f))
        }.apply {
            holder.binding.specialNumber.setCompoundDrawables(this, null, null, null)
        }
        holder.binding.specialNumber.compoundDrawablePadding = ScreenUtils.dpToPx(6f)

        holder.binding.reinputTip.setImageResource(DrawableRes.reinput_tip)
    }

    /**
     * Gray counterpart of showNumberTipIcon, used while the normal option is selected.
     */
    private fun showNumberTipIconGray(holder: DetailHolder) {
        ContextCompat.getDrawable(activity, DrawableRes.number_tip_gray)?.apply {
            setBounds(0, 0, ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(10f))
        }.apply {
            holder.binding.specialNumber.setCompoundDrawables(this, null, null, null)
        }
        holder.binding.specialNumber.compoundDrawablePadding = ScreenUtils.dpToPx(6f)

        holder.binding.reinputTip.setImageResource(DrawableRes.reinput_tip_gray)
    }

    /**
     * Returns the entered number only while the special option is selected. It returns an empty
     * string when the normal option is selected or only the placeholder label is shown.
     */
    private fun getSelectedNumber(holder: DetailHolder): String {
        return if (holder.binding.specialNumberFrame.isSelected) {
            val number = holder.binding.specialNumber.text?.toString() ?: ""
            if (number == activity.getString(ResourceIds.custom_theme_number)) {
                ""
            } else {
                number
            }
        } else {
            ""
        }
    }

    /**
     * Restores only for the same unowned theme. A saved number is written back only if it is
     * non-blank, and the saved selection then decides which option becomes selected.
     */
    private fun restoreNumberSelection(theme: Theme, holder: DetailHolder) {
        if (state.themeId != null && state.themeId == theme.themeId && !theme.hasOwned()) {
            if (!state.number.isNullOrBlank()) {
                holder.binding.specialNumber.text = state.number
                holder.binding.reinputTip.visibility = View.VISIBLE
            }
            if (state.selected) {
                selectSpecialNumber(holder, theme)
            } else {
                selectNormalNumber(holder, theme)
            }
        }
    }

    /**
     * Hidden when there is no tip text or the theme is already owned. A missing discountType falls
     * back to 1.
     */
    private fun bindDiscountTag(theme: Theme, holder: DetailHolder) {
        if (theme.discountTip.isNullOrBlank() || theme.hasOwned()) {
            holder.binding.discountTag.visibility = View.GONE
        } else {
            holder.binding.discountTag.visibility = View.VISIBLE
            holder.binding.discountTag.setTag(theme.discountTip.orEmpty(), theme.discountType ?: 1)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DetailHolder {
        val binding: ItemDecorationDetailBinding = ItemDecorationDetailBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false)
        // One location array is allocated per holder and reused by every scroll callback.
        val location = IntArray(2)
        binding.nextGuid.viewTreeObserver.addOnScrollChangedListener {
            binding.nextGuid.getLocationOnScreen(location)
            // The guide fades by its vertical screen position. At y = 960 on a 1920 px tall
            // screen, alpha is 0.5. The title follows that alpha only when it has text and stays
            // fully opaque otherwise.
            binding.nextGuid.alpha = location[1] * 1f / ScreenUtils.getScreenHeight()
            if (binding.nextTitle.text.isNotBlank()) {
                binding.nextTitle.alpha = binding.nextGuid.alpha
            } else {
                binding.nextTitle.alpha = 1f
            }
        }
        return DetailHolder(binding)
    }

    companion object
}
