/*
 * Binds Topic rows for the short comics list. The shared user-card dependency creates each row
 * view through createEmptyView and fills it from ShortComicsArgs. After each bind, reportCallback
 * gets the row view and topic but no position.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import app.usercard.UserCardDependencyHolder
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.Topic

class ShortComicsDelegate(private val iReport : ReportTarget,
                          private val modelId : String,
                          private val isEditable : Boolean,
                          private val reportCallback: (view: View, topic : Topic) -> Unit) : ItemViewBinder<Topic, ShortComicsContentHolder>() {

    override fun onBindViewHolder(holder: ShortComicsContentHolder, item: Topic) {
        // Binding runs before reporting, so the callback sees the filled view.
        UserCardDependencyHolder.getDependence().bindShortHolder(holder,ShortComicsArgs(holder.view, item, holder.adapterPosition, iReport, modelId, isEditable))
        reportCallback(holder.view, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShortComicsContentHolder {
        val view = UserCardDependencyHolder.getDependence().createEmptyView(parent.context)

        return ShortComicsContentHolder(view)
    }

}
