/*
 * Lists the available card backgrounds in a vertical RecyclerView and opens a preview page for the
 * one the user taps. On create the activity attaches itself to a TopicPresenter as its UserBgView,
 * shows the loading state and requests the list. The presenter then either fills the adapter and
 * clears the page states, or shows the error state, whose retry requests the list again. The
 * VCenterResponse received as "vp_detail" is forwarded, together with the tapped
 * UserBackgroundData, to UserCardBgPreViewActivity. The page closes itself on RxBus event 33 and
 * drops that subscription in onDestroy.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.presenter.TopicPresenter
import app.rxbus.RxBus
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.interfacev.UserBgView
import com.qq.ac.android.view.themeview.ThemeImageView
import rx.functions.Action1
import java.io.Serializable
import java.util.ArrayList

class UserCardBgActivity : BaseActionBarActivity(), PageStateView.PageStateListener2, UserBgView {
    /**
     * These views are resolved lazily on first access, so none may be read before setContentView
     * runs in onNewCreate.
     */
    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler)
    }
    val pageStateView: PageStateView by lazy {
        findViewById<PageStateView>(R.id.page_state)
    }
    val backView: View by lazy {
        findViewById<View>(R.id.back)
    }
    /**
     * Stays null until onNewCreate creates it; the safe calls in onBackgroundListLoaded depend on
     * that.
     */
    private var adapter: MyAadpter? = null
    private val presenter = TopicPresenter()
    /**
     * Profile data from the launching intent, read-only outside this class; it is passed unchanged
     * to every preview launch and is null if the extra is missing.
     */
    var detail: VCenterResponse? = null
        private set

    /**
     * Only forwards to the inherited implementation; this page never asks the presenter to set a
     * background.
     */
    override fun onSetBackgroundSuccess() {
        super.onSetBackgroundSuccess()
    }

    override fun onSetBackgroundFail() {
        super.onSetBackgroundFail()
    }

    /**
     * Replaces the whole list and redraws every row; if getBackgroundList returns null, the
     * adapter reports zero items.
     */
    override fun onBackgroundListLoaded(data: UserBackgroundResponse) {
        hideLoading()
        adapter?.items = data.getBackgroundList()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The retry action of the error state calls back into onRetry.
     */
    override fun onBackgroundListError() {
        showError()
    }
    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Must come first, because every lazy view below looks itself up in this layout.
        setContentView(R.layout.activity_vpcenter_bg)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MyAadpter()
        recyclerView.adapter = adapter
        // Attached before the request so the presenter's result callbacks reach this activity.
        presenter.attachView(this)
        showLoading()
        presenter.loadBackgroundList()
        // Reading into a nullable type means a missing extra gives null, not an exception.
        detail = intent?.getSerializableExtra("vp_detail") as VCenterResponse?
        pageStateView.setPageStateClickListener(this)
        backView.setOnClickListener { finish() }
        // Keyed by this activity and event 33, which is the same pair onDestroy uses to
        // unsubscribe.
        registerFinishEvent()
    }

    /**
     * Both back actions of the page-state view simply close the activity.
     */
    override fun onBack() {
        finish()
    }

    override fun onLoadingBack() {
        finish()
    }

    override fun onRetry() {
        // Repeats the same list request; its result again arrives in onBackgroundListLoaded or
        // onBackgroundListError.
        presenter?.loadBackgroundList()
    }


    // Event 33 is posted by the preview page once a background has been set
    private fun registerFinishEvent() {
        RxBus.getDefault().register(this, 33, Action1<Any> { finish() })
    }

    private fun showLoading() {
        pageStateView.showLoading(true)
    }

    private fun showError() {
        pageStateView.showError(true)
    }

    private fun hideLoading() {
        // Removes the loading and error overlays so the filled list can be seen.
        pageStateView.hideAllStates()
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unSubscribe(this, 33)
    }

    override val reportPageId: String get() {
        return "UserBgListPage"
    }


    inner class MyHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast is nullable, so a layout without R.id.img gives a null image, which bindItem
         * handles through safe calls.
         */
        val bgImage: ThemeImageView? = view.findViewById<ImageView>(R.id.img) as ThemeImageView?
    }

    inner class MyAadpter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null until the first successful load, and getItemCount reports 0 in that case.
         */
        var items: ArrayList<UserBackgroundData>? = null
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because createItemHolder is the only source of holders, and it always
            // returns MyHolder.
            bindItem((holder as MyHolder), position)
        }

        /**
         * The second argument receives the view type from onCreateViewHolder, and the method does
         * not read it.
         */
        fun createItemHolder(parent: ViewGroup, position: Int): MyHolder {
            val view = LayoutInflater.from(FrameworkApplication.getInstance()).inflate(R.layout.item_user_bg, null)
            return MyHolder(view)
        }

        /**
         * Loads the row's imgUrl into the holder's image and sets a click handler on it. The
         * handler opens the preview with the "vp_detail" and "vp_bg" extras, the same keys
         * UserCardBgPreViewActivity reads in its onNewCreate.
         */
        fun bindItem(holder: MyHolder, position: Int) {
            val imageLoader = ImageLoaderHelper.getInstance()
            val context = this@UserCardBgActivity
            val imgUrl = items?.get(position)?.imgUrl
            imageLoader.loadImage(context, imgUrl, holder.bgImage)
            holder.bgImage?.setOnClickListener {
                val intent = Intent(this@UserCardBgActivity, UserCardBgPreViewActivity::class.java)
                intent.putExtra("vp_detail", this@UserCardBgActivity.detail as Serializable?)
                intent.putExtra("vp_bg", items?.get(position) as Serializable?)
                startActivity(intent)
            }
        }


    }

}
