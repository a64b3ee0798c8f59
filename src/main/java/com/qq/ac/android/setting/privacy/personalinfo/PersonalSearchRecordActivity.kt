/*
 * Lists the saved search history as rows separated by divider lines, or shows an empty view when
 * there is none. The history is read once from SearchModel2 during onNewCreate. It is handed to a
 * ComicMultiTypeAdapter whose only registered type is String, rendered by SearchRecordDelegate. As
 * a result, the list does not refresh while the screen stays open.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ActivityPersonalSearchRecordBinding
import com.qq.ac.android.model.SearchModel2
import com.qq.ac.android.setting.privacy.personalinfo.data.SearchRecordDelegate
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PersonalSearchRecordActivity : BaseActionBarActivity() {

    private val binding: ActivityPersonalSearchRecordBinding by lazy { ActivityPersonalSearchRecordBinding.inflate(LayoutInflater.from(this)) }

    override fun allowInitSystemBarConfig(): Boolean = true

    companion object Launcher {
        fun Context.start() {
            val intent = Intent(this, PersonalSearchRecordActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.comicToolBar.setOnBackClickListener { finish() }

        val adapter = ComicMultiTypeAdapter<Any>()
        adapter.register(String::class.java, SearchRecordDelegate())

        binding.recyclerView.apply {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(this@PersonalSearchRecordActivity)
            // The divider uses the search_record_line drawable when getDrawable returns one. If it
            // returns null, the decoration keeps its default divider.
            this.addItemDecoration(DividerItemDecoration(this@PersonalSearchRecordActivity, RecyclerView.VERTICAL).apply {
                this@PersonalSearchRecordActivity.getDrawable(DrawableRes2.search_record_line)?.let { this.setDrawable(it) }
            })
        }

        val searchHistory = SearchModel2().getSearchHistory()
        // An empty history never gives the adapter a list and only shows the empty view. Otherwise
        // the empty view is hidden before the items are submitted.
        if (searchHistory.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
            adapter.submitList(searchHistory)
        }
    }

    override val reportPageId: String get() = ""

    /**
     * SilentCallMonitor is told of each touch or key interaction before the base activity handles
     * it.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
