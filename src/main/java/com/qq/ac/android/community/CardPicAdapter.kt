/*
 * Binds a topic's picture attachments into a RecyclerView and shows at most nine. One attachment
 * gets a fixed-size square cover; more get a three-column grid of squares, and the ninth cell
 * carries a "+N" mask for the rest. Each bind resets the cell to a default cover, then asks
 * ImageLoader2 to fetch the large URL held in thumbInfos into a PicTarget. PicTarget checks the
 * view's tag so a recycled cell does not show a stale bitmap. On Wi-Fi, GIFs load through
 * GifDrawableTarget and may be registered with AutoPlayManager. A click refreshes on-screen bounds
 * for every thumbInfos entry and passes them to the OnPicClickListener.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AutoPlayBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import app.image.GifDrawableTarget
import app.image.ImageLoader2
import n3.j_2
import o3.b_2

class CardPicAdapter(val context: Context) : RecyclerView.Adapter<InvitationPicViewHolder>() {
    private var listener: OnPicClickListener? = null
    private var attaches: List<Topic.Attach>? = null
    private var gifCallback: GifDrawableTarget? = null
    private var autoPlayPos: Int = 0
    /**
     * Becomes true once the first grid GIF starts auto-playing, so later grid GIFs load as still
     * bitmaps; nothing in this class resets it.
     */
    private var autoPlayed: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Compared against AutoPlayManager's skip type and skip flag to decide whether a GIF is
     * registered for auto-play, and passed along on registration.
     */
    private var autoPlayState = -1
    /**
     * Keyed by picture position. Entries supply the large URL to load and receive decoded sizes,
     * on-screen bounds and page index; the values, in insertion order, are what the click listener
     * receives.
     */
    private val thumbInfos = LinkedHashMap<Int, ThumbViewInfo>()
    private val coverSizeDp: Float = 230f

    private val borderRadiusDp = 2
    private val gifSuffix: String = ".gif"
    private val singlePicCount = 1
    private val maxPicCount = 9

    /**
     * Receives the bitmap for one cell. picPos is the position the load was started for and is
     * compared with the view's tag when the result arrives.
     */
    inner class PicTarget(
        private var picPos: Int,
        private var picView: ImageView?,
        private var typeView: ImageView?,
        private var gifFlag: Boolean
    ) : j_2<Bitmap>() {

        init {
            // Stamping the position here lets onResourceReady spot a view that was rebound before
            // the load finished; bindPic writes -1 for an empty URL, so any pending result for
            // that view is then dropped.
            picView!!.setTag(ViewIds.image_tag, picPos)
        }

        private fun showTypeIcon(
            typeView: ImageView?,
            width: Int,
            height: Int,
            isGif: Boolean
        ) {
            // The GIF badge takes priority over the long-image badge; an ordinary image hides the
            // type icon.
            if (isGif) {
                typeView?.setImageResource(DrawableRes2.pic_gif_icon)
                typeView?.visibility = View.VISIBLE
            } else if (WebImageUtils.isLargeImage(width, height)) {
                typeView?.setImageResource(DrawableRes2.pic_long_icon)
                typeView?.visibility = View.VISIBLE
            } else {
                typeView?.visibility = View.GONE
            }
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: b_2<in Bitmap>?
        ) {
            // If the tag is not an Int, pos stays equal to picPos and the bitmap is shown; a
            // different Int means the holder now shows another position and the result is
            // discarded.
            var pos: Int = picPos
            if (picView!!.getTag(ViewIds.image_tag) is Int) {
                pos = picView!!.getTag(ViewIds.image_tag) as Int
            }
            if (pos == picPos) {
                // Images too tall for the screen are cropped to the view's current layout height
                // and width, starting at the top-left corner (0, 0).
                val bitmap: Bitmap = if (WebImageUtils.isHeightExceedingScreen(resource.height, resource.width)) {
                    val params: RelativeLayout.LayoutParams = picView!!.layoutParams as RelativeLayout.LayoutParams
                    BitmapUtils.cuttingBitmap(resource, params.height, params.width, 0, 0)
                } else {
                    resource
                }
                // Records the original resource size, not the cropped one, so the viewer gets the
                // full image dimensions.
                setThumbSize(picPos, resource.width, resource.height)
                picView?.setImageBitmap(bitmap)
                showTypeIcon(typeView, resource.width, resource.height, gifFlag)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Loads the GIF into the cell and registers it with AutoPlayManager unless autoPlayState
     * equals the skip type. The recorded height falls back to 0 when params are null.
     */
    private fun startAutoPlayGif(holder: InvitationPicViewHolder?, url: StringBuffer, params: RelativeLayout.LayoutParams?) {
        gifCallback = GifDrawableTarget(holder?.picView)
        ImageLoader2.getInstance().loadWithTarget(context, url.toString(), gifCallback)
        if (autoPlayState != AutoPlayManager.getSkipType()) {
            val autoPlayBean = AutoPlayBean()
            autoPlayBean.state = 2
            autoPlayBean.pos = autoPlayPos
            val gif = AutoPlayBean.Gif()
            gif.gif = holder?.picView
            gif.height = params?.height ?: 0
            gif.ppg = gifCallback
            gif.url = url.toString()
            autoPlayBean.gif = gif
            AutoPlayManager.getInstance().register(autoPlayState, autoPlayPos, autoPlayBean)
        }
    }

    /**
     * Like startAutoPlayGif, but also skips registration when autoPlayState has every bit of the
     * skip flag set. When it is not registered, the target is told to start playing by itself
     * instead.
     */
    private fun playGifIfAllowed(holder: InvitationPicViewHolder?, url: StringBuffer, params: RelativeLayout.LayoutParams?) {
        gifCallback = GifDrawableTarget(holder?.picView)
        ImageLoader2.getInstance().loadWithTarget(context, url.toString(), gifCallback)
        if (autoPlayState != AutoPlayManager.getSkipType() && (autoPlayState and AutoPlayManager.getSkipFlag()) != AutoPlayManager.getSkipFlag()) {
            val autoPlayBean = AutoPlayBean()
            autoPlayBean.state = 2
            autoPlayBean.pos = autoPlayPos
            val gif = AutoPlayBean.Gif()
            gif.gif = holder?.picView
            gif.height = params?.height ?: 0
            gif.ppg = gifCallback
            gif.url = url.toString()
            autoPlayBean.gif = gif
            AutoPlayManager.getInstance().register(autoPlayState, autoPlayPos, autoPlayBean)
        } else {
            gifCallback?.setAutoStart(true)
        }
    }

    /**
     * Pairs each index from 0 until thumbInfos.size with the RecyclerView child at the same index.
     * A missing child reuses the last bounds found, or an empty Rect if none has been found yet;
     * e.g. with 3 entries but only children 0 and 1 attached, entry 2 gets child 1's bounds.
     */
    private fun computeBoundsBackward() {
        var rect = Rect()
        for (i in 0 until thumbInfos.size) {
            val childAt = recyclerView?.getChildAt(i)
            val bounds = Rect()
            if (childAt != null) {
                childAt.getGlobalVisibleRect(bounds)
                val thumbViewInfo = thumbInfos[i]
                thumbViewInfo?.setBounds(bounds)
                rect = bounds
            } else {
                val thumbViewInfo = thumbInfos[i]
                thumbViewInfo?.setBounds(rect)
            }
            thumbInfos[i]?.setPageIndex(i)
            LogUtil.debug("SmoothImageView", " computeBoundsBackward i = $i" + "url = " + thumbInfos[i]?.getUrl() + " bounds = " + thumbInfos[i]?.getBounds())
        }
    }

    /**
     * Returns the live map itself, so the click handler's ArrayList copy is taken after
     * computeBoundsBackward has updated it.
     */
    private fun getThumbInfos(): HashMap<Int, ThumbViewInfo> {
        return thumbInfos
    }

    /**
     * The side is (screen width − 40dp) / 3; e.g. a 1080px screen at density 3 gives (1080 − 120)
     * / 3 = 320px. The mask gets the same params so it covers the whole cell.
     */
    private fun setGridCoverSize(params: RelativeLayout.LayoutParams?, holder: InvitationPicViewHolder?) {
        params?.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(
            context,
            40f
        )) / 3
        if (params != null) {
            params.height = params.width
        }
        holder?.picView?.layoutParams = params
        holder?.maskView?.layoutParams = params
        holder?.picView?.setImageResource(DrawableRes2.cover_default)
        holder?.picView?.setBorderRadiusInDP(borderRadiusDp)
    }

    /**
     * The single cover is a 230dp square; unlike the grid, the mask's params are not touched.
     */
    private fun setSingleCoverSize(params: RelativeLayout.LayoutParams?, holder: InvitationPicViewHolder?) {
        params?.width = ScreenUtils.dpToPxWithContext(context, coverSizeDp)
        if (params != null) {
            params.height = params.width
        }
        holder?.picView?.layoutParams = params
        holder?.picView?.setImageResource(DrawableRes2.cover_default)
        holder?.picView?.setBorderRadiusInDP(borderRadiusDp)
    }

    /**
     * Positions at or beyond the map size are ignored. Offsets are written only when either one is
     * not positive, so existing positive offsets are kept.
     */
    private fun setThumbSize(pos: Int, width: Int, height: Int) {
        if (pos < thumbInfos.size) {
            thumbInfos[pos]?.let {
                it.setWidth(width)
                it.setHeight(height)
                if (it.getOffsetX() <= 0 || it.getOffsetY() <= 0) {
                    it.setOffsetY(width)
                    it.setOffsetX(height)
                }
            }
        }
    }

    private fun bindPic(holder: InvitationPicViewHolder?, url: String?, pos: Int) {
        // A null or empty url resets the recycled view to its default picture, hides the mask and
        // type icon, and clears the click listener before returning.
        if (url.isNullOrEmpty()) {
            holder?.picView?.setTag(ViewIds.image_tag, -1)
            holder?.picView?.setImageResource(DrawableRes2.cover_default)
            holder?.maskView?.visibility = View.GONE
            holder?.type?.visibility = View.GONE
            holder?.picView?.setOnClickListener(null)
            return
        } else {
            var params: RelativeLayout.LayoutParams? = null
            holder?.maskView?.visibility = View.GONE
            val largeUrl = StringBuffer()
            largeUrl.append(thumbInfos[pos]?.getLargeUrl())
            if (holder?.picView != null) {
                params = holder.picView?.layoutParams as? RelativeLayout.LayoutParams
            }
            // Exactly one attachment uses the single large layout; any other count goes through
            // the grid path.
            if (attaches != null && attaches!!.size == singlePicCount) {
                loadSinglePic(params, holder, url, largeUrl, pos)
            } else {
                loadGridPic(params, holder, url, largeUrl, pos)
            }
            // Bounds are recomputed at click time so the listener receives current screen
            // positions. isGif is judged from the thumbnail url, not from largeUrl.
            holder?.picView?.setOnClickListener { view ->
                computeBoundsBackward()
                listener?.onPicClick(pos, ArrayList(getThumbInfos().values), url.endsWith(gifSuffix))
            }
        }
    }

    private fun loadGridPic(params: RelativeLayout.LayoutParams?, holder: InvitationPicViewHolder?, url: String, largeUrl: StringBuffer, pos: Int) {
        val totalCount = attaches!!.size
        // pos 8 is the ninth cell; e.g. with 12 attachments it shows "+3". bindPic hid the mask
        // first, so only this cell shows it.
        if (pos == maxPicCount - 1 && totalCount > maxPicCount) {
            //去第九图 超出 +N
            holder?.maskView?.visibility = View.VISIBLE
            holder?.maskView?.text = "+" + (totalCount - maxPicCount)
        }
        // This also resets the image to the default cover, so a recycled cell never shows its old
        // picture while loading.
        setGridCoverSize(params, holder)
        // Only the first GIF reaching this branch auto-plays, and only on Wi-Fi. Off Wi-Fi it
        // loads as a still bitmap with the GIF badge and autoPlayed stays false, so a later bind
        // on Wi-Fi can still start one.
        if (!autoPlayed && url.endsWith(gifSuffix)) {
            if (NetworkStateManager.getInstance().isWifi) {
                startAutoPlayGif(holder, largeUrl, params)
                autoPlayed = true
            } else {
                ImageLoader2.getInstance().loadBitmap(context, largeUrl.toString(), PicTarget(pos, holder?.picView, holder?.type, true))
            }
        } else {
            ImageLoader2.getInstance().loadBitmap(context, largeUrl.toString(), PicTarget(pos, holder?.picView, holder?.type, url.endsWith(gifSuffix)))
        }
    }

    private fun loadSinglePic(params: RelativeLayout.LayoutParams?, holder: InvitationPicViewHolder?, url: String, largeUrl: StringBuffer, pos: Int) {
        setSingleCoverSize(params, holder)
        // A single GIF goes through playGifIfAllowed on Wi-Fi whatever autoPlayed holds; the flag
        // only limits the grid.
        if (url.endsWith(gifSuffix)) {
            if (NetworkStateManager.getInstance().isWifi) {
                playGifIfAllowed(holder, largeUrl, params)
            } else {
                ImageLoader2.getInstance().loadBitmap(context, largeUrl.toString(), PicTarget(pos, holder?.picView, holder?.type, true))
            }
        } else {
            ImageLoader2.getInstance()
                .loadBitmap(context, largeUrl.toString(), PicTarget(pos, holder?.picView, holder?.type, url.endsWith(gifSuffix)))
        }
    }

    /**
     * Caps the count at nine; e.g. 12 attachments bind 9 cells, and the ninth cell's mask accounts
     * for the rest.
     */
    override fun getItemCount(): Int {
        var size = attaches?.size ?: 0
        if (size > maxPicCount) size = maxPicCount
        return size
    }

    override fun onBindViewHolder(holder: InvitationPicViewHolder, position: Int) {
        val attach = attaches?.get(position)
        val url = attach?.picUrl
        bindPic(holder, url, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationPicViewHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.layout_invitation_pic, parent, false)
        return InvitationPicViewHolder(root)
    }

    /**
     * position is the tapped cell, thumbViewInfos holds every thumbInfos value with refreshed
     * bounds, and isGif reflects the tapped picture's url suffix.
     */
    interface OnPicClickListener {
        fun onPicClick(position: Int, thumbViewInfos: ArrayList<Parcelable>?, isGif: Boolean)
    }
}
