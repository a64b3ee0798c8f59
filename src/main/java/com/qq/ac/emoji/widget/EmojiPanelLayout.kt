/*
 * Implements an emoji input panel that takes emotion package lists from EmotionManager's LiveData
 * while attached, flattens each package's pages into one ViewPager2 adapter list and records in
 * ranges the contiguous span of pager positions each package occupies. A cover TabLayout has one
 * tab per package and an indicator TabLayout has one dot per page of the selected package. Paging
 * selects the matching cover tab and dot, and picking a cover tab jumps the pager to that
 * package's first page; indicatorLink stops the two directions from feeding back into each other.
 * Tapping an emotion inserts it into the EditText given to setupWithEditTex, or opens a buy dialog
 * for an unbought paid net package, and a long press shows a preview popup. The view is its own
 * LifecycleOwner, moving to STARTED on attach and DESTROYED on detach, so its LiveData observers
 * and EventBus subscription follow window attachment; style must be set before attach because it
 * picks which LiveData is observed.
 */
package com.qq.ac.emoji.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Range
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx
import com.qq.ac.emoji.PayEmotionDialog
import com.qq.ac.emoji.R
import com.qq.ac.emoji.core.EmojiPack
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.core.EmotionManager
import com.qq.ac.emoji.core.EmotionPackage
import com.qq.ac.emoji.core.EmotionPageItem
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.emoji.databinding.EmojiPanelLayoutBinding
import com.qq.ac.emoji.item.EmotionPageDelegate
import com.qq.ac.emoji.item.EmotionPageEmptyDelegate
import com.qq.emoji.bean.ContentSize
import app.decoration.BuyThemeSuccessEvent
import app.drawable.CornerDrawable
import app.event3.LoginEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import emoji.pack.NetEmotionPackage
import emoji.pack.PenguinGirlEmojiPack
import panel.Toggleable
import locator.ServiceLocator

class EmojiPanelLayout @JvmOverloads constructor(
        context: Context?,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr), Toggleable, LifecycleOwner {

    /**
     * Horizontal page margin handed to emotionPageAdapter: 0 in portrait, 30dp in landscape.
     */
    private var panelPadding = 0
    private var editText: EditText? = null
    /**
     * Set by show; a long press dereferences it with !!, so show must have received a non-null
     * anchor before any long press.
     */
    private var anchorView: View? = null
    /**
     * Inflated with this as the parent, so the layout's views become children of this
     * RelativeLayout; it is declared above init, so it exists before the listeners are wired.
     */
    private val binding: EmojiPanelLayoutBinding = EmojiPanelLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on the first long press only.
     */
    private val previewWindow: EmotionPreviewPopup by lazy {
        EmotionPreviewPopup(this.context)
    }
    // toggleable, bindingTriggerId start
    private var toggleable = true
    /**
     * -1 means no trigger view; otherwise it is read from the panel_trigger attribute in init.
     */
    private var bindingTriggerViewId = -1
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun isToggleable(): Boolean = toggleable
    override fun getBindingTriggerViewId(): Int = bindingTriggerViewId

    /**
     * isShown is true only while this view and all its ancestors are visible and it is attached.
     */
    override fun isShowing(): Boolean = isShown

    // toggleable, bindingTriggerId end

    private val ranges = mutableListOf<Range<Int>>()
    private var orientation = resources.configuration.orientation
    /**
     * -1 means no style has been applied yet, so the first setStyle call with 0 or 1 always
     * applies a theme.
     */
    private var style = -1
    /**
     * True only while syncIndicatorWithPage selects tabs, so onTabSelected can tell a pager-driven
     * selection from a user tap and does not move the pager back to the range start.
     */
    private var indicatorLink = false
    private val adapter = MultiTypeAdapter()
    /**
     * Built with the starting panelPadding 0 and style -1; setOrientation and setStyle push later
     * values through setMargin and setTextMode.
     */
    private val emotionPageAdapter = EmotionPageDelegate(panelPadding, style, emotionGestureListener)
    /**
     * Reads currentItem when it runs rather than when it is posted, so it syncs to wherever the
     * pager ended up after the new adapter items were applied.
     */
    private val syncIndicatorRunnable = Runnable { syncIndicatorWithPage(binding.vpEmojiPage.currentItem) }
    private var iReport: ReportTarget? = null
    /**
     * Returning false vetoes an insertion; null or true lets it proceed. It is consulted only
     * after the paid-package check has passed.
     */
    var addEmotionCallback: (() -> Boolean)? = null
    var comicId: String? = null

    /**
     * Casts the view's context, so it requires an Activity context.
     */
    private val buyDialog by lazy { PayEmotionDialog(this.context as Activity) }

    /**
     * Tab and pager listeners are registered before any data can arrive, so the first setData
     * already drives tab and indicator sync.
     */
    init {
        // init start
        initTabListener()
        initViewPager()
        // init end
        // toggleable, bindingTriggerId start
        val obtainStyledAttributes = context!!.obtainStyledAttributes(attributeSet, R.styleable.PanelView, defStyleAttr, 0)
        // Only the resource id is kept; the trigger view itself is never looked up here.
        bindingTriggerViewId = obtainStyledAttributes.getResourceId(R.styleable.PanelView_panel_trigger, -1)
        toggleable = obtainStyledAttributes.getBoolean(R.styleable.PanelView_panel_toggle, toggleable)
        obtainStyledAttributes.recycle()
        // toggleable, bindingTriggerId end
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * Inserts at the caret by copying the whole text, inserting the emotion spannable, writing the
     * text back and then restoring a caret position, because setText replaces the content.
     */
    private fun insertEmotion(emotion: Emotion) {
        val editText = this.editText ?: return
        val index = editText.selectionStart
        val insertText = SpannableStringBuilder(editText.text)
        val emotionType = getSelectedEmotionType()
        val isNetPack = emotionType is NetEmotionPackage
        // Non-null only when the selected cover tab holds a NetEmotionPackage.
        val packageData = (emotionType as? NetEmotionPackage)?.packageData

        // paid packages that are not bought yet open the buy dialog instead
        if (isNetPack) {
            // A paid package that has not been bought shows the buy dialog and inserts nothing.
            if (!packageData!!.isFree() && !packageData.hasBuy()) {
                buyDialog.showPayDialog(emotion, packageData, iReport)
                return
            }
        }
        if (addEmotionCallback?.invoke() == false) {
            return
        }
        // A throwaway TextView used only to measure the line height at the chosen sp size; it is
        // never added to a layout.
        val tv = TextView(context)
        if (emotionType is PenguinGirlEmojiPack) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSize.INPUT.emotionSize.penguinGirlSize.toFloat())
        } else if (isNetPack && packageData?.getType() == 1) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSize.INPUT.emotionSize.bigPng.toFloat())
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSize.INPUT.emotionSize.qqSize.toFloat())
        }
        // Line height in pixels (descent minus ascent), passed to buildEmotionSpannable as the
        // size for the inserted emotion.
        val left = (tv.paint.fontMetrics.descent - tv.paint.fontMetrics.ascent).toInt()

        insertText.insert(index, EmotionUtil.buildEmotionSpannable(context, emotion, left))
        editText.setText(insertText)

        // Places the caret after the emotion id length, clamped to the text length, or 0 for empty
        // text. For example, index 5 with a 4-character id gives 9, and with a text length of 7 it
        // becomes 7.
        var e = index + emotion.id.length
        if (!TextUtils.isEmpty(editText.text)) {
            if (e > editText.text.length) e = editText.text.length
        } else {
            e = 0
        }
        editText.setSelection(e)
    }

    /**
     * The counter lives in shared preferences, so the bubble appears on at most three calls across
     * launches: counts 0, 1 and 2 show it and store 1, 2 and 3.
     */
    private fun showSettingBubble() {
        var showCount = EasySharedPreferences.get("emoji_setting_bubble_show_count", 0)
        LogsManager.debug("EmojiPanelLayout", "onEmojiSettingShow: $showCount")
        if (showCount < 3) {
            binding.emojiSettingBubble.visibility = View.VISIBLE
            showCount++
            EasySharedPreferences.put("emoji_setting_bubble_show_count", showCount)

        }
    }

    /**
     * The light theme only sets the background and a 15dp bottom padding.
     */
    private fun applyLightTheme() {
        setBackgroundColor(resources.getColor(R.color.white))
        setPadding(0, 0, 0, 15.toPx())
    }

    /**
     * The dark theme restyles the pager, the indicator dots, the cover tabs, the mask and the
     * delete button.
     */
    private fun applyDarkTheme() {
        setBackgroundColor(resources.getColor(R.color.black_1D1D1D))
        binding.vpEmojiPage.setBackgroundColor(resources.getColor(R.color.dark_grey))
        binding.tlIndicator.setIndicatorWidth(6.0f.toPx())
        binding.tlIndicator.setIndicatorHeight(6.0f.toPx())
        binding.tlIndicator.setIndicatorSelectedState(R.drawable.shape_circle_orange)
        binding.tlIndicator.setIndicatorUnSelectedState(R.drawable.shape_circle_white)

        binding.tlEmojiCover.setBackgroundColor(resources.getColor(R.color.black_1D1D1D))
        binding.tlEmojiCover.tabSelectedStateDrawable = R.drawable.shape_rect_grey_radius_6dp
        binding.masked.visibility = View.GONE
        binding.emotionDelete.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Maps a pager position to its package through ranges. If that cover tab is not selected, it
     * selects it, which runs onTabSelected with indicatorLink set so only the dots and title
     * refresh, and reports exposure. It then selects the dot at the page's offset in the range;
     * for ranges [0,2],[3,4] and position 4 that is cover tab 1, dot 1.
     */
    private fun syncIndicatorWithPage(position: Int) {
        LogsManager.debug("EmojiPanelLayout", "viewpagerChangeIndicator: $position")
        indicatorLink = true
        var coverPos = findCoverIndex(position)
        if (coverPos != binding.tlEmojiCover.selectedTabPosition) {
            val tab = binding.tlEmojiCover.getTabAt(coverPos)
            if (tab == null) return
            tab.select()
            reportEmotionShow(tab.tag as EmotionPackage)
        }
        val selectedCoverTabRange = ranges[findCoverIndex(position)]
        // Uses the pager's currentItem rather than the position argument to find the dot offset.
        val viewpagerPosIntoTabPos = binding.vpEmojiPage.currentItem - selectedCoverTabRange.lower
        val indicatorSelectedTab = binding.tlIndicator.getTabAt(viewpagerPosIntoTabPos)
        indicatorSelectedTab?.select()
        indicatorLink = false
    }

    /**
     * A getter with no backing field, so each read builds a new listener; it is read once, when
     * emotionPageAdapter is constructed.
     */
    private val emotionGestureListener: EmotionPageDelegate.PageListener
        get() = object : EmotionPageDelegate.PageListener {
            override fun onEmotionClick(emotion: Emotion) {
                insertEmotion(emotion)
            }

            override fun onEmotionLongPress(emotion: Emotion, view: View) {
                // Swiping is disabled while the preview is up so finger movement does not page the
                // pager; onPreviewDismissed turns it back on.
                binding.vpEmojiPage.isUserInputEnabled = false
                computePreviewPosition(view).also {
                    previewWindow.showAtAnchor(anchorView!!, emotion, it.first, it.second)
                }
            }

            override fun onPreviewDismissed() {
                previewWindow.dismiss()
                binding.vpEmojiPage.isUserInputEnabled = true
            }
        }

    /**
     * Returns null when no cover tab is selected or its tag is not an EmotionPackage.
     */
    private fun getSelectedEmotionType(): EmotionPackage? {
        return (binding.tlEmojiCover.getTabAt(binding.tlEmojiCover.selectedTabPosition)?.tag as? EmotionPackage)
    }

    /**
     * Rebuilds the dots for package index with one dot per page in its range and selects the dot
     * for currentItem. For range [3,5] with currentItem 4, three dots are added and the second one
     * is selected.
     */
    private fun refreshIndicatorTabs(index: Int) {
        binding.tlIndicator.removeAllTabs()
        val range = ranges[index]
        val relativeIndex = binding.vpEmojiPage.currentItem - range.lower
        // A package with a single page gets no dots at all.
        if (range.upper - range.lower == 0) {
            return
        }
        (range.lower..range.upper).forEachIndexed { index, _ ->
            binding.tlIndicator.addIndicatorTab()
            // Here index is the lambda's position within the range (0-based), which shadows the
            // parameter.
            if (index == relativeIndex) {
                val tab = binding.tlIndicator.getTabAt(relativeIndex)
                tab?.select()
            }
        }
    }

    /**
     * Rebuilds the pager items and cover tabs from scratch. Rows are built with the orientation
     * and style current at this call, so later changes to either take effect only on the next
     * emission.
     */
    private fun setData(data: List<EmotionPackage>) {
        LogsManager.debug("EmojiPanelLayout", "setData: ${data.size}")
        val listItems = mutableListOf<Any>()
        binding.tlEmojiCover.removeAllTabs()
        ranges.clear()
        var preRangeEnd = 0
        // every package owns a contiguous range of pager pages
        data.forEach {
            it.buildRows(orientation == Configuration.ORIENTATION_PORTRAIT, style).apply {
                listItems.addAll(this)
                // For example, the first package with 3 pages gives [0,2] and moves preRangeEnd to
                // 3, and a next package with 2 pages gives [3,4].
                val newRangeEnd = size + preRangeEnd - 1
                ranges.add(Range.create(preRangeEnd, newRangeEnd))
                preRangeEnd = newRangeEnd + 1
                // The range is recorded before its tab is added, so if adding the tab selects it,
                // onTabSelected can already look up the range.
                binding.tlEmojiCover.addEmotionTab(it)
            }
        }

        submitPages(listItems)
        // Removing before posting keeps just one pending sync when setData fires several times in
        // a row.
        binding.tlEmojiCover.removeCallbacks(syncIndicatorRunnable)
        binding.tlEmojiCover.post(syncIndicatorRunnable)
        // The settings entry appears only for non-dark styles once EmotionManager is initialized,
        // and the bubble is tried only when the entry first becomes visible.
        if (style != 0 && EmotionManager.isInitialized) {
            if (binding.layoutEmojiSetting.visibility != View.VISIBLE) {
                binding.layoutEmojiSetting.visibility = View.VISIBLE
                showSettingBubble()
            }
        }
    }


    /**
     * Sets the package title and the buy button. An EmojiPack hides the button, and a paid net
     * package shows it as owned (dimmed to 0.3 alpha) or as buyable. Any other package type leaves
     * the button as it was.
     */
    private fun setTitle(newItem: EmotionPackage) {
        binding.emotionPackageTitle.text = (newItem.getKey())
        binding.emotionPackageTitle.setCompoundDrawables(null, null, null, null)
        when (newItem) {
            is EmojiPack -> {
                binding.borrowBtn.visibility = View.GONE
            }
            is NetEmotionPackage -> {
                val emotion = newItem.packageData
                // Type 1 net packages add a big-emotion icon to the right of the title.
                if (emotion.getType() == 1) {
                    binding.emotionPackageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_emotion_big, 0)
                }
                binding.borrowBtn.apply {
                    if (emotion.isFree()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        background = CornerDrawable().apply {
                            setRadiusDpRes(12)
                            setColor(context.resources.getColor(R.color.ff613e))
                        }
                        if (emotion.hasBuy()) {
                            text = "已拥有"
                            alpha = 0.3f
                        } else {
                            text = "整套购买"
                            alpha = 1.0f
                        }
                        // The button stays clickable when already owned; the report then carries
                        // "1" instead of "0", and nothing happens if the package has no action.
                        setOnClickListener {
                            emotion.action?.let { action ->
                                BeaconReportUtil.reportPageClick(
                                        ReportBuilder()
                                                .withPageInfo(iReport)
                                                .withEventType("topic")
                                                .withCategory("buy")
                                                .withExts(emotion.id.toString(), if (emotion.hasBuy()) "1" else "0")
                                )
                                PubJumpType.startToJump(this.context as Activity, action, "emotion")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan of ranges; returns 0 when no range contains the position, including when ranges
     * is empty.
     */
    private fun findCoverIndex(pagerPosition: Int): Int {
        ranges.forEachIndexed { index, r ->
            if (r.contains(pagerPosition)) {
                return index
            }
        }
        return 0
    }

    /**
     * Centers the popup horizontally over the item and puts its bottom at the item's top. For
     * example, with the item at x=100 and width 60 and a popup 120 wide, x = 100 - 30 = 70.
     */
    private fun computePreviewPosition(view: View): Pair<Int, Int> {
        val xy: IntArray = IntArray(2)
        view.getLocationOnScreen(xy)
        val x = xy[0] - (previewWindow.width - view.width) / 2
        val y = xy[1] - previewWindow.height
        return Pair(x, y)
    }

    /**
     * Falls back to pager position 0 when the tab index has no range.
     */
    private fun getRangeStartOrZero(pos: Int): Int {
        return try {
            ranges[pos].lower
        } catch (e: Exception) {
            return 0
        }
    }

    private fun initTabListener() {
        binding.tlEmojiCover.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("ResourceType")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // Only a user-driven selection moves the pager and reports exposure; pager-driven
                // ones already did both in syncIndicatorWithPage.
                if (!indicatorLink) {
                    val dstTabPagerPos = getRangeStartOrZero(tab.position)
                    LogUtil.info("EmojiPanelLayout", "onTabSelected ===> newVpGridPagePos:$dstTabPagerPos")
                    binding.vpEmojiPage.setCurrentItem(dstTabPagerPos, false)
                    reportEmotionShow(tab.tag as EmotionPackage)
                }
                // Runs after setCurrentItem, so for a user tap the pager sits at the range start
                // and the first dot is selected.
                refreshIndicatorTabs(tab.position)
                setTitle(tab.tag as EmotionPackage)
                tab.view.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // Expects every cover tab to carry a custom view.
                tab.customView!!.isSelected = false
                tab.view.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Opens the emoji management page and reports the click.
        binding.layoutEmojiSetting.setOnClickListener {
            PubJumpType.startToJump(context as Activity, "emoji/manage")
            BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                            .withPageInfo(iReport)
                            .withEventType("emoticon")
                            .withCategory("emoji_manage")
            )
        }
    }

    private fun initViewPager() {
        binding.vpEmojiPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtil.info("EmojiPanelLayout", "onPageSelected ===> position:$position")
                this@EmojiPanelLayout.syncIndicatorWithPage(position)
            }
        })
        // A page item renders a grid of emotions, while a NetEmotionPackage object in the list
        // renders as an empty page.
        adapter.register(EmotionPageItem::class.java, emotionPageAdapter)
        adapter.register(NetEmotionPackage::class.java, EmotionPageEmptyDelegate())
        binding.vpEmojiPage.adapter = adapter
        // A CompositePageTransformer with no transformers added, so pages move without extra
        // effects.
        binding.vpEmojiPage.setPageTransformer(CompositePageTransformer())
    }

    /**
     * Always hides the buy button; setTitle shows it again for the next paid package. The title is
     * hidden only in the dark style 0.
     */
    private fun updateTitleVisibility() {
        binding.borrowBtn.visibility = View.GONE
        if (style == 0) {
            binding.emotionPackageTitle.visibility = View.GONE
        } else {
            binding.emotionPackageTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Clamps the height to at least 270dp and skips the layout update when nothing changes. For
     * example, at a density of 3, a request for 500px becomes 810px. It reads layoutParams, so the
     * view needs layout params before this is called.
     */
    fun setHeight(height: Int) {
        val lp = layoutParams
        val minHeight = ScreenUtils.dpToPx(270f)
        val newHeight = if (height > minHeight) {
            height
        } else {
            minHeight
        }
        if (lp.height == newHeight) {
            return
        }
        lp.height = newHeight
        layoutParams = lp
    }

    fun setIReport(iReport: ReportTarget?) {
        this.iReport = iReport
    }

    /**
     * Landscape adds a 30dp page margin and 40dp insets on the cover tabs and the delete button;
     * portrait only resets the page margin.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation

        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                panelPadding = 0
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                panelPadding = 30.0f.toPx()
                binding.tlEmojiCover.setPadding(40.0f.toPx(), 0, 0, 0)
                val params = binding.emotionDelete.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = 40.0f.toPx()
                binding.emotionDelete.layoutParams = params
            }
        }
        emotionPageAdapter.setMargin(panelPadding)
    }

    /**
     * Repeating the current style is a no-op; 0 is dark, and 1 or any other value is light.
     */
    fun setStyle(style: Int) {
        if (this.style == style) {
            return
        }
        this.style = style
        // style 0 is the dark panel
        when (this.style) {
            0 -> applyDarkTheme()
            1 -> applyLightTheme()
            else -> applyLightTheme()
        }
        emotionPageAdapter.setTextMode(this.style)
        updateTitleVisibility()
    }

    /**
     * A null EditText is ignored and keeps any earlier one. The delete button sends a KEYCODE_DEL
     * down event only while the field is focused, so it deletes like a backspace key.
     */
    fun setupWithEditTex(editText: EditText?) {
        if (editText == null) {
            return
        }
        this.editText = editText
        binding.emotionDelete.setOnClickListener {
            if (editText.isFocused) {
                val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                editText.dispatchKeyEvent(event)
            }
        }
    }

    /**
     * Replaces every item and refreshes the whole pager; ranges and cover tabs are not touched
     * here.
     */
    fun submitPages(list: List<Any>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    /**
     * Reports exposure only when a package is given, the view is VISIBLE and a report target is
     * set; the ViewEventListener service must be registered, because of the !!.
     */
    fun reportEmotionShow(pkg: EmotionPackage?) {
        if (pkg == null) {
            return
        }
        if (getVisibility() != View.VISIBLE) {
            return
        }
        iReport?.let {
            ServiceLocator.getService(ViewEventListener::class.java)!!.onExposure(
                    ReportBuilder()
                            .withPageInfo(it)
                            .withEventType("emoticon")
                            .withExts(pkg.getPackageId().toString())
            )
        }
    }

    /**
     * Triggers a reload whose results arrive through the observers registered in
     * onAttachedToWindow, then reports the package that is currently selected.
     */
    fun show(anchor: View?) {
        LogUtil.debug("EmojiPanelLayout", "show")
        anchorView = anchor
        EmotionManager.loadAllPackages(comicId)
        reportEmotionShow(getSelectedEmotionType())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChange(event: LoginEvent) {
        // Only login states 0 and 1 trigger a reload; every other state is ignored.
        if (event.state == 0 || event.state == 1) {
            EmotionManager.loadAllPackages(comicId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyThemeSuccess(event: BuyThemeSuccessEvent) {
        EmotionManager.loadAllPackages(comicId)
    }

    /**
     * Moving to STARTED makes the observers below active; they are registered on each attach and
     * removed when detach sets DESTROYED.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        if (style == 0) {
            // the dark panel only shows free net packages
            EmotionManager.packageListLiveData.observe(this) {
                val remove = mutableListOf<EmotionPackage>()
                it.forEach { p ->
                    if (p is NetEmotionPackage) {
                        if (!p.packageData.isFree()) {
                            remove.add(p)
                        }
                    }
                }
                it.removeAll(remove)
                setData(it)
            }
        } else {
            EmotionManager.packageListData.observe(this) {
                setData(it)
            }
        }
        // A reorder of the packages sends the pager back to its first page.
        EmotionManager.orderChanged.observe(this) {
            LogsManager.debug("EmojiPanelLayout", "reSortedEvent: ")
            binding.vpEmojiPage.setCurrentItem(0, false)
        }
        // Registration pairs with the unregister in onDetachedFromWindow, so the @Subscribe
        // handlers run only while the view is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        EventBus.getDefault().unregister(this)

    }

    /**
     * Any touch down hides the settings bubble, and the event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            binding.emojiSettingBubble.visibility = View.GONE
        }
        return super.dispatchTouchEvent(ev)
    }


}
