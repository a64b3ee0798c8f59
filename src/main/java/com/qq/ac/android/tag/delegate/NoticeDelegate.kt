/*
 * Shows a list of topic notices in a single RecyclerView row backed by a TagNoticeListView built
 * in code. Tapping a notice reports a click with event type headcard and category tagtalent, then
 * opens that topic's detail page.
 */
package com.qq.ac.android.tag.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.tag.delegate.data.NoticeData
import com.qq.ac.android.tag.view.TagNoticeListView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.view.activity.BaseActionBarActivity

class NoticeDelegate(private val activity: BaseActionBarActivity) : PayloadItemDelegate<NoticeData, NoticeDelegate.NoticeVH>() {
    private val reporter: ReportTarget = activity

    /**
     * The id follows NoticeData.hashCode, so two items with the same hash get the same id.
     */
    override fun getItemId(item: NoticeData): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: NoticeVH, item: NoticeData) {
        super.onBindViewHolder(holder, item)
        // A new click listener is created on each bind and handed to the list view together with
        // item.list.
        holder.listView.setData(item.list, object : TagNoticeListView.NoticeClickListener {
            override fun onNoticeClick(info: Topic) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(reporter)
                        .withEventType("headcard")
                        .withCategoryName("tagtalent")
                )
                JumpHelper.newTopicDetailLauncher(activity, info.topicId).launch()
            }
        })
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): NoticeVH {
        val listView = TagNoticeListView(context)
        // The view is built without inflating from the parent, so its layout params are set here:
        // full width, with height wrapping its content.
        listView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return NoticeVH(listView)
    }

    class NoticeVH(val listView: TagNoticeListView) : RecyclerView.ViewHolder(listView)
}
