/*
 * Renders a limit-card banner in the search list and lets the user claim the card from it. At
 * construction it subscribes two observers to the shared NewUserTaskViewModel's state and receive
 * data, with the search activity as lifecycle owner. As a result, the outcome of a claim is
 * handled by those observers rather than by the bind code. Each bind sizes the picture, loads it,
 * sets the title, wires the click and sends a module report.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardStateObserver
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.component.ReceiveLimitCardStateObserver
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.activity.ComicSearchActivity
import com.qq.ac.android.search.bean.UserSearchLimitCardItem
import com.qq.ac.android.utils.ScreenUtils
import app.image.ImageLoader2
import app.dialog2.JumpHelper

class UserSearchLimitCardDelegate(instance: ComicSearchActivity) : ItemViewDelegate<UserSearchLimitCardItem, UserSearchLimitCardDelegate.UserSearchLimitCardViewHolder>() {

    class UserSearchLimitCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.title)
        val pic: ImageView = itemView.findViewById(ViewIds.pic)
    }

    companion object {
        private const val CURRENT_PAGE = "search"
    }

    private var searchActivity: ComicSearchActivity = instance

    /**
     * Assigned in init by observeLimitCardState, so it is set before any bind or click uses it.
     */
    private lateinit var shareViewModel: NewUserTaskViewModel

    init {
        observeLimitCardState()
    }

    private fun observeLimitCardState() {
        shareViewModel = NewUserTaskViewModel.getInstance(searchActivity)
        shareViewModel.stateData.observe(
            searchActivity,
            LimitCardStateObserver(searchActivity, CURRENT_PAGE, 2, searchActivity)
        )
        shareViewModel.receiveData.observe(
            searchActivity,
            ReceiveLimitCardStateObserver(searchActivity, CURRENT_PAGE, 2, searchActivity)
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserSearchLimitCardViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_limit_card, parent, false)
        return UserSearchLimitCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UserSearchLimitCardViewHolder, item: UserSearchLimitCardItem) {
        adjustPicHeight(holder.pic)
        // A null or empty children list loads a null pic.
        ImageLoader2.getInstance().load(holder.itemView.context, item.data.children?.firstOrNull()?.view?.pic, holder.pic)
        holder.title.text = item.data.view?.title
        holder.itemView.setOnClickListener {
            // A click records "search" as the current page and reports the click with category
            // "get". Only a logged-in user triggers receiveLimitCard; otherwise the login screen
            // opens and the click ends there.
            NewUserTaskDialogManager.setCurrentPageStr(CURRENT_PAGE)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(searchActivity)
                    .withEventType(item.modId)
                    .withCategoryName("get")
            )
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(searchActivity)
                return@setOnClickListener
            }
            shareViewModel.receiveLimitCard(CURRENT_PAGE)
        }
        // No dedupe check guards this module report, so it is sent on every bind of the item.
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(searchActivity).withEventType(item.modId))
    }

    private fun adjustPicHeight(pic: ImageView) {
        val layoutParams = pic.layoutParams
        // Height is the screen width less 32dp, scaled by 112/343. For example, a 1080px width at
        // density 3 gives (1080 - 96) / 343 * 112 ≈ 321.3, truncated to 321px.
        layoutParams.height = ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(pic.context, 32f)) / 343f * 112f).toInt()
        pic.layoutParams = layoutParams
    }
}
