/*
 * Shows the same related tags in two horizontal scroll rows, an unfolded row under a title and a
 * folded row, and the arrow switches between them with 300 ms height and fade animations. setData
 * fills both rows, sets the starting state without animation and posts an exposure report once the
 * rows are laid out. Lifting a finger from either row reports again. reportExposure scans only one
 * row, chosen by whether the unfolded scroll is visible, and sends each visible tag id only while
 * ReportTarget still asks for it.
 */
package com.qq.ac.android.tag.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.RelatedTagInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils

class RelatedTagView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val titleView: TextView
    private val arrowView: ImageView
    private val unfoldScroll: HorizontalScrollView
    private val unfoldContainer: LinearLayout
    private val foldScroll: HorizontalScrollView
    private val foldContainer: LinearLayout
    private val shadowView: ImageView
    /**
     * True means the folded row and shadow are showing, the unfolded row is hidden and the arrow
     * is turned 180 degrees.
     */
    private var expanded:Boolean = false
    /**
     * Event type sent with every exposure and click report from this view.
     */
    private val sourceModule = "recommend"
    /**
     * Copy of the last list given to setData; a tag's index here sets its report position and its
     * margins.
     */
    private val tagList = ArrayList<RelatedTagInfo>()

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_related_tag_view,
            this
        )
        titleView = findViewById(R.id.related_title)
        arrowView = findViewById(R.id.related_arrow)
        unfoldScroll = findViewById(R.id.unfold_layout)
        unfoldContainer = findViewById(R.id.unfold_msg_layout)
        foldScroll = findViewById(R.id.fold_layout)
        foldContainer = findViewById(R.id.fold_msg_layout)
        shadowView = findViewById(R.id.shadow)

        arrowView.setOnClickListener {
            // The flag flips first, then the view animates toward the new state: expanding shows
            // the folded row and shadow at once while hideUnfoldLayout fades the unfolded row out,
            // and collapsing hides the shadow at once while showUnfoldLayout fades the folded row
            // out.
            expanded = !expanded
            if(expanded){
                foldScroll.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
                arrowView.rotation = 180f
                hideUnfoldLayout()
            }else{
                shadowView.visibility = View.GONE
                arrowView.rotation = 0f
                showUnfoldLayout()
            }
        }

        // Returning false leaves the gesture to the scroll view; the report runs on finger lift,
        // after a drag may have brought new tags on screen.
        unfoldScroll.setOnTouchListener { v, event ->
            if(v!=null && event.action == MotionEvent.ACTION_UP){
                reportExposure()
            }
            return@setOnTouchListener false
        }

        foldScroll.setOnTouchListener { v, event ->
            if(v!=null && event.action == MotionEvent.ACTION_UP){
                reportExposure()
            }
            return@setOnTouchListener false
        }
    }

    /**
     * 曝光上报
     */
    private fun reportExposure(){
        // The context must be an Activity that also implements ReportTarget, since it is cast to
        // both here and below.
        val outPoint = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(outPoint)
        val screenWidth = outPoint.x
        val screenHeight = outPoint.y
        val rc = Rect(0,0,screenWidth,screenHeight)
        // Visibility of the unfolded scroll picks the row to scan, so during a fold animation the
        // unfolded children are still checked; the casts expect each row to hold only the tag
        // views built in setData.
        if(unfoldScroll.visibility == View.VISIBLE){
            for (index in 0 until unfoldContainer.childCount){
                val v = unfoldContainer.getChildAt(index)
                val h = Rect()
                v.getDrawingRect(h)
                val tagId = (v as UnfoldRelatedTagView).getTagId()
                val position = unfoldContainer.indexOfChild(v)

                val tupleOnScreen = IntArray(2)
                v.getLocationInWindow(tupleOnScreen)
                // A tag is reported only if the page still needs its id and some part of the view
                // is visible; the id is then marked so later scans skip it.
                if ((context as ReportTarget).checkIsNeedReport(tagId) && v.getLocalVisibleRect(rc)) {
                    (context as ReportTarget).addAlreadyReportId(tagId)
                    val report = ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(sourceModule)
                        .withActionByName("topic/list",tagId)
                        .withCount(position + 1)
                    BeaconReportUtil.reportView(report)
                }
            }
        }else{
            for (index in 0 until foldContainer.childCount){
                val v = foldContainer.getChildAt(index)
                val h = Rect()
                v.getDrawingRect(h)
                val tagId = (v as FoldRelatedTagView).getTagId()
                val position = foldContainer.indexOfChild(v)

                val tupleOnScreen = IntArray(2)
                v.getLocationInWindow(tupleOnScreen)
                if ((context as ReportTarget).checkIsNeedReport(tagId) && v.getLocalVisibleRect(rc)) {
                    (context as ReportTarget).addAlreadyReportId(tagId)
                    val report = ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(sourceModule)
                        .withActionByName("topic/list",tagId)
                        .withCount(position + 1)
                    BeaconReportUtil.reportView(report)
                }
            }
        }
    }

    private fun showUnfoldLayout(){
        // The row is measured at its parent's full width with unlimited height to learn how tall
        // it will be once open, because it is gone and has no laid-out height yet.
        val widthSpec = MeasureSpec.makeMeasureSpec((unfoldScroll.parent as View).width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        unfoldScroll.measure(widthSpec, heightSpec)
        val totalHeight = unfoldScroll.measuredHeight

        // The row starts 1 pixel tall and is made visible, so the animation grows it from almost
        // nothing up to the measured height.
        unfoldScroll.layoutParams.height =1
        unfoldScroll.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }

            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                unfoldScroll.layoutParams.height =
                    if (interpolatedTime == 1f) LayoutParams.WRAP_CONTENT else (totalHeight * interpolatedTime).toInt()
                unfoldScroll.requestLayout()
                unfoldScroll.alpha = interpolatedTime
                foldScroll.alpha = 1 - interpolatedTime
                // The folded row stays visible while it fades and is removed only on the final
                // frame.
                foldScroll.visibility = if(interpolatedTime == 1f) View.GONE else View.VISIBLE
                titleView.alpha = interpolatedTime
            }

        }
        animation.duration = 300
        unfoldScroll.startAnimation(animation)
    }

    /**
     * 设置话题信息
     */
    fun setData(list: List<RelatedTagInfo>, expand: Boolean){
        tagList.clear()
        tagList.addAll(list)
        for (tag in tagList){
            // The index sets margins: the first tag gets 16 dp on the left, the others 12 dp, and
            // the last one also gets 16 dp on the right, so a single tag gets 16 dp on both sides.
            val index = tagList.indexOf(tag)
            val unfoldTagView = UnfoldRelatedTagView(context)
            unfoldTagView.setData(tag, object : UnfoldRelatedTagView.RelatedTagClickListener {
                override fun onTagClick(tagInfo: RelatedTagInfo) {
                    val report = ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(sourceModule)
                        .withActionByName("topic/list",tagInfo.tagId)
                        .withCount(index + 1)

                    BeaconReportUtil.reportClick(report)
                    // Taps in the unfolded row send a click report and then open the tag detail
                    // page; taps in the folded row open the same page without a click report.
                    JumpHelper.openTagDetail(context, tagInfo.tagId,null)
                }
            })
            var tmpParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            tmpParams.leftMargin = ScreenUtils.dpToPx(12f)
            if(index == 0){
                tmpParams.leftMargin = ScreenUtils.dpToPx(16f)
            }
            if(index == tagList.size -1){
                tmpParams.rightMargin = ScreenUtils.dpToPx(16f)
            }
            unfoldContainer.addView(unfoldTagView,tmpParams)

            val foldTagView = FoldRelatedTagView(context)
            foldTagView.setData(tag, object : FoldRelatedTagView.FoldTagClickListener {
                override fun onTagClicked(tagInfo: RelatedTagInfo) {
                    JumpHelper.openTagDetail(context, tagInfo.tagId,null)
                }

            })
            // The same LayoutParams object is given to both rows, so a tag has identical margins
            // in each.
            foldContainer.addView(foldTagView,tmpParams)
        }
        // The starting state is set directly; the collapsed branch also restores wrap height and
        // full alpha, which earlier animations may have changed.
        expanded = expand
        if(expand){
            foldScroll.alpha = 1f
            foldScroll.visibility = View.VISIBLE
            shadowView.visibility = View.VISIBLE
            unfoldScroll.visibility = View.GONE
            titleView.visibility = View.GONE
            arrowView.rotation = 180f
        }else{
            foldScroll.visibility = View.GONE
            shadowView.visibility = View.GONE
            unfoldScroll.layoutParams.height = LayoutParams.WRAP_CONTENT
            unfoldScroll.alpha = 1f
            titleView.alpha = 1f
            unfoldScroll.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
        }
        //上报
        post {
            // Posting delays the check until the new children are laid out, since visibility is
            // measured from their on-screen positions.
            reportExposure()
        }
    }

    fun hideUnfoldLayout(){
        // The current measured height is the starting point, e.g. 120 px at progress 0.25 leaves
        // 120 - 30 = 90 px.
        val totalHeight  = unfoldScroll.measuredHeight
        val animation = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }

            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // On the final frame the row and title are only hidden, and height and alpha keep
                // their last in-between values, so showUnfoldLayout measures again and restarts
                // from 1 pixel.
                if (interpolatedTime == 1f) {
                    unfoldScroll.visibility = View.GONE
                    titleView.visibility = View.GONE
                } else {
                    unfoldScroll.layoutParams.height =
                        totalHeight -  (totalHeight * interpolatedTime).toInt()
                    unfoldScroll.requestLayout()
                    unfoldScroll.alpha = 1 - interpolatedTime
                    titleView.alpha = 1 - interpolatedTime
                    foldScroll.alpha = interpolatedTime
                }
            }

        }
        animation.duration = 300
        unfoldScroll.startAnimation(animation)
    }
}
