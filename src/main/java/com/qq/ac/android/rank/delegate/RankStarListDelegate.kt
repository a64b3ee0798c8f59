/*
 * Binds one row of a ranking list into one of two layouts, chosen by whether the RankData carries
 * comics: a compact row showing only the user, or a top card with the user, up to three comic
 * covers and a medal or rank number. Clicks on the head or on a cover open the item's or the
 * comic's ViewJumpAction and send a beacon report. The report's event type joins the delegate's
 * position and source tag, which are set only through setPosition and setSourceTag and otherwise
 * stay at 0 and the initial tag.
 */
package com.qq.ac.android.rank.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader

import com.qq.ac.android.DrawableRes
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.databinding.ItemRankListStarTopBinding
import com.qq.ac.android.rank.model.RankData
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil

/**
 * The activity is used for inflating, image loading and starting jumps. When fromIdProvider is
 * null, the jump receives a null from id.
 */
class RankStarListDelegate(
    val activity: Activity, private val fromIdProvider: ReportTarget?
) {

    /**
     * Shared by every row this delegate binds rather than stored per item; it is read only when
     * building click event types.
     */
    private var position = 0
    private var sourceTag = ""

    /**
     * Holds the generated binding so the bind methods can reach every view of the row through
     * getBinding.
     */
    class RankStarListViewHolder(private val binding: ItemRankListStarTopBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun getBinding() = binding
}

    /**
     * viewType is ignored and every row inflates the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankStarListViewHolder(
            ItemRankListStarTopBinding.inflate(
                LayoutInflater.from(activity), parent, false
            )
        )
    }

    /**
     * Null or empty comics selects the plain user row; otherwise the top card is bound together
     * with its medal background and image. Each path sets the visibility of both layouts, so a
     * recycled holder shows only the layout for its current item.
     */
    fun onBindViewHolder(viewHolder: RankStarListViewHolder, position: Int, rankItem: RankData) {
        if (rankItem.comics.isNullOrEmpty()) {
            bindUserRank(viewHolder, position, rankItem)
        } else {
            bindStarRank(viewHolder, position, rankItem)
            bindMedalBackground(viewHolder, rankItem)
            bindMedalImage(viewHolder, rankItem)
        }
    }

    private fun bindUserRank(viewHolder: RankStarListViewHolder, position: Int, rankItem: RankData) {
        viewHolder.getBinding().starTopLayout.visibility = View.GONE
        viewHolder.getBinding().starCommonLayout.visibility = View.VISIBLE
        // User fields are read null-safely, so a missing user passes nulls to the head view and
        // leaves the name text empty.
        viewHolder.getBinding().commonImgHead.loadHeadPic(rankItem.user?.qqHead).loadHeadBox(rankItem.user?.avatarBox).setVIcon(rankItem.user?.userType)

        viewHolder.getBinding().commonImgHead.setOnClickListener { view ->
            onCommonHeadClick(rankItem, view)
        }

        viewHolder.getBinding().commonUserName.text = rankItem.user?.nickName
        viewHolder.getBinding().commonTvDescUnit.text = rankItem.descSub
        viewHolder.getBinding().commonTvDescMain.text = rankItem.descMain

        // Ranks below 10 get a leading zero: rank 7 shows "07" and rank 12 shows "12".
        val rankString = if (rankItem.rank < 10) {
            "0${rankItem.rank}"
        } else {
            rankItem.rank.toString()
        }
        viewHolder.getBinding().tvRank.text = rankString
    }

    private fun onCommonHeadClick(item: RankData, view: View) {
        // The event type uses the delegate-wide position set by setPosition, not the position
        // handed to the bind. For example, position 3 with tag "hot" gives "3_hot".
        jumpAndReportUser(
            item.action,
            "${position}_${sourceTag}"
        )
    }

    private fun bindStarRank(viewHolder: RankStarListViewHolder, position: Int, rankItem: RankData) {
        viewHolder.getBinding().starTopLayout.visibility = View.VISIBLE
        viewHolder.getBinding().starCommonLayout.visibility = View.GONE
        // The top card's head is a separate view from the compact row's head, so each layout binds
        // its own listener.
        viewHolder.getBinding().imgHead.loadHeadPic(rankItem.user?.qqHead).loadHeadBox(rankItem.user?.avatarBox).setVIcon(rankItem.user?.userType)

        viewHolder.getBinding().imgHead.setOnClickListener { view ->
            onStarHeadClick(rankItem, view)
        }

        viewHolder.getBinding().userName.text = rankItem.user?.nickName
        viewHolder.getBinding().tvDescUnit.text = rankItem.descSub
        viewHolder.getBinding().tvDescMain.text = rankItem.descMain

        // Only the first three comics fill slots 0 to 2, and any further entries are skipped. Each
        // filled slot is made visible again because the placeholder branch below may have hidden
        // its title during an earlier bind of this holder.
        rankItem.comics?.forEachIndexed { index, comic ->
            when (index) {
                0 -> {
                    viewHolder.getBinding().imgStarFirst.visibility = View.VISIBLE
                    viewHolder.getBinding().comicTitleFirst.visibility = View.VISIBLE
                    viewHolder.getBinding().imgStarFirst.setBorderRadiusInDP(2)
                    ImageLoader.get(activity).displayCover(comic.coverUrl, viewHolder.getBinding().imgStarFirst)
                    viewHolder.getBinding().comicTitleFirst.text = comic.title
                    viewHolder.getBinding().starFirstLayout.setOnClickListener { view ->
                        onFirstStarClick(comic, view)
                    }
                }
                1 -> {
                    viewHolder.getBinding().imgStarSecond.visibility = View.VISIBLE
                    viewHolder.getBinding().comicTitleSecond.visibility = View.VISIBLE
                    viewHolder.getBinding().imgStarSecond.setBorderRadiusInDP(2)
                    ImageLoader.get(activity).displayCover(comic.coverUrl, viewHolder.getBinding().imgStarSecond)
                    viewHolder.getBinding().comicTitleSecond.text = comic.title
                    viewHolder.getBinding().starSecondLayout.setOnClickListener { view ->
                        onSecondStarClick(comic, view)
                    }
                }
                2 -> {
                    viewHolder.getBinding().imgStarThird.visibility = View.VISIBLE
                    viewHolder.getBinding().comicTitleThird.visibility = View.VISIBLE
                    viewHolder.getBinding().imgStarThird.setBorderRadiusInDP(2)
                    ImageLoader.get(activity).displayCover(comic.coverUrl, viewHolder.getBinding().imgStarThird)
                    viewHolder.getBinding().comicTitleThird.text = comic.title
                    viewHolder.getBinding().starThirdLayout.setOnClickListener { view ->
                        onThirdStarClick(comic, view)
                    }
                }
            }
        }

        // Remaining comic slots show an empty placeholder
        when (rankItem.comics?.size) {
            // With one comic, the second and third slots get the empty placeholder background, no
            // image, hidden titles and no click listener, so a recycled holder cannot open a comic
            // left over from a previous item.
            1 -> {
                viewHolder.getBinding().imgStarSecond.visibility = View.VISIBLE
                viewHolder.getBinding().imgStarSecond.setType(1)
                viewHolder.getBinding().imgStarSecond.setBorderRadiusInDP(2)
                viewHolder.getBinding().imgStarSecond.setImageDrawable(null)
                viewHolder.getBinding().imgStarSecond.setBackgroundResource(DrawableRes.star_rank_empty)
                viewHolder.getBinding().comicTitleSecond.visibility = View.GONE
                viewHolder.getBinding().starSecondLayout.setOnClickListener(null)

                viewHolder.getBinding().imgStarThird.setImageDrawable(null)
                viewHolder.getBinding().imgStarThird.setBorderRadiusInDP(2)
                viewHolder.getBinding().imgStarThird.setType(1)
                viewHolder.getBinding().imgStarThird.setBackgroundResource(DrawableRes.star_rank_empty)
                viewHolder.getBinding().comicTitleThird.visibility = View.GONE
                viewHolder.getBinding().starThirdLayout.setOnClickListener(null)
            }
            // With two comics only the third slot is cleared. Three comics need no clearing, and
            // any other size matches no branch.
            2 -> {
                viewHolder.getBinding().imgStarThird.visibility = View.VISIBLE
                viewHolder.getBinding().imgStarThird.setImageDrawable(null)
                viewHolder.getBinding().imgStarThird.setType(1)
                viewHolder.getBinding().imgStarThird.setBorderRadiusInDP(2)
                viewHolder.getBinding().imgStarThird.setBackgroundResource(DrawableRes.star_rank_empty)
                viewHolder.getBinding().comicTitleThird.visibility = View.GONE
                viewHolder.getBinding().starThirdLayout.setOnClickListener(null)
            }
        }
    }

    /**
     * Head clicks in both layouts go through the same user report with count 0.
     */
    private fun onStarHeadClick(item: RankData, view: View) {
        jumpAndReportUser(
            item.action,
            "${position}_${sourceTag}"
        )
    }

    /**
     * Cover clicks report the slot number 1, 2 or 3 as the count.
     */
    private fun onFirstStarClick(comic: Comic, view: View) {
        jumpAndReport(
            comic.action,
            "${position}_${sourceTag}",
            1
        )
    }

    private fun onSecondStarClick(comic: Comic, view: View) {
        jumpAndReport(
            comic.action,
            "${position}_${sourceTag}",
            2
        )
    }

    private fun onThirdStarClick(comic: Comic, view: View) {
        jumpAndReport(
            comic.action,
            "${position}_${sourceTag}",
            3
        )
    }

    /**
     * A null action does nothing, with no jump and no report. The jump runs before the click
     * report, and both use the same event type.
     */
    private fun jumpAndReport(action: ViewJumpAction?, eventType: String, count: Int) {
        if (action == null) {
            return
        }
        PubJumpType.startToJump(
            activity,
            action,
            fromIdProvider?.getFromId(eventType),
            eventType
        )
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(fromIdProvider)
                .withEventType(eventType)
                .withCount(count)
                .withJumpAction(action)
        )
    }

    /**
     * Differs from jumpAndReport only by reporting through reportPageClick with category "user".
     * Both callers pass an event type and leave count at its default of 0.
     */
    private fun jumpAndReportUser(action: ViewJumpAction?, eventType: String = "", count: Int = 0) {
        if (action == null) {
            return
        }
        PubJumpType.startToJump(
            activity,
            action,
            fromIdProvider?.getFromId(eventType),
            eventType
        )
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(fromIdProvider)
                .withEventType(eventType)
                .withCount(count)
                .withJumpAction(action)
                .withCategory("user")
        )
    }

    /**
     * Ranks 1 to 3 get gold, silver and bronze backgrounds; every other rank, including 0 or a
     * negative value, gets the common background.
     */
    private fun bindMedalBackground(viewHolder: RankStarListViewHolder, rankItem: RankData) {
        when (rankItem.rank) {
            1 -> {
                viewHolder.getBinding().bottomLayout.setBackgroundResource(DrawableRes.rank_gold_medal_bg)
            }
            2 -> {
                viewHolder.getBinding().bottomLayout.setBackgroundResource(DrawableRes.rank_silver_medal_bg)
            }
            3 -> {
                viewHolder.getBinding().bottomLayout.setBackgroundResource(DrawableRes.rank_bronze_medal_bg)
            }
            else -> {
                viewHolder.getBinding().bottomLayout.setBackgroundResource(DrawableRes.rank_common_medal_bg)
            }
        }
    }

    /**
     * The top three ranks show a medal image and hide the rank text. Other ranks do the reverse
     * and clear the medal drawable, so a recycled holder keeps no old medal.
     */
    private fun bindMedalImage(viewHolder: RankStarListViewHolder, rankItem: RankData) {
        when (rankItem.rank) {
            1 -> {
                viewHolder.getBinding().imgMedal.visibility = View.VISIBLE
                viewHolder.getBinding().tvTopRank.visibility = View.GONE
                viewHolder.getBinding().imgMedal.setImageResource(DrawableRes.gold_medal)
            }
            2 -> {
                viewHolder.getBinding().imgMedal.visibility = View.VISIBLE
                viewHolder.getBinding().tvTopRank.visibility = View.GONE
                viewHolder.getBinding().imgMedal.setImageResource(DrawableRes.silver_medal)
            }
            3 -> {
                viewHolder.getBinding().imgMedal.visibility = View.VISIBLE
                viewHolder.getBinding().tvTopRank.visibility = View.GONE
                viewHolder.getBinding().imgMedal.setImageResource(DrawableRes.bronze_medal)
            }
            else -> {
                viewHolder.getBinding().imgMedal.visibility = View.GONE
                viewHolder.getBinding().tvTopRank.visibility = View.VISIBLE
                viewHolder.getBinding().imgMedal.setImageDrawable(null)
                val rankString = if (rankItem.rank < 10) {
                    "0${rankItem.rank}"
                } else {
                    rankItem.rank.toString()
                }
                viewHolder.getBinding().tvTopRank.text = rankString
            }
        }
    }

    /**
     * Sets the value used in the event type of every later click from this delegate, for all rows
     * it has bound.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Appended after the position in event types, separated by an underscore.
     */
    fun setSourceTag(sourceTag: String) {
        this.sourceTag = sourceTag
    }
}
