/*
 * Turns a page of server-described modules into a flat list of typed rows and shows them in a
 * RecyclerView with a header slot and a footer slot. setDataList walks the modules and puts a
 * divider between them. For each module it looks up the style and calls the matching builder,
 * which cuts the module's children into one or more ItemData rows. getItemViewType maps each row
 * to its ItemType ordinal, the factory maps build the matching custom view, and onBindViewHolder
 * passes the row's data to that view according to the interface it implements. The attach and
 * detach callbacks keep the touch, scroll and page-visibility listener lists matched to the views
 * on screen, and Glide preloading reads image URLs from the same rows.
 */
package com.qq.ac.android.view.fragment.channel

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.GlideApp
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import app.crash.CrashReportManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.IExposureReport
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.fragment.channel.config.DyViewStyle
import com.qq.ac.android.view.fragment.channel.config.ItemType
import com.qq.ac.android.view.uistandard.custom.BgCustom2R2CSquareView
import com.qq.ac.android.view.uistandard.custom.BgCustomBigPicView
import com.qq.ac.android.view.uistandard.custom.Custom1cHorizontalView
import com.qq.ac.android.view.uistandard.custom.Custom2cHorizontalView
import com.qq.ac.android.view.uistandard.custom.Custom2cSquareView
import com.qq.ac.android.view.uistandard.custom.Custom3cVerticalView
import com.qq.ac.android.view.uistandard.custom.CustomBannerDefault
import com.qq.ac.android.view.uistandard.custom.CustomBannerHomeCard
import com.qq.ac.android.view.uistandard.custom.CustomBannerLoseIn
import com.qq.ac.android.view.uistandard.custom.CustomBannerVCard
import com.qq.ac.android.view.uistandard.custom.CustomBannerW100CanSlideHasBgView
import com.qq.ac.android.view.uistandard.custom.CustomBigHorizonView
import com.qq.ac.android.view.uistandard.custom.CustomBigPicView
import com.qq.ac.android.view.uistandard.custom.CustomFeeds1rNcView
import com.qq.ac.android.view.uistandard.custom.CustomHomeClassifyView
import com.qq.ac.android.view.uistandard.custom.CustomHomeComicWorks
import com.qq.ac.android.view.uistandard.custom.CustomHomeRankView
import com.qq.ac.android.view.uistandard.custom.CustomHomeScrollImageView
import com.qq.ac.android.view.uistandard.custom.CustomHomeVideoAutoPlayView
import com.qq.ac.android.view.uistandard.custom.CustomHorizontal2UserHead
import com.qq.ac.android.view.uistandard.custom.CustomHorizontal3UserHeadWithBackground
import com.qq.ac.android.view.uistandard.custom.CustomImageWithHotClickRect
import com.qq.ac.android.view.uistandard.custom.CustomLimitFreeView
import com.qq.ac.android.view.uistandard.custom.CustomModuleTitleView
import com.qq.ac.android.view.uistandard.custom.CustomOneSquareWithTextView
import com.qq.ac.android.view.uistandard.custom.CustomOperatorButtonView
import com.qq.ac.android.view.uistandard.custom.CustomScrollW25View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW33View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW40LiteView
import com.qq.ac.android.view.uistandard.custom.CustomScrollW40View
import com.qq.ac.android.view.uistandard.custom.CustomScrollW80View
import com.qq.ac.android.view.uistandard.custom.CustomSmallHorizonView
import com.qq.ac.android.view.uistandard.custom.CustomSmallPicView
import com.qq.ac.android.view.uistandard.custom.CustomSpecialRankHeaderView
import com.qq.ac.android.view.uistandard.custom.CustomSquarePicRankCardView
import com.qq.ac.android.view.uistandard.custom.CustomTvkUserCardView
import com.qq.ac.android.view.uistandard.custom.CustomVerticalWithRightTextView
import com.qq.ac.android.view.uistandard.custom.HighEnergyAnchorHead
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.LivePreviewHead
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorAD
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorGiftView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorUserInfo
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorWorkRank
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorWorkSubscribe

import java.util.Random

/**
 * Takes the owning fragment, a context used to build every item view, and listeners that are
 * handed to the views during binding. The header and footer come from HeaderAndFooterAdapter. As a
 * Glide PreloadModelProvider of String, the adapter also supplies image URLs for each adapter
 * position.
 */
class InfoListAdapter(val fragment: ChannelFragment,
                      val context: Context,
                      private val operationItemListener: HomeItemOperationView.OnClickListener,
                      private val commonItemListener: HomeItemCommonView.OnClickListener,
                      private val compositeItemListener: HomeItemComposeView.OnClickListener,
                      private val compositeBtnListener: HomeItemComposeView.OnOperateBtnClickListener,
                      private val pageChangeListener: HomeItemComposeView.OnPageChangeListener,
                      private val rankAndClassifyBtnClickListener: RankAndClassifyBtnClickListener,
                      private val welroTorGiftClickListener: WelroTorGiftView.OnWelroTorGiftClickListener) : HeaderAndFooterAdapter(), ListPreloader.PreloadModelProvider<String> {
    /**
     * Set in onAttachedToRecyclerView. Until then it is null, and the safe calls in the attach and
     * detach callbacks skip registering the rank and classify views as touch listeners.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Passed to operation, integrated, gift, auto-play video and feed views during binding, and
     * turned into a channel number in onViewRecycled. Each setDataList call overwrites it.
     */
    var channelId: String? = null
        set(value) {
            field = value
        }
    /**
     * Passed only to operation and integrated views during binding. Each setDataList call
     * overwrites it.
     */
    var referId: String? = null
        set(value) {
            field = value
        }
    /**
     * Becomes true on the first setDataList call whose isFirstPage is true, and nothing resets it.
     * After that the rank-and-classify footer row is never added again.
     */
    private var isFirstPageLoaded = false
    /**
     * Lets the delayed exposure report run for only the first CustomScrollW25View attached during
     * this adapter's life. It is set to false once and never set back to true.
     */
    private var isFirstScrollW25 = true

    /**
     * Blank item view used for DIVIDE rows. getDivideHolder gives it full width and a 10dp height.
     * Divider rows carry null data, so the view receives no setData call.
     */
    class DivideView(context: Context) : HomeItemBaseView<Any, Any>(context)

    /**
     * Flat list of the rows that sit between the header and the footer. Adapter position p maps to
     * index p - 1 when the header is shown, and to p otherwise. Each setDataList call rebuilds it
     * from scratch.
     */
    private val itemDataList = ArrayList<ItemData>()

    /**
     * One rendered row. itemType picks the view. moduleIndex is the module's position in the list
     * given to setDataList. index is the position of the first child this row shows within its
     * module. data is whatever the view's setData expects: the whole module, a slice of its
     * children, or null. Example: the second TWO_SQUARE row of a 2R2C square module has index 2
     * and holds children 2 to 4.
     */
    open class ItemData(val itemType: ItemType, val moduleId: String?, val moduleIndex: Int, val index: Int,
                        val data: Any?) {
        //要为标记为请求状态的item
        var pending = true
        //模块内最后一个item
        var isLast = false
    }

    /**
     * Row for the user-head live styles that also carries the module's border color.
     * bindCommonHolder casts rows bound to CustomHorizontal2UserHead and
     * CustomHorizontal3UserHeadWithBackground to this class, so the builders must create those
     * rows with it, as doPublicHome1R3CVerticalLive and doPublicHome2R2CHorizontalLive do.
     */
    class ItemLikeLiveData(itemType: ItemType, moduleId: String, moduleIndex: Int, index: Int, children: Any?) : ItemData(itemType, moduleId, moduleIndex, index, children) {
        private var borderColorHex: String? = null
        /**
         * Parsed again on every read. If Color.parseColor throws, for example on an empty or
         * malformed hex string, the catch returns the app's white color resource instead.
         */
        val borderColor: Int
            get() {
                val color = try {
                    Color.parseColor(borderColorHex)
                } catch (e: Exception) {
                    ComicApplication.getInstance().resources.getColor(R.color.white)
                }
                return color
            }

        fun setBorderColorHex(borderColorHex: String?) {
            this.borderColorHex = borderColorHex
        }
    }

    /**
     * Scroll image views that are currently attached. onViewAttachedToWindow adds them,
     * onViewDetachedFromWindow removes them, and dispatchOnScrolled forwards scroll deltas to
     * them.
     */
    private val scrollListeners = ArrayList<OnScrollListener>()
    /**
     * Attached views that implement the fragment's page-visibility callback. The attach and detach
     * callbacks keep this list in step, and notifyPageVisibleChange calls every entry.
     */
    private val pageVisibleListeners = ArrayList<ChannelFragment.OnPageVisibleChangeListener>()

    //构造器kt对应函数
    private val itemDataBuilders = mapOf<Int, (data: DynamicViewData, moduleIndex: Int) -> Unit>(
            DyViewStyle.PUBLIC_HOME_1R1C_W100_VIDEO.ordinal to ::doPublicHome1R1CW100Video,
            DyViewStyle.PUBLIC_HOME_1R3C_VERTICAL_LIVE.ordinal to ::doPublicHome1R3CVerticalLive,
            DyViewStyle.PUBLIC_HOME_2R2C_HORIZONTAL_LIVE.ordinal to ::doPublicHome2R2CHorizontalLive,
            DyViewStyle.PUBLIC_HOME_2R1C_MIXED_COMIC_NOVEL.ordinal to ::doPublicHome2R1CMixedComicNovel,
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
            DyViewStyle.PUBLIC_BANNER_1RNC_V_CARD.ordinal to ::doPublicBanner1RncVCard,
            DyViewStyle.PUBLIC_HOME_1RNC_CARD.ordinal to ::doPublicHome1RncCard,
            DyViewStyle.PUBLIC_BANNER_1RNC_LOSE_IN.ordinal to ::doPublicBanner1RncLoseIn,
            DyViewStyle.PUBLIC_AD_1RNC_W80_CAN_SCROLL.ordinal to ::doPublicAd1RncW80CanScroll,
            DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL.ordinal to ::doPublicHome1RncW40CanScroll,
            DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE.ordinal to ::doPublicHome1RncW40CanScrollLite,
            DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_EXTEND.ordinal to ::doPublicHome2R2CSquareExtend,
            DyViewStyle.PUBLIC_HOME_2R2C_HORIZONTAL_FULL.ordinal to ::doPublicHome2R2CHorizontalFull,
            DyViewStyle.PUBLIC_HOME_1RNC_W33_CAN_SCROLL.ordinal to ::doPublicHome1RncW33CanScroll,
            DyViewStyle.PUBLIC_HOME_1RNC_W25_CAN_SCROLL.ordinal to ::doPublicHome1RncW25CanScroll,
            DyViewStyle.PUBLIC_HOME_1RNC_W100_CAN_SLIDE_HAS_BG.ordinal to ::doPublicHome1RncW100CanSlideHasBg,
            DyViewStyle.PUBLIC_HOME_RANK.ordinal to ::addPublicHomeRank,
            DyViewStyle.PUBLIC_HOME_CLASSIFY.ordinal to ::addPublicHomeClassify,
            DyViewStyle.PUBLIC_HOME_1R3C_CARD.ordinal to ::addPublicHome1R3CCard,
            DyViewStyle.PUBLIC_HOME_1R1C_W100_BIG_PIC.ordinal to ::addPublicHome1R1CW100BigPic,
            DyViewStyle.PUBLIC_HOME_NR1C_W100_SMALL_PIC_LIST.ordinal to ::doPublicHomeNr1cW100SmallPicList,
            DyViewStyle.PUBLIC_HOME_1R1C_W100_SCROLL_PIC.ordinal to ::doPublicHome1R1CW100ScrollPic,
            DyViewStyle.PUBLIC_HOME_5R1C_RANK.ordinal to ::doPublicHome5R1CRank,
            DyViewStyle.PUBLIC_HOME_TVK_USER_INFO.ordinal to ::doPublicHomeTvkUserInfo,
            DyViewStyle.PUBLIC_HOME_2R2C_SQUARE_HAS_BG.ordinal to ::doBg2R2CSquare,
            DyViewStyle.PUBLIC_HOME_2R3C_VERTICAL_HAS_BG.ordinal to ::doBg2R3CVertical,
            DyViewStyle.PUBLIC_HOME_BIG_PIC_HAS_BG.ordinal to ::doBgCustomBigPic,
            DyViewStyle.PUBLIC_WORK_RESERVE.ordinal to ::doPublicWorkReserve,
            DyViewStyle.PUBLIC_WORK_PRIVILEGE.ordinal to ::doPublicWorkPrivilege,
            DyViewStyle.PUBLIC_V_CLUB_INFO.ordinal to ::doPublicWelroTorInfo,
            DyViewStyle.PUBLIC_FEEDS_1R1C_DEFAULT.ordinal to ::doFeed1rncInfo
    )

    //构造第一类holder的kt对应函数
    private val holderFactories = mapOf<Int, () -> RecyclerView.ViewHolder>(
            100 to ::getHeadHolder,
            101 to ::getFootHolder,
            ItemType.VIDEO_AUTO_PLAY.ordinal to ::getVideoAutoPlayHolder,
            ItemType.LIVE_PREVIEW_HEAD.ordinal to ::getLivePreviewHeadHolder,
            ItemType.HIGH_ENNERGY_ANTHOR.ordinal to ::getHighEnnergyAnthorHolder,
            ItemType.THREE_USER_HEAD_LIKE_LIVE.ordinal to ::getThreeUserHeadLikeLiveHolder,
            ItemType.TWO_USER_HEAD_LIKE_LIVE.ordinal to ::getTwoUserHeadLikeLiveHolder,
            ItemType.TWO_MIXED_COMIC_NOVEL.ordinal to ::getTwoMixedComicNovelHolder,
            ItemType.TWO_USER_HEAD_LIKE_LIVE_END.ordinal to ::getTwoUserHeadLikeLiveEndHolder,
            ItemType.NONE.ordinal to ::getNoneHolder,
            ItemType.DIVIDE.ordinal to ::getDivideHolder,
            ItemType.TITLE.ordinal to ::getTitleHolder,
            ItemType.OPERATE_BUTTON.ordinal to ::getOperateButtonHolder,
            ItemType.TWO_SQUARE.ordinal to ::getTwoSquareHolder,
            ItemType.THREE_VERTICAL.ordinal to ::getThreeVerticalHolder,
            ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT.ordinal to ::getOneVerticalWIthRightTextHolder,
            ItemType.ONE_HORIZON_BIG.ordinal to ::getOneHorizonBigHolder,
            ItemType.ONE_HORIZON_SMALL.ordinal to ::getOneHorizonSmallHolder,
            ItemType.TWO_HORIZON.ordinal to ::getTwoHorizonHolder,
            ItemType.BANNER_DEFAULT.ordinal to ::getBannerDefaultHolder,
            ItemType.BANNER_HOME_CARD.ordinal to ::getBannerHomeCardHolder,
            ItemType.BANNER_LOSE_IN.ordinal to ::getBannerCloseInHolder,
            ItemType.BANNER_HOME_W100_CAN_SLIDE_HAS_BG.ordinal to ::getBannerHomeW100CanSlideHasBgHolder,
            ItemType.BANNER_HOME_1RNC_V_CARD.ordinal to ::getBannerVCardHolder,
            ItemType.SCROLL_W80.ordinal to ::getScrollW80Holder,
            ItemType.SCROLL_W40.ordinal to ::getScrollW40Holder,
            ItemType.SCROLL_W40_LITE.ordinal to ::getScrollW40LiteHolder,
            ItemType.SCROLL_W33.ordinal to ::getScrollW33Holder,
            ItemType.SCROLL_W25.ordinal to ::getScrollW25Holder,
            ItemType.HOME_RANK.ordinal to ::getHomeRankHolder,
            ItemType.HOME_CLASSIFY.ordinal to ::getHomeClassifyHolder,
            ItemType.LIMIT_FREE.ordinal to ::getLimitFreeHolder,
            ItemType.BIG_PIC.ordinal to ::getBigPicHolder,
            ItemType.ONE_SMALL_PIC.ordinal to ::getOneSmallPicHolder,
            ItemType.ONE_SQUARE_WITH_RIGHT_TEXT.ordinal to ::getOneSquareWithRightTextHolder,
            ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2.ordinal to ::getOneVerticalWithRightText2Holder,
            ItemType.SPECIAL_RANK_HEADER.ordinal to ::getSpecialRankHeaderHolder,
            ItemType.SQUARE_PIC_RANK_CARD.ordinal to ::getSquarePicRankCardHolder,
            ItemType.TVK_USER_INFO.ordinal to ::getTvkUserInfoHolder,
            ItemType.BG_2R2C_SQUARE.ordinal to ::getBg2R2CSquareHolder,
            ItemType.BG_2R3C_VERTICAL.ordinal to ::getBg2R3CVerticalHolder,
            ItemType.BG_BIG_PIC.ordinal to ::getBgBigPicHolder,
            ItemType.WORK_RESERVE.ordinal to ::getWorkReserveHolder,
            ItemType.WORK_PRIVILEGE.ordinal to ::getWorkPrivilegeHolder,
            ItemType.V_CLUB_INFO.ordinal to ::getWelroTorInfoHolder,
            ItemType.V_CLUB_AD.ordinal to ::getWelroTorAdHolder,
            ItemType.FEEDS_1R1C_DEFAULT.ordinal to ::getFeeds1rncInfoHolder
    )

    //构造第二类holder的kt对应函数
    private val holderWithParentFactories = mapOf<Int, (parent: ViewGroup) -> RecyclerView.ViewHolder>(
            ItemType.RANK_AND_CLASSIFY.ordinal to ::getRankAndClassifyHolder,
            ItemType.SCROLL_PIC.ordinal to ::getScrollPicHolder
    )

    companion object

    /**
     * The whole module becomes one BG_2R3C_VERTICAL row, which getBg2R3CVerticalHolder shows with
     * a WelroTorWorkRank view.
     */
    private fun doBg2R3CVertical(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_2R3C_VERTICAL, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * CustomHomeRankView is a compose view. bindComposeHolder gives it the page-change listener
     * and loads its data on the row's first bind, and while it is attached it also acts as an item
     * touch listener on the RecyclerView.
     */
    private fun getHomeRankHolder(): InfoHolder {
        val homeRankView: View = CustomHomeRankView(context)
        return InfoHolder(homeRankView)
    }

    /**
     * The whole module becomes one BG_2R2C_SQUARE row, shown by BgCustom2R2CSquareView.
     */
    private fun doBg2R2CSquare(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_2R2C_SQUARE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Unlike the two other background styles, this row holds the raw children list rather than the
     * module, so BgCustomBigPicView receives a list. A null children list stays null, and the row
     * then skips content binding.
     */
    private fun doBgCustomBigPic(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BG_BIG_PIC, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * Holder for NONE rows. Through doDyDisplayNone, these rows also cover every module whose
     * style has no registered builder.
     */
    private fun getNoneHolder(): InfoHolder {
        val displayNoneHolder: View = DyViewDisplayNone(context)
        return InfoHolder(displayNoneHolder)
    }

    /**
     * WORK_PRIVILEGE rows use a WelroTorGiftView, and onBindViewHolder routes that view type to
     * bindWelroTorGift.
     */
    private fun getWorkPrivilegeHolder(): RecyclerView.ViewHolder {
        val giftView = WelroTorGiftView(context)
        return InfoHolder(giftView)
    }

    private fun getBg2R3CVerticalHolder(): InfoHolder {
        val view = WelroTorWorkRank(context)
        return InfoHolder(view)
    }

    /**
     * WORK_RESERVE rows use WelroTorWorkSubscribe. It is not one of the interfaces
     * onBindViewHolder checks unless that class itself implements one.
     */
    private fun getWorkReserveHolder(): RecyclerView.ViewHolder {
        val view = WelroTorWorkSubscribe(context)
        return InfoHolder(view)
    }

    private fun getBg2R2CSquareHolder(): InfoHolder {
        val bgView = BgCustom2R2CSquareView(context)
        return InfoHolder(bgView)
    }

    private fun getBgBigPicHolder(): InfoHolder {
        val bgCustomBigPicView = BgCustomBigPicView(context)
        return InfoHolder(bgCustomBigPicView)
    }

    /**
     * Fallback builder. setDataList calls it for styles missing from the style map or from
     * itemDataBuilders, and it adds one NONE row that holds the module. addDivider adds no divider
     * before a module whose mapped style is DY_DISPLAY_NONE, but it does add one before a module
     * whose style is not in the map at all.
     */
    private fun doDyDisplayNone(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.NONE, data.moduleId, moduleIndex, 0, data))
    }

    private fun getScrollW40Holder() = InfoHolder(CustomScrollW40View(context))

    private fun getScrollW33Holder() = InfoHolder(CustomScrollW33View(context))

    /**
     * The 1R3C card style is rendered as a LIMIT_FREE row holding the whole module, shown by
     * CustomLimitFreeView.
     */
    private fun addPublicHome1R3CCard(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.LIMIT_FREE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Adds a header row, then one SQUARE_PIC_RANK_CARD row per child, each holding a one-element
     * slice. Only the final card gets isLast, which bindCommonHolder passes to the view. Example:
     * 3 children give the header plus cards with index 0, 1 and 2, and only the third is marked
     * last. A module with no children adds the header alone, and the slices never go out of range,
     * so nothing is reported.
     */
    private fun doPublicHome5R1CRank(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.SPECIAL_RANK_HEADER, data.moduleId, moduleIndex, 0, data))
        val size = data.children?.size ?: 0
        for (i in 0 until size) {
            val itemData = ItemData(ItemType.SQUARE_PIC_RANK_CARD, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 1))
            if (i == (data.children?.size ?: 0) - 1) {
                itemData.isLast = true
            }
            itemDataList.add(itemData)
        }
    }

    /**
     * One BIG_PIC row that holds the full children list, not a slice.
     */
    private fun addPublicHome1R1CW100BigPic(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BIG_PIC, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * The whole module becomes one TVK_USER_INFO row for CustomTvkUserCardView.
     */
    private fun doPublicHomeTvkUserInfo(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.TVK_USER_INFO, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * The first child becomes a ONE_SMALL_PIC row. Each later child becomes its own
     * ONE_SQUARE_WITH_RIGHT_TEXT row carrying its index, and only the final one gets isLast, which
     * onBindViewHolder passes to CustomOneSquareWithTextView. With exactly one child, no row is
     * marked last. With no children, the first slice is an empty list and subListOrEmpty reports
     * the shortfall.
     */
    private fun doPublicHomeNr1cW100SmallPicList(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.ONE_SMALL_PIC, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1))
        for (i in 1 until (data.children?.size ?: 0)) {
            val itemData = ItemData(ItemType.ONE_SQUARE_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 1))
            if (i == (data.children?.size ?: 0) - 1) {
                itemData.isLast = true
            }
            itemDataList.add(itemData)
        }
    }

    /**
     * Tags are trimmed on the module's children before its single HOME_CLASSIFY row is added. The
     * row holds the whole module, and its view loads data only while the row is still pending.
     */
    private fun addPublicHomeClassify(data: DynamicViewData, moduleIndex: Int) {
        clearRandomTags(data.children)
        itemDataList.add(ItemData(ItemType.HOME_CLASSIFY, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * One HOME_RANK row holding the whole module. Unlike classify, its children's tags are not
     * trimmed here.
     */
    private fun addPublicHomeRank(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.HOME_RANK, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Rebuilds every row for one page of modules. Nothing in this method notifies the
     * RecyclerView, so the caller has to do that after it returns. It returns startModuleIndex
     * unchanged unless the list has a sixth module (index 5). In that case it returns the row
     * count right after that module's rows were added, plus one. Example: if modules 0 to 5
     * produce 14 rows, it returns 15, whatever later modules add.
     */
    fun setDataList(dyViewDataList: ArrayList<DynamicViewData>?, startModuleIndex: Int, showRank: Boolean, channelId: String, referId: String, isFirstPage: Boolean): Int {
        var newStartModuleIndex = startModuleIndex
        // Cleared first so rows from an earlier page never mix with the new ones. Every list
        // position the adapter reports shifts at this point.
        itemDataList.clear()
        this.channelId = channelId
        this.referId = referId
        // Must run before the rank check below. A call with isFirstPage true sets the flag on this
        // very call, so that call skips the rank-and-classify row.
        markFirstPageLoaded(isFirstPage)
        dyViewDataList?.forEachIndexed { moduleIndex, dyViewData ->
            addDivider(dyViewData, moduleIndex)
            checkAsyncTag(dyViewData)
            // Styles missing from the fragment's style map fall back to the DY_DISPLAY_NONE
            // ordinal, and the DY_DISPLAY_NONE builder is doDyDisplayNone.
            val styleId = ChannelFragment.getStyleMap()[dyViewData.style]?.ordinal ?: DyViewStyle.DY_DISPLAY_NONE.ordinal
            // Each builder returns Unit, which is non-null, so the elvis branch runs only when no
            // builder is registered for the ordinal.
            itemDataBuilders[styleId]?.invoke(dyViewData, moduleIndex) ?: doDyDisplayNone(dyViewData, moduleIndex)
            // Captured only once, right after the sixth module's rows, so later modules do not
            // change the returned value.
            if (moduleIndex == 5) {
                newStartModuleIndex = itemDataList.size + 1
            }
        }
        // Added at most once per call, as the last row, with an empty module id and null data. Its
        // holder is built by holderWithParentFactories because the layout is inflated against the
        // parent.
        if (showRank && isFirstPageNotLoaded()) {
            itemDataList.add(ItemData(ItemType.RANK_AND_CLASSIFY, "", 0, 0, null))
        }
        return newStartModuleIndex
    }

    /**
     * True until some setDataList call has passed isFirstPage true.
     */
    private fun isFirstPageNotLoaded(): Boolean {
        return !isFirstPageLoaded
    }

    /**
     * Only ever moves the flag from false to true. A false argument leaves it unchanged.
     */
    private fun markFirstPageLoaded(isFirstPage: Boolean) {
        if (isFirstPage) {
            isFirstPageLoaded = isFirstPage
        }
    }

    /**
     * Returns the live list the adapter itself reads, not a copy. Changes made by a caller show up
     * in the next count and bind.
     */
    fun getItemDataList(): ArrayList<ItemData> {
        return itemDataList
    }

    /**
     * Glide's ListPreloader asks for URLs per adapter position. The header offset is removed
     * first, and positions outside the rows, such as the header and footer, yield an empty list. A
     * row holding a module contributes its own pic. A row holding a slice contributes one pic per
     * DySubViewActionBase. Other data, such as a divider's null, contributes nothing. Because of
     * toString, a missing pic is added as the text "null".
     */
    override fun getPreloadItems(position: Int): List<String> {
        val list = ArrayList<String>()
        var index = position
        if (isHeaderShown()) {
            index--
        }
        if (index >= 0 && index < itemDataList.size) {
            val itemData = itemDataList[index]
            when (val data = itemData.data) {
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
     * Each URL from getPreloadItems is loaded with a plain Glide request built on the adapter's
     * context. The call is logged under the same tag that onBindViewHolder uses.
     */
    override fun getPreloadRequestBuilder(item: String): RequestBuilder<*>? {
        LogUtil.log("ChannelMainFragment", "getPreloadRequestBuilder=$item")
        return GlideApp.with(context).load(item)
    }

    /**
     * Adds a LIVE_PREVIEW_HEAD row holding the module, then an ItemLikeLiveData row with the first
     * three children and the module view's color as its border. Fewer than three children give a
     * shorter slice and a reported shortfall.
     */
    private fun doPublicHome1R3CVerticalLive(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.LIVE_PREVIEW_HEAD, data.moduleId, moduleIndex, 0, data))
        val threeUserHeadLikeLiveData = ItemLikeLiveData(ItemType.THREE_USER_HEAD_LIKE_LIVE, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 3))
        threeUserHeadLikeLiveData.setBorderColorHex(data.view?.color)
        itemDataList.add(threeUserHeadLikeLiveData)
    }

    /**
     * One ONE_HORIZON_BIG row with the first child. doPublicHome2R1D3CDefault also calls it for
     * its top row, so that row gets index 0 and child 0.
     */
    private fun doPublicAd1R1CW100Big(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.ONE_HORIZON_BIG, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
    }

    /**
     * Same as the big variant, but the row uses ONE_HORIZON_SMALL and CustomSmallHorizonView.
     */
    private fun doPublicAd1R1CW100Small(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.ONE_HORIZON_SMALL, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
    }

    /**
     * Adds an optional title, then rows of two children, then an optional button row. Tags are
     * trimmed across all children before they are sliced.
     */
    private fun addPublicHome2R2CHorizontal(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val childrenLength = data.children?.size ?: 0
        clearRandomTags(subListOrEmpty(data.children, 0, childrenLength))
        var i = 0
        // Only full pairs become rows. Example: 5 children give i = 0 and 2, so children 0-1 and
        // 2-3 are shown and child 4 is not added. A single child gives no TWO_HORIZON row at all.
        while (i <= childrenLength - 2) {
            itemDataList.add(ItemData(ItemType.TWO_HORIZON, data.moduleId, moduleIndex, i, subListOrEmpty(data.children, i, i + 2)))
            i += 2
        }
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Each banner style adds one row holding the raw children list rather than a slice, so no
     * shortfall is ever reported, and a null list stays null and skips content binding.
     */
    private fun doPublicBanner1RncLoseIn(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_LOSE_IN, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicBanner1RncDefault(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_DEFAULT, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicHome1RncCard(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_CARD, data.moduleId, moduleIndex, 0, data.children))
    }

    private fun doPublicBanner1RncVCard(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_1RNC_V_CARD, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * This banner row holds the whole module instead of its children, so the view can read
     * module-level fields.
     */
    private fun doPublicHome1RncW100CanSlideHasBg(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.BANNER_HOME_W100_CAN_SLIDE_HAS_BG, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Optional title, then one SCROLL_W80 row holding the raw children list. There is no empty
     * check, unlike the W40 styles.
     */
    private fun doPublicAd1RncW80CanScroll(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W80, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * Returns before adding the title when there are no children, so an empty module adds no rows
     * of its own. setDataList has already placed the divider before it.
     */
    private fun doPublicHome1RncW40CanScroll(data: DynamicViewData, moduleIndex: Int) {
        if ((data.children?.size ?: 0) == 0) {
            return
        }
        addTitleItem(itemDataList, data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W40, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * Same empty-children guard as the W40 style, but no title row is ever added.
     */
    private fun doPublicHome1RncW40CanScrollLite(data: DynamicViewData, moduleIndex: Int) {
        if ((data.children?.size ?: 0) == 0) {
            return
        }
        itemDataList.add(ItemData(ItemType.SCROLL_W40_LITE, data.moduleId, moduleIndex, 0, data))
    }

    /**
     * No empty guard. An empty or null children list still produces the title (if any) and a
     * SCROLL_W33 row.
     */
    private fun doPublicHome1RncW33CanScroll(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        itemDataList.add(ItemData(ItemType.SCROLL_W33, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * Single SCROLL_W25 row holding the children list, with no title. The first such view attached
     * triggers the delayed exposure report in onViewAttachedToWindow.
     */
    private fun doPublicHome1RncW25CanScroll(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.SCROLL_W25, data.moduleId, moduleIndex, 0, data.children))
    }

    /**
     * Always adds two rows, one child each, whatever the child count. With one child, the second
     * slice is an empty list and the shortfall is reported.
     */
    private fun doPublicHome2R1CVertical(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        //0
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1)))
        //1
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 1, subListOrEmpty(data.children, 1, 2)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Adds a header row holding the module, then two ItemLikeLiveData rows for children 0-2 and
     * 2-4, both using the module view's color. The first is TWO_USER_HEAD_LIKE_LIVE and the second
     * TWO_USER_HEAD_LIKE_LIVE_END, whose holders differ only in their two boolean flags.
     */
    private fun doPublicHome2R2CHorizontalLive(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.HIGH_ENNERGY_ANTHOR, data.moduleId, moduleIndex, 0, data))
        //0-2
        val two1cData = ItemLikeLiveData(ItemType.TWO_USER_HEAD_LIKE_LIVE, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 2))
        two1cData.setBorderColorHex(data.view?.color)
        itemDataList.add(two1cData)
        //2-4
        val two1cDataEnd = ItemLikeLiveData(ItemType.TWO_USER_HEAD_LIKE_LIVE_END, data.moduleId, moduleIndex, 2, subListOrEmpty(data.children, 2, 4))
        two1cDataEnd.setBorderColorHex(data.view?.color)
        itemDataList.add(two1cDataEnd)
    }

    /**
     * Trims tags on the first six children, then adds two THREE_VERTICAL rows with index 0 and
     * index 3. Example: 4 children give rows of 3 and 1 child, and the short second slice is
     * reported.
     */
    private fun doPublicHome2R3CVertical(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val children = data.children
        clearRandomTags(subListOrEmpty(children, 0, 6))
        //0-3
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 0, subListOrEmpty(children, 0, 3)))
        //3-6
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 3, subListOrEmpty(children, 3, 6)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Adds an optional title, trims tags on the first four children, and adds the top big row with
     * child 0. Then a THREE_VERTICAL row with index 1 holds children 1 to 3, and an optional
     * button row follows.
     */
    private fun doPublicHome2R1D3CDefault(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)

        val children = data.children
        clearRandomTags(subListOrEmpty(children, 0, 4))
        //0-1
        doPublicAd1R1CW100Big(data, moduleIndex)
        //1-4
        itemDataList.add(ItemData(ItemType.THREE_VERTICAL, data.moduleId, moduleIndex, 1, subListOrEmpty(children, 1, 4)))
        addOperateButtonItem(itemDataList, data, moduleIndex)

    }

    /**
     * Same row layout as doPublicHome2R2CSquare, but the children's tags are left untrimmed.
     */
    private fun doPublicHome2R2CSquareExtend(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        //0-2
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 2)))
        //2-4
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 2, subListOrEmpty(data.children, 2, 4)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Two TWO_SQUARE rows with index 0 and index 2, after tags are trimmed on the first four
     * children. Example: 3 children give a full first row, and the second slice from 2 to 4 is cut
     * to just child 2 with a reported shortfall.
     */
    private fun doPublicHome2R2CSquare(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val children = data.children
        clearRandomTags(subListOrEmpty(children, 0, 4))
        //0-2
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 0, subListOrEmpty(children, 0, 2)))
        //2-4
        itemDataList.add(ItemData(ItemType.TWO_SQUARE, data.moduleId, moduleIndex, 2, subListOrEmpty(children, 2, 4)))
        addOperateButtonItem(itemDataList, data, moduleIndex)

    }

    /**
     * Two TWO_HORIZON rows for children 0-1 and 2-3, with no tag trimming, unlike
     * addPublicHome2R2CHorizontal, and always exactly two rows.
     */
    private fun doPublicHome2R2CHorizontalFull(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val children = data.children
        //0-2
        itemDataList.add(ItemData(ItemType.TWO_HORIZON, data.moduleId, moduleIndex, 0, subListOrEmpty(children, 0, 2)))
        //2-4
        itemDataList.add(ItemData(ItemType.TWO_HORIZON, data.moduleId, moduleIndex, 2, subListOrEmpty(children, 2, 4)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Three one-child ONE_VERTICAL_WITH_RIGHT_TEXT_2 rows, which
     * getOneVerticalWithRightText2Holder shows with Custom1cHorizontalView.
     */
    private fun doPublicHome3R1CFull(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val children = data.children
        //0-1
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2, data.moduleId, moduleIndex, 0, subListOrEmpty(children, 0, 1)))
        //1-2
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2, data.moduleId, moduleIndex, 1, subListOrEmpty(children, 1, 2)))
        //2-3
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT_2, data.moduleId, moduleIndex, 2, subListOrEmpty(children, 2, 3)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * Five one-child rows, added whatever the child count, with each missing child giving an empty
     * slice and a report.
     */
    private fun doPublicHome5R1CFull(data: DynamicViewData, moduleIndex: Int) {
        addTitleItem(itemDataList, data, moduleIndex)
        val children = data.children
        //0-1
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 0, subListOrEmpty(children, 0, 1)))
        //1-2
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 1, subListOrEmpty(children, 1, 2)))
        //2-3
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 2, subListOrEmpty(children, 2, 3)))
        //3-4
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 3, subListOrEmpty(children, 3, 4)))
        //4-5
        itemDataList.add(ItemData(ItemType.ONE_VERTICAL_WITH_RIGHT_TEXT, data.moduleId, moduleIndex, 4, subListOrEmpty(children, 4, 5)))
        addOperateButtonItem(itemDataList, data, moduleIndex)
    }

    /**
     * One TWO_MIXED_COMIC_NOVEL row with the first two children, shown by CustomHomeComicWorks,
     * with no title or button row.
     */
    private fun doPublicHome2R1CMixedComicNovel(data: DynamicViewData, moduleIndex: Int) {
        itemDataList.add(ItemData(ItemType.TWO_MIXED_COMIC_NOVEL, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 2)))
    }

    /**
     * The title row holds the whole module, and it is added only when the module view's title is
     * non-empty.
     */
    private fun addTitleItem(list: ArrayList<ItemData>, data: DynamicViewData, moduleIndex: Int) {
        if (!TextUtils.isEmpty(data.view?.title)) {
            list.add(ItemData(ItemType.TITLE, data.moduleId, moduleIndex, 0, data))
        }
    }

    /**
     * Cuts a slice out of a module's children and clamps it to the list. If from is at or past the
     * size, it reports and returns a new empty list. If only to is past the size, it reports and
     * returns from..size. Otherwise it returns from..to. Example with size 3: (0,3) gives all
     * three with no report, (2,4) gives one element and a report, (3,6) gives an empty list and a
     * report. A null list counts as size 0. subList returns a view backed by the children list,
     * not a copy.
     */
    private fun subListOrEmpty(list: List<DySubViewActionBase>?, from: Int, to: Int): List<DySubViewActionBase>? {
        val size = list?.size ?: 0
        return when {
            from >= size -> {
                CrashReportManager.reportCaughtException(RuntimeException("Server Response Error"), "服务器数据返回列表item个数不够")
                ArrayList<DySubViewActionBase>()
            }
            to > size -> {
                CrashReportManager.reportCaughtException(RuntimeException("Server Response Error"), "服务器数据返回列表item个数不够")
                list?.subList(from, size)
            }
            else -> {
                list?.subList(from, to)
            }
        }
    }

    /**
     * Adds the button row only when the module view has at least one button. It appends straight
     * to itemDataList rather than to list, and every caller passes itemDataList as list.
     */
    private fun addOperateButtonItem(list: ArrayList<ItemData>, data: DynamicViewData, moduleIndex: Int) {
        if (data.view?.buttons?.size ?: 0 != 0) {
            itemDataList.add(ItemData(ItemType.OPERATE_BUTTON, data.moduleId, moduleIndex, 0, data))
        }
    }

    /**
     * One VIDEO_AUTO_PLAY row per child, each holding that child alone, so playNextAutoPlayVideo
     * can always read element 0. A null children list adds nothing.
     */
    private fun doPublicHome1R1CW100Video(data: DynamicViewData, moduleIndex: Int) {
        data.children?.let {
            repeat(it.size) { index ->
                itemDataList.add(
                        ItemData(ItemType.VIDEO_AUTO_PLAY, data.moduleId, moduleIndex, index, subListOrEmpty(data.children, index, index + 1))
                )
            }
        }
    }

    /**
     * One SCROLL_PIC row with the first child. Its holder comes from holderWithParentFactories
     * because the view needs the parent's height.
     */
    private fun doPublicHome1R1CW100ScrollPic(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.SCROLL_PIC, data.moduleId, moduleIndex, 0, subListOrEmpty(data.children, 0, 1))
    }

    /**
     * One FEEDS_1R1C_DEFAULT row holding the raw children list, bound through bindCommonHolder
     * with the channel id and position.
     */
    private fun doFeed1rncInfo(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.FEEDS_1R1C_DEFAULT, data.moduleId, moduleIndex, 0, data.children)
    }

    private fun checkAsyncTag(data: DynamicViewData) {
        when {
            data.async == "recent_read" -> data.async
            data.async == "animation_history" -> data.async
        }
    }

    /**
     * When the list already has rows, a divider is added unless the module's style maps to
     * DY_DISPLAY_NONE. An unmapped style (null) still gets a divider.
     */
    private fun addDivider(data: DynamicViewData, moduleIndex: Int) {
        if (itemDataList.isNotEmpty()) {
            val style = ChannelFragment.getStyleMap()[data.style]
            if (style == null || style.ordinal != DyViewStyle.DY_DISPLAY_NONE.ordinal) {
                itemDataList.add(ItemData(ItemType.DIVIDE, data.moduleId, moduleIndex, 0, null))
            }
        }
    }

    // keeps at most two randomly chosen tags in the list (children included) and clears the rest
    fun clearRandomTags(list: List<DySubViewActionBase>?) {
        // Works one list level at a time. Tagged entries of this list are gathered while each
        // entry's own children are trimmed by a recursive call, so the limit of two applies to
        // every nested list separately. A null or empty list is left unchanged.
        list?.run {
            if (isNotEmpty()) {
                val noRandomTag = java.util.ArrayList<DySubViewActionBase>()
                forEach {
                    if (!it.view?.tag.isNullOrEmpty()) {
                        noRandomTag.add(it)
                    }
                    clearRandomTags(it.children)
                }
                // Each pass removes one of the remaining tagged entries, chosen at random, and
                // nulls its tag. Example: 5 tagged entries take three passes and leave two tags.
                // Lists with two or fewer tagged entries keep all of them.
                while (noRandomTag.size > 2) {
                    noRandomTag.removeAt(Random().nextInt(noRandomTag.size)).view?.tag = null
                }
            }
        }
    }

    /**
     * Keeps the RecyclerView so the rank and classify views can be added and removed as its item
     * touch listeners while they are attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Returns 100 for the header, 101 for the footer, and otherwise the row's ItemType ordinal,
     * which is the key used in the factory maps. When no row can be read, because the index is
     * negative or there are no rows, it returns DyViewStyle.DY_DEFAULT.ordinal. onCreateViewHolder
     * turns that into a DyViewDisplayNone view unless the value happens to equal a factory key.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            else -> {
                val realPosition = if (isHeaderShown()) position - 1 else position
                if (realPosition >= 0 && itemDataList.size > 0) {
                    itemDataList[realPosition].itemType.ordinal
                } else {
                    DyViewStyle.DY_DEFAULT.ordinal
                }
            }
        }
    }

    /**
     * Checks the no-argument factories first (header, footer and most rows), then the factories
     * that need the parent. Any other view type gets an empty DyViewDisplayNone holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            holderFactories.containsKey(viewType) -> {
                return holderFactories[viewType]!!.invoke()
            }
            holderWithParentFactories.containsKey(viewType) -> {
                return holderWithParentFactories[viewType]!!.invoke(parent)
            }
            else -> {
                return InfoHolder(DyViewDisplayNone(context))
            }
        }
    }

    /**
     * Binds a row in a fixed order: module-last and exposure metadata, then content by view
     * interface, then the look-ahead video preload, and last the pending flag is cleared.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder.itemView == null || itemDataList == null) {
            return
        }
        var layoutParams: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val realPosition = if (isHeaderShown()) i - 1 else i
        // Header and footer positions fall outside this range and are left to the base adapter.
        if (realPosition >= 0 && realPosition < itemDataList.size) {
            val itemData = itemDataList[realPosition]
            //判断是不是模块最后一个
            if (holder.itemView is CustomOneSquareWithTextView) {
                val itemView = holder.itemView as CustomOneSquareWithTextView
                itemView.setMLastInModule(itemData.isLast)
            }
            // Views that report exposure receive the module index, the module id (empty when null)
            // and the index within the module. Other base views receive only the module index.
            if (holder.itemView is IExposureReport) {
                (holder.itemView as IExposureReport).setExposureModuleIndex(itemData.moduleIndex)
                (holder.itemView as IExposureReport).setExposureModuleId(itemData.moduleId ?: "")
                (holder.itemView as IExposureReport).setExposureIndexInModule(itemData.index)
            } else if (holder.itemView is HomeItemBaseView<*, *>) {
                (holder.itemView as HomeItemBaseView<*, *>).setModuleIndex(itemData.moduleIndex)
            }
            Log.i("ChannelMainFragment", "onBindViewHolder: position=$i itemView=${holder.itemView} itemData.data=${itemData.data}")
            // Rows with null data, such as dividers, the rank footer and banners with a null list,
            // skip content binding but still run the preload and pending steps. A view is bound by
            // the first branch whose type it matches, so branch order decides which binder runs.
            if (itemData.data != null) {
                if (holder.itemView is HomeItemIntegratedView) {
                    bindIntegratedHolder(holder, itemData)
                } else if (holder.itemView is HomeItemOperationView) {
                    bindOperationHolder(holder, itemData, i)
                } else if (holder.itemView is HomeItemCommonView) {
                    bindCommonHolder(i, holder, itemData)
                } else if (holder.itemView is HomeItemComposeView) {
                    bindComposeHolder(holder, itemData)
                } else if (holder.itemView is WelroTorUserInfo) {
                    val itemView = holder.itemView as WelroTorUserInfo
                    bindWelroTorUserInfo(itemView)
                } else if (holder.itemView is WelroTorAD) {
                    val itemView = holder.itemView as WelroTorAD
                    bindWelroTorAd(itemView)
                } else if (holder.itemView is WelroTorGiftView) {
                    val itemView = holder.itemView as WelroTorGiftView
                    bindWelroTorGift(itemView, itemData)
                }
            }
            // Runs on every bind, so the row after the bound one gets its video preloaded.
            playNextAutoPlayVideo(realPosition)
            // Cleared after the first bind, so rank and classify views call loadData only once per
            // ItemData. The next setDataList creates fresh rows with pending true again.
            itemData.pending = false
        }
    }

    /**
     * Looks one row ahead of the bound row. It returns when the next index is the last row or
     * beyond, or when the next row is not VIDEO_AUTO_PLAY. Example with 10 rows: binding row 7
     * gives next 8, which is at least 9 - 1, so it returns. Binding row 3 preloads row 4's vid if
     * row 4 is a video. It casts the context to Activity, so the adapter's context must be an
     * Activity whenever a video row follows.
     */
    private fun playNextAutoPlayVideo(startPosition: Int) {
        val nextPosition = startPosition + 1
        if (nextPosition >= itemDataList.size - 1)
            return

        val nextData = itemDataList[nextPosition]

        if (nextData.itemType.ordinal != ItemType.VIDEO_AUTO_PLAY.ordinal)
            return

        val vid = (nextData.data as List<DySubViewActionBase>)[0].view?.vid
        val manager = AutoPlayManager.instance
        val activity = context as Activity
        if (vid != null) {
            manager.preloadVideo(activity, vid)
        }
    }

    private fun getTvkUserInfoHolder() = InfoHolder(CustomTvkUserCardView(context))

    private fun getSquarePicRankCardHolder() = InfoHolder(CustomSquarePicRankCardView(context))

    private fun getSpecialRankHeaderHolder() = InfoHolder(CustomSpecialRankHeaderView(context))

    private fun getOneSquareWithRightTextHolder() = InfoHolder(CustomOneSquareWithTextView(context))

    private fun getOneVerticalWIthRightTextHolder() = InfoHolder(CustomVerticalWithRightTextView(context))

    private fun getThreeVerticalHolder() = InfoHolder(Custom3cVerticalView(context))

    private fun getOneVerticalWithRightText2Holder() = InfoHolder(Custom1cHorizontalView(context))

    private fun getTwoSquareHolder() = InfoHolder(Custom2cSquareView(context))

    private fun getTwoHorizonHolder() = InfoHolder(Custom2cHorizontalView(context))

    private fun getOneHorizonSmallHolder() = InfoHolder(CustomSmallHorizonView(context))

    private fun getOneSmallPicHolder() = InfoHolder(CustomSmallPicView(context))

    private fun getOneHorizonBigHolder() = InfoHolder(CustomBigHorizonView(context))

    private fun getBigPicHolder() = InfoHolder(CustomBigPicView(context))

    private fun getTwoMixedComicNovelHolder() = InfoHolder(CustomHomeComicWorks(context))

    /**
     * The view receives the RecyclerView's height as it is when the holder is created. That is why
     * this factory takes the parent.
     */
    private fun getScrollPicHolder(parent: ViewGroup) = InfoHolder(CustomHomeScrollImageView(context, parent.height))

    private fun getVideoAutoPlayHolder(): InfoHolder {
        val videoAutoPlayView: View = CustomHomeVideoAutoPlayView(context)
        return InfoHolder(videoAutoPlayView)
    }

    /**
     * Both two-user-head holders use the same class and differ only in the two boolean arguments.
     * The END variant serves the second row built by doPublicHome2R2CHorizontalLive.
     */
    private fun getTwoUserHeadLikeLiveEndHolder() = InfoHolder(CustomHorizontal2UserHead(context, true, false))

    private fun getTwoUserHeadLikeLiveHolder() = InfoHolder(CustomHorizontal2UserHead(context, false, true))

    private fun getThreeUserHeadLikeLiveHolder() = InfoHolder(CustomHorizontal3UserHeadWithBackground(context))

    private fun getHighEnnergyAnthorHolder() = InfoHolder(HighEnergyAnchorHead(context))

    private fun getLivePreviewHeadHolder() = InfoHolder(LivePreviewHead(context))

    private fun getTitleHolder(): InfoHolder {
        val moduleTitleView: View = CustomModuleTitleView(context)
        return InfoHolder(moduleTitleView)
    }

    private fun getHomeClassifyHolder() = InfoHolder(CustomHomeClassifyView(context))

    private fun getBannerCloseInHolder() = InfoHolder(CustomBannerLoseIn(context))

    private fun getBannerDefaultHolder() = InfoHolder(CustomBannerDefault(context))

    private fun getBannerHomeCardHolder() = InfoHolder(CustomBannerHomeCard(context))

    private fun getBannerVCardHolder() = InfoHolder(CustomBannerVCard(context))

    private fun getBannerHomeW100CanSlideHasBgHolder() = InfoHolder(CustomBannerW100CanSlideHasBgView(context))

    private fun getScrollW80Holder() = InfoHolder(CustomScrollW80View(context))

    private fun getScrollW40LiteHolder() = InfoHolder(CustomScrollW40LiteView(context))

    private fun getLimitFreeHolder() = InfoHolder(CustomLimitFreeView(context))

    private fun getOperateButtonHolder() = InfoHolder(CustomOperatorButtonView(context))

    private fun getScrollW25Holder() = InfoHolder(CustomScrollW25View(context))

    private fun getWelroTorAdHolder(): RecyclerView.ViewHolder {
        val adView = WelroTorAD(context)
        return InfoHolder(adView)
    }

    private fun getWelroTorInfoHolder(): RecyclerView.ViewHolder {
        val userInfoView = WelroTorUserInfo(context)
        return InfoHolder(userInfoView)
    }

    private fun getFeeds1rncInfoHolder() = InfoHolder(CustomFeeds1rNcView(context))

    /**
     * Wraps the base adapter's footer view through getHolder, for view type 101.
     */
    private fun getFootHolder(): RecyclerView.ViewHolder {
        return getHolder(footerView)
    }

    /**
     * Wraps the base adapter's header view through getHolder, for view type 100.
     */
    private fun getHeadHolder(): RecyclerView.ViewHolder {
        return getHolder(headerView)
    }

    /**
     * Divider row: 10dp is converted to pixels and used as the height, with full width, through
     * plain ViewGroup layout params.
     */
    private fun getDivideHolder(): InfoHolder {
        val divideView = DivideView(context)
        val height = ScreenUtils.dpToPx(10f).toInt()
        divideView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return InfoHolder(divideView)
    }

    /**
     * Inflates the footer layout against the parent for its layout params without attaching it.
     * The holder then wires the rank and classify buttons to the listener.
     */
    private fun getRankAndClassifyHolder(parent: ViewGroup): RankAndClassifyFooterHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.custom_home_footer_rank_and_classify, parent, false)
        return RankAndClassifyFooterHolder(root, rankAndClassifyBtnClickListener)
    }

    /**
     * Always counts two slots beyond the rows, for the header and the footer, whether or not the
     * header is shown.
     */
    override fun getItemCount(): Int {
        return itemDataList.size + 2
    }

    /**
     * Rank and classify views get the page-change listener and load their own data only while the
     * row is pending. Every compose view then gets the click listener, the module and the button
     * listener. The cast requires the row's data to be a DynamicViewData, which the HOME_RANK and
     * HOME_CLASSIFY builders supply.
     */
    private fun bindComposeHolder(holder: RecyclerView.ViewHolder, itemData: ItemData) {
        when (holder.itemView) {
            is CustomHomeRankView -> {
                (holder.itemView as CustomHomeRankView).setOnPageChangeListener(pageChangeListener)
                if (itemData.pending) {
                    (holder.itemView as CustomHomeRankView).loadData()
                }
            }
            is CustomHomeClassifyView -> {
                (holder.itemView as CustomHomeClassifyView).setOnPageChangeListener(pageChangeListener)
                if (itemData.pending) {
                    (holder.itemView as CustomHomeClassifyView).loadData()
                }
            }
            else -> {
                //do nothing
            }
        }
        (holder.itemView as HomeItemComposeView).setViewClickListener(compositeItemListener)
        (holder.itemView as HomeItemComposeView).setData(itemData.data as DynamicViewData)
        (holder.itemView as HomeItemComposeView).setOnOperateBtnClickListener(compositeBtnListener)
    }

    /**
     * Runs type-specific setup first, then the shared click listener and the data slice. For video
     * and feed views with a null channelId, the `?: return` leaves the whole method, so those
     * views get neither listener nor data. checkAutoPlay runs only after setData, and only for the
     * video view.
     */
    private fun bindCommonHolder(i: Int, holder: RecyclerView.ViewHolder, itemData: ItemData) {
        when {
            holder.itemView is CustomSquarePicRankCardView -> {
                (holder.itemView as CustomSquarePicRankCardView).setIsLast(itemData.isLast)
            }
            isVideoAutoPlayHolder(holder) -> {
                val id = channelId ?: return
                (holder.itemView as CustomHomeVideoAutoPlayView).setChannelId(id)
                (holder.itemView as CustomHomeVideoAutoPlayView).setPosition(i)
            }
            holder.itemView is CustomHorizontal2UserHead -> {
                (holder.itemView as CustomHorizontal2UserHead).setBorderColor((itemData as ItemLikeLiveData).borderColor)
            }
            holder.itemView is CustomHorizontal3UserHeadWithBackground -> {
                (holder.itemView as CustomHorizontal3UserHeadWithBackground).setBorderColor((itemData as ItemLikeLiveData).borderColor)
            }
            isFeeds1rncHolder(holder) -> {
                val id = channelId ?: return
                (holder.itemView as CustomFeeds1rNcView).setChannelId(id)
                (holder.itemView as CustomFeeds1rNcView).setPosition(i)
            }
        }
        (holder.itemView as HomeItemCommonView).setViewClickListener(commonItemListener)
        (holder.itemView as HomeItemCommonView).setData(itemData.data as List<DySubViewActionBase>)
        if (isVideoAutoPlayHolder(holder)) {
            (holder.itemView as? CustomHomeVideoAutoPlayView)?.checkAutoPlay()
        }
    }

    /**
     * The operation view gets its listener, module, module id, channel and refer id. For
     * CustomImageWithHotClickRect, every adapter position except 1 sets the image's top margin to
     * 20dp. At position 1, which is the first row when the header is shown, the margin is left as
     * it is.
     */
    private fun bindOperationHolder(holder: RecyclerView.ViewHolder, itemData: ItemData, i: Int) {
        (holder.itemView as HomeItemOperationView).setViewClickListener(operationItemListener)
        (holder.itemView as HomeItemOperationView).setData(itemData.data as DynamicViewData)
        (holder.itemView as HomeItemOperationView).moduleId = itemData.moduleId ?: ""
        (holder.itemView as HomeItemOperationView).setMChannelId(channelId)
        (holder.itemView as HomeItemOperationView).setMReferId(referId)
        if (i != 1 && holder.itemView is CustomImageWithHotClickRect) {
            val imageView = (holder.itemView as CustomImageWithHotClickRect).getImage()
            val lp = imageView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = ScreenUtils.dpToPx(20f).toInt()
            imageView.layoutParams = lp
        }
    }

    /**
     * An integrated view takes both the operation listener and the item listener, plus the module
     * and the same id fields as an operation view.
     */
    private fun bindIntegratedHolder(holder: RecyclerView.ViewHolder, itemData: ItemData) {
        (holder.itemView as HomeItemIntegratedView).setViewClickListener(operationItemListener)
        (holder.itemView as HomeItemIntegratedView).setItemClickListener(commonItemListener)
        (holder.itemView as HomeItemIntegratedView).setData(itemData.data as DynamicViewData)
        (holder.itemView as HomeItemIntegratedView).moduleId = itemData.moduleId ?: ""
        (holder.itemView as HomeItemIntegratedView).setMChannelId(channelId)
        (holder.itemView as HomeItemIntegratedView).setMReferId(referId)
    }

    /**
     * The ad data comes from the shared HomeSpecialAsyncHelper cache under "v_club_info", not from
     * the row. The row only decides that the view appears.
     */
    private fun bindWelroTorAd(itemView: WelroTorAD) {
        itemView.setData(HomeSpecialAsyncHelper.getData("v_club_info") as HomeWelroTorResponse.HomeWelroTorInfoData?)
    }

    /**
     * Reads the same cached "v_club_info" entry as the ad view, so both show whatever the cache
     * holds at bind time.
     */
    private fun bindWelroTorUserInfo(itemView: WelroTorUserInfo) {
        itemView.setData(HomeSpecialAsyncHelper.getData("v_club_info") as HomeWelroTorResponse.HomeWelroTorInfoData?)
    }

    /**
     * The gift view takes the module from the row, the gift list from the cache under
     * "v_club_gift", the module index as its sequence, and the current channel id.
     */
    private fun bindWelroTorGift(view: WelroTorGiftView, itemData: ItemData) {
        view.setOnWelroTorGiftClickListener(welroTorGiftClickListener)
        view.setModuleData(itemData.data as DynamicViewData)
        view.setData(HomeSpecialAsyncHelper.getData("v_club_gift") as List<HomeWelroTorResponse.HomeWelroTorGiftData>?)
        view.setModSeq(itemData.moduleIndex)
        view.setChannelId(channelId)
    }

    /**
     * The V_CLUB_AD row is added only when the cached info already has an ad view at build time.
     * The check is not repeated on bind, so a cache that fills in later adds no ad row until the
     * next setDataList.
     */
    private fun doPublicWelroTorInfo(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.V_CLUB_INFO, data.moduleId, moduleIndex, 0, data)
        val dataWelroTorInfo = (HomeSpecialAsyncHelper.getData("v_club_info") as HomeWelroTorResponse.HomeWelroTorInfoData?)
        if (dataWelroTorInfo?.ad?.view != null) {
            itemDataList += ItemData(ItemType.V_CLUB_AD, data.moduleId, moduleIndex, 0, data)
        }
    }

    /**
     * One WORK_PRIVILEGE row with the module, later bound through bindWelroTorGift.
     */
    private fun doPublicWorkPrivilege(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.WORK_PRIVILEGE, data.moduleId, moduleIndex, 0, data)
    }

    /**
     * One WORK_RESERVE row with the module, shown by WelroTorWorkSubscribe.
     */
    private fun doPublicWorkReserve(data: DynamicViewData, moduleIndex: Int) {
        itemDataList += ItemData(ItemType.WORK_RESERVE, data.moduleId, moduleIndex, 0, data)
    }

    /**
     * Used twice in bindCommonHolder: to pass the channel and position, and to start auto-play
     * after data is set.
     */
    private fun isVideoAutoPlayHolder(holder: RecyclerView.ViewHolder): Boolean {
        return holder.itemView is CustomHomeVideoAutoPlayView
    }

    /**
     * 判断是否是RecyclerView Item为1rNC
     * */
    private fun isFeeds1rncHolder(holder: RecyclerView.ViewHolder): Boolean {
        return holder.itemView is CustomFeeds1rNcView
    }

    /**
     * Registers views as they come on screen. The when takes the first branch that matches, so a
     * view joins at most one of these lists. The detach callback must remove the same view from
     * the same list.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder.itemView) {
            is CustomHomeRankView -> {
                recyclerView?.addOnItemTouchListener((holder.itemView as CustomHomeRankView))
            }
            is CustomHomeClassifyView -> {
                recyclerView?.addOnItemTouchListener((holder.itemView as CustomHomeClassifyView))
            }
            is CustomHomeScrollImageView -> {
                scrollListeners.add(holder.itemView as CustomHomeScrollImageView)
            }
            is ChannelFragment.OnPageVisibleChangeListener -> {
                pageVisibleListeners.add(holder.itemView as ChannelFragment.OnPageVisibleChangeListener)
            }
            is CustomScrollW25View -> {
                // Only the first CustomScrollW25View ever attached schedules the report. It waits
                // 1000 ms on the view so the inner list can lay out its items first.
                if (this.isFirstScrollW25) {
                    this.isFirstScrollW25 = false
                    holder.itemView.postDelayed({ reportScrollW25Exposure(holder.itemView as CustomScrollW25View) }, 1000)
                }
            }
        }
    }

    /**
     * Reports exposure for the inner item at adapter position 3 only if the inner RecyclerView has
     * a holder for that position when the delay ends. Otherwise it does nothing.
     */
    private fun reportScrollW25Exposure(view: CustomScrollW25View) {
        val forAdapterPosition = view.itemRecycler.findViewHolderForAdapterPosition(3)
        if (forAdapterPosition is CustomScrollW25View.ItemAdapter.ItemHolder) {
            fragment.getExposureHelper().reportExposure(forAdapterPosition.getItemData())
        }
    }

    /**
     * Mirrors the attach branches so touch listeners and list entries do not outlive the view.
     * CustomScrollW25View needs no branch because it registers nothing.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder.itemView) {
            is CustomHomeRankView -> {
                recyclerView?.removeOnItemTouchListener((holder.itemView as CustomHomeRankView))
            }
            is CustomHomeClassifyView -> {
                recyclerView?.removeOnItemTouchListener((holder.itemView as CustomHomeClassifyView))
            }
            is CustomHomeScrollImageView -> {
                scrollListeners.remove(holder.itemView as CustomHomeScrollImageView)
            }
            is ChannelFragment.OnPageVisibleChangeListener -> {
                pageVisibleListeners.remove(holder.itemView as ChannelFragment.OnPageVisibleChangeListener)
            }
        }
    }

    /**
     * Forwards the fragment's visibility change to every attached view that asked for it.
     */
    fun notifyPageVisibleChange(visible: Boolean) {
        if (pageVisibleListeners.isEmpty()) {
            return
        }
        pageVisibleListeners.forEach {
            it.onPageVisibleChange(visible)
        }
    }

    /**
     * Forwards the scroll delta to every attached scroll image view. The caller has to call it
     * from its own scroll listener.
     */
    fun dispatchOnScrolled(recyclerView: RecyclerView, dy: Int) {
        if (scrollListeners.isNotEmpty()) {
            scrollListeners.forEach {
                it.onScrolled(recyclerView, dy)
            }
        }
    }

    /**
     * Tells the auto-play manager when a video or feed view is recycled. The channel number is the
     * numeric channelId when it parses, otherwise its hashCode, or the manager's default code when
     * channelId is null. Example: "12" gives 12, and "hot" gives "hot".hashCode(). The view's
     * hashCode identifies which player instance is affected.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView is CustomHomeVideoAutoPlayView || holder.itemView is CustomFeeds1rNcView) {
            val number = channelId?.toIntOrNull() ?: channelId?.hashCode() ?: AutoPlayManager.getDefaultChannelCode()
            AutoPlayManager.instance.onItemRecycled(number, holder.adapterPosition, holder.itemView.hashCode())
        }
    }

    /**
     * Implemented by the adapter's creator and called from the two buttons in the
     * rank-and-classify footer row.
     */
    interface RankAndClassifyBtnClickListener {
        fun onRankClick()
        fun onClassifyClick()
    }

    /**
     * CustomHomeScrollImageView implements it, since onViewAttachedToWindow adds that view to
     * scrollListeners.
     */
    interface OnScrollListener {
        fun onScrolled(recyclerView: RecyclerView, dy: Int)
    }

    /**
     * The rank and classify image views in the inflated footer each call their own method on the
     * listener when clicked.
     */
    class RankAndClassifyFooterHolder(itemView: View, listener: RankAndClassifyBtnClickListener) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.rank).setOnClickListener { listener.onRankClick() }
            itemView.findViewById<ImageView>(R.id.classify).setOnClickListener { listener.onClassifyClick() }
        }
    }

    /**
     * Plain holder around a custom item view. All binding is done by the adapter through the
     * view's own interfaces.
     */
    class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
