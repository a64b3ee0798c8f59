/*
 * Previews a chosen profile background behind the user's header card and lets the user apply it.
 * onNewCreate reads the profile detail ("vp_detail") and the background ("vp_bg") from the intent,
 * fills the header, loads the image and wires the buttons. Tapping use sends the background's
 * img_id to UserBgPresenter, which answers through the UserBgView callbacks onSetSuccess or
 * onSetFailed. On success the background is broadcast on RxBus, a report event is sent, and the
 * screen closes shortly after.
 */
package com.qq.ac.android.view.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.google.android.material.appbar.AppBarLayout
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.qq.ac.android.R
import com.qq.ac.android.presenter.UserBgPresenter
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import toast.ToastHelper
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.StringUtils
import com.qq.ac.android.library.util.getView
import app.rxbus.RxBus
import com.qq.ac.android.view.MyTabIndicator
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.interfaces.UserBgView
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class UserBgPreViewActivity : BaseActionBarActivity(), UserBgView {

    private val view_pager: ViewPager by getView(R.id.view_pager)

    private val app_bar: AppBarLayout by getView(R.id.app_bar)

    private val collapse_toolbar: FrameLayout by getView(R.id.collapse_toolbar)

    val bg_container: ThemeImageView by getView(R.id.bg_container)

    private val attention_container: ThemeButton2 by getView(R.id.attention_container)

    private val card_view: View by getView(R.id.card_view)

    val nick_name: ThemeTextView by getView(R.id.title1)

    val authentication: ThemeTextView by getView(R.id.title2)

    val authenticate_txt: ThemeTextView by getView(R.id.authenticate)

    val fans_count: ThemeTextView by getView(R.id.title3)

    private val fans: ThemeTextView by getView(R.id.fans)

    private val action_bar: View by getView(R.id.action_bar)

    val follow_count: ThemeTextView by getView(R.id.title4)

    private val follow: ThemeTextView by getView(R.id.follow)

    val brief_edit: ThemeTextView by getView(R.id.brief_edit)

    val back: View by getView(R.id.back)

    private val back_icon: ThemeIcon by getView(R.id.back_icon)

    private val more_icon: ThemeIcon by getView(R.id.more_icon)

    val more_point: View by getView(R.id.more_point)

    private val head_container: View by getView(R.id.head_container)

    val user_qqhead: RoundImageView by getView(R.id.user_qqhead)

    val user_author_v: ThemeImageView by getView(R.id.user_author_v)

    private val action_bar_title: ThemeTextView by getView(R.id.action_bar_title)

    private val msg_frame: View by getView(R.id.msg_frame)

    val detail_level: ThemeButton2 by getView(R.id.detailLevel)

    private val action_bar_msg_container: View by getView(R.id.action_bar_msg_container)

    private val container_fans: View by getView(R.id.container_fans)

    private val container_follow: View by getView(R.id.container_follow)

    private val indicator: MyTabIndicator by getView(R.id.indicator)

    val tool_bar: View by getView(R.id.toolbar)

    val use: View by getView(R.id.use)

    val presenter = UserBgPresenter()

    /**
     * Profile detail taken from the "vp_detail" extra; stays null when the extra is absent, and
     * the safe-call chains below then leave text unset or fall back to "0".
     */
    private var vCenterResponse: VCenterResponse? = null

    override fun onNewCreate(savedInstanceState: Bundle?) {
        var statusHeight = 0

        // Only API 19+ gets a translucent status bar; below that statusHeight stays 0, so the
        // toolbar margin is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            statusHeight = DensityUtil.getStatusBarHeight()
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(R.layout.activity_bg_preview)
        // Push the toolbar below the translucent status bar
        val mlp = tool_bar.layoutParams as ViewGroup.MarginLayoutParams
        // Adds to the layout's existing top margin rather than replacing it.
        mlp.topMargin += statusHeight
        tool_bar.layoutParams = mlp

        // The nullable cast turns a missing extra into null, but an extra of another type would
        // throw ClassCastException.
        vCenterResponse = intent?.getSerializableExtra("vp_detail") as VCenterResponse?
        userBackgroundData = intent?.getSerializableExtra("vp_bg") as UserBackgroundData?

        bindUserInfo(vCenterResponse)
        hideMorePoint()
        updateVerifyIcon(vCenterResponse)
        // A null userBackgroundData passes a null URL to the loader.
        ImageLoader.getInstance().loadImage(this, userBackgroundData?.img_url, bg_container)
        back.setOnClickListener {
            finish()
        }
        use.setOnClickListener {
            // Sends a null id when no background extra was given; the result arrives later through
            // onSetSuccess or onSetFailed.
            presenter.setBackground(userBackgroundData?.img_id)
        }
        // Registers this activity as the presenter's view so the two callbacks can reach it.
        presenter.attachView(this)

    }

    override fun onSetSuccess() {
        // Broadcasts the applied background on RxBus under code 33 so subscribers elsewhere can
        // pick it up.
        RxBus.getDefault().post(33, userBackgroundData)
        // The payload is built by concatenation, so a null img_id yields {"pic_id":"null"}.
        logUserPage("{\"action\":{\"name\":\"user/card/background/succeed\"}}", ("{\"pic_id\":\"" + userBackgroundData?.img_id + "\"}"))

        // Closes after 100 ms on a Handler bound to the calling thread's looper instead of
        // finishing at once.
        Handler().postDelayed({finish()},100)

    }

    override fun onSetFailed() {
        ToastHelper.showToast(this, "设置失败")
    }

    private fun bindUserInfo(response: VCenterResponse?) {
        if (StringUtils.isEmpty(response?.data?.introduce)) {
            brief_edit.setHint("天啦噜，什么都没有，可能是神秘的外星人")
            brief_edit.setHintTextColor(resources.getColor(R.color.text_color_9))
        } else {
            // Intros longer than 38 characters are cut; a 50-character intro keeps its first 38
            // characters, and every intro gets three trailing spaces.
            val maxLength = 38
            var brief = response?.data?.introduce + "   "
            if ((response?.data?.introduce?.length ?: 0) > maxLength) {
                brief = response?.data?.introduce?.substring(0, maxLength) + "   "
            }
            brief_edit.text = brief
        }

        ImageLoader.getInstance().loadImage(activity, response?.data?.qq_head, user_qqhead)
        nick_name.text = response?.data?.nick_name
        // Any value StringUtils.isEmpty treats as empty is shown as "0"; the same rule applies to
        // watch_count below.
        val fansNum = if (StringUtils.isEmpty(response?.data?.fans_count)) "0" else response?.data?.fans_count
        fans_count.text = fansNum

        val watchNum = if (StringUtils.isEmpty(response?.data?.watch_count)) "0" else response?.data?.watch_count
        follow_count.text = watchNum

        var type = response?.data?.user_type

        // User types 1 to 3 show the authentication text and label; any other type, including a
        // null response, hides the label.
        if (type == 1 || type == 2 || type == 3) {
            authentication.text = response?.data?.authentication
            authenticate_txt.visibility = View.VISIBLE
        } else {
            authenticate_txt.visibility = View.GONE
        }

        // The level badge is always shown, even when level is null.
        detail_level.visibility = View.VISIBLE
        detail_level.text = response?.data?.level
    }

    private fun hideMorePoint() {
        more_point.visibility = View.GONE
    }

    private fun updateVerifyIcon(response: VCenterResponse?) {
        // The badge image follows the same three types: 1 yellow, 2 red, 3 grey; other types keep
        // the layout's default image.
        if (response?.data?.user_type == 1) {
            user_author_v.setImageResource(R.drawable.v_for_yellow)
        } else if (response?.data?.user_type == 2) {
            user_author_v.setImageResource(R.drawable.v_for_red)
        } else if (response?.data?.user_type == 3) {
            user_author_v.setImageResource(R.drawable.v_for_grey)
        }
    }

    /**
     * Set only from the "vp_bg" extra in onNewCreate, then read by the use click and onSetSuccess;
     * other classes can read it but not change it.
     */
    var userBackgroundData: UserBackgroundData? = null
        private set

    private fun logUserPage(udoc: String, cdoc: String) {
        // Every event from this screen goes out under "VUserPage" with the same fixed arguments;
        // only the two JSON strings differ.
        ReportUtil.reportEvent("VUserPage", 0, null, 0, "50001", 0, udoc, null, cdoc)
    }

}
