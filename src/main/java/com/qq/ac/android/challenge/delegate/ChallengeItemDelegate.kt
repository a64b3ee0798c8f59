/*
 * Binds challenge entries to ChallengeView rows in a multitype list. Each bind switches the view
 * to its big header, then passes it the data, the ReportTarget, the fixed source name "challenge",
 * 0 and a 1-based position. It then starts or stops the twinkle effect depending on the item's
 * flag.
 */
package com.qq.ac.android.challenge.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.challenge.view.ChallengeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ChallengeItemDelegate(
    private val report: ReportTarget,
) : ItemViewDelegate<ChallengeItemDelegate.ChallengeItem2, ChallengeItemDelegate.ItemViewHolder>() {
    private val sourceName = "challenge"
    class ChallengeItem2(
        val data: DySubViewActionBase,
        val twinkle: Boolean
    )

    class ItemViewHolder(view: ChallengeView) : RecyclerView.ViewHolder(view) {
        val challengeView: ChallengeView = view
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChallengeItem2) {
        holder.challengeView.setHeaderBig()
        // A position of adapterPosition + 1 turns row 0 into 1.
        holder.challengeView.setData(item.data, report, sourceName, 0, holder.adapterPosition + 1)
        if (item.twinkle) {
            // The start is posted to the view's queue, not run during the bind.
            holder.challengeView.post {
                startTwinkle(holder.challengeView)
            }
        } else {
            // Recycled views must stop any twinkle left over from a previous item.
            holder.challengeView.stopTwinkle()
        }
    }

    private fun startTwinkle(view: ChallengeView) {
        view.startTwinkle()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(ChallengeView(context))
    }
}
