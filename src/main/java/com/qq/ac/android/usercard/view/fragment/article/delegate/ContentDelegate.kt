/*
 * Binds Topic rows in a multitype list by handing each row to the shared user-card dependency,
 * which builds the row view through createHeaderView and fills it. Each bind packs the holder's
 * view, the item, its adapter position and the delegate's settings into ContentArgs. It then calls
 * reportCallback with the same view, item and position.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import app.usercard.UserCardDependencyHolder
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.Topic

class ContentDelegate(private val iReport : ReportTarget,
                      private val modelId : String,
                      private val isEditable : Boolean,
                      private val isPublish : () -> Boolean,
                      private val deleteTopic: (topic: Topic) -> Unit,
                      private val reportCallback: (view: View, topic : Topic, position: Int) -> Unit) : ItemViewBinder<Topic, ContentHolder>() {

    override fun onBindViewHolder(holder: ContentHolder, item: Topic) {
        // The delete lambda takes a nullable topic and drops null, because deleteTopic only
        // accepts a non-null Topic.
        UserCardDependencyHolder.getDependence().addContentDelegate(ContentArgs(holder.view, item, holder.adapterPosition, iReport, modelId, isEditable, isPublish) { topic ->
            if (topic != null) deleteTopic(topic)
        })
        reportCallback(holder.view, item, holder.adapterPosition)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContentHolder {
        val view = UserCardDependencyHolder.getDependence().createHeaderView(parent.context)

        return ContentHolder(view)
    }
}
