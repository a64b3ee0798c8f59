/*
 * Shows the user's topics in a load-more list, fetched through a presenter ten at a time. A
 * loading placeholder, an error view with a retry button and a link to a network diagnostic screen
 * complete the screen. Views are looked up once in onNewCreate and kept in nullable fields, so
 * every access uses safe calls. The load-more listener and onTopicsLoaded share page and hasMore:
 * the listener raises page before requesting, and the callback replaces data on page 1, appends it
 * otherwise, and turns off load-more once the response reports no more.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.MyTopicAdapter
import com.qq.ac.android.presenter.MyTopicPresenter
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.contract.MyTopicView
import com.qq.ac.android.view.themeview.ThemeButton2

class MyTopicActivity : BaseActionBarActivity(), MyTopicView {

    private var loadingView: LoadingCat? = null
    private var errorView: RelativeLayout? = null
    private var retryButton: ThemeButton2? = null
    private var netDetectView: TextView? = null
    private var backBtn: LinearLayout? = null
    private var titleView: TextView? = null
    private var listView: CustomListView? = null
    private var adapter: MyTopicAdapter? = null
    private var presenter: MyTopicPresenter? = null
    /**
     * Starts at 1 and is raised only by onLoadMore; loadFirstPage sends whatever value it
     * currently holds.
     */
    private var page = 1
    private val pageSize = 10
    private var hasMore = true

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_topic)

        backBtn = findViewById<View>(R.id.btn_actionbar_back) as LinearLayout
        titleView = findViewById<View>(R.id.tv_actionbar_title) as TextView

        titleView?.text = "我的话题"


        loadingView = findViewById<View>(R.id.placeholder_loading) as LoadingCat
        errorView = findViewById<View>(R.id.placeholder_error) as RelativeLayout
        retryButton = findViewById<View>(R.id.retry_button) as ThemeButton2
        netDetectView = findViewById<View>(R.id.test_netdetect) as TextView

        listView = findViewById<View>(R.id.list_view) as CustomListView
        listView?.setOnLoadListener(loadListener)
        // Load-more is enabled up front and switched off only in onTopicsLoaded, once a response
        // reports no more pages.
        listView?.setCanLoadMore(true)

        adapter = MyTopicAdapter(this)
        listView?.adapter = adapter

        backBtn?.setOnClickListener {
            finish()
        }

        retryButton?.setOnClickListener {
            loadFirstPage()
        }

        netDetectView?.setOnClickListener {
            ActivityNavigator.start(this, NetDetectActivity::class.java)
        }

        loadFirstPage()

    }

    /**
     * The presenter is created lazily on the first call, so a retry reuses the same instance.
     */
    fun loadFirstPage() {
        if (presenter == null) {
            presenter = MyTopicPresenter(this)
        }

        showLoading()
        presenter?.loadTopics(page, pageSize)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    /**
     * Page 1 replaces the adapter data and any later page, such as page 3, is appended. The
     * content view is shown even when data is empty, because this screen has no empty placeholder.
     */
    override fun onTopicsLoaded(response: TopicInfoListResponse) {

        if (page == 1) {
            adapter?.setData(response.data)
        } else {
            adapter?.addData(response.data)
        }
        hasMore = response.hasMore()
        if (!hasMore) {
            listView?.setCanLoadMore(false)
            listView?.setNoMoreData()
        }
        // The load-more indicator is ended after every response, whether or not more pages remain.
        listView?.finishLoadMore()
        showContent()
    }

    fun showContent() {
        listView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE

    }

    override fun showLoading() {
        listView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE

    }

    override fun showError() {
        listView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE

    }


    private val loadListener = object : CustomListView.LoadMoreListener {
        override fun onLoadMore() {
            // Once the last page has arrived, no further request is made and only the no-more-data
            // footer is shown.
            if (hasMore) {
                listView?.setLoadingMore()
                page++
                presenter?.loadTopics(page, pageSize)
            } else {
                listView?.setNoMoreData()
            }
        }
    }

}
