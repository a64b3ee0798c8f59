/*
 * One seat in the fan-club seat list. Each of the three constructors inflates the same layout into
 * this ConstraintLayout and looks up its child views. Each also makes a head tap report the click
 * and open the host profile when uin is positive. setData switches between the filled and the
 * empty seat and stores uin. setHeadSize scales the head, its round cover and its avatar frame
 * together, and setRankNum swaps in the rank badge, cover and background for ranks 1 to 3.
 */
package com.qq.ac.android.live.lorderio.seat

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.live.lorderio.widget.LordeRioIcon
import com.qq.ac.android.live.request.bean.GetLordeRioSeatResponse
import com.qq.ac.android.utils.DataTypeCastUtil
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface

class LordeRioSeatItemView : ConstraintLayout {
    /**
     * The three constructors repeat the same body, so a new child view or listener has to be added
     * to all of them.
     */
    constructor (context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fan_club_seat_item, this)
        rankNumView = findViewById(R.id.rank_num)
        headImgView = findViewById(R.id.head_img)
        nameView = findViewById(R.id.name)
        rectBgView = findViewById(R.id.rect_bg)
        lordeRioIconView = findViewById(R.id.fan_club_icon)
        relateValueView = findViewById(R.id.relate_value)
        headRoundCover = findViewById(R.id.head_round_cover)
        hasUserGroup = findViewById(R.id.has_user_group)
        noUserGroup = findViewById(R.id.no_user_group)
        headBoxImg  = findViewById(R.id.head_box_img)
        headImgView?.setOnClickListener {
            // A null or non-positive uin makes the tap do nothing; this happens after an empty
            // setData or when the id does not parse. When the check passes, uin is non-null, so
            // toString gives its digits.
            if((uin ?: 0L) > 0L) {
                LiveManager.instance.reportButtonClick("seats", "pic")
                LiveManager.instance.openHostProfile(context, uin.toString())
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fan_club_seat_item, this)
        rankNumView = findViewById(R.id.rank_num)
        headImgView = findViewById(R.id.head_img)
        nameView = findViewById(R.id.name)
        rectBgView = findViewById(R.id.rect_bg)
        lordeRioIconView = findViewById(R.id.fan_club_icon)
        relateValueView = findViewById(R.id.relate_value)
        headRoundCover = findViewById(R.id.head_round_cover)
        hasUserGroup = findViewById(R.id.has_user_group)
        noUserGroup = findViewById(R.id.no_user_group)
        headBoxImg  = findViewById(R.id.head_box_img)
        headImgView?.setOnClickListener {
            if((uin ?: 0L) > 0L) {
                LiveManager.instance.reportButtonClick("seats", "pic")
                LiveManager.instance.openHostProfile(context, uin.toString())
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fan_club_seat_item, this)
        rankNumView = findViewById(R.id.rank_num)
        headImgView = findViewById(R.id.head_img)
        nameView = findViewById(R.id.name)
        rectBgView = findViewById(R.id.rect_bg)
        lordeRioIconView = findViewById(R.id.fan_club_icon)
        relateValueView = findViewById(R.id.relate_value)
        headRoundCover = findViewById(R.id.head_round_cover)
        hasUserGroup = findViewById(R.id.has_user_group)
        noUserGroup = findViewById(R.id.no_user_group)
        headBoxImg  = findViewById(R.id.head_box_img)
        headImgView?.setOnClickListener {
            if((uin ?: 0L) > 0L) {
                LiveManager.instance.reportButtonClick("seats", "pic")
                LiveManager.instance.openHostProfile(context, uin.toString())
            }
        }
    }

    /**
     * These null initializers are declared after the constructors, but they run right after the
     * super call and before any constructor body, so the lookups done in the bodies are not
     * overwritten.
     */
    private var uin:Long? = null
    private var rankNumView: ImageView? = null
    private var headImgView: ImageView? = null
    private var nameView: TextView? = null
    private var rectBgView: ImageView? = null
    private var lordeRioIconView: LordeRioIcon? = null
    private var relateValueView: TextView? = null
    private var headRoundCover: ImageView? = null
    /**
     * These groups show or hide the child views of a filled seat and of an empty seat as a whole.
     */
    private var hasUserGroup: Group? = null
    private var noUserGroup: Group? = null
    private var headBoxImg:ImageView? = null

    fun setData(info: GetLordeRioSeatResponse.SeatInfo?, imageLoader:ImageLoaderInterface) {
        val lordeRioInfo = info?.lordeRioInfo
        // The seat counts as empty unless both the seat and its fan-club info are present. The
        // filled group becomes INVISIBLE, so it keeps its space, and uin is cleared so the head
        // tap is ignored.
        if (info == null || lordeRioInfo == null) {
            hasUserGroup?.visibility = View.INVISIBLE
            noUserGroup?.visibility = View.VISIBLE
            uin = null
            return
        }
        // toLongOrNull turns a missing or non-numeric uin into null instead of throwing.
        uin = info.uin?.toLongOrNull()
        hasUserGroup?.visibility = View.VISIBLE
        noUserGroup?.visibility = View.GONE
        if (!TextUtils.isEmpty(info.qqHead)) {
            imageLoader.displayImage(
                info.qqHead,
                headImgView
            )
        } else {
            // An empty head URL falls back to the default drawable, so the view never keeps an
            // image from an earlier setData call.
            headImgView?.setImageResource(R.drawable.icon_fan_club_seat_header_default_big)
        }
        // Without an avatar frame the round cover is shown instead. With one, the cover is hidden
        // and the frame image is loaded.
        if(info.avatarBox.isNullOrEmpty()){
            headBoxImg?.visibility = View.GONE
            headRoundCover?.visibility = View.VISIBLE
        }else{
            headBoxImg?.visibility = View.VISIBLE
            headRoundCover?.visibility = View.GONE
            imageLoader.displayImage(
                info.avatarBox,
                headBoxImg
            )
        }
        var nickName: String = info.nickName ?: ""
        // Names of more than 6 characters are cut to the first 5 plus an ellipsis, so "ABCDEFG"
        // becomes "ABCDE...". A 6-character name stays whole.
        if (nickName.length > 6) {
            nickName = nickName.substring(0, 5) + "..."
        }
        nameView?.text = nickName
        lordeRioIconView?.setData(
            lordeRioInfo.name,
            lordeRioInfo.color,
            lordeRioInfo.fansGrade,
            lordeRioInfo.fansLevel
        )
        // The fixed label is followed by userExp as formatted by DataTypeCastUtil.formatNumber.
        relateValueView?.text =
            "亲密值：" + DataTypeCastUtil.formatNumber(lordeRioInfo.userExp)
    }

    // 设置样式 宽度
    fun setHeadSize(sizeWidth: Int) {

        // The head and the round cover get the given size, while the frame is enlarged by dividing
        // by 0.7, so 70 px gives a 100 px frame. A view whose layoutParams is null skips the
        // change.
        headImgView?.layoutParams?.width = sizeWidth

        headImgView?.layoutParams?.height = sizeWidth

        headRoundCover?.layoutParams?.width =sizeWidth
        headRoundCover?.layoutParams?.height = sizeWidth

        headBoxImg?.layoutParams?.width= (sizeWidth / 0.7f).toInt();
        headBoxImg?.layoutParams?.height= (sizeWidth / 0.7f).toInt();

    }

    /**
     * Any rank other than 1, 2 or 3 changes nothing, so the three images keep the drawables they
     * had before.
     */
    fun setRankNum(rankNum:Int){
        when(rankNum){
            1 -> {
                rankNumView?.setImageResource( R.drawable.icon_fan_rank_seat_ran_1)
                headRoundCover?.setImageResource(R.drawable.round_fan_club_seat_head_1)
                rectBgView?.setImageResource(R.drawable.bg_fan_club_seat_rect1)
            }
            2 -> {
                rankNumView?.setImageResource( R.drawable.icon_fan_rank_seat_ran_2)
                headRoundCover?.setImageResource(R.drawable.round_fan_club_seat_head_2)
                rectBgView?.setImageResource(R.drawable.bg_fan_club_seat_rect2)
            }
            3 -> {
                rankNumView?.setImageResource( R.drawable.icon_fan_rank_seat_ran_3)
                headRoundCover?.setImageResource(R.drawable.round_fan_club_seat_head_3)
                rectBgView?.setImageResource(R.drawable.bg_fan_club_seat_rect3)
            }

        }
    }

}
