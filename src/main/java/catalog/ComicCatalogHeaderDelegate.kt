/*
 * Fills the chapter header's three rows from the pay info given to setData: the free-read tip, the
 * wait-to-read tip with its progress bar, and the bought line with its two counts in bold colour.
 * The views are looked up in the activity on every access and never stored, so setData can run
 * again with new data. A view missing from the layout reads as null and is skipped.
 */
package catalog

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicDetailChapterInfo
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.library.db.facade.ComicHistoryFacade

/**
 * The catalog page's chapter header (the included comic_detail_chapter_header): the free-read,
 * wait-to-read and bought rows, bound from the user's pay info the way the older
 * adapter/ChapterAdapter binds the same header.
 */
class ComicCatalogHeaderDelegate(private val activity: Activity) {

    private val freeLayout: View? get() = activity.findViewById(R.id.rel_free)
    private val freeTitleText: TextView? get() = activity.findViewById(R.id.free_title)
    private val waitLayout: View? get() = activity.findViewById(R.id.rel_wait)
    private val waitTitleText: TextView? get() = activity.findViewById(R.id.wait_title)
    private val waitTimeLayout: View? get() = activity.findViewById(R.id.lin_wait_time)
    private val waitLeftTimeText: TextView? get() = activity.findViewById(R.id.wait_left_time)
    private val waitProgress: ProgressBar? get() = activity.findViewById(R.id.wait_pro)
    private val buyFrame: View? get() = activity.findViewById(R.id.pay_frame)
    private val boughtText: TextView? get() = activity.findViewById(R.id.bought_txt)

    fun setData(
        comicId: String?,
        payInfo: ComicDetailChapterInfo.PayInfo?,
        chapters: ArrayList<ComicDetailChapterList>?
    ) {
        // Without a comic id or a chapter list nothing changes, and the header keeps what it
        // showed before.
        if (comicId == null || chapters == null) {
            return
        }
        // With no pay info, all three rows hide. The wait-time row inside the wait row is left as
        // it was, since its parent is hidden.
        if (payInfo == null) {
            freeLayout?.visibility = View.GONE
            waitLayout?.visibility = View.GONE
            buyFrame?.visibility = View.GONE
            return
        }

        // 免费信息
        if (!payInfo.comicReadTips.isNullOrEmpty()) {
            freeLayout?.visibility = View.VISIBLE
            freeTitleText?.text = payInfo.comicReadTips
        } else {
            freeLayout?.visibility = View.GONE
        }

        // 等待阅读信息
        val waitInfo = payInfo.waitInfo
        if (waitInfo == null) {
            waitLayout?.visibility = View.GONE
        } else {
            waitLayout?.visibility = View.VISIBLE
            waitTitleText?.text = waitInfo.comicWaitTips
            if (!waitInfo.userWaitTips.isNullOrEmpty()) {
                waitTimeLayout?.visibility = View.VISIBLE
                waitLeftTimeText?.text = waitInfo.userWaitTips
                // The bar runs from 0 to totalSeconds; progress is the time already waited.
                waitProgress?.max = waitInfo.totalSeconds.toInt()
                // For totalSeconds 3600 and leftSeconds 900, the max is 3600 and the progress is
                // 2700, so the bar is three quarters full.
                waitProgress?.progress = (waitInfo.totalSeconds - waitInfo.leftSeconds).toInt()
            } else {
                waitTimeLayout?.visibility = View.GONE
            }
        }

        // Comics free to read or ahead-of-release for V club members hide the purchase section.
        val comic = ComicHistoryFacade.getComic(comicId.toLongOrNull() ?: 0L)
        // A comic id that does not parse as a number is looked up as 0. When getComic returns
        // null, the condition fails and the purchase line shows.
        if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            buyFrame?.visibility = View.GONE
        } else {
            buyFrame?.visibility = View.VISIBLE
            // For 5 bought chapters and 3 tickets, the text reads "已购买 5 章    剩余阅读券 3 张".
            val content = "已购买 " + payInfo.buyChapterCount + " 章    " + "剩余阅读券 " + payInfo.ticketCount + " 张"
            // Each bound comes from the first place its marker character appears. With the example
            // above, the ranges are [3,6) and [16,19), so each number is styled together with the
            // space on either side of it.
            val buyStartIndex = content.indexOf("买") + 1
            val buyEndIndex = content.indexOf("章")
            val ticketStartIndex = content.indexOf("券") + 1
            val ticketEndIndex = content.indexOf("张")
            val spannable = SpannableString(content)
            val color = activity.resources.getColor(R.color.ff613e)
            // Each range gets its own span objects, because setting one span instance again moves
            // it rather than adding a second range.
            spannable.setSpan(ForegroundColorSpan(color), buyStartIndex, buyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), buyStartIndex, buyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(color), ticketStartIndex, ticketEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), ticketStartIndex, ticketEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            boughtText?.text = spannable
        }
    }
}
