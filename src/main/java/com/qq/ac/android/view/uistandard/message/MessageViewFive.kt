/*
 * Shows a message row with one, two or three avatar images, a title and subtitle, an author flag,
 * a description, a preview of the first reply, and a source line with a time. initView inflates
 * the layout and caches its views in fields. bindData casts its argument to DynamicViewData and
 * hands it to bindFiveData, which fills those views and calls setHeadPic and setReplyPic. The two-
 * and three-avatar groups come from view stubs that are inflated on first need and then kept, so
 * one instance can switch between avatar counts across binds. Taps on the row and single taps on
 * the description both reach the presenter through PresenterClickListener with the same data and
 * position.
 */
package com.qq.ac.android.view.uistandard.message

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize

class MessageViewFive(context: Context) : MessageCommonView(context) {

    private var headOnePic: ImageView? = null
    private var content: TextView? = null
    private var authorFlag: ImageView? = null
    private var title: TextView? = null
    private var subTitle: TextView? = null
    /**
     * Created on the first bind that has data and then reused; each such bind replaces its
     * double-tap listener, so single taps always carry the latest data and position.
     */
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Null until the matching stub is inflated in setHeadPic; after that they stay set, and later
     * binds only toggle their visibility.
     */
    private var headTwoGroup: ViewGroup? = null
    private var headThreeGroup: ViewGroup? = null
    private var headTwoStub: ViewStub? = null
    private var headThreeStub: ViewStub? = null
    private var replyLayout: View? = null
    private var headTwoWaitOne: ImageView? = null
    private var headTwoWaitTwo: ImageView? = null
    private var headThreeWaitOne: ImageView? = null
    private var headThreeWaitTwo: ImageView? = null
    private var headThreeWaitThree: ImageView? = null
    private var replyDetail: TextView? = null
    private var replyPic: ImageView? = null
    private var singleHeadPic: ImageView? = null
    private var fromContent: TextView? = null
    private var fromTime: TextView? = null

    override fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.message_type_five, this)
        headTwoStub = findViewById(ViewIds.msg_head_two)
        headThreeStub = findViewById(ViewIds.msg_head_three)
        headOnePic = findViewById(ViewIds.msg_head_one)
        title = findViewById(ViewIds.msg_title)
        subTitle = findViewById(ViewIds.msg_title_content)
        content = findViewById(ViewIds.msg_content)
        replyLayout = findViewById(ViewIds.msg_reply_layout)
        authorFlag = findViewById(ViewIds.author_flag)
        replyDetail = findViewById(ViewIds.msg_reply_detail)
        replyPic = findViewById(ViewIds.mst_reply_pic)
        fromContent = findViewById(ViewIds.msg_from_content)
        fromTime = findViewById(ViewIds.msg_from_time)
        msgLine = findViewById(ViewIds.bottom_line)
    }

    /**
     * A non-null argument that is not a DynamicViewData throws ClassCastException here; null
     * passes through, and bindFiveData handles it with safe calls.
     */
    override fun bindData(data: Any?, position: Int?) {
        bindFiveData(data as DynamicViewData?, position)
    }

    // Hands touches on the content text to the gesture detector without consuming them
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return false
    }

    /**
     * Picks the avatar layout from the icon count. A null list counts as 1, so the single avatar
     * is shown with nothing loaded. A count of 0 or above 3 matches no branch and leaves the
     * avatar views as the previous bind set them.
     */
    private fun setHeadPic(data: DynamicViewData?) {
        val subViewData = data?.view
        val icons = subViewData?.icons
        val iconSize = if (icons == null) 1 else icons.size

        if (iconSize == IconType.ICON_SIZE_1.value) {
            headOnePic?.visibility = View.VISIBLE
            headTwoGroup?.visibility = View.GONE
            headThreeGroup?.visibility = View.GONE
            // Looks up the same id as headOnePic, so both fields refer to the same view.
            singleHeadPic = findViewById(ViewIds.msg_head_one)
            try {
                // Null entries are skipped rather than loaded; an exception from a load is
                // printed, and the loads after it in the same try block are skipped.
                if (icons != null && icons[0] != null)
                    ImageLoader.getInstance().load(context, icons[0], singleHeadPic)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (iconSize == IconType.ICON_SIZE_2.value) {
            // A ViewStub can be inflated only once, so the group is inflated on first use and
            // reused after that; the child lookups below still run on every bind.
            if (headTwoGroup == null) {
                headTwoGroup = headTwoStub?.inflate() as ViewGroup?
            }
            headOnePic?.visibility = View.GONE
            headTwoGroup?.visibility = View.VISIBLE
            headThreeGroup?.visibility = View.GONE
            headTwoWaitOne = headTwoGroup?.findViewById(ViewIds.head_two_wait_head_one)
            headTwoWaitTwo = headTwoGroup?.findViewById(ViewIds.head_two_wait_head_two)
            try {
                if (icons != null && icons[0] != null)
                    ImageLoader.getInstance().load(context, icons[0], headTwoWaitOne)
                if (icons != null && icons[1] != null)
                    ImageLoader.getInstance().load(context, icons[1], headTwoWaitTwo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (iconSize == IconType.ICON_SIZE_3.value) {
            if (headThreeGroup == null) {
                headThreeGroup = headThreeStub?.inflate() as ViewGroup?
            }
            headOnePic?.visibility = View.GONE
            headTwoGroup?.visibility = View.GONE
            headThreeGroup?.visibility = View.VISIBLE

            headThreeWaitOne = headThreeGroup?.findViewById(ViewIds.head_three_wait_head_one)
            headThreeWaitTwo = headThreeGroup?.findViewById(ViewIds.head_three_wait_head_two)
            headThreeWaitThree = headThreeGroup?.findViewById(ViewIds.head_three_wait_head_three)
            try {
                if (icons != null && icons[0] != null)
                    ImageLoader.getInstance().load(context, icons[0], headThreeWaitOne)
                if (icons != null && icons[1] != null)
                    ImageLoader.getInstance().load(context, icons[1], headThreeWaitTwo)
                if (icons != null && icons[2] != null)
                    ImageLoader.getInstance().load(context, icons[2], headThreeWaitThree)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps the reply's icon code to a badge: "0" hides it, "1" shows the picture drawable and "2"
     * the video drawable. Any other value, null included, leaves the badge as the last bind set
     * it.
     */
    private fun setReplyPic(source: String?) {
        when (source) {
            ReplyIconType.REPLY_ICON_0.value -> {
                replyPic?.visibility = View.GONE
            }
            ReplyIconType.REPLY_ICON_1.value -> {
                replyPic?.setImageResource(DrawableRes2.msg_topic_picture)
                replyPic?.visibility = View.VISIBLE
            }
            ReplyIconType.REPLY_ICON_2.value -> {
                replyPic?.setImageResource(DrawableRes2.msg_topic_video)
                replyPic?.visibility = View.VISIBLE
            }
        }
    }


    fun bindFiveData(data: DynamicViewData?, position: Int?) {
        val subViewData = data?.view
        setHeadPic(data)
        title?.text = subViewData?.title
        subTitle?.text = subViewData?.subTitle
        // Only an isCreator value of 2 shows the author flag. Any other value, or missing view
        // data, hides it.
        val isAuthor = subViewData?.isCreator == 2
        // Null data, or data whose view is null, hides the author flag.
        if (isAuthor) {
            authorFlag?.visibility = VISIBLE
        } else {
            authorFlag?.visibility = GONE
        }
        val context = context
        val contentSize = ContentSize.COMMENT
        val text = EmotionUtil.buildEmotionText(context, contentSize, subViewData?.description)
        // When the text built by EmotionUtil for the description is empty or null, the content
        // view is hidden instead of showing an empty line.
        if (StringFormatUtils.isEmptyOrNull(text.toString())) {
            content?.visibility = View.GONE
        } else {
            content?.visibility = View.VISIBLE
            content?.text = text
        }
        // Only the first child is previewed. The layout is shown when the children list is
        // non-empty, then hidden again if the built reply text is blank; for example, one child
        // with a blank description hides the preview even though replyCount is 1.
        if (data?.children == null) {
            replyLayout?.visibility = View.GONE
        } else {
            var replyCount = data.children?.size ?: 0
            if (replyCount > 0) {
                replyLayout?.visibility = View.VISIBLE
                var replyData = data?.children!![0]
                val replyDetailTemp =
                    replyData?.view?.description
                val replyDetailContent = EmotionUtil.buildEmotionText(context, contentSize, replyDetailTemp)
                replyDetail?.text = replyDetailContent
                val replyPicSource = replyData?.view?.icon
                // The badge is updated before the blank check, so it changes even when the preview
                // ends up hidden.
                setReplyPic(replyPicSource)
                if (StringFormatUtils.isBlank(replyDetailContent.toString())) {
                    replyLayout?.visibility = View.GONE
                } else {
                    replyLayout?.visibility = View.VISIBLE
                }
            } else {
                replyLayout?.visibility = View.GONE
            }
        }
        fromContent?.text = subViewData?.decoration
        fromTime?.text = subViewData?.tip
        // Null data attaches no new listeners, so handlers set by an earlier bind stay on this
        // view.
        if (data != null) {
            setOnClickListener(PresenterClickListener(mPresenter, ViewBindData(data, position)))
            if (gestureDetector == null) {
                gestureDetector =
                    GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())
            }
            // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
            // tap, so a double tap on the description does not trigger the click; both double-tap
            // callbacks do nothing and return false.
            gestureDetector?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Reports content as the clicked view, with the same data and position as the
                    // row click.
                    PresenterClickListener(mPresenter, ViewBindData(data, position)).onClick(
                        content
                    )
                    return false
                }
            })
            // Touches on the description are fed to the detector; because onContentTouch returns
            // false, the text view still handles them itself.
            content?.setOnTouchListener { v, event ->
                onContentTouch(v, event)
            }
        }
    }

    /**
     * Each value is compared against the icon count in setHeadPic; counts outside 1 to 3 match no
     * constant.
     */
    enum class IconType(var value: Int?) {
        ICON_SIZE_1(1),
        ICON_SIZE_2(2),
        ICON_SIZE_3(3)
    }

    /**
     * These codes are matched against the first reply's view.icon in setReplyPic.
     */
    enum class ReplyIconType(var value:String?) {
        REPLY_ICON_0("0"),
        REPLY_ICON_1 ("1"),
        REPLY_ICON_2 ("2"),
    }
}
