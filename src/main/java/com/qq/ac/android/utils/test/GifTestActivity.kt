/*
 * Shows a three-column grid of images from a fixed address list and starts the loaded items one
 * after another in a loop. onCreate finds the grid, fills the address list, then initView sets up
 * layout, spacing and adapter and hands the list over through setData. setData builds a parallel
 * thumbnail list and starts one load per full address, each tagged with a position holder carrying
 * its list index. GifRequestListener stores each loaded resource in the shared gifs SparseArray
 * keyed by that index. The adapter, registered as callback, starts item 0 when it arrives, and on
 * each stop callback moves to the next stored entry, using holders captured during binding to put
 * the drawable into a cell.
 */
package com.qq.ac.android.utils.test

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.request.b.j
import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.LogUtil
import com.qq.ac.android.view.GridSpaceDecoration
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeImageView

class GifTestActivity : AppCompatActivity() {

    private var picGrid: RecyclerView? = null
    /**
     * Full-size addresses; their order gives each item the position index used by the adapter, the
     * loads and gifs.
     */
    private var urls: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gif_test)

        // Must follow setContentView, otherwise the lookup has no inflated layout to search.
        picGrid = findViewById(R.id.pic_grid) as RecyclerView?

        initUrls()
        // initUrls has to run first because initView passes urls to the adapter, which reads its
        // size and starts loads at once.
        initView()
    }

    private fun initUrls() {
        urls = arrayListOf()
        urls?.add("http://pics.example/comic/0/28_13_23_f6afbced83ce1b4d022228dd6a02e3f5.gif/0")
        urls?.add("http://pics.example/comic/0/28_14_10_6ffd079427e00870bcc5333b58bc6e8a.gif/0")
        urls?.add("http://pics.example/comic/0/28_13_03_91dfed563110f53d0a8aa6537dd6681f.gif/0")
        urls?.add("http://pics.example/comic/0/28_13_01_d006855bdcd390f43c06811860fdf2d3.gif/0")
    }

    private fun initView() {
        picGrid?.setNestedScrollingEnabled(false)
        picGrid?.layoutManager = GridLayoutManager(this, 3)
        // 5 dp gap between cells, converted to pixels for the screen density.
        val spaceDecoration = GridSpaceDecoration(DensityUtil.dip2px(this, 5F))
        picGrid?.addItemDecoration(spaceDecoration)
        val adapter = PictureAdapter()
        picGrid?.setAdapter(adapter)

        // setData starts the loads immediately; notifyDataSetChanged then lets the grid bind its
        // cells, which fills holders.
        adapter.setData(urls, picGrid, this)
        adapter.notifyDataSetChanged()
    }

    class PictureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), com.bumptech.glide.load.resource.d.c.a {

        private var urls: ArrayList<String>? = null
        /**
         * Indexed by the same position as urls; onBindViewHolder reads thumbUrls[position], so it
         * needs at least getItemCount entries or get throws.
         */
        private var thumbUrls: ArrayList<String>? = null
        /**
         * SparseArray keeps keys sorted, so indexOfKey in c reflects list order even when loads
         * finish out of order.
         */
        private val gifs = SparseArray<com.bumptech.glide.load.resource.d.c>()
        /**
         * Last holder bound for each position; a rebind of the same position overwrites it.
         */
        private var holders: MutableMap<Int, PictureViewHolder>? = mutableMapOf()

        private var activity: Activity? = null

        fun setData(urls: ArrayList<String>?, picGrid: RecyclerView?, activity: Activity?) {
            this.urls = urls
            this.activity = activity
            initThumbUrls()
            loadThumbs()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_topic_pic, parent, false)
            return PictureViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Size of urls, or 0 when urls is null or empty; four addresses give 4.
            return (if (urls?.size ?: 0 > 0) urls?.size else 0) ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pictureHolder = holder as PictureViewHolder

            bindImage(pictureHolder, position, thumbUrls?.get(position))
            holders?.put(position, pictureHolder)
        }

        private fun initThumbUrls() {
            thumbUrls = arrayListOf()
            thumbUrls?.add("http://pics.example/comic/0/28_13_23_f6afbced83ce1b4d022228dd6a02e3f5.gif/360")
            thumbUrls?.add("http://pics.example/comic/0/28_14_10_6ffd079427e00870bcc5333b58bc6e8a.gif/360")
            thumbUrls?.add("http://pics.example/comic/0/28_13_03_91dfed563110f53d0a8aa6537dd6681f.gif/360")
            thumbUrls?.add("http://pics.example/comic/0/28_13_01_d006855bdcd390f43c06811860fdf2d3.gif/360")
        }

        /**
         * Loads the full-size urls, not thumbUrls, giving each load a position holder set to 0, 1,
         * 2, 3 through a(count++).
         */
        private fun loadThumbs() {
            var count = 0
            urls?.forEach {
                val pos = com.bumptech.glide.load.resource.d.d()
                pos.a(count++)
                ImageLoader.getInstance().loadImage(activity, it, GifRequestListener(pos, this, gifs))
            }
        }

        private fun bindImage(pictureHolder: PictureViewHolder, position: Int, url: String?) {
            val layoutParams = pictureHolder.picView.layoutParams as RelativeLayout.LayoutParams
            val marginWidth = 40F

            // Square cell of one third of screen width minus 40 dp; at density 3 on a 1080 px
            // screen, 40 dp is 120 px, so (1080 - 120) / 3 = 320 px.
            layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(activity, marginWidth)) / 3
            layoutParams.height = layoutParams.width
            pictureHolder.picView.layoutParams = layoutParams

            // Placeholder first, so a recycled cell does not show its previous image while the
            // thumbnail loads.
            pictureHolder.picView.setImageResource(R.drawable.cover_default)
            pictureHolder.picView.setBorderRadiusInDP(2)
            ImageLoader.getInstance().displayImage(activity, url, pictureHolder.picView)
        }

        /**
         * Reached from GifRequestListener when a resource arrives; only position 0 is acted on, so
         * the chain begins at the first item and later items wait for c.
         */
        override fun a(positionHolder: com.bumptech.glide.load.resource.d.d?) {
            val position = positionHolder?.b()
            if (position != null && position == 0) {  // 第一个先开始播放
                val holder = holders?.get(position)
                val drawable = gifs[position]
                holder?.picView?.setImageDrawable(drawable)
                drawable?.a(1)  // 只播放一次
                drawable?.start()
            }
        }

        override fun a(gifDrawable: com.bumptech.glide.load.resource.d.c?) {
        }

        override fun b(positionHolder: com.bumptech.glide.load.resource.d.d?) {
            val position = positionHolder?.b()
            LogUtil.log(TAG, "start position = " + position)
        }

        /**
         * Picks the entry after the stopped one in gifs key order and wraps past the end. With
         * keys 0 to 3 and position 3 stopped, index 3 + 1 = 4 is not below 4, so nextIndex becomes
         * 0. A null position starts from 0.
         */
        override fun c(positionHolder: com.bumptech.glide.load.resource.d.d?) {
            val position = positionHolder?.b()
            LogUtil.log(TAG, "stop position = " + position)
            var nextIndex = position ?: 0
            if (position != null) {
                nextIndex = gifs.indexOfKey(position) + 1
            }
            nextIndex = if (nextIndex < gifs.size()) nextIndex else 0
            LogUtil.log(TAG, "stop nextIndex = " + nextIndex)

            val holder = holders?.get(nextIndex)
            val drawable = gifs[nextIndex]
            holder?.picView?.setImageDrawable(drawable)
            drawable?.a(1)  // 只播放一次
            drawable?.start()
        }
    }

    /**
     * One instance per load, sharing the adapter's gifs array and callback.
     */
    class GifRequestListener internal constructor(
            private val positionHolder: com.bumptech.glide.load.resource.d.d?
            , private val callback: com.bumptech.glide.load.resource.d.c.a?
            , private val gifs: SparseArray<com.bumptech.glide.load.resource.d.c>?) : com.bumptech.glide.request.c<String, com.bumptech.glide.load.resource.b.b> {

        override fun a(resource: com.bumptech.glide.load.resource.b.b?, model: String?, target: j<com.bumptech.glide.load.resource.b.b>?, isFromCache: Boolean, isFirstResource: Boolean): Boolean {
            if (resource is com.bumptech.glide.load.resource.d.c) {
                // Attaches the position holder and the adapter callback before storing, so later
                // callbacks on this resource carry its index.
                resource.a(positionHolder)
                resource.a(callback)
                // Falls back to 0 when the resource has no holder.
                val position = resource.h()?.b() ?: 0
                gifs?.append(position, resource)
                LogUtil.log(TAG, "onResourceReady position = " + position)
                // Only the first position triggers the adapter directly; the rest are reached
                // through c.
                if (position == 0) {
                    callback?.a(resource.h())
                }
            }
            // Returning false leaves further handling of the result to the loader.
            return false
        }

        override fun a(e: java.lang.Exception?, model: String?, target: j<com.bumptech.glide.load.resource.b.b>?, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    class PictureViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val picView: RoundImageView = itemView?.findViewById(R.id.pic) as RoundImageView
        private val typeView: ThemeImageView = itemView?.findViewById(R.id.type) as ThemeImageView
    }

    companion object {
        /**
         * Log tag shared by the adapter and the listener.
         */
        var TAG = "GifTestActivity"
    }
}
