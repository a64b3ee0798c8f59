/*
 * Binds InterpretComicsBean rows by leaving both view creation and filling to the shared user-card
 * dependency. The layout is chosen by layoutId. Each bind copies the bean's fields into
 * InterpretComicsArgs, lets the dependency fill the holder, and then runs reportCallback for the
 * row.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import app.usercard.UserCardDependencyHolder
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.InterpretComicsBean

class InterpretComicsDelegate(private val layoutId : Int,
                              private val iReport : ReportTarget,
                              private val modelId : String,
                              private val isEditable : Boolean,
                              private val hostQQ : String?,
                              private val reportCallback: (view: View, topic : InterpretComicsBean) -> Unit) : ItemViewBinder<InterpretComicsBean, InterpretComicsContentHolder>() {

    override fun onBindViewHolder(holder: InterpretComicsContentHolder, item: InterpretComicsBean) {
        UserCardDependencyHolder.getDependence().bindInterpretHolder(holder,InterpretComicsArgs(holder.view, holder.adapterPosition, iReport, modelId, isEditable, item.vid, item.title, item.picUrl, item.headUrl, item.nickName, item.action)
                .apply {
                    // Writes hostQQ into the action's params before binding; args.action is the
                    // bean's own object, so the bean changes too. Nothing is written when action
                    // or params is null.
                    action?.params?.hostQQ = hostQQ
                })
        reportCallback(holder.view, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InterpretComicsContentHolder {
        // The row view comes from createFooterView with layoutId, so whoever builds the delegate
        // picks the layout.
        val view = UserCardDependencyHolder.getDependence().createFooterView(parent.context, layoutId)

        return InterpretComicsContentHolder(view)
    }
}
