/*
 * Turns each module of a channel page into one or more rows, and shows each row in the list
 * through a view made for the row's type. setData and setDataList rebuild itemDataList. For each
 * module they add a divider, then hand the module to the row builder for its style, and a style
 * with no builder gets a NONE row. getItemViewType reports a row's ItemType ordinal (100 and 101
 * for the header and footer slots), onCreateViewHolder picks a factory by that number, and
 * onBindViewHolder binds by the view's class. Child clicks jump through jumpToChild, while
 * module-level actions go to the one actionListener. Attached rows are also registered for list
 * scrolling, touch and the channel's shown state, and Glide preloads each row's pictures.
 */
package com.qq.ac.android.view.fragment.channel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.qq.ac.android.R
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewCustomFeeds1r3cBookBinding
import app.crash.CrashReportManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.IExposureReport
import com.qq.ac.android.view.dynamicview.WelroTorFeedBackView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.config.DyViewStyle
import com.qq.ac.android.view.fragment.channel.config.ItemType
import com.qq.ac.android.view.uistandard.custom.BgCustom2R1D3CView
import com.qq.ac.android.view.uistandard.custom.BgCustom2R2CAnimationView
import com.qq.ac.android.view.uistandard.custom.BgCustomBigPicView
import com.qq.ac.android.view.uistandard.custom.BgCustomGameView
import com.qq.ac.android.view.uistandard.custom.BgCustomNovelListView
import com.qq.ac.android.view.uistandard.custom.ComicDramaView
import com.qq.ac.android.view.uistandard.custom.ComicRewardPagView
import com.qq.ac.android.view.uistandard.custom.Custom1cHorizontalView
import com.qq.ac.android.view.uistandard.custom.Custom2cHorizontalView
import com.qq.ac.android.view.uistandard.custom.Custom2cSquareView
import com.qq.ac.android.view.uistandard.custom.Custom2cVerticalView
import com.qq.ac.android.view.uistandard.custom.Custom2r1cHorizontalView
import com.qq.ac.android.view.uistandard.custom.Custom3cVerticalView
import com.qq.ac.android.view.uistandard.custom.CustomBannerDefault
import com.qq.ac.android.view.uistandard.custom.CustomBannerHomeCard
import com.qq.ac.android.view.uistandard.custom.CustomBannerLite
import com.qq.ac.android.view.uistandard.custom.CustomBannerLoseIn
import com.qq.ac.android.view.uistandard.custom.CustomBannerVCard
import com.qq.ac.android.view.uistandard.custom.CustomBannerW100CanSlideHasBgView
import com.qq.ac.android.view.uistandard.custom.CustomBigHorizonView
import com.qq.ac.android.view.uistandard.custom.CustomDiscountButton
import com.qq.ac.android.view.uistandard.custom.CustomHomeClassifyView
import com.qq.ac.android.view.uistandard.custom.CustomHomeRankView
import com.qq.ac.android.view.uistandard.custom.CustomHomeScrollImageView
import com.qq.ac.android.view.uistandard.custom.CustomHomeVideoAutoPlayView
import com.qq.ac.android.view.uistandard.custom.CustomModuleTitleView
import com.qq.ac.android.view.uistandard.custom.CustomNewUserSignedInView
import com.qq.ac.android.view.uistandard.custom.CustomOperatorButtonView
import com.qq.ac.android.view.uistandard.custom.CustomRechargeGiftView
import com.qq.ac.android.view.uistandard.custom.CustomScrollDateView
import com.qq.ac.android.view.uistandard.custom.CustomScrollW16View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW25View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW33View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW40LiteView
import com.qq.ac.android.view.uistandard.custom.CustomScrollW40View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW80View
import com.qq.ac.android.view.uistandard.custom.CustomSmallHorizonView
import com.qq.ac.android.view.uistandard.custom.CustomVerticalWithRightTextView
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.InterpretComicsView
import com.qq.ac.android.view.uistandard.custom.LimitTimeFreeView
import com.qq.ac.android.view.uistandard.custom.WelroTorRecommendBookLibView
import com.qq.ac.android.view.uistandard.custom.CustomNewUserSignInCardView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorDecorationView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorGiftView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorUnionVipView
import java.util.Random

/**
 * The channel list adapter: turns each module (DynamicViewData) of a channel into rows (ItemData),
 * one view type per ItemType, and binds them to the home item views. InfoListAdapter is its older
 * form; the builders and holders it shares with that form keep its behaviour.
 */
class DynamicModuleListAdapter(
    val fragment: ComicBaseFragment,
    val context: Context,
    var channelId: String?,
    private val tabPosition: Int
) : HeaderAndFooterAdapter(), ListPreloader.PreloadModelProvider<String> {

    /**
     * Set in onAttachedToRecyclerView; while it is null, setShowing and the touch-listener
     * registration on attach do nothing.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Overwritten by each setDataList call and copied into integrated and operation views when
     * they are bound.
     */
    var referId: String? = null

    /**
     * One slot filled by both setActionListener and setOnActionClickListener, so the later call
     * replaces the earlier listener; operationCallback and operateBtnCallback call it only when
     * both the module and the action are non-null.
     */
    private var actionListener: ((DynamicViewData, ViewAction) -> Unit)? = null
    /**
     * Handed to rank and classify views each time they are bound, so a change reaches a view only
     * on its next bind.
     */
    private var pageChangeListener: HomeItemComposeView.ResultCallback? = null
    private var rankAndClassifyListener: RankAndClassifyListener? = null
    /**
     * Applied at bind only when non-null, so a null here leaves a gift view with whatever listener
     * it was given before.
     */
    private var welroTorGiftClickListener: WelroTorGiftView.GiftActionListener? = null
    /**
     * Receives the finished item id, its type and the holder's adapter position, read at the
     * moment the module reports that it finished.
     */
    private var comicRewardFinishListener: ((String?, ItemType?, Int?) -> Unit)? = null
    private var redPacketListener: (() -> Unit)? = null

    private var refreshClickListener: ((DynamicViewData) -> Unit)? = null
    private var keepTagsListener: ((Boolean) -> Unit)? = null
    /**
     * Replaced by a new copy in setData; removeModule also deletes from it.
     */
    private var modules: MutableList<DynamicViewData> = ArrayList()
    private var isEditing = false
    /**
     * Kept so that a row attached later still gets the current shown state in
     * onViewAttachedToWindow.
     */
    private var isShowing = false

    /**
     * Rows only, without the header and footer slots: with a header, row n sits at adapter
     * position n + 1.
     */
    private val itemDataList = ArrayList<ItemData>()
    /**
     * Holds the attached views that implement ScrollListener; each is added on attach and removed
     * on detach, so only visible rows hear scroll events.
     */
    private val scrollListeners = ArrayList<ScrollListener>()

    /**
     * data holds either the whole DynamicViewData or a List of its children, depending on the item
     * type; index is the position of the item's first child within the module.
     */
    open class ItemData(val itemType: ItemType, val moduleId: String?, val moduleIndex: Int, val index: Int,
                        val data: Any?) {
        var isLast = false
    }

    /**
     * A plain view used only as the gap row between modules; getDivideHolder gives it full width
     * and 10dp height.
     */
    class DivideView(context: Context) : HomeItemBaseView<Any, Any>(context)

    /**
     * Wraps any row view; the binding itself is chosen by the view's class in onBindViewHolder,
     * not by the holder.
     */
    class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The listener is captured when the holder is made, so a listener set later does not reach
     * holders that already exist; a null listener makes both taps do nothing.
     */
    class RankAndClassifyFooterHolder(itemView: View, listener: RankAndClassifyListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both images must exist in the inflated layout, or findViewById returns null and the call
         * fails.
         */
        init {
            itemView.findViewById<ImageView>(R.id.rank).setOnClickListener { listener?.onRankClick() }
            itemView.findViewById<ImageView>(R.id.classify).setOnClickListener { listener?.onClassifyClick() }
        }
    }

    /**
     * Receives the taps on the rank and classify images of the last-page footer row.
     */
    interface RankAndClassifyListener {
        fun onRankClick()
        fun onClassifyClick()
    }

    /** Views that follow the list's scrolling while they are attached. */
    interface ScrollListener {
        /**
         * Called through onListScrolled for every attached listener, with the list and the
         * vertical scroll amount.
         */
        fun onScrolled(recyclerView: RecyclerView?, dy: Int)
        fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int)
    }

    /**
     * Keyed by DyViewStyle ordinal: setDataList maps a module's style through StyleMapping and
     * calls the builder found here. For example, a square module goes to doPublicHome2R2CSquare,
     * which adds an optional title, two TWO_SQUARE rows and an optional button row. A style
     * missing from this map still ends in doDyDisplayNone.
     */
    private val itemDataBuilders = mapOf<Int, (data: DynamicViewData, moduleIndex: Int) -> Unit>(
        DyViewStyle.PUBLIC_HOME_1R1C_W100_VIDEO.ordinal to ::doPublicHome1R1CW100Video,
        DyViewStyle.DY_DISPLAY_NONE.ordinal to ::doDyDisplayNone,
        DyViewStyle.PUBLIC_HOME_2R2C_SQUARE.ordinal to ::doPublicHome2R2CSquare,
        DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL.ordinal to ::doPublicHome2R3CVertical,
        DyViewStyle.PUBLIC_HOME_2R1C_VERTICAL.ordinal to ::doPublicHome2R1CVertical,
        DyViewStyle.PUBLIC_HOME_2R1D3C_DEFAULT.ordinal to ::doPublicHome2R1D3CDefault,
        DyViewStyle.PUBLIC_HOME_2R2C_HORIZONTAL.ordinal to ::addPublicHome2R2CHorizontal,
        DyViewStyle.PUBLIC_HOME_5R1C_FULL.ordinal to ::doPublicHome5R1CFull,
        DyViewStyle.PUBLIC_HOME_3R1C_FULL.ordinal to ::doPublicHome3R1CFull,
        DyViewStyle.PUBLIC_AD_1R1C_W100_BIG.ordinal to ::doPublicAd1R1CW100Big,
        DyViewStyle.PUBLIC_AD_1R1C_W100_SMALL.ordinal to ::doPublicAd1R1CW100Small,
        DyViewStyle.PUBLIC_BANNER_1RNC_DEFAULT.ordinal to ::doPublicBanner1RncDefault,
        DyViewStyle.PUBLIC_BANNER_1_RNC_SMALL.ordinal to ::doPublicBanner1RncSmallDefault,
        DyViewStyle.PUBLIC_BANNER_1RNC_LITE.ordinal to ::doPublicBanner1RncLite,
        DyViewStyle.PUBLIC_BANNER_1RNC_V_CARD.ordinal to ::doPublicBanner1RncVCard,
        DyViewStyle.PUBLIC_HOME_1RNC_CARD.ordinal to ::doPublicHome1RncCard,
        DyViewStyle.PUBLIC_BANNER_1RNC_LOSE_IN.ordinal to ::doPublicBanner1RncLoseIn,
        DyViewStyle.PUBLIC_AD_1RNC_W80_CAN_SCROLL.ordinal to ::doPublicAd1RncW80CanScroll,
        DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL.ordinal to ::doPublicHome1RncW40CanScroll,
        DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE.ordinal to ::doPublicHome1RncW40CanScrollLite,
        DyViewStyle.PUBLIC_HOME_1RNC_W33_CAN_SCROLL.ordinal to ::doPublicHome1RncW33CanScroll,
        DyViewStyle.PUBLIC_HOME_1RNC_W25_CAN_SCROLL.ordinal to ::doPublicHome1RncW25CanScroll,
        DyViewStyle.PUBLIC_HOME_1RNC_W16_DEFAULT.ordinal to ::doPublicHome1RncW16Default,
        DyViewStyle.PUBLIC_HOME_NR1C_COMIC_REWARD.ordinal to ::doPublicHomeNr1cComicReward,
        DyViewStyle.PUBLIC_HOME_1RNC_W100_CAN_SLIDE_HAS_BG.ordinal to ::doPublicHome1RncW100CanSlideHasBg,
        DyViewStyle.PUBLIC_HOME_RANK.ordinal to ::addPublicHomeRank,
        DyViewStyle.PUBLIC_HOME_CLASSIFY.ordinal to ::addPublicHomeClassify,
        DyViewStyle.PUBLIC_HOME_1R1C_W100_SCROLL_PIC.ordinal to ::doPublicHome1R1CW100ScrollPic,
        DyViewStyle.PUBLIC_HOME_BIG_PIC_HAS_BG.ordinal to ::doBgCustomBigPic,
        DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL_DISCOUNT.ordinal to ::doDiscount,
        DyViewStyle.PUBLIC_HOME_1R2C_RECHARGE_GIFT.ordinal to ::doRechargeGift,
        DyViewStyle.VERTICAL_NOVEL_ITEM_HAS_BG.ordinal to ::doBgNovelList,
        DyViewStyle.GAME_ICON_2R3C_HAS_BG.ordinal to ::do2R3CGameHasBg,
        DyViewStyle.WELROTOR_DECORATION_SLIDE.ordinal to ::doWelroTorDecorationView,
        DyViewStyle.WELROTOR_1NRC_CAN_SLIDE.ordinal to ::doWelroTorUnionVipView,
        DyViewStyle.NEW_OR_RETURN_USER_LIMIT_TIME.ordinal to ::doLimitTimeFreeView,
        DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_ANIMATION.ordinal to ::doAnimationView,
        DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION.ordinal to ::doComicDramaView,
        DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR.ordinal to ::doComicDramaViewByWelroTor,
        DyViewStyle.PUBLIC_HOME_NR3C_VERTICAL_COMIC.ordinal to ::doInterpretComicView,
        DyViewStyle.PUBLIC_HOME_2R1D3C_VCLUB.ordinal to ::doBgCustom2R1D3CView
    )

    /**
     * Keyed by view type: 100 and 101 are the header and footer types that getItemViewType
     * returns, and every other key is an ItemType ordinal. Both NR3C animation types share
     * ComicDramaView.
     */
    private val holderFactories = mapOf<Int, () -> RecyclerView.ViewHolder>(
        100 to ::getHeadHolder,
        101 to ::getFootHolder,
        ItemType.VIDEO_AUTO_PLAY.ordinal to ::getVideoAutoPlayHolder,
        ItemType.NONE.ordinal to ::getNoneHolder,
        ItemType.DIVIDE.ordinal to ::getDivideHolder,
        ItemType.TITLE.ordinal to ::getTitleHolder,
        ItemType.OPERATE_BUTTON.ordinal to ::getOperateButtonHolder,
        ItemType.TWO_SQUARE.ordinal to ::getTwoSquareHolder,
        ItemType.UPDATE_DATE_CARD.ordinal to ::getDateCardHolder,
        ItemType.TWO_VERTICAL.ordinal to ::getTwoVerticalHolder,
        ItemType.THREE_VERTICAL.ordinal to ::getThreeVerticalHolder,
        ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT.ordinal to ::getOneVerticalWIthRightTextHolder,
        ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2.ordinal to ::getOneVerticalWithRightText2Holder,
        ItemType.ONE_HORIZON_BIG.ordinal to ::getOneHorizonBigHolder,
        ItemType.ONE_HORIZON_SMALL.ordinal to ::getOneHorizonSmallHolder,
        ItemType.ONE_HORIZON_2R1C.ordinal to ::getOneHorizon2R1CHolder,
        ItemType.TWO_HORIZON.ordinal to ::getTwoHorizonHolder,
        ItemType.BANNER_DEFAULT.ordinal to ::getBannerDefaultHolder,
        ItemType.BANNER_DEFAULT_SMALL.ordinal to ::getBannerDefaultSmallHolder,
        ItemType.BANNER_HOME_CARD.ordinal to ::getBannerHomeCardHolder,
        ItemType.BANNER_LOSE_IN.ordinal to ::getBannerCloseInHolder,
        ItemType.BANNER_LITE.ordinal to ::getBannerLiteHolder,
        ItemType.BANNER_HOME_W100_CAN_SLIDE_HAS_BG.ordinal to ::getBannerHomeW100CanSlideHasBgHolder,
        ItemType.BANNER_HOME_1RNC_V_CARD.ordinal to ::getBannerVCardHolder,
        ItemType.SCROLL_W80.ordinal to ::getScrollW80Holder,
        ItemType.SCROLL_W40.ordinal to ::getScrollW40Holder,
        ItemType.SCROLL_W40_LITE.ordinal to ::getScrollW40LiteHolder,
        ItemType.SCROLL_W33.ordinal to ::getScrollW33Holder,
        ItemType.SCROLL_W25.ordinal to ::getScrollW25Holder,
        ItemType.SCROLL_W16.ordinal to ::getScrollW16Holder,
        ItemType.COMIC_REWARD_PAG.ordinal to ::getComicRewardPagHolder,
        ItemType.HOME_RANK.ordinal to ::getHomeRankHolder,
        ItemType.HOME_CLASSIFY.ordinal to ::getHomeClassifyHolder,
        ItemType.BG_BIG_PIC.ordinal to ::getBgBigPicHolder,
        ItemType.BG_2R2C_ANIMATION.ordinal to ::getAnimationHolder,
        ItemType.BG_2R3C_GAME.ordinal to ::getWelroTorGameHolder,
        ItemType.FEEDS_1R3C_BOOK.ordinal to ::getFeeds1r3cBookListHolder,
        ItemType.SIGN_HOME_2R43C_DEFAULT.ordinal to ::getSignHome2r43cDefaultHolder,
        ItemType.NEW_USER_SIGNED_IN.ordinal to ::getNewUserSignedInHolder,
        ItemType.V_CLUB_FEEDBACK.ordinal to ::getWelroTorFeedBackHolder,
        ItemType.DISCOUNT_BUTTON.ordinal to ::getDiscountButtonHolder,
        ItemType.RECHARGE_GIFT.ordinal to ::getRechargeGiftHolder,
        ItemType.VERTICAL_NOVEL_ITEM_HAS_BG.ordinal to ::getVerticalNovelListHolder,
        ItemType.WELROTOR_DECORATION_SLIDE.ordinal to ::getWelroTorDecorationView,
        ItemType.WELROTOR_UNION_SLIDE.ordinal to ::getWelroTorUnionVipView,
        ItemType.NEW_OR_RETURN_USER_LIMIT_TIME.ordinal to ::getLimitTimeFreeView,
        ItemType.PUBLIC_HOME_NR3C_VERTICAL_COMIC.ordinal to ::getInterpretComicsView,
        ItemType.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION.ordinal to ::getComicDramaHolder,
        ItemType.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR.ordinal to ::getComicDramaHolder,
        ItemType.PUBLIC_HOME_2R1D3C_VCLUB.ordinal to ::getBgCustom2R1D3CView,
        ItemType.V_CLUB_TODAY_GIFT.ordinal to ::getWelroTorRecommendBookLibView
    )

    /**
     * Factories for types whose view needs the parent; onCreateViewHolder checks them only after
     * holderFactories.
     */
    private val holderWithParentFactories = mapOf<Int, (parent: ViewGroup) -> RecyclerView.ViewHolder>(
        ItemType.RANK_AND_CLASSIFY.ordinal to ::getRankAndClassifyHolder,
        ItemType.SCROLL_PIC.ordinal to ::getScrollPicHolder
    )

    /**
     * Shares its slot with setOnActionClickListener.
     */
    fun setActionListener(listener: (DynamicViewData, ViewAction) -> Unit) {
        actionListener = listener
    }

    /**
     * Same effect as setActionListener; whichever is called last wins.
     */
    fun setOnActionClickListener(listener: (DynamicViewData, ViewAction) -> Unit) {
        actionListener = listener
    }

    /**
     * Takes effect on the next bind of a rank or classify view.
     */
    fun setPageChangeListener(listener: HomeItemComposeView.ResultCallback?) {
        pageChangeListener = listener
    }

    /**
     * Must be set before the footer holder is created, since the holder keeps the listener it was
     * built with.
     */
    fun setRankAndClassifyListener(listener: RankAndClassifyListener?) {
        rankAndClassifyListener = listener
    }

    fun setWelroTorGiftClickListener(listener: WelroTorGiftView.GiftActionListener?) {
        welroTorGiftClickListener = listener
    }

    /**
     * The third argument is the holder's adapter position when the module finishes.
     */
    fun setComicRewardFinishListener(listener: (String?, ItemType?, Int?) -> Unit) {
        comicRewardFinishListener = listener
    }

    /**
     * Invoked when a comic reward view reports that its red-packet data is ready.
     */
    fun setRedPacketListener(listener: () -> Unit) {
        redPacketListener = listener
    }

    fun setOnRefreshClickListener(listener: (DynamicViewData) -> Unit) {
        refreshClickListener = listener
    }

    fun setKeepTags(listener: (Boolean) -> Unit) {
        keepTagsListener = listener
    }

    /** While a module is being refreshed, rows are not edited again (the fragment sets and clears it). */
    fun setEditing(editing: Boolean) {
        // Only stores the flag.
        isEditing = editing
    }

    /** Hands the channel's shown state to the attached rows that start or stop their own motion. */
    fun setShowing(showing: Boolean) {
        // Stored before the null check, so the state is kept even before the adapter is attached
        // and is applied to rows as they attach.
        isShowing = showing
        // Without a list there are no attached rows to tell.
        val list = recyclerView ?: return
        // Only rows attached now are told; rows attached later get the stored value in
        // onViewAttachedToWindow.
        for (i in 0 until list.childCount) {
            (list.getChildAt(i) as? ChannelFragment.BoolCallback)?.onCallback(showing)
        }
    }

    /** The modules last handed to setData. */
    fun getModules(): List<DynamicViewData> = modules

    /**
     * Keeps the modules and rebuilds the rows from them (setDataList); the rank-and-classify footer
     * follows only the last page. Returns what setDataList returns.
     */
    fun setData(list: List<DynamicViewData>?, startModuleIndex: Int, showRank: Boolean, referId: String?, hasMore: Boolean): Int {
        // A copy, so later changes to the caller's list do not alter modules; a null list becomes
        // empty.
        modules = ArrayList(list ?: emptyList())
        // The footer is asked for only when showRank is true and hasMore is false. With showRank
        // true and hasMore true, no footer is added until the last page arrives.
        return setDataList(modules, startModuleIndex, showRank && !hasMore, channelId, referId)
    }

    /** Removes the rows of the given type and their modules; false when there were none. */
    fun removeModule(itemType: ItemType?): Boolean {
        // A null type matches nothing.
        if (itemType == null) {
            return false
        }
        // Collects the rows of that type across all modules.
        val removed = itemDataList.filter { it.itemType == itemType }
        if (removed.isEmpty()) {
            return false
        }
        // No notify call is made here, so the caller must refresh the list after a true result.
        itemDataList.removeAll(removed)
        // Rows whose moduleId is null remove no module.
        val ids = removed.mapNotNull { it.moduleId }.toSet()
        // Deletes every module whose id matched; that module's rows of other types, such as its
        // divider, stay in itemDataList until the next setDataList.
        modules.removeAll { it.moduleId in ids }
        return true
    }

    /**
     * The adapter position (header included) of the first row of the first module in list whose
     * module group is moduleGroupId; -1 when there is none.
     */
    fun findModuleGroupPosition(moduleGroupId: String, list: List<DynamicViewData>): Int {
        // Only the first module in list with that group is used; its id is then searched for among
        // the rows.
        val moduleId = list.firstOrNull { it.moduleGroupId == moduleGroupId }?.moduleId ?: return -1
        // For any module after the first row, the first row with its id is its divider, since
        // addDivider gives the divider the module's id.
        val index = itemDataList.indexOfFirst { it.moduleId == moduleId }
        if (index < 0) {
            return -1
        }
        // The header slot shifts the result by one: row index 7 becomes adapter position 8.
        return if (hasHeader()) index + 1 else index
    }

    /** The live list, not a copy. */
    fun getItemDataList(): ArrayList<ItemData> = itemDataList

    /**
     * Rebuilds the rows from the modules; returns the item count right after the sixth module
     * plus one, or startModuleIndex when there are fewer modules.
     */
    fun setDataList(dyViewDataList: List<DynamicViewData>?, startModuleIndex: Int, showRank: Boolean, channelId: String?, referId: String?): Int {
        // Stays at startModuleIndex unless a sixth module is reached.
        var newStartModuleIndex = startModuleIndex
        // Cleared first, so a null list leaves no rows, except the footer when showRank is set.
        itemDataList.clear()
        this.channelId = channelId
        this.referId = referId
        // moduleIndex counts modules from zero and is stored on every row built from the module.
        dyViewDataList?.forEachIndexed { moduleIndex, dyViewData ->
            addDivider(dyViewData, moduleIndex)
            // A style string that StyleMapping does not know is treated as DY_DISPLAY_NONE.
            val styleId = StyleMapping.INSTANCE.styleMap[dyViewData.style]?.ordinal ?: DyViewStyle.DY_DISPLAY_NONE.ordinal
            // A builder returns Unit, so the elvis branch runs only when no builder is registered
            // for the ordinal.
            itemDataBuilders[styleId]?.invoke(dyViewData, moduleIndex) ?: doDyDisplayNone(dyViewData, moduleIndex)
            // Index 5 is the sixth module. If its rows bring the list to 14 rows, the result is
            // 15; the value is computed before the footer is added.
            if (moduleIndex == 5) {
                newStartModuleIndex = itemDataList.size + 1
            }
        }
        // The footer row has an empty moduleId and null data, so onBindViewHolder sets nothing on
        // it; its taps were wired when the holder was made.
        if (showRank) {
            itemDataList.add(ItemData(ItemType.RANK_AND_CLASSIFY, "", 0, 0, null))
        }
        return newStartModuleIndex
    }

    /**
     * Forwards the list's scroll to the currently attached ScrollListener rows.
     */
    fun onListScrolled(recyclerView: RecyclerView?, dy: Int) {
        scrollListeners.forEach { it.onScrolled(recyclerView, dy) }
    }

    /**
     * Forwards scroll-state changes the same way.
     */
    fun onListScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        scrollListeners.forEach { it.onScrollStateChanged(recyclerView, newState) }
    }

    /**
     * position is an adapter position; with a header it is shifted down by one before indexing the
     * rows.
     */
    override fun getPreloadItems(position: Int): List<String> {
        val list = ArrayList<String>()
        val index = if (hasHeader()) position - 1 else position
        if (index >= 0 && index < itemDataList.size) {
            // Whole-module rows give their module picture, list rows give one picture per child,
            // and rows with null or other data give nothing.
            when (val data = itemDataList[index].data) {
                is DynamicViewData -> list.add(data.view?.pic.toString())
                is List<*> -> data.forEach {
                    if (it is DySubViewActionBase) {
                        list.add(it.view?.pic.toString())
                    }
                }
            }
        }
        return list
    }

    /**
     * One Glide load request per picture URL.
     */
    override fun getPreloadRequestBuilder(item: String): RequestBuilder<*>? {
        return Glide.with(context).load(item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Row count plus two slots, for the header and the footer.
     */
    override fun getItemCount(): Int = itemDataList.size + 2

    override fun getItemViewType(position: Int): Int {
        return when {
            // These two numbers must match the 100 and 101 keys in holderFactories.
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            else -> {
                val realPosition = if (hasHeader()) position - 1 else position
                if (realPosition >= 0 && realPosition < itemDataList.size) {
                    itemDataList[realPosition].itemType.ordinal
                } else {
                    // Positions outside the rows fall back to this type.
                    DyViewStyle.DY_DEFAULT.ordinal
                }
            }
        }
    }

    /**
     * A type that neither map knows gets an empty DyViewDisplayNone row, so creation never fails
     * on an unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        holderFactories[viewType]?.let { return it.invoke() }
        holderWithParentFactories[viewType]?.let { return it.invoke(parent) }
        return InfoHolder(DyViewDisplayNone(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // i is the adapter position; the header slot maps to -1 and is skipped.
        val realPosition = if (hasHeader()) i - 1 else i
        if (realPosition < 0 || realPosition >= itemDataList.size) {
            return
        }
        val itemData = itemDataList[realPosition]
        val itemView = holder.itemView
        // Exposure views get the module index, the module id (empty when null) and the index
        // within the module; other base views get only the module index.
        if (itemView is IExposureReport) {
            itemView.setExposureModuleIndex(itemData.moduleIndex)
            itemView.setExposureModuleId(itemData.moduleId ?: "")
            itemView.setExposureIndexInModule(itemData.index)
        } else if (itemView is HomeItemBaseView<*, *>) {
            itemView.moduleIndex = itemData.moduleIndex
        }
        // Rows with null data, such as dividers, the footer and banners whose module had no
        // children, get only the settings above.
        if (itemData.data != null) {
            // The first branch that matches the view's class wins, so a view that is of two of
            // these classes is bound by the earlier one.
            when (itemView) {
                is HomeItemIntegratedView -> {
                    itemView.setViewClickListener(operationCallback)
                    itemView.setItemClickListener(commonItemCallback)
                    itemView.moduleId = itemData.moduleId ?: ""
                    itemView.mChannelId = channelId
                    itemView.mReferId = referId
                    // The cast needs the row to hold the whole module, which is what the builders
                    // for these views store.
                    itemView.setData(itemData.data as DynamicViewData)
                }
                is HomeItemOperationView -> {
                    itemView.setViewClickListener(operationCallback)
                    itemView.moduleId = itemData.moduleId ?: ""
                    itemView.mChannelId = channelId
                    itemView.mReferId = referId
                    // Same rule: this view needs a whole-module row.
                    itemView.setData(itemData.data as DynamicViewData)
                }
                is HomeItemCommonView -> bindCommonHolder(holder, itemView, itemData, i)
                is HomeItemComposeView -> bindComposeHolder(itemView, itemData)
                is WelroTorGiftView -> {
                    // Without a listener here, the view keeps the one it had.
                    welroTorGiftClickListener?.let { itemView.setOnWelroTorGiftClickListener(it) }
                    itemView.setModuleData(itemData.data as DynamicViewData)
                }
            }
        }
    }

    /**
     * Binds rows whose data is a list of children.
     */
    private fun bindCommonHolder(holder: RecyclerView.ViewHolder, view: HomeItemCommonView, itemData: ItemData, i: Int) {
        when (view) {
            is CustomHomeVideoAutoPlayView -> {
                // With a null channelId this returns from the whole method, so the video view gets
                // neither its click listener nor its data.
                val id = channelId ?: return
                view.setChannelId(id)
                // i is the adapter position, header included.
                view.setPosition(i)
            }
            is ComicRewardPagView -> {
                view.setOnModuleFinishListener(object : ComicRewardPagView.OnModuleFinishListener {
                    override fun onModuleFinished(itemId: String?, type: ItemType?) {
                        // adapterPosition is read when the module finishes, not at bind time, so
                        // it reflects where the row is then, or -1 when the holder is no longer
                        // bound.
                        comicRewardFinishListener?.invoke(itemId, type, holder.adapterPosition)
                    }
                })
                view.setOnRedPacketEntryListener(object : ComicRewardPagView.OnRedPacketEntryListener {
                    override fun onDataReady() {
                        redPacketListener?.invoke()
                    }
                })
            }
        }
        view.setViewClickListener(commonItemCallback)
        // The cast needs a list row; whole-module rows bound to a common view would fail here.
        view.setData(itemData.data as List<DySubViewActionBase>)
    }

    /**
     * Binds rows whose data is the whole module.
     */
    private fun bindComposeHolder(view: HomeItemComposeView, itemData: ItemData) {
        when (view) {
            is CustomHomeRankView -> view.setOnPageChangeListener(pageChangeListener)
            is CustomHomeClassifyView -> view.setOnPageChangeListener(pageChangeListener)
        }
        // Child clicks jump straight away, while the operate button goes to actionListener.
        view.setViewClickListener(composeItemCallback)
        view.setOnOperateBtnClickListener(operateBtnCallback)
        view.setData(itemData.data as DynamicViewData)
    }

    /** A child's click jumps by the child's action, with this page as the refer. */
    private fun jumpToChild(data: DySubViewActionBase?, moduleId: String) {
        // Jumping needs an Activity; any other context does nothing.
        val activity = context as? Activity ?: return
        if (data?.action == null) {
            return
        }
        // The fragment turns the module id into the from-id that is passed with the jump.
        PubJumpType.startToJumpWithRefer(activity, data.action, fragment.getFromId(moduleId), moduleId)
    }

    /**
     * One instance is shared by all common rows; it ignores the index and report arguments and
     * jumps by the child's action.
     */
    private val commonItemCallback = object : HomeItemCommonView.ItemClickCallback {
        override fun onItemClick(data: DySubViewActionBase?, moduleId: String, exposureSubModuleId: String?,
                                 moduleIndex: Int, indexInModule: Int, reportExt: MutableList<String>?) {
            jumpToChild(data, moduleId)
        }
    }

    /**
     * Same behaviour for compose rows, shared across all of them.
     */
    private val composeItemCallback = object : HomeItemComposeView.ItemClickCallback {
        override fun onItemClick(data: DySubViewActionBase?, moduleId: String, exposureSubModuleId: String?,
                                 moduleIndex: Int, indexInModule: Int) {
            jumpToChild(data, moduleId)
        }
    }

    /**
     * Shared by integrated and operation views; an action is passed on only when the module and
     * the action are both present.
     */
    private val operationCallback = object : HomeItemOperationView.ActionCallback {
        override fun onActionClick(data: DynamicViewData?, action: ViewAction?, moduleId: String, moduleIndex: Int, tag: String?) {
            if (data != null && action != null) {
                actionListener?.invoke(data, action)
            }
        }
    }

    /**
     * Module-level operate buttons on compose rows go to the same actionListener.
     */
    private val operateBtnCallback = object : HomeItemComposeView.OperateBtnClickCallback {
        override fun onOperateBtnClick(viewData: DynamicViewData?, action: ViewAction?, moduleId: String, moduleIndex: Int) {
            if (viewData != null && action != null) {
                actionListener?.invoke(viewData, action)
            }
        }
    }

    /**
     * Registration here is paired with removal in onViewDetachedFromWindow, so only attached views
     * hear touches and scrolls.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Rank and classify views are taken as touch listeners on the list; the when stops at the
        // first match, so a rank or classify view that is also a ScrollListener is not added to
        // scrollListeners.
        when (val view = holder.itemView) {
            is CustomHomeRankView -> recyclerView?.addOnItemTouchListener(view)
            is CustomHomeClassifyView -> recyclerView?.addOnItemTouchListener(view)
            is ScrollListener -> scrollListeners.add(view)
        }
        (holder.itemView as? ChannelFragment.BoolCallback)?.onCallback(isShowing)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Mirrors the attach branches, so each view is removed from what it was added to.
        when (val view = holder.itemView) {
            is CustomHomeRankView -> recyclerView?.removeOnItemTouchListener(view)
            is CustomHomeClassifyView -> recyclerView?.removeOnItemTouchListener(view)
            is ScrollListener -> scrollListeners.remove(view)
        }
    }

    // Row builders: one per module style.

    fun doPublicHome1R1CW100Video(data: DynamicViewData, moduleIndex: Int) {
        // Null children make no rows. Otherwise there is one row per child, each holding a
        // one-element list: with 3 children the indexes are 0, 1 and 2.
        data.children?.let {
            repeat(it.size) { index ->
                itemDataList.add(ItemData(ItemType.VIDEO_AUTO_PLAY, data.moduleId, moduleIndex, index, subListOrEmpty(data.children, index, index + 1)))
            }
        }
    }

    private fun doDyDisplayNone(data: DynamicViewData, moduleIndex: Int) {
        // The row holds the whole module and is shown by a DyViewDisplayNone view.
        itemDataList.add(ItemData(ItemType.NONE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Uses the first four children: row index 0 holds children 0–1 and row index 2 holds children
     * 2–3.
     */
    private fun doPublicHome2R2CSquare(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        // Tags are thinned only over the four children shown.
        clearRandomTags(subListOrEmpty(data.children, 0, 4))
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 2)))
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 2, subListOrEmpty(data.children, 2, 4)))
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Uses six children, in two rows of three at indexes 0 and 3.
     */
    fun doPublicHome2R3CVertical(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        clearRandomTags(subListOrEmpty(data.children, 0, 6))
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 3)))
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 3, subListOrEmpty(data.children, 3, 6)))
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Two single-child rows, children 0 and 1.
     */
    fun doPublicHome2R1CVertical(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 1, subListOrEmpty(data.children, 1, 2)))
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Child 0 becomes the big horizontal row through doPublicAd1R1CW100Big, and children 1–3 make
     * one three-column row at index 1.
     */
    fun doPublicHome2R1D3CDefault(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        clearRandomTags(subListOrEmpty(data.children, 0, 4))
        doPublicAd1R1CW100Big(data, moduleIndex)
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 1, subListOrEmpty(data.children, 1, 4)))
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Pairs children from the start; an odd last child is dropped. With 5 children, i is 0 and 2,
     * making rows for children 0–1 and 2–3.
     */
    fun addPublicHome2R2CHorizontal(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        // A null children list counts as 0, so the loop makes no rows.
        val childrenLength = data.children?.size ?: 0
        clearRandomTags(subListOrEmpty(data.children, 0, childrenLength))
        var i = 0
        // i <= length - 2 keeps i + 2 within the list, so each row gets a full pair.
        while (i <= childrenLength - 2) {
            itemDataList.add(ItemData(ItemType.TWO_HORIZON, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 2)))
            i += 2
        }
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Always five rows, whatever the child count; with three children, rows 3 and 4 each hold an
     * empty list and each causes a report from subListOrEmpty.
     */
    fun doPublicHome5R1CFull(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        for (i in 0 until 5) {
            itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 1)))
        }
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Always three rows, with the same rule for short lists.
     */
    fun doPublicHome3R1CFull(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        for (i in 0 until 3) {
            itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 1)))
        }
        addOperateButtonItem(data, moduleIndex)
    }

    /**
     * Only child 0; with no children the row holds an empty list.
     */
    fun doPublicAd1R1CW100Big(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.ONE_HORIZON_BIG, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
    }

    private fun doPublicAd1R1CW100Small(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.ONE_HORIZON_SMALL, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
    }

    /**
     * Passes the children list as it is; when it is null the row is bound with nothing.
     */
    private fun doPublicBanner1RncDefault(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_DEFAULT, data.moduleId, moduleIndex, 0, data.children))
    }

    fun doPublicBanner1RncSmallDefault(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_DEFAULT_SMALL, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicBanner1RncLite(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_LITE, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicBanner1RncVCard(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_1RNC_V_CARD, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicHome1RncCard(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_CARD, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicBanner1RncLoseIn(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_LOSE_IN, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * The only banner-like builder here that also adds a title row.
     */
    private fun doPublicAd1RncW80CanScroll(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W80, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * With no children, no row is added, though addDivider has already run for the module.
     */
    private fun doPublicHome1RncW40CanScroll(data: DynamicViewData, moduleIndex: Int) {
        if ((data.children?.size ?: 0) == 0) {
            return
        }
        addTitleItem(data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W40, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Same empty check, without a title.
     */
    private fun doPublicHome1RncW40CanScrollLite(data: DynamicViewData, moduleIndex: Int) {
        if ((data.children?.size ?: 0) == 0) {
            return
        }
        itemDataList.add(ItemData(ItemType.SCROLL_W40_LITE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Title row first, then the whole children list in one row.
     */
    private fun doPublicHome1RncW33CanScroll(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W33, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * One row with the whole children list.
     */
    private fun doPublicHome1RncW25CanScroll(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.SCROLL_W25, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicHome1RncW16Default(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.SCROLL_W16, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * One row with all children; the bound ComicRewardPagView reports when the module finishes.
     */
    private fun doPublicHomeNr1cComicReward(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.COMIC_REWARD_PAG, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * The row holds the whole module rather than its children.
     */
    private fun doPublicHome1RncW100CanSlideHasBg(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_W100_CAN_SLIDE_HAS_BG, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * A whole-module row, bound through the compose-view path.
     */
    private fun addPublicHomeRank(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.HOME_RANK, data.moduleId, moduleIndex, 0, data))
    }

    private fun addPublicHomeClassify(data: DynamicViewData, moduleIndex: Int) {
        // Thins tags over every child, with no limit on how many are shown.
        clearRandomTags(data.children)
        itemDataList.add(ItemData(ItemType.HOME_CLASSIFY, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Only the first child; the holder needs the parent, so it is made through
     * holderWithParentFactories.
     */
    private fun doPublicHome1R1CW100ScrollPic(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.SCROLL_PIC, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
    }

    private fun doBgCustomBigPic(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_BIG_PIC, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * A whole-module row.
     */
    fun doDiscount(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.DISCOUNT_BUTTON, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Holds the children list, not the module.
     */
    fun doRechargeGift(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.RECHARGE_GIFT, data.moduleId, moduleIndex, 0, data.children))
    }

    fun doBgNovelList(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.VERTICAL_NOVEL_ITEM_HAS_BG, data.moduleId, moduleIndex, 0, data))
    }

    fun do2R3CGameHasBg(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_2R3C_GAME, data.moduleId, moduleIndex, 0, data))
    }

    fun doWelroTorDecorationView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.WELROTOR_DECORATION_SLIDE, data.moduleId, moduleIndex, 0, data))
    }

    fun doWelroTorUnionVipView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.WELROTOR_UNION_SLIDE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Its style has no entry in itemDataBuilders, so setDataList never calls it.
     */
    fun doWelroTorRecommendBookLibView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.V_CLUB_TODAY_GIFT, data.moduleId, moduleIndex, 0, data))
    }

    fun doLimitTimeFreeView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.NEW_OR_RETURN_USER_LIMIT_TIME, data.moduleId, moduleIndex, 0, data))
    }

    fun doAnimationView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_2R2C_ANIMATION, data.moduleId, moduleIndex, 0, data))
    }

    fun doComicDramaView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION, data.moduleId, moduleIndex, 0, data))
    }

    fun doComicDramaViewByWelroTor(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.PUBLIC_HOME_NR3C_VERTICAL_ANIMATION_WELROTOR, data.moduleId, moduleIndex, 0, data))
    }

    fun doInterpretComicView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.PUBLIC_HOME_NR3C_VERTICAL_COMIC, data.moduleId, moduleIndex, 0, data))
    }

    fun doBgCustom2R1D3CView(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.PUBLIC_HOME_2R1D3C_VCLUB, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * A title row appears only when the module's view has a non-empty title; it holds the whole
     * module.
     */
    private fun addTitleItem(data: DynamicViewData, moduleIndex: Int) {
        if (!TextUtils.isEmpty(data.view?.title)) {
            itemDataList.add(ItemData(ItemType.TITLE, data.moduleId, moduleIndex, 0, data))
        }
    }

    private fun addOperateButtonItem(data: DynamicViewData, moduleIndex: Int) {
        // A button row appears only when the module's view lists at least one button.
        if ((data.view?.buttons?.size ?: 0) != 0) {
            itemDataList.add(ItemData(ItemType.OPERATE_BUTTON, data.moduleId, moduleIndex, 0, data))
        }
    }

    /**
     * The check is on rows built so far, so the first module with rows gets no divider, and if the
     * first module added nothing, the next module gets none either.
     */
    private fun addDivider(data: DynamicViewData, moduleIndex: Int) {
        if (itemDataList.isNotEmpty()) {
            val style = StyleMapping.INSTANCE.styleMap[data.style]
            // Modules whose style maps to DY_DISPLAY_NONE get no divider, while an unknown style
            // (null) still gets one.
            if (style == null || style.ordinal != DyViewStyle.DY_DISPLAY_NONE.ordinal) {
                // The divider carries its module's id and index, so removeModule and
                // findModuleGroupPosition count it as part of that module.
                itemDataList.add(ItemData(ItemType.DIVIDE, data.moduleId, moduleIndex, 0, null))
            }
        }
    }

    /** [from, to) clamped to the list; a short list is reported as a server data error. */
    private fun subListOrEmpty(list: List<DySubViewActionBase>?, from: Int, to: Int): List<DySubViewActionBase>? {
        // A null list counts as size 0, so any range then returns an empty list.
        val size = list?.size ?: 0
        return when {
            // from at or past the end: with size 3 and from 3, the result is an empty list and a
            // caught exception is reported.
            from >= size -> {
                CrashReportManager.reportCaughtException(RuntimeException("Server Response Error"), "服务器数据返回列表item个数不够")
                ArrayList()
            }
            // A range running past the end is cut short: with size 3, from 2 and to 4, the result
            // holds only child 2, and a report is sent.
            to > size -> {
                CrashReportManager.reportCaughtException(RuntimeException("Server Response Error"), "服务器数据返回列表item个数不够")
                list?.subList(from, size)
            }
            else -> list?.subList(from, to)
        }
    }

    /** Keeps at most two randomly chosen tags in the list (children included) and clears the rest. */
    fun clearRandomTags(list: List<DySubViewActionBase>?) {
        // Null or empty lists are left alone.
        if (list.isNullOrEmpty()) {
            return
        }
        val tagged = ArrayList<DySubViewActionBase>()
        // Each level of children is thinned on its own, so a child's own children may keep two
        // tags as well.
        list.forEach {
            if (!it.view?.tag.isNullOrEmpty()) {
                tagged.add(it)
            }
            clearRandomTags(it.children)
        }
        // Drops random tagged entries until two remain: with 5 tagged, 3 are chosen and their tags
        // are cleared, and the other 2 keep theirs.
        while (tagged.size > 2) {
            tagged.removeAt(Random().nextInt(tagged.size)).view?.tag = null
        }
    }

    // Holders: one per item type.

    fun getHeadHolder(): RecyclerView.ViewHolder = createSimpleHolder(headerView)

    /**
     * Like getHeadHolder, this wraps the view that the base adapter holds for the footer slot.
     */
    fun getFootHolder(): RecyclerView.ViewHolder = createSimpleHolder(footerView)

    /**
     * The fallback view, also used for unknown view types.
     */
    private fun getNoneHolder() = InfoHolder(DyViewDisplayNone(context))

    /**
     * A full-width row, 10dp high.
     */
    fun getDivideHolder(): InfoHolder {
        val divideView = DivideView(context)
        // The height comes from dpToPx, so it scales with screen density.
        divideView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(10f))
        return InfoHolder(divideView)
    }

    fun getTitleHolder() = InfoHolder(CustomModuleTitleView(context))

    fun getOperateButtonHolder() = InfoHolder(CustomOperatorButtonView(context))

    fun getVideoAutoPlayHolder() = InfoHolder(CustomHomeVideoAutoPlayView(context))

    fun getTwoSquareHolder() = InfoHolder(Custom2cSquareView(context))

    /**
     * The date card view also receives the owning fragment.
     */
    fun getDateCardHolder() = InfoHolder(CustomScrollDateView(context, fragment))

    fun getTwoVerticalHolder() = InfoHolder(Custom2cVerticalView(context))

    fun getThreeVerticalHolder() = InfoHolder(Custom3cVerticalView(context))

    fun getOneVerticalWIthRightTextHolder() = InfoHolder(CustomVerticalWithRightTextView(context))

    fun getOneVerticalWithRightText2Holder() = InfoHolder(Custom1cHorizontalView(context))

    fun getOneHorizonBigHolder() = InfoHolder(CustomBigHorizonView(context))

    fun getOneHorizonSmallHolder() = InfoHolder(CustomSmallHorizonView(context))

    fun getOneHorizon2R1CHolder() = InfoHolder(Custom2r1cHorizontalView(context))

    fun getTwoHorizonHolder() = InfoHolder(Custom2cHorizontalView(context))

    fun getBannerDefaultHolder() = InfoHolder(CustomBannerDefault(context))

    /**
     * The small banner type uses the same view class as the default banner.
     */
    fun getBannerDefaultSmallHolder() = InfoHolder(CustomBannerDefault(context))

    fun getBannerHomeCardHolder() = InfoHolder(CustomBannerHomeCard(context))

    fun getBannerCloseInHolder() = InfoHolder(CustomBannerLoseIn(context))

    fun getBannerLiteHolder() = InfoHolder(CustomBannerLite(context))

    fun getBannerHomeW100CanSlideHasBgHolder() = InfoHolder(CustomBannerW100CanSlideHasBgView(context))

    fun getBannerVCardHolder() = InfoHolder(CustomBannerVCard(context))

    fun getScrollW80Holder() = InfoHolder(CustomScrollW80View(context))

    fun getScrollW40Holder() = InfoHolder(CustomScrollW40View(context))

    fun getScrollW40LiteHolder() = InfoHolder(CustomScrollW40LiteView(context))

    fun getScrollW33Holder() = InfoHolder(CustomScrollW33View(context))

    fun getScrollW25Holder() = InfoHolder(CustomScrollW25View(context))

    fun getScrollW16Holder() = InfoHolder(CustomScrollW16View(context))

    /**
     * Its finish and red-packet listeners are set in bindCommonHolder.
     */
    fun getComicRewardPagHolder() = InfoHolder(ComicRewardPagView(context))

    /**
     * Registered as a touch listener on the list while it is attached.
     */
    fun getHomeRankHolder() = InfoHolder(CustomHomeRankView(context))

    /**
     * Treated like the rank view on attach and detach.
     */
    private fun getHomeClassifyHolder() = InfoHolder(CustomHomeClassifyView(context))

    private fun getBgBigPicHolder() = InfoHolder(BgCustomBigPicView(context))

    private fun getAnimationHolder() = InfoHolder(BgCustom2R2CAnimationView(context))

    /**
     * Serves both NR3C animation item types.
     */
    private fun getComicDramaHolder() = InfoHolder(ComicDramaView(context))

    /** No view class binds this style's data; the row shows its layout. */
    fun getFeeds1r3cBookListHolder() = InfoHolder(ViewCustomFeeds1r3cBookBinding.inflate(LayoutInflater.from(context)).root)

    fun getSignHome2r43cDefaultHolder() = InfoHolder(CustomNewUserSignInCardView(context))

    fun getNewUserSignedInHolder() = InfoHolder(CustomNewUserSignedInView(context))

    fun getWelroTorFeedBackHolder() = InfoHolder(WelroTorFeedBackView(context))

    fun getDiscountButtonHolder() = InfoHolder(CustomDiscountButton(context))

    fun getRechargeGiftHolder() = InfoHolder(CustomRechargeGiftView(context))

    fun getVerticalNovelListHolder() = InfoHolder(BgCustomNovelListView(context))

    fun getWelroTorGameHolder() = InfoHolder(BgCustomGameView(context))

    fun getWelroTorDecorationView() = InfoHolder(WelroTorDecorationView(context))

    fun getWelroTorUnionVipView() = InfoHolder(WelroTorUnionVipView(context))

    /**
     * requireActivity throws when the fragment is not attached to an activity at the time the
     * holder is made.
     */
    fun getLimitTimeFreeView() = InfoHolder(LimitTimeFreeView(context, fragment.requireActivity()))

    fun getInterpretComicsView() = InfoHolder(InterpretComicsView(context))

    fun getBgCustom2R1D3CView() = InfoHolder(BgCustom2R1D3CView(context))

    fun getWelroTorRecommendBookLibView() = InfoHolder(WelroTorRecommendBookLibView(context))

    /** Inflated against parent (not attached), so the layout params come from the list. */
    fun getRankAndClassifyHolder(parent: ViewGroup): RankAndClassifyFooterHolder {
        // attachToRoot is false, so the list adds the view itself; passing parent lets the
        // layout's params be taken from it.
        val root = LayoutInflater.from(context).inflate(R.layout.custom_home_footer_rank_and_classify, parent, false)
        // The listener is read now, and later changes to it do not reach this holder.
        return RankAndClassifyFooterHolder(root, rankAndClassifyListener)
    }

    /** The list's height is read once, when the holder is made. */
    fun getScrollPicHolder(parent: ViewGroup) = InfoHolder(CustomHomeScrollImageView(context, parent.height))

    /**
     * Static entry points for Java callers; each one calls a holder method on the given adapter.
     */
    companion object {
        @JvmStatic fun getChannelEndRefreshFooter(adapter: DynamicModuleListAdapter) = adapter.getHeadHolder()
        @JvmStatic fun getWelroTorTabHolderList(adapter: DynamicModuleListAdapter) = adapter.getFootHolder()
        @JvmStatic fun getVideoAutoPlayListHolder(adapter: DynamicModuleListAdapter) = adapter.getVideoAutoPlayHolder()
        @JvmStatic fun getCustomSquareHolder(adapter: DynamicModuleListAdapter) = adapter.getTwoSquareHolder()
        @JvmStatic fun getComicHomeRankHolder(adapter: DynamicModuleListAdapter) = adapter.getDateCardHolder()
        @JvmStatic fun getCustomHomeTwoHolder(adapter: DynamicModuleListAdapter) = adapter.getTwoVerticalHolder()
        @JvmStatic fun getCustomModuleTitleHolder(adapter: DynamicModuleListAdapter) = adapter.getThreeVerticalHolder()
        @JvmStatic fun getVerticalWithRightTextHolder(adapter: DynamicModuleListAdapter) = adapter.getOneVerticalWIthRightTextHolder()
        @JvmStatic fun getBigHorizonHolder(adapter: DynamicModuleListAdapter) = adapter.getOneHorizonBigHolder()
        @JvmStatic fun getSmallHorizonHolder(adapter: DynamicModuleListAdapter) = adapter.getOneHorizonSmallHolder()
        @JvmStatic fun getBgBigPicHolder(adapter: DynamicModuleListAdapter) = adapter.getOneHorizon2R1CHolder()
        @JvmStatic fun getCustom2cSquareListHolder(adapter: DynamicModuleListAdapter) = adapter.getTwoHorizonHolder()
        @JvmStatic fun getBannerDefaultHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerDefaultHolder()
        @JvmStatic fun getBannerDefaultSmallHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerDefaultSmallHolder()
        @JvmStatic fun getBannerHomeCardHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerHomeCardHolder()
        @JvmStatic fun getBannerLoseInHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerCloseInHolder()
        @JvmStatic fun getBannerLiteHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerLiteHolder()
        @JvmStatic fun getBannerW100Holder(adapter: DynamicModuleListAdapter) = adapter.getBannerHomeW100CanSlideHasBgHolder()
        @JvmStatic fun getBannerVCardHolder(adapter: DynamicModuleListAdapter) = adapter.getBannerVCardHolder()
        @JvmStatic fun getWelroTorTodayGiftHolder(adapter: DynamicModuleListAdapter) = adapter.getScrollW80Holder()
        @JvmStatic fun getScrollW40Holder(adapter: DynamicModuleListAdapter) = adapter.getScrollW40Holder()
        @JvmStatic fun getScrollW40LiteHolder(adapter: DynamicModuleListAdapter) = adapter.getScrollW40LiteHolder()
        @JvmStatic fun getScrollW33Holder(adapter: DynamicModuleListAdapter) = adapter.getScrollW33Holder()
        @JvmStatic fun getScrollW25Holder(adapter: DynamicModuleListAdapter) = adapter.getScrollW25Holder()
        @JvmStatic fun getWelroTorUnionSlideHolder(adapter: DynamicModuleListAdapter) = adapter.getScrollW16Holder()
        @JvmStatic fun getComicRewardHolder(adapter: DynamicModuleListAdapter) = adapter.getComicRewardPagHolder()
        @JvmStatic fun getHomeRankListHolder(adapter: DynamicModuleListAdapter) = adapter.getHomeRankHolder()
    }

    /** The welfare (limit) card's listener that the home channel hands its list. */
    private var limitCardListener: com.qq.ac.android.view.uistandard.custom.CustomLimitCardView.WelfareCardListener? = null

    /**
     * Only stores the listener.
     */
    fun setLimitCardListener(listener: com.qq.ac.android.view.uistandard.custom.CustomLimitCardView.WelfareCardListener?) {
        limitCardListener = listener
    }
}
