/*
 * Shows a popup offering to add a group, inflated from a ViewStub on the first show(), and
 * highlights the new group tab once it has been added. show() fills the popup for a group id,
 * fades it in and wires its close and add buttons, which report the click and call model.addGroup
 * with different second arguments. observe() needs the fragment's view lifecycle and reacts to
 * addGroupLiveData by scrolling to the last tab and running the shared color animators on it. root
 * and its children exist only after the first show().
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import app.animation.listener.BlockAnimatorListener
import app.drawable.CornerDrawable

import com.qq.ac.android.R
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroup
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.utils.dpToPx

class GroupDelegate(private var fragment: BookShelfComicFragment) {

    /**
     * A null stub means the popup has never been inflated; show() and hide() both rely on this
     * because the lateinit views are set in the same step.
     */
    private var stub: ViewStub? = null
    private lateinit var root: View
    private lateinit var button: TextView
    private lateinit var tvAlreadyAdd: TextView
    private lateinit var close: View
    private lateinit var desc: TextView

    fun dismiss() {
        hide()
    }

    /**
     * Used only as a value source: the alpha fraction goes 0.6, 0, 0.6, 0, so the tab background
     * blinks twice before the color animators start.
     */
    private val animatorBgColor: ValueAnimator =
        ObjectAnimator.ofFloat(0.6f, 0.0f, 0.6f, 0.0f)
    private val animatorTextColor =
        ObjectAnimator.ofArgb(Color.parseColor("#ff613e"), Color.parseColor("#999999"))
    private val animatorStrokeColor =
        ObjectAnimator.ofArgb(Color.parseColor("#FFCDC2"), Color.parseColor("#E2E2E2"))

    /**
     * Fade-in, fade-out and the pause between tapping add and starting the fade-out, all in
     * milliseconds.
     */
    private val popupShowDuration = 500L
    private val popupHideDuration = 330L
    private val buttonDelay = 160L

    fun addGroup(group: LocalGroup) {
        fragment.adapter!!.setLocalGroup(fragment.sortKey(), group)
        fragment.checkShowRecommend()
    }

    fun show(groupId: Int) {
        // Non-positive ids and a fragment without a view are ignored, so nothing is inflated or
        // reported.
        if (groupId <= 0 || fragment.view == null) {
            return
        }
        // A ViewStub can be inflated only once, so the popup views are looked up a single time and
        // reused on later calls.
        if (stub == null) {
            stub = fragment.view?.findViewById(R.id.add_group_view_stub)
            root = stub!!.inflate()
            root.background = CornerDrawable().apply {
                setColor(Color.parseColor("#FAF1E0"))
                setRadiusDpRes(10)
            }
            button = root.findViewById(R.id.button)
            tvAlreadyAdd = root.findViewById(R.id.tv_already_add)
            close = root.findViewById(R.id.close)
            desc = root.findViewById(R.id.desc)
            // Swallow clicks on the popup so they don't reach the views underneath
            root.setOnClickListener {

            }
        }

        // An exposure event is reported each time the popup is shown, with the group id as the
        // extra value.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(fragment)
                .withEventType("group_popup")
                .withExts("$groupId")
        )
        // The listeners are set again on every show, so they capture the current groupId and do
        // not keep the one from an earlier call.
        close.setOnClickListener {
            root.setVisibility(View.GONE)
            fragment.model.addGroup(groupId.toString(), "1")
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType("group_popup")
                    .withCategory("close")
                    .withExts("$groupId")
            )
        }
        // The button swaps to the already-added label at once. After buttonDelay (160 ms) the
        // group is added with "2" and the popup fades out over 330 ms, then becomes GONE.
        button.setOnClickListener {
            button.postDelayed({
                reportGroupAdd(groupId)
                fadeOut(
                    doAction = {
                        root.setVisibility(View.GONE)
                    }
                )
            }, buttonDelay)
            button.setVisibility(View.GONE)
            tvAlreadyAdd.setVisibility(View.VISIBLE)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType("group_popup")
                    .withCategory("ok")
                    .withExts("$groupId")
            )
        }

        // This resets the state left by a previous add click, because the views are reused between
        // shows.
        tvAlreadyAdd.setVisibility(View.GONE)
        button.setVisibility(View.VISIBLE)
        button.setText("一键添加")
        button.setTextColor(Color.parseColor("#FF613E"))

        // The string resource gets three arguments: the filter count for the group's filter key
        // (an empty key when none is mapped) and the group name twice. The formatted text is
        // parsed as HTML.
        val formatArgs = arrayOf<Any?>(
            fragment.model.getFilterCount(fragment.model.groupToFilter[groupId] ?: "")
                .toString(),
            fragment.model.groupNames[groupId],
            fragment.model.groupNames[groupId]
        )
        try {
            desc.setText(
                Html.fromHtml(
                    String.format(
                        desc.context.resources.getString(R.string.book_group_add_desc),
                        *formatArgs
                    )
                )
            )
        } catch (e: Resources.NotFoundException) {
            // Missing string resource: leave the description as it is
        }

        // The stub's root view and the popup itself are made visible again, since close and hide()
        // leave root GONE.
        stub!!.rootView.setVisibility(View.VISIBLE)
        root.setVisibility(View.VISIBLE)

        fadeIn()

    }

    private fun fadeIn() {
        // Any running fade is cancelled first, so this animation starts from the alpha set just
        // above.
        root.alpha = 0f
        root.animate()
            .cancel()
        root.animate()
            .alpha(1.0f)
            .setDuration(popupShowDuration)
            .setListener(null)
            .start()
    }

    private fun fadeOut(doAction: () -> Unit) {

        root.alpha = 1f
        root.animate()
            .cancel()
        root.animate()
            .alpha(0.0f)
            .setDuration(popupHideDuration)
            .setListener(
                BlockAnimatorListener(doAction)
            )
            .start()
    }

    fun hide() {
        // root is lateinit and is set only when the stub is inflated, so the null stub check
        // avoids touching an uninitialized view.
        if (stub != null) {
            root.setVisibility(View.GONE)
        }
    }

    fun observe() {
        // Only a true value starts the sequence. root may not exist yet if the group was added
        // without the popup, hence the isInitialized check below.
        fragment.model.addGroupLiveData.observe(fragment.viewLifecycleOwner) {
            if (!it) {
                return@observe
            }

            // The new group is taken to be the last item. Example: 5 items give position 4.
            val newGroupPos = fragment.leakOptionV2.getDataSize() - 1
            fragment.leakOptionV2.scrollToPosition(newGroupPos)
            if (this::root.isInitialized) {
                root.setVisibility(View.GONE)
            }
            // Posting waits for the scroll to be laid out, so findViewByPosition can return the
            // tab. If the position is not laid out, it returns null and nothing is highlighted.
            fragment.requireView().post {
                val holder =
                    fragment.leakOptionV2.layoutManager?.findViewByPosition(newGroupPos)
                if (holder is TextView && holder.text == "分组") {
                    // The animators are fields shared across triggers, so old update listeners
                    // that point at earlier views are removed before new ones are added.
                    animatorBgColor.removeAllUpdateListeners()
                    holder.setTextColor(fragment.requireContext().resources.getColor(R.color.product_color))
                    animatorBgColor.addUpdateListener {
                        updateBgAlpha(
                            holder,
                            it.animatedValue as Float
                        )
                    }
                    animatorBgColor.setDuration(1500)
                    animatorBgColor.start()
                    animatorTextColor.removeAllUpdateListeners()
                    animatorTextColor.addUpdateListener {
                        updateTextColor(holder, it.animatedValue as Int)
                    }
                    animatorStrokeColor.removeAllUpdateListeners()
                    animatorStrokeColor.addUpdateListener {
                        updateStrokeColor(holder, it.animatedValue as Int)
                    }
                    animatorStrokeColor.setDuration(1000)
                    animatorTextColor.setDuration(1000)
                    animatorBgColor.removeAllListeners()
                    animatorBgColor.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        // The text and stroke fade from the highlight colors to grey over 1000 ms,
                        // and only after the 1500 ms background blink has ended.
                        override fun onAnimationEnd(animation: Animator) {
                            animatorTextColor.start()
                            animatorStrokeColor.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                }
            }
        }

        fragment.model.groupIdsLiveData.observe(fragment.viewLifecycleOwner) {
            fragment.updateSortList()
        }
    }

    private fun updateBgAlpha(tv: View, value: Float) {
        tv.background = CornerDrawable().apply {
            setRadius(12f.dpToPx())
            setStroke(1.dp2px(), Color.parseColor("#FFCDC2"))
            // The alpha becomes two hex digits. Example: 0.6 gives 153, which is "99", giving
            // #99FFCDC2. A value of 0.02 gives 5, padded to "05".
            val hex = Integer.toHexString((0xFF * value).toInt()).let {
                if (it.length == 1) {
                    "0$it"
                } else {
                    it
                }
            }
            setColor(Color.parseColor("#${hex}FFCDC2"))
        }
    }

    private fun updateTextColor(tv: View, value: Int) {
        (tv as TextView).setTextColor(value)
    }

    /**
     * The background is rebuilt with a stroke only and no fill, so the blinking fill is gone once
     * the stroke animation runs.
     */
    private fun updateStrokeColor(tv: View, value: Int) {
        tv.background = CornerDrawable().apply {
            setRadiusDpRes(12)
            setStroke(1.dp2px(), value)
        }
    }

    private fun reportGroupAdd(groupId: Int) {
        // Same model call as the close button, but with "2" instead of "1", so the two actions can
        // be told apart.
        fragment.model.addGroup(groupId.toString(), "2")
    }
}
