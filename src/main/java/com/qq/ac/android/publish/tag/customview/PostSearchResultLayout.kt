/*
 * A ConstraintLayout that shows the search results for tags, taken from a shared
 * PostTagSelectModel, and offers a row for creating a new tag when the model's publish result
 * allows it. It must be set up by calling initData with a non-null model and an activity context;
 * that call looks up the views, wires the create click, the observer and the adapter. The adapter
 * has no list of its own: it reads the count and each item from getTitledTags() whenever it binds,
 * so refreshAdapter must be called after that value changes. Reports are sent only after setIMta
 * has supplied a reporter; until then they are silently dropped.
 */
package com.qq.ac.android.publish.tag.customview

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
import com.qq.ac.android.R
import toast.ToastHelper
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.publish.tag.repository.PostTagRepository
import com.qq.ac.android.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.report.mtareport.MtaReporter
import com.qq.ac.android.report.mtareport.util.MtaReportUtil

class PostSearchResultLayout : ConstraintLayout {

    private var repository: PostTagRepository? = null
    private var mtaReport: MtaReporter? = null
    var recycle: RecyclerView? = null
    var adapter: CommonRecyclerAdapter<TagDetail>? = null
    var postTagSelectModel: PostTagSelectModel? = null
    var createTagGroup: Group? = null
    var tagCreateClick: View? = null
    var newTagSelect: PostTagSelectView? = null
    var createNewTag: TextView? = null
    private val searchSource = "search"
    private val newSource = "new"
    private val tagSource = "tag"
    private val emptySource = "empty"


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_tag_search, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fragment_tag_search, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fragment_tag_search, this)
    }

    public fun initData(model: PostTagSelectModel?) {
        postTagSelectModel = model
        // The !! throws if initData is given a null model, so a model is required here.
        repository = PostTagRepository(postTagSelectModel!!)

        recycle = findViewById(R.id.recycle)
        createTagGroup = findViewById(R.id.create_tag_group)
        tagCreateClick = findViewById(R.id.tag_create_click)
        newTagSelect = findViewById(R.id.new_tag)
        createNewTag = findViewById(R.id.create_tag)
        // The prefix is turned off so that this view shows its text exactly as set.
        newTagSelect?.setShowHashPrefix(false)

        // The create row starts hidden and is shown only by the publish-result observer below.
        createTagGroup?.visibility = View.GONE
        tagCreateClick?.setOnClickListener {
            createNewTag?.text?.let {
                // the shown text starts with "# ", which is not part of the tag name
                if (NetWorkManager.getInstance().isNetworkAvailable()) {
                    // For example, a shown text of "# cat" sends "cat".
                    repository?.createTag(it.toString().substring(2))
                } else {
                    ToastHelper.showToast(R.string.net_error)
                }
                // The click is reported whether or not the network was available.
                reportClick(newSource, tagSource, it.toString().substring(2))
            }
        }

        // The context must be an AppCompatActivity, otherwise the cast throws; the observer then
        // lives as long as that activity.
        postTagSelectModel?.getPublishResult()?.observe(context as AppCompatActivity, Observer {
            // Only an explicit false reaches the else branch; true or null hides the create row.
            if (it.first != false) {
                createTagGroup?.visibility = View.GONE
            } else {
                val pair = postTagSelectModel?.getTitledTags()?.value
                // The row is shown only when the result's second value equals the current titled
                // tags' first value, e.g. "cat" and ("cat", list); otherwise it keeps its current
                // visibility.
                if (it.second == pair?.first) {
                    createTagGroup?.visibility = View.VISIBLE
                    newTagSelect?.setTextColor(context.resources.getColor(R.color.text_color_9))
                    createNewTag?.text = "# ${it.second}"

                    // An empty show is reported when there is no pair or its list is empty; a pair
                    // whose list is null is not reported.
                    if (pair == null || pair.second?.isEmpty() == true) {
                        reportShow(searchSource, emptySource, it.second)
                    }
                }
            }
        })

        adapter = CommonRecyclerAdapter<TagDetail> {
            setLayoutId { R.layout.item_tag_search }

            // Count is 0 if the model, the value or its list is null.
            setItemCount { postTagSelectModel?.getTitledTags()?.value?.second?.size ?: 0 }

            setBindView { _: Int, data: TagDetail?, view: View, _: RecyclerView.ViewHolder ->
                var textView = view.findViewById<TextView>(R.id.tag)
                var participate = view.findViewById<TextView>(R.id.participate)
                val work = view.findViewById<TextView>(R.id.work)
                textView.text = "# ${data?.title}"
                // The participant count is hidden only for the exact string "0".
                if (data?.user_count_text == "0") {
                    participate.visibility = View.GONE
                } else {
                    participate.visibility = View.VISIBLE
                    participate.text = data?.user_count_text + "参与"
                }

                if (data?.isComic() == true) {
                    work.visibility = View.VISIBLE
                } else {
                    work.visibility = View.GONE
                }

                view.setOnClickListener {
                    data?.let {
                        postTagSelectModel?.addTag(it)
                        // The reported content is the publish result's second value, not the
                        // clicked tag's title.
                        reportClick(searchSource, tagSource, postTagSelectModel?.getPublishResult()?.value?.second)
                    }
                }
            }

            // Items are looked up by adapter position in the same list that setItemCount counts.
            setItemData { postTagSelectModel?.getTitledTags()?.value?.second?.get(it) }
        }

        recycle?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycle?.adapter = adapter
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each time the layout is shown, the list jumps back to its first item.
        if (visibility == View.VISIBLE) {
            (recycle?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } else {
            // Hiding also hides the create row, so an old one does not reappear on the next show.
            createTagGroup?.visibility = View.GONE
        }
    }

    public fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    private fun reportShow(
        mSource: String?,
        tags: String?,
        content: String?
    ) {
        // Without a reporter set by setIMta, nothing is reported.
        mtaReport?.let {
            MtaReportUtil.reportShow(it, mSource, tags, content)
        }
    }

    private fun reportClick(
        mSource: String?,
        tags: String?,
        content: String?
    ) {
        mtaReport?.let {
            MtaReportUtil.reportClick(it, mSource, tags, content)
        }
    }

    public fun setIMta(mtaReport: MtaReporter?) {
        this.mtaReport = mtaReport
    }

}
