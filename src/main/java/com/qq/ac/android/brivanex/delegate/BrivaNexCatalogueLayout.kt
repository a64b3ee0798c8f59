/*
 * Shows a book's chapter catalogue as a panel that slides in from the right. init inflates the
 * panel's own layout. The panel stays inert until setData fills the title, status and count texts
 * and builds a new RecyclerView adapter. toggleCatalogue then slides the panel in or out, together
 * with a backdrop view passed in by the caller. Chapter rows are display-only: tapping one shows
 * an error toast instead of opening a chapter.
 */
package com.qq.ac.android.brivanex.delegate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.databinding.AdapterBrivaNexCatalogueBinding
import com.qq.ac.android.brivanex.bean.BrivaNexChapterList
import com.qq.ac.android.brivanex.details.BrivaNexDetailActivity
import toast.ToastHelper

class BrivaNexCatalogueLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val countView: TextView
    private val statusView: TextView
    private val listView: RecyclerView

    /**
     * False until setData runs. Because toggleCatalogue returns early before then, an unfilled
     * panel can never be opened.
     */
    private var dataReady = false
    /**
     * Only the alpha animations use this value. Both translations hard-code the same 300 ms, so a
     * change must be made in both places.
     */
    private val animDuration = 300L

    init {
        inflate(context, LayoutRes2.layout_interactive_read_catalogue, this)
        titleView = findViewById(ViewIds.tv_catalogue_title)
        countView = findViewById(ViewIds.tv_catalogue_count)
        statusView = findViewById(ViewIds.tv_catalogue_status)
        listView = findViewById(ViewIds.rlv_catalogue_list)
    }

    private fun playHideAnimation() {
        // Fades to half opacity while moving one parent width to the right. AnimationSet(true)
        // gives both animations a shared interpolator.
        val alpha = AlphaAnimation(1f, 0.5f).apply { duration = animDuration }
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        ).apply { duration = 300L }
        val set = AnimationSet(true).apply {
            addAnimation(alpha)
            addAnimation(translate)
        }
        startAnimation(set)
    }

    private fun playShowAnimation() {
        // This is the mirror of the hide animation: the panel moves in from one parent width to
        // the right and fades from half to full opacity.
        val alpha = AlphaAnimation(0.5f, 1f).apply { duration = animDuration }
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        ).apply { duration = 300L }
        val set = AnimationSet(true).apply {
            addAnimation(alpha)
            addAnimation(translate)
        }
        startAnimation(set)

        // The expose report is sent only when the view's context is the detail activity itself.
        // Any wrapped context skips it.
        val activity = context
        if (activity is BrivaNexDetailActivity) {
            activity.reportExpose("menu")
        }
    }

    private fun setupList(list: List<BrivaNexChapterList>?) {
        // A null list still installs a fresh, empty adapter rather than keeping the previous rows.
        val items = list ?: ArrayList()
        val adapter = BrivaNexCatalogueAdapter(items)
        listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listView.adapter = adapter
    }

    fun toggleCatalogue(backgroundView: View) {
        if (!dataReady) return
        // The current visibility decides the direction, so each call shows the panel if it is
        // hidden and hides it if it is shown.
        if (visibility == View.VISIBLE) {
            playHideAnimation()
            visibility = View.GONE
            backgroundView.visibility = View.GONE
        } else {
            playShowAnimation()
            visibility = View.VISIBLE
            // Every show sets the backdrop's click listener again. A tap on the backdrop then
            // calls toggleCatalogue and, since the panel is visible, hides both.
            backgroundView.apply {
                visibility = View.VISIBLE
                setOnClickListener { toggleCatalogue(it) }
            }
        }
    }

    fun setData(title: String, status: String, list: List<BrivaNexChapterList>?) {
        titleView.text = title
        statusView.text = status
        // A 12-chapter list gives the text 共12话. A null or empty list clears the count.
        countView.text = if (!list.isNullOrEmpty()) "共${list.size}话" else ""
        dataReady = true
        setupList(list)
    }

    /**
     * Holds the list passed to setData. Each later setData builds a new adapter instead of
     * updating this one.
     */
    private class BrivaNexCatalogueAdapter(
        private val catalogueList: List<BrivaNexChapterList>,
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.adapter_interactive_read_catalogue, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = catalogueList[position]
            holder.viewBinding.tvCatalogueTitle.text = item.chapterTitle
            holder.itemView.setOnClickListener { showSelectChapterHint(it) }
        }

        override fun getItemCount(): Int = catalogueList.size

        private fun showSelectChapterHint(view: View) {
            ToastHelper.showErrorToast("请进入阅读后再选择章节")
        }
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created on the first access to viewBinding and reused for every later
         * bind of this holder.
         */
        val viewBinding: AdapterBrivaNexCatalogueBinding by lazy {
            AdapterBrivaNexCatalogueBinding.bind(view)
        }
    }
}
