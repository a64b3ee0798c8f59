/*
 * Renders one gift card in one of two layouts chosen by `style`: 1 inflates a layout with a round
 * cover, any other value a layout with a countdown text and a PAG animation view. Views found in
 * both layouts are non-null fields; views found in only one are nullable, so methods that touch
 * them do nothing in the other style. Callers fill the card through the `setUp*` and `setCover`
 * methods. `setTimeDown` shows the first countdown text and subscribes to
 * `WelroTorCountdownManager`, whose ticks reach `showTimeDesc` through `timerListener` until the
 * view detaches. `playSplash` and `stopSplash` start and hide the animation, whose file is read
 * from assets on first play.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.welrotor.WelroTorCountdownManager
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import app.image.ImageLoader
import app.image.ImageLoader2
import org.libpag.PAGFile
import org.libpag.PAGView

class WelroTorGiftItemView(context: Context, private val style: Int) : ConstraintLayout(context) {

    /**
     * Set only when `style` is 1.
     */
    private var roundCover: RoundImageView? = null
    /**
     * Set only when `style` is not 1, as is `splashPag`.
     */
    private var timeDescView: TextView? = null
    private var splashPag: PAGView? = null
    private val contentLayout: View
    private val titleView: TextView
    private val coverView: ImageView
    private val tagView: TextView
    private val btnView: TextView

    /**
     * Loaded from assets the first time `playSplash` runs and reused on later plays.
     */
    private val composition by lazy {
        PAGFile.Load(context.assets, "pag/welrotor/welrotor_encourage_gift.pag")
    }

    /**
     * The same function instance is passed to `addListener` in `setTimeDown` and to
     * `removeListener` on detach.
     */
    private val timerListener: (Int, String) -> Unit = { timeMillis, str ->
        showTimeDesc(timeMillis, str)
    }

    init {
        if (style == 1) {
            LayoutInflater.from(context).inflate(R.layout.v_club_today_gift_item, this)
            roundCover = findViewById(R.id.rt_cover) as RoundImageView?
            roundCover?.setBorderRadiusInDP(3)
        } else {
            LayoutInflater.from(context).inflate(R.layout.v_club_pay_gift_item, this)
            timeDescView = findViewById(R.id.time_desc) as TextView?
            splashPag = findViewById(R.id.splash_pag) as PAGView?
        }
        // These ids must exist in both layouts: the casts are to non-null types, so a missing id
        // throws during construction.
        contentLayout = findViewById(R.id.content_layout)
        tagView = findViewById(R.id.tag_view) as TextView
        coverView = findViewById(R.id.cover) as ImageView
        titleView = findViewById(R.id.title) as TextView
        btnView = findViewById(R.id.btn_view) as TextView
    }

    private fun showTimeDesc(timeMillis: Int, str: String) {
        // Values below 60 hide the text: 59 hides it, 60 shows `str`.
        if (timeMillis < 60) {
            timeDescView?.visibility = View.GONE
            return
        }
        timeDescView?.visibility = View.VISIBLE
        timeDescView?.text = str
    }

    /**
     * Does nothing in style 1, where `splashPag` is null.
     */
    fun stopSplash() {
        splashPag?.stop()
        splashPag?.visibility = View.GONE
    }

    fun hideTimeDesc() {
        timeDescView?.visibility = View.GONE
    }

    fun playSplash() {
        splashPag?.visibility = View.VISIBLE
        splashPag?.setComposition(composition)
        splashPag?.play()
    }

    /**
     * Stops countdown ticks from reaching this view once it leaves the window; a later
     * `setTimeDown` subscribes again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WelroTorCountdownManager.removeListener(timerListener)
    }

    fun setCover(cover: String?) {
        // Switches to the plain cover view; `setUpPic` switches back to the round cover, but only
        // in style 1.
        roundCover?.visibility = View.GONE
        coverView.visibility = View.VISIBLE
        ImageLoader.with(coverView).displayCover(cover, coverView)
    }

    fun setInfoLayoutBg(bgRes: Int = R.drawable.shape_fffae8_corner_6) {
        contentLayout.setBackgroundResource(bgRes)
    }

    fun setOnItemClickListener(
        onItemClickListener: WelroTorGiftAdapter.OnGiftItemClickListener,
        gift: HomeWelroTorResponse.Gift,
        position: Int
    ) {
        // The content area and the button report through different callbacks, each with the gift
        // and its position.
        contentLayout.setOnClickListener {
            onItemClickListener.onGiftButtonClick(gift, position)
        }
        btnView.setOnClickListener {
            onItemClickListener.onGiftClick(gift, position)
        }
    }

    fun setTimeDown(accTime: Long) {
        // The first text is formatted and shown right away rather than waiting for the first tick;
        // `accTime` is narrowed to `Int` for the threshold check.
        val desc = TimeUtils2.formatDurationClock(accTime)
        showTimeDesc(accTime.toInt(), desc)
        WelroTorCountdownManager.addListener(timerListener)
    }

    fun setUpBtn(text: String?, color: Int, bgDrawable: Drawable) {
        btnView.text = text
        btnView.setTextColor(color)
        btnView.background = bgDrawable
    }

    fun setUpDesc(desc: String?) {
        titleView.text = desc
    }

    fun setUpPic(pic: String?) {
        roundCover?.let {
            it.visibility = View.VISIBLE
            coverView.visibility = View.GONE
            ImageLoader2.getInstance().load(it.context, pic, it)
        }
    }

    fun setUpPicResId(picRes: Int) {
        roundCover?.visibility = View.GONE
        coverView.visibility = View.VISIBLE
        coverView.setImageResource(picRes)
    }

    fun setUpTagView(gift: HomeWelroTorResponse.Gift) {
        // A null or empty tip hides the tag. Otherwise `prizeType` "ig" selects the joined
        // background and any other value the default tag background.
        if (TextUtils.isEmpty(gift.tip)) {
            tagView.visibility = View.GONE
        } else {
            tagView.visibility = View.VISIBLE
            tagView.text = gift.tip
            if (gift.prizeType == "ig") {
                tagView.setBackgroundResource(R.drawable.bg_welrotor_pay_btn_tag_joined)
            } else {
                tagView.setBackgroundResource(R.drawable.v_club_gift_tag)
            }
        }
    }
}
