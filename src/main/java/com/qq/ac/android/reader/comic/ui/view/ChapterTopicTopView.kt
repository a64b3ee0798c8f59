/*
 * Renders the top strip of the comic reader's chapter topic card, with praise, favorite, reward
 * and card-game entries, each with a count or label, an icon and click handling. A host calls
 * setCardGameInfo and setChapterTopicTopListener first, then setTopicInfo, which binds the four
 * sections in order. The listener supplies the ComicViewConfData that the reward section and the
 * reports read. Clicks open jump actions through PubJumpType and send beacon reports with event
 * type chapter_tools. The card "new" flag is decided from click counts and last-update times
 * stored through CardNewFlagFacade.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.bean.ChapterLastTopicInfo
import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ViewChapterTopicTopBinding
import com.qq.ac.android.library.db.facade.CardNewFlagFacade
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.data.bean.CardGameInfo
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.android.reader.comic.report.ComicReaderReport
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.utils.ViewVisibilityUtils
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

/**
 * Several paths cast context to ReportTarget or ComponentActivity, so the view expects an activity
 * that fills those roles.
 */
class ChapterTopicTopView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Read only when setTopicInfo runs bindCardView, so it must be set before that call; null
     * hides the whole card entry.
     */
    private var cardGameInfo: CardGameInfo? = null

    /**
     * Passing this as the parent attaches the inflated children directly to this ConstraintLayout.
     */
    private val binding = ViewChapterTopicTopBinding.inflate(LayoutInflater.from(context), this)
    private var chapterTopicTopListener: ChapterTopicTopListener? = null

    init {
        // The head view's own arrow stays hidden; setRewardData shows or hides ivRewardArrow
        // instead.
        binding.multiHeadView.setArrowVisibility(GONE)
        // A clickable view consumes touches on its empty areas, so they do not reach views
        // underneath.
        isClickable = true
    }

    /**
     * Public so a caller can refresh the praise state after a toggle. Praised text is drawn in
     * text_color_9 and unpraised text in text_color_6, each with the count formatted to one
     * decimal.
     */
    fun bindPraiseView(chapterTopic: ChapterLastTopicInfo) {
        if (chapterTopic.isPraised) {
            binding.tvPraise.text = "已点赞${StringFormatUtils.formatCountOneDecimal(chapterTopic.chapterGoodNum.toLong())}"
            binding.tvPraise.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
            binding.ivPraise.setImageResource(R.drawable.reader_chapter_topic_praised)
        } else {
            binding.tvPraise.text = "点赞${StringFormatUtils.formatCountOneDecimal(chapterTopic.chapterGoodNum.toLong())}"
            binding.tvPraise.setTextColor(ContextCompat.getColor(context, R.color.text_color_6))
            binding.ivPraise.setImageResource(R.drawable.reader_chapter_topic_unpraise)
        }
    }

    fun setCardGameInfo(cardGameInfo: CardGameInfo?) {
        this.cardGameInfo = cardGameInfo
    }

    fun setChapterTopicTopListener(chapterTopicTopListener: ChapterTopicTopListener) {
        this.chapterTopicTopListener = chapterTopicTopListener
    }

    /**
     * The click listener only sends a collect-click report. The icon and text change only through
     * updateFavoriteView, driven by the initial lookup and the collection observer below.
     */
    private fun bindFavoriteView(detailId: DetailId,
                                 chapterLastTopic: ChapterLastTopicInfo,
                                 reportParams: String,
                                 reportPageId: String?) {
        val comicId = detailId.comicId
        val chapterId = detailId.chapterId
        val comicViewConf = chapterTopicTopListener?.getComicViewConf()
        binding.favoriteLayout.setOnClickListener {
            ComicReaderReport.reportCollectClick(
                context,
                context as ReportTarget,
                comicId,
                chapterId,
                PAGE_ID_CHAPTER_TOOLS,
                comicViewConf?.report,
                reportParams,
                reportPageId
            )
        }
        // Shows the current collection state at once, before the observer delivers any change.
        updateFavoriteView(
            chapterLastTopic,
            CollectionManager.isComicCollected(comicId)
        )

        (context as ComponentActivity?)?.let {
            // Bound to the activity's lifecycle; a null value from the observer is treated as not
            // collected.
            CollectionManager.observeComicCollection(it, comicId) { isCollected ->
                updateFavoriteView(chapterLastTopic, isCollected == true)
            }
        }
    }

    private fun updateFavoriteView(chapterTopic: ChapterLastTopicInfo, isFavorite: Boolean) {
        if (isFavorite) {
            binding.ivFavorite.setImageResource(R.drawable.reader_chapter_topic_favorite)
            binding.tvFavorite.text = "已收藏${StringFormatUtils.formatCountOneDecimal(chapterTopic.comicCollectionNum.toLong())}"
            binding.tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
        } else {
            binding.ivFavorite.setImageResource(R.drawable.reader_chapter_topic_unfavorite)
            binding.tvFavorite.text = "收藏${StringFormatUtils.formatCountOneDecimal(chapterTopic.comicCollectionNum.toLong())}"
            binding.tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.text_color_6))
        }
    }

    /**
     * Reports only while the view is visible on screen. checkIsNeedReport and addAlreadyReportId
     * together keep each chapter_tools plus detailId item from being reported twice through the
     * same ReportTarget.
     */
    fun reportExposure(iReport: ReportTarget, chapterTopicItem: ComicChapterTopicItem, reportParams: String) {
        val comicViewConf = chapterTopicTopListener?.getComicViewConf()
        val itemId = "${PAGE_ID_CHAPTER_TOOLS}_${chapterTopicItem.detailId}"
        val isShownOnScreen = ViewVisibilityUtils.isShownOnScreen(this)
        if (isShownOnScreen && iReport.checkIsNeedReport(itemId)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType(PAGE_ID_CHAPTER_TOOLS)
                    .withData(comicViewConf?.report)
                    .withExts(reportParams)
            )
            iReport.addAlreadyReportId(itemId)
        }
    }

    /**
     * The button text falls back to a default label when the config or its reward info is missing.
     */
    private fun setRewardData(reportParams: String) {
        val comicViewConf = chapterTopicTopListener?.getComicViewConf()
        binding.tvReward.text = comicViewConf?.comicRewardInfo?.button ?: "送礼物"

        val avatarList = comicViewConf?.comicRewardInfo?.topUserAvatar

        // With no avatars, the static reward icon shows in place of the avatar row and its arrow.
        if (avatarList.isNullOrEmpty()) {
            binding.multiHeadView.visibility = View.GONE
            binding.ivRewardArrow.visibility = View.GONE
            binding.ivReward.visibility = View.VISIBLE
        } else {
            binding.multiHeadView.visibility = View.VISIBLE
            binding.ivRewardArrow.visibility = View.VISIBLE
            binding.multiHeadView.setHeadImages(avatarList)
            binding.ivReward.visibility = View.GONE
        }
        // The lambda captures the config read at bind time, so a later config change needs another
        // setTopicInfo call. A click with no activity or no action is only logged and not
        // reported.
        binding.rewardLayout.setOnClickListener {
            val activity = ActivityUtils2.getActivity(context)
            val action = comicViewConf?.comicRewardInfo?.action
            if (activity != null && action != null) {
                PubJumpType.startToJump(activity, action, "")
                reportRewardClick(reportParams)
            } else {
               LogsManager.error(TAG, "reward click: activity=$activity action=$action")
            }
        }
    }

    /**
     * A null cardGameInfo hides every card view, including the divider before it. Otherwise the
     * entry is shown with the server's button text or a default label.
     */
    private fun bindCardView(reportParams: String, comicId: String) {
        cardGameInfo.let { cardGame ->
            if (cardGame == null) {
                binding.cardLayout.visibility = View.GONE
                binding.thirdDivider.visibility = View.GONE
                binding.ivCard.visibility = View.GONE
                binding.tvCard.visibility = View.GONE
                binding.tvCardViewFlag.visibility = View.GONE
                binding.ivCardNewFlag.visibility = View.GONE
            } else {
                binding.cardLayout.visibility = View.VISIBLE
                binding.thirdDivider.visibility = View.VISIBLE
                binding.ivCard.visibility = View.VISIBLE
                binding.tvCard.visibility = View.VISIBLE
                binding.tvCard.text = cardGame.button ?: "抽卡牌"
                binding.cardLayout.setOnClickListener {
                    val activity = ActivityUtils2.getActivity(context)
                    val action = cardGame.action
                    if (activity != null && action != null) {
                        PubJumpType.startToJump(activity, action, "")
                        reportCardClick(reportParams)
                    } else {
                        LogsManager.error(TAG, "card click: activity=$activity action=$action")
                    }
                    // Runs whether or not the jump happened, and hides both flag views at once
                    // without rebinding.
                    CardNewFlagFacade.markClicked(comicId, cardGameInfo?.setId.toString())
                    binding.tvCardViewFlag.visibility = View.GONE
                    binding.ivCardNewFlag.visibility = View.GONE
                }

                // Evaluated on every bind, and it writes records as a side effect, so rebinding
                // can change stored state.
                val cardNewFlagShow = shouldShowCardNewFlag(comicId)

                binding.tvCardViewFlag.visibility = if (cardNewFlagShow) View.VISIBLE else View.GONE
                binding.ivCardNewFlag.visibility = if (cardNewFlagShow) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only forwards the click; any praise state change is left to the caller, which can then call
     * bindPraiseView.
     */
    fun setOnPraiseClick(click: (View) -> Unit) {
        binding.praiseLayout.setOnClickListener {
            click.invoke(it)
        }
    }

    /**
     * Binding order is praise, favorite, reward, then card. The card step reads cardGameInfo as it
     * stands at this moment.
     */
    fun setTopicInfo(detailId: DetailId, chapterTopicInfo: ChapterLastTopicInfo,
                     reportParams: String, reportPageId: String?) {
        bindPraiseView(chapterTopicInfo)
        bindFavoriteView(detailId, chapterTopicInfo, reportParams, reportPageId)
        setRewardData(reportParams)
        bindCardView(reportParams, detailId.comicId)
    }

    private fun reportRewardClick(reportParams: String?) {
        (context as ReportTarget?)?.let {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(PAGE_ID_CHAPTER_TOOLS)
                    .withCategory("comic_reward")
                    .withExts(reportParams)
            )
        }
    }

    private fun reportCardClick(reportParams: String?) {
        (context as ReportTarget?)?.let {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(PAGE_ID_CHAPTER_TOOLS)
                    .withCategory("card")
                    .withExts(reportParams)
            )
        }
    }

    // Decides whether the card entry's "new" flag is shown and records this view.
    private fun shouldShowCardNewFlag(comicId: String): Boolean {
        // A missing setId, or one that is zero or negative, returns false before anything is
        // logged or stored.
        val setId = cardGameInfo?.setId?.let {
            if (it <= 0) return false
            it.toString()
        } ?: return false

        LogUtil.debug(
            TAG,
            "cardNewFlagShow comicId:$comicId, setID:$setId"
        )

        val facade = CardNewFlagFacade

        // When the facade reports true for this comic and set, the flag stays hidden and no
        // records are written.
        if (facade.isNew(comicId, setId)) {
            LogUtil.debug(TAG, "clicked=true")
            return false
        }

        // If the last update was in the current month, the flag shows while the stored click count
        // is below 3. For example, a count of 2 shows it and a count of 3 hides it. In any other
        // month, markViewed runs and the flag shows.
        val show = when (TimeUtils2.isSameMonth(facade.getLastUpdateTime(comicId))) {
            true -> {
                val count = facade.getClickCount(comicId)
                LogUtil.debug(TAG, "count:$count")
                count < 3
            }
            else -> {
                facade.markViewed(comicId)
                LogUtil.debug(TAG, "diff Month")
                true
            }
        }

        // Both calls run whatever show resolved to, so the stored record for this comic and set is
        // refreshed on every evaluation that gets this far.
        facade.insert(comicId, setId)
        facade.update(comicId, setId)

        LogUtil.debug(
            TAG,
            "cardNewFlagShow comicId:$comicId, setID:${setId} show:$show"
        )
        return show
    }

    /**
     * Implemented by the host so the view can fetch the current reader config lazily at each bind
     * and report.
     */
    interface ChapterTopicTopListener {
        fun getComicViewConf(): ComicViewConfResponse.ComicViewConfData?
    }

    companion object {
        private const val TAG = "ChapterTopicTopView"
        /**
         * Used as the beacon event type for every exposure and click report, and as the prefix of
         * exposure item ids.
         */
        private const val PAGE_ID_CHAPTER_TOOLS = "chapter_tools"
    }
}
