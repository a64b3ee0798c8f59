/*
 * Lays out a vertical column of GuessTag views from a list of tag texts, restoring earlier choices
 * from stored preferences and staggering odd-indexed columns. Each tag's click handler toggles its
 * selection and caps selection at three when hosted by PersonalityTagSelectActivity. It also
 * reports each new pick, and the shared TagSelectListener hears every state change through
 * GuessTag.
 */
package com.qq.ac.android.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qq.ac.android.R
import toast.ToastHelper
import com.qq.ac.android.library.manager.AppContextManager
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ReportUtils
import com.qq.ac.android.library.util.ScreenUtils
import com.qq.ac.android.view.listener.TagSelectListener
import com.qq.ac.android.view.activity.PersonalityTagSelectActivity

class GuessTagVerticalFrame(val mContext: Context, val iview: TagSelectListener) : LinearLayout(mContext) {

    var params: ViewGroup.MarginLayoutParams
    var root: LinearLayout
    val padding: Int = ScreenUtils.dp2px(mContext, 50f)
    val childMargin: Int = ScreenUtils.dp2px(mContext, 15f)
    val offset: Int = ScreenUtils.dp2px(mContext, 50f)
    init {
        params = ViewGroup.MarginLayoutParams(-2, -2)
        // inflate with a parent and attach returns that parent, so root is this frame itself, and
        // making it vertical stacks the added tags.
        root = LayoutInflater.from(mContext).inflate(R.layout.item_guess_tag_frame, this) as LinearLayout
        root.orientation = LinearLayout.VERTICAL
    }

    /**
     * index is the column position; it decides the stagger and the left margin, while
     * withRightMargin adds padding on the right.
     */
    fun setData(datas: List<String>,index: Int, withRightMargin: Boolean) {
        var i = 0
        val temp = index
        for (t in datas) {
            val guessTag = GuessTag(context, iview)
            guessTag.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    if (mContext is PersonalityTagSelectActivity){
                        if (!view!!.isSelected) {
                            // Only a new selection is checked. With three tags already selected
                            // the click ends after the toast and the state stays; deselecting is
                            // always allowed.
                            val list = mContext.getSelectedTags()
                            // at most 3 tags can be selected
                            if (list?.size!! >= 3) {
                                ToastHelper.showToast(AppContextManager.getContext(), "最多只能选3个哦")
                                return
                            }
                        }
                    }
                    // Toggling isSelected runs GuessTag.setSelected, which restyles the tag and
                    // notifies the listener before the report below.
                    view!!.isSelected = !view.isSelected
                    if (view.isSelected) {
                        var builder = ReportUtils.ReportBuilder()
                        builder.eventId = "10122"
                        builder.action = "pick"
                        builder.content = (view as GuessTag).text
                        ReportUtils.report(builder)
                    }
                }
            })
            val lp = LinearLayout.LayoutParams(-2, -2)
            // Saved choices are one string joined by |, and a tag whose text appears in it starts
            // selected. The preference is read again for each tag.
            val selectedTags = PreferenceUtil.getString("personality_tag", null)
            if (selectedTags != null ) {
                val savedTags = selectedTags.split("|")
                if (savedTags.contains(t)) {
                    guessTag.isSelected = true
                }
            }
            guessTag.text = t
            guessTag.visibility = View.VISIBLE
            var top = childMargin
            // Example: index 1 gives (1+1)%2 == 0, so the first tag gets a 15 + 50 = 65 dp top
            // margin and the rest 15 dp, shifting odd columns down against even ones.
            if ((temp + 1) % 2 == 0 && i == 0) {
                top += offset
            }
            lp.topMargin = top
            // Column 0 gets 50 dp of left padding; later columns get 15 dp.
            if (temp != 0) {
                lp.leftMargin = childMargin
            } else {
                lp.leftMargin = padding
            }
            if (withRightMargin) {
                lp.rightMargin = padding
            }
            guessTag.layoutParams = lp
            root.addView(guessTag)
            i++
        }
        invalidate()
    }

}
