/*
 * Shows tag search results while a post is being published: a vertical list of matching tags, plus
 * a "create tag" row for the typed keyword. initData must be called once before use. It looks up
 * the child views, creates the repository and adapter, and observes the model's resultStatus. The
 * adapter reads the model's titledTagList on every call, so callers run notifyDataChanged after
 * that list changes. setIMta supplies the report target, and without it no click or exposure is
 * reported.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import toast.ToastHelper

class PostSearchResultLayout : ConstraintLayout {
    var recycle: RecyclerView? = null
    var adapter: CommonRecyclerAdapter<TagDetail?>? = null
    var postTagSelectModel: PostTagSelectModel? = null
    var createTagGroup: Group? = null
    var tagCreateClick: View? = null
    var newTagSelect: PostTagSelectView? = null
    var createNewTag: TextView? = null
    private var tagRepository: PostTagSelectRepository? = null
    /**
     * Page target for beacon reports; while null, trackClick and trackExpose do nothing.
     */
    private var mta: ReportTarget? = null

    /**
     * Literal event-type and category names passed to the beacon reports.
     */
    private val searchType = "search"
    private val newType = "new"
    private val tagType = "tag"
    private val emptyType = "empty"

    /**
     * Each constructor only inflates the layout into this view; the view fields stay null until
     * initData looks them up.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_tag_search_result, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_tag_search_result, this)
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_tag_search_result, this)
    }

    fun setIMta(mta: ReportTarget?) {
        this.mta = mta
    }

    /**
     * Sends a page-click report built from mta plus the given fields; trackExpose below does the
     * same with a module-exposure report.
     */
    private fun trackClick(eventType: String?, categoryName: String?, exts: String?) {
        mta?.let {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(eventType)
                    .withCategoryName(categoryName)
                    .withExts(exts)
            )
        }
    }

    private fun trackExpose(eventType: String?, categoryName: String?, exts: String?) {
        mta?.let {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(eventType)
                    .withCategoryName(categoryName)
                    .withExts(exts)
            )
        }
    }

    /**
     * Preconditions: model must be non-null, since the !! throws otherwise, and the host context
     * must be an AppCompatActivity, because the observer is bound to it. A second call would add
     * another observer and replace the adapter.
     */
    fun initData(model: PostTagSelectModel?) {
        this.postTagSelectModel = model
        tagRepository = PostTagSelectRepository(model!!)
        recycle = findViewById<RecyclerView?>(ViewIds.recycle)
        createTagGroup = findViewById<Group?>(ViewIds.create_tag_group)
        tagCreateClick = findViewById<View?>(ViewIds.tag_create_click)
        newTagSelect = findViewById<PostTagSelectView?>(ViewIds.new_tag)
        createNewTag = findViewById<TextView?>(ViewIds.create_tag)
        newTagSelect?.setShowPrefix(false)
        createTagGroup?.visibility = View.GONE

        // The create row shows "# foo", so substring(2) yields "foo" as the new tag name; when
        // offline only an error toast appears, but the click is still reported.
        tagCreateClick?.setOnClickListener {
            createNewTag?.text?.let {
                // the text is shown with a "# " prefix
                if (NetworkStateManager.getInstance().isConnected) {
                    tagRepository?.addTag(it.toString().substring(2))
                } else {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }
                trackClick(newType, tagType, it.toString().substring(2))
            }

        }

        // The create row is shown only when status.first is exactly false and status.second equals
        // the keyword held in titledTagList.first. Example: status (false, "cat") with list
        // ("cat", []) shows "# cat" and fires the empty exposure. With list ("ca", [...]) nothing
        // changes, and the row keeps its previous state. A status whose first is true or null
        // hides the row.
        postTagSelectModel?.resultStatus?.observe(context as AppCompatActivity, Observer {
            if (it.first == false) {
                //提供添加的
                val tagList = postTagSelectModel?.titledTagList?.value
                if (it.second == tagList?.first) {
                    createTagGroup?.visibility = View.VISIBLE
                    newTagSelect?.setTextColor(
                        context.resources.getColor(
                            ColorRes2.text_color_9
                        )
                    )
                    createNewTag?.text = "# " + it.second
                    // Empty-state exposure fires only when no list exists or its items are empty,
                    // not merely because the create row is shown.
                    if (tagList == null || tagList.second?.isEmpty() == true) {
                        //空状态曝光
                        trackExpose(searchType, emptyType, it.second)
                    }
                }
            } else {
                createTagGroup?.visibility = View.GONE
            }
        })
        // Item count, data and binding all read the model's current list directly, so a list
        // change without notifyDataChanged can leave count and data out of step.
        adapter = CommonRecyclerAdapter<TagDetail?> {
            onGetLayoutResource = {
                LayoutRes2.item_tag_search
            }
            onGetItemCount = {
                postTagSelectModel?.titledTagList?.value?.second?.size ?: 0
            }
            onBind = { convertView, position, data, _, holder ->
                val tag = convertView.findViewById<TextView>(ViewIds.tag)
                val participate = convertView.findViewById<TextView>(ViewIds.participate)
                val work = convertView.findViewById<TextView>(ViewIds.work)

                tag.text = "# " + data?.title

                if (data?.userCountText == "0") {
                    participate.visibility = View.GONE
                } else {
                    participate.visibility = View.VISIBLE
                    participate.text = data?.userCountText + "参与"
                }


                if (data?.isComic() == true) {
                    work.visibility = View.VISIBLE
                } else {
                    work.visibility = View.GONE
                }



                convertView.setOnClickListener {
                    data?.let {
                        postTagSelectModel?.addTag(it)

                        trackClick(
                            searchType,
                            tagType,
                            postTagSelectModel?.resultStatus?.value?.second
                        )
                    }
                }
            }
            onGetData = { position ->
                postTagSelectModel?.titledTagList?.value?.second?.get(position)
            }
        }


        adapter?.let {
            recycle?.layoutManager = LinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )
            recycle?.adapter = it
        }
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Hiding the panel also hides the create row, so a stale prompt is not shown on reopening;
     * showing it scrolls the list back to the first item.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            createTagGroup?.visibility = View.GONE
        } else {
            (recycle?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }
}
