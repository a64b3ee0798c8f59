/*
 * Fills a chapter-end month-ticket card with a comic's rank data and wires its buttons. bind
 * stores the data in rankInfo, makes the card visible and calls renderRankInfo. That method picks
 * the rank or no-rank text, the two description lines and the card background, and it adds the fan
 * avatar row for a top-100 rank with exactly three top fans. Click listeners for the rank page and
 * the vote button are set again on every render, replacing the previous ones.
 */
package ui.monthticket

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.MonthTicketUserRankInfo
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.reader.comic.comiclast.ui.view.FansItemView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import toast.ToastHelper

/**
 * lastView supplies page info and the chapter id for reports and is passed to the reward dialog.
 * comicId and comicTitle select the rank page to open.
 */
class MonthTicketRankViewHolder constructor(
    private var lastView: ComicLastRecommendView,
    val itemView: View,
    val context: Activity,
    private val comicId: String,
    private val pageId: String,
    private val comicTitle: String
) : View.OnClickListener{

    private var rankInfo: MonthTicketUserRankInfo? = null

    /**
     * Views are looked up once at construction. If itemView lacks any of these ids, the null fails
     * Kotlin's non-null check and construction throws.
     */
    private var numText: TextView = itemView.findViewById(R.id.num_text)
    private var rankNumText: TextView = itemView.findViewById(R.id.rank_num)
    private var noRankText: TextView = itemView.findViewById(R.id.no_rank)
    private var weekTicketCountText: TextView = itemView.findViewById(R.id.week_ticket_count)
    private var rankMsgText: TextView = itemView.findViewById(R.id.rank_msg)
    private var voteButton: TextView = itemView.findViewById(R.id.vote_btn)
    private var contentLayout: ConstraintLayout = itemView.findViewById(R.id.content_layout)
    private var fansLayout: ConstraintLayout = itemView.findViewById(R.id.fans_layout)
    private var fansListLayout: LinearLayout = itemView.findViewById(R.id.fans_list_layout)
    private var moreMtRankText: TextView = itemView.findViewById(R.id.more_mt_rank)


    fun hide() {
        itemView.visibility = View.GONE
    }

    fun bind(rankInfo: MonthTicketUserRankInfo?) {
        this.rankInfo = rankInfo
        itemView.visibility = View.VISIBLE
        renderRankInfo()
    }

    private fun renderRankInfo() {
        if (rankInfo != null) {
            val detail = rankInfo!!.comicDetail

            // A null detail makes this comparison false, so the rank views are shown with empty
            // text rather than the no-rank label.
            if (detail?.rankNo == 0) {
                numText.visibility = View.GONE
                rankNumText.visibility = View.GONE
                noRankText.visibility = View.VISIBLE
            } else {
                numText.visibility = View.VISIBLE
                rankNumText.visibility = View.VISIBLE
                noRankText.visibility = View.GONE
                rankNumText.text = detail?.rankNo?.toString() ?: ""
            }

            weekTicketCountText.text = detail?.getDescriptions(0)
            rankMsgText.text = detail?.getDescriptions(1)


            // Missing detail counts as rank 0, which falls outside 1..100. For example, rank 0 or
            // 101 gets the normal background, while rank 5 may get the large one.
            val rankNo = detail?.rankNo ?: 0
            if (rankNo in 1..100) {
                val topList = rankInfo!!.topList
                val size = topList?.size ?: 0
                // Exactly three top fans are required. A list of two or four uses the normal
                // background and hides the fans row.
                if (size == 3) {
                    fansLayout.visibility = View.VISIBLE
                    contentLayout.setBackgroundResource(R.drawable.chapter_end_bg_month_ticket_large)
                    // Clearing first keeps avatars from piling up when the same holder is bound
                    // again.
                    fansListLayout.removeAllViews()
                    if(topList != null){
                        for (rankBean in topList) {
                            val fansItemView = FansItemView(context)
                            fansItemView.setPadding(ScreenUtils.dpToPx(2f), 0, ScreenUtils.dpToPx(2f), 0)
                            fansItemView.setData(rankBean.mtCount, rankBean.avatar, R.drawable.comic_reward_empty_red, rankBean.rankNo)
                            fansListLayout.addView(fansItemView)
                        }
                    }

                    fansListLayout.setOnClickListener {
                        // Exceptions from the jump are printed and swallowed.
                        try {
                            JumpHelper.openMothTicketWeex(context, comicId, comicTitle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    fansLayout.visibility = View.GONE
                    contentLayout.setBackgroundResource(R.drawable.chapter_end_bg_month_ticket_normal)
                }
            } else {
                fansLayout.visibility = View.GONE
                contentLayout.setBackgroundResource(R.drawable.chapter_end_bg_month_ticket_normal)
            }

            moreMtRankText.setOnClickListener {
                try {
                    JumpHelper.openMothTicketWeex(context, comicId, comicTitle)
                    // The click is reported only if the jump returned without throwing, since both
                    // share one try block.
                    BeaconReportUtil.reportPageClick(ReportBuilder()
                            .withPageInfo(lastView)
                            .withEventType("monthTicket")
                            .withCategoryName("rank")
                            .withExts(lastView.getChapterId()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            voteButton.setOnClickListener {
                // Offline users only get a toast. Online users who are logged in get the reward
                // dialog and a report, and everyone else is sent to login.
                if (!NetworkStateManager.getInstance().isConnected) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
                } else {
                    if (LoginManager.isLoggedIn()) {
                        DialogHelper.showComicRewardDialog(context, lastView, comicId, "month_ticket", pageId, "", "")
                        try {
                            // Report failures are swallowed after the dialog is already shown.
                            BeaconReportUtil.reportPageClick(ReportBuilder()
                                    .withPageInfo(lastView)
                                    .withEventType("monthTicket")
                                    .withCategoryName("ticket_send")
                                    .withExts(lastView.getChapterId()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        JumpHelper.openLogin(context)
                    }
                }
            }
        } else {
            // Binding null hides the card again, even though bind has just made it visible.
            itemView.visibility = View.GONE
        }
    }


    override fun onClick(view: View?) {
    }

}
