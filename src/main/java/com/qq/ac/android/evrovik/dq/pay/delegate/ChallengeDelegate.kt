/*
 * Binds a challenge entry, a nullable DySubViewActionBase, into a ChallengeItem view inflated from
 * dq_pay_challenge. It passes the hosting context along as the report target.
 */
package com.qq.ac.android.evrovik.dq.pay.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.challenge.view.ChallengeItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ChallengeDelegate : ItemViewDelegate<ChallengeDelegate.ChallengeDelegateItem, ChallengeDelegate.ChallengeViewHolder>(){
    data class ChallengeDelegateItem(val data: DySubViewActionBase?)
    override fun onBindViewHolder(holder: ChallengeViewHolder, item: ChallengeDelegateItem) {
        /**
         * Null data returns early and leaves whatever the recycled ChallengeItem showed last.
         */
        val base = item.data?: return
        /**
         * The holder's context is cast to ReportTarget, so the list must be inflated with a
         * context that implements it; otherwise the cast throws ClassCastException.
         */
        holder.challengeItem.setData(base, holder.view.context as ReportTarget)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ChallengeViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes2.dq_pay_challenge, parent, false)
        return ChallengeViewHolder(view)
    }

    class ChallengeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val challengeItem: ChallengeItem = view.findViewById(ViewIds.challenge)
    }
}
