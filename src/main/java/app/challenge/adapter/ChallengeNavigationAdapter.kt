/*
 * Connects a multitype list to the challenge card view. onCreateViewHolder gets a new view from
 * the ChallengeViewFactory singleton and wraps it in a TabHotChallengeItemHolder. onBindViewHolder
 * passes that view, the wrapper's data and the report target back to the same factory.
 */
package app.challenge.adapter

import android.content.Context
import android.view.ViewGroup
import app.challenge.model.TaskCenterWrapper
import app.challenge.ui.ChallengeViewFactory
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.decoration.index.delegate.TabHotChallengeItemHolder
import app.ralratix.beacon.ReportTarget as IReport

class ChallengeNavigationAdapter(private val iReport : IReport) :
        ItemViewDelegate<TaskCenterWrapper, TabHotChallengeItemHolder>() {

    override fun onBindViewHolder(holder: TabHotChallengeItemHolder, item: TaskCenterWrapper) {
        // "challenge_navigation" and 0 are fixed report arguments, and the position is 1-based, so
        // the first row reports 1.
        ChallengeViewFactory.getInstance().bindView(holder.view, item.data, iReport, "challenge_navigation", 0, holder.adapterPosition + 1)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TabHotChallengeItemHolder {
        return TabHotChallengeItemHolder(ChallengeViewFactory.getInstance().createView(context))
    }

}
