/*
 * Builds challenge navigation rows for a multitype list: each holder wraps a view from
 * SingletonHolder.instance.createView, and binding passes that view, the item's data and the
 * report target to SingletonHolder.instance.bindSubView under the "challenge_navigation" id.
 */
package app.home.challenge

import android.content.Context
import android.view.ViewGroup
import app.dynamic.SingletonHolder
import app.dynamicview2.DySubViewActionWrapper
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.decoration.index.delegate.TabHotChallengeItemHolder

internal class TabHotChallengeItemDelegate(private val iReport: ReportTarget) :
    ItemViewDelegate<DySubViewActionWrapper, TabHotChallengeItemHolder>() {

    override fun onBindViewHolder(
        holder: TabHotChallengeItemHolder,
        item: DySubViewActionWrapper
    ) {
        // The last argument is holder.adapterPosition + 1, so the first row reports 1; a holder
        // with no adapter position (-1) reports 0.
        SingletonHolder.instance.bindSubView(
            holder.rootView,
            item.data,
            iReport,
            "challenge_navigation",
            0,
            holder.adapterPosition + 1
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) =
        TabHotChallengeItemHolder(SingletonHolder.instance.createView(context))
}
