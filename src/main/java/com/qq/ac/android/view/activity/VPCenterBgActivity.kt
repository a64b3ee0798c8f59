/*
 * Shows the user's background images in a list and opens a preview page when one is tapped. On
 * creation it builds the list with BgAdapter, attaches itself to UserBgPresenter, shows the
 * loading state and asks for backgrounds. The presenter reports back through onBackgroundLoaded or
 * onEmptyState. The VCenterResponse read from the "vp_detail" extra is kept and forwarded with the
 * tapped item to UserBgPreViewActivity. An RxBus subscription keyed by this activity and event 33
 * closes the page, and onDestroy removes it.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.R
import com.qq.ac.android.presenter.UserBgPresenter
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse
import app.image.ImageLoader2 as ImageLoader
import app.rxbus.RxBus
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.interfacev.UserBgView
import com.qq.ac.android.view.themeview.ThemeImageView
import rx.functions.Action1
import java.io.Serializable

class VPCenterBgActivity: BaseActionBarActivity(), PageStateView.PageStateListener2, UserBgView {

    private val presenter = UserBgPresenter()

    val recycler by lazy {
        findViewById<View>(R.id.recycler) as RecyclerView
    }

    val page_state by lazy {
        findViewById<View>(R.id.page_state) as PageStateView
    }

    val back: View by lazy {
        findViewById<View>(R.id.back)
    }

    private var adapter: BgAdapter? = null

    var vCenterResponse:VCenterResponse? = null
        private set


    /**
     * Replaces the adapter's whole list and redraws every row; a null data list shows zero rows
     * because getItemCount falls back to 0.
     */
    override fun onBackgroundLoaded(vcenterBackground: UserBackgroundResponse) {
        hideLoadingView()
        adapter?.bgList = vcenterBackground.data
        adapter?.notifyDataSetChanged()
    }

    override fun onEmptyState() {
        showEmptyView()
    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_vpcenter_bg)

        recycler.layoutManager = LinearLayoutManager(this@VPCenterBgActivity)
        // The adapter is created and attached before the load starts, so the presenter's callback
        // finds a non-null adapter.
        adapter = BgAdapter()
        recycler.adapter = adapter

        presenter.attachView(this)
        showLoadingView()
        presenter.loadBackground()

        // The nullable cast turns a missing extra into null, but an extra of another type throws
        // ClassCastException. The value is only read later, when a row is tapped.
        vCenterResponse = intent?.getSerializableExtra("vp_detail") as VCenterResponse?

        page_state.setPageStateClickListener(this)
        back.setOnClickListener({
            finish()
        })

        registerEventReceiver()
    }


    override fun onCloseClicked() {
        finish()
    }

    override fun onCancelClicked() {
        finish()
    }

    /**
     * Retry starts the load again but does not show the loading state first.
     */
    override fun onRetryClicked() {
        presenter.loadBackground()
    }

    // Closes this page when event 33 is posted
    private fun registerEventReceiver(){
        RxBus.getDefault().register(this, 33, object : Action1<Any> {
            override fun call(o: Any?) {
                finish()
            }
        })
    }

    private fun showLoadingView() {

        page_state.showLoading(true)
    }

    private fun showEmptyView() {

        page_state.showEmpty(true)
    }

    private fun hideLoadingView() {
        page_state.hideLoading()
    }

    override fun onEmptyAction() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the event 33 subscription made in registerEventReceiver, so the bus stops
        // holding this finished activity.
        RxBus.getDefault().unSubscribe(this, 33)

    }

    inner class BgAdapter:RecyclerView.Adapter<BgViewHolder>(){

        override fun onBindViewHolder(holder: BgViewHolder, position: Int) {
            bindHolder(holder, position)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgViewHolder {
            return createHolder(parent,viewType)
        }

        /**
         * Stays null until onBackgroundLoaded sets it; onBindViewHolder and getItemCount read it.
         */
        var bgList: ArrayList<UserBackgroundData>? = null


        fun createHolder(parent: ViewGroup, viewType: Int): BgViewHolder {
            // Inflating with a null parent means the item root's layout params are not applied
            // against the RecyclerView.
            return BgViewHolder(LayoutInflater.from(ComicApplication.getInstance()).inflate(R.layout.item_user_bg, null))
        }

        override fun getItemCount(): Int {
            return bgList?.size?:0
        }

        fun bindHolder(holder: BgViewHolder, position: Int) {
            ImageLoader.getInstance().loadImage(this@VPCenterBgActivity,bgList?.get(position)?.img_url,holder.getImageView())
            // The lambda captures the position at bind time and reads bgList again at the moment
            // of the tap.
            holder.getImageView()?.setOnClickListener({
                val intent = Intent(this@VPCenterBgActivity,UserBgPreViewActivity::class.java)
                // The preview gets the same vp_detail object this page received, plus the tapped
                // item under vp_bg; either one may be null.
                intent.putExtra("vp_detail",vCenterResponse as Serializable?)
                intent.putExtra("vp_bg",bgList?.get(position) as Serializable?)
                startActivity(intent)
            })
        }
    }

    inner class BgViewHolder(view:View): RecyclerView.ViewHolder(view){
        private val rootView:View = view

        /**
         * With the nullable cast, a layout without R.id.img gives null here, and the safe call in
         * bindHolder then skips the click listener.
         */
        private val imageView:ThemeImageView? = rootView.findViewById<View>(R.id.img) as ThemeImageView?

        fun getImageView() = imageView
    }
}
