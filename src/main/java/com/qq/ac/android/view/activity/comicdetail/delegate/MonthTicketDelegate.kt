/*
 * Binds the month-ticket block of the comic detail page. A click listener set once at construction
 * opens the month-ticket page and reports the click. bind shows the rank and either the
 * top-supporter list or an empty tip, then sends the exposure report if the activity says it is
 * still needed.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.text.TextUtils
import android.view.View
import app.dialog2.JumpHelper
import com.qq.ac.android.bean.httpresponse.ComicDetailBasicInf
import com.qq.ac.android.databinding.ComicDetailMonthTicketBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity

class MonthTicketDelegate(private val activity: ComicDetailActivity, private val binding: ComicDetailMonthTicketBinding) {
    init {
        setClickListener();
    }

    private fun setClickListener() {
        binding.itemMt.setOnClickListener {
            openMonthTicket()
        }
    }

    private fun openMonthTicket() {
        JumpHelper.openMothTicketWeex(activity, activity.comicId, null)
        activity.reportClickEvent("monthTicket", "monthTicket")
    }

    fun bind(comic: ComicDetailBasicInf) {
      binding.itemMt.visibility=View.VISIBLE
      // For example, rank "3" shows as "NO.3", while an empty rank leaves the text as it is.
      if (!TextUtils.isEmpty(comic.getMonthTicketRank())) {
        binding.monthTicketRank.text = "NO." + comic.getMonthTicketRank()
    }

      // A null top list counts as empty through ?: 0.
      if ((comic.getMonthticketUserTopList()?.size ?: 0) == 0) {
        binding.monthTicketEmptyTip.visibility = View.VISIBLE
        binding.monthTicketEmptyTip.text = "快来当第一个支持的人吧"
        binding.userRank.visibility = View.GONE
    } else {
          binding.monthTicketEmptyTip.visibility = View.GONE
          binding.userRank.visibility = View.VISIBLE
          binding.userRank.setDataByStringArray(comic.getMonthticketUserTopList())
    }
      // Exposure here is sent on bind rather than on draw. The id is then marked as reported, so
      // later binds skip the report.
      if (activity.checkIsNeedReport("monthTicket")) {
        activity.reportExposure("monthTicket")
        activity.addAlreadyReportId("monthTicket")
    }
}
}
