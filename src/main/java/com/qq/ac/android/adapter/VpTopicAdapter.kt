/*
 * Extends TopicAdapter with a mode that shows a single empty-state row instead of topics. While
 * showEmpty is true, item count, view type, holder creation and binding all switch to that one
 * EmptyHolder. Otherwise they defer to TopicAdapter, counting an optional header and footer around
 * the topics. Topic rows also get a 5dp top margin at position 0 only.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.EmptyView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import app.dialog2.JumpHelper
import ui.view.CommonTopicView2

class VpTopicAdapter(activity: Activity?, iView: CommonTopicView2, isHost: Boolean, pageCode: Int, modeId: String?) : TopicAdapter(activity, iView, pageCode, null) {
    var loading = false
    var showEmpty = false
    private val emptyViewType = 4

    var emptyTips: String? = null
    val activity : Activity? = activity
    private val isHost = isHost

    /**
     * The activity must be a non-null BaseActionBarActivity or this cast throws. The tag is null
     * for a null modeId, "topic" for an empty one, and modeId itself otherwise.
     */
    init {
        val mActivity = activity as BaseActionBarActivity
        val tagName = modeId?.let {
            if (modeId.isEmpty()) {
                "topic"
            } else {
                modeId
            }
        }
        setStatsCallback(mActivity, tagName)
    }

    private fun getFooterCount(): Int {
        return if (footerView == null) 0 else 1
    }

    override fun createTopicHolder(): RecyclerView.ViewHolder {
        val topicView = CommonTopicView(activity as BaseActionBarActivity)
        return TopicAdapter.TopicHolder(topicView)
    }

    override fun openUrl(context: Context?, url: String?) {
        // No-op: URLs are not opened from this adapter.
    }

    fun getHeaderCount(): Int {
        return if (headerView == null) 0 else 1
    }

    override fun getItemCount(): Int {
        if (showEmpty) {
            return 1
        }
        // The header and footer count only when their views are set, and a null topics list counts
        // as zero. With both views set and 3 topics, the result is 5.
        return getHeaderCount() + getFooterCount() + (topics?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        if (showEmpty) {
            return emptyViewType
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // showEmpty is read on every call, so the adapter must be refreshed after changing it for
        // the count, type and holder to agree.
        if (showEmpty) {
            if (viewHolder is EmptyHolder) {
                viewHolder.emptyView.setTips(emptyTips)
                viewHolder.emptyView.setButtonText(R.string.user_center_empty_btn_login_tips)
                // The button shows only for the host when logged in, and its click goes through
                // onLoginClick to JumpHelper.openHomeGround.
                if (isHost && LoginManager.isLoggedIn()) {
                    viewHolder.emptyView.setButtonVisibility(View.VISIBLE)
                    viewHolder.emptyView.setButtonClickListener(View.OnClickListener { onLoginClick(it) })
                } else {
                    viewHolder.emptyView.setButtonVisibility(View.GONE)
                }
            }
        } else {
            super.onBindViewHolder(viewHolder, position)
            if (viewHolder is TopicAdapter.TopicHolder) {
                val current = viewHolder.topicView?.layoutParams
                if (current is ViewGroup.MarginLayoutParams) {
                    // Recycled holders get their margin reset to 0 away from position 0, so only
                    // the first row keeps the 5dp gap.
                    current.topMargin = if (position == 0) ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 5f) else 0
                    viewHolder.topicView?.layoutParams = current
                } else if (position == 0) {
                    val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.topMargin = ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 5f)
                    viewHolder.topicView?.layoutParams = params
                }
            }
        }
    }

    private fun onLoginClick(view: View) {
        JumpHelper.openHomeGround(activity, "GO_GROUND_INDOORSY")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Chooses the holder by showEmpty, not by viewType.
        return if (showEmpty) {
            val view = LayoutInflater.from(FrameworkApplication.getInstance()).inflate(R.layout.empty_layout, null)
            EmptyHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyView: EmptyView = itemView.findViewById(R.id.empty_view)

        init {
            emptyView.setStyle(3)
            emptyView.setSize(1)
            // Inflating with a null parent leaves the root without layout params, so full-width,
            // wrap-content params are set here.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
