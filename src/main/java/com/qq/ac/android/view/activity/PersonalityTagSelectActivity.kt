/*
 * Lets the user choose interest tags and stores the choice as one "|"-joined string under the
 * "personality_tag" preference. Titles come from the cached GuessTagManager response, or from its
 * callback when that cache is empty or there is no network. The stored string marks matching
 * titles as selected and moves them to the front. The titles are then taken three at a time into
 * GuessTagVerticalFrame rows that slide in from the right, and each row reports checks through
 * onTagChecked into selectedTags. Saving and every exit compare selectedTags with the stored
 * string to decide whether to save, prompt or simply close.
 */
package com.qq.ac.android.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.GuessTagResponse
import com.qq.ac.android.bean.httpresponse.Title
import app.rxbus.RxBus
import com.qq.ac.android.library.dialog.DialogUtils
import toast.ToastHelper
import com.qq.ac.android.library.manager.GuessTagManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ReportUtils
import com.qq.ac.android.library.util.ScreenUtils
import com.qq.ac.android.view.GuessTagVerticalFrame
import com.qq.ac.android.view.listener.TagSelectListener
import com.qq.ac.android.view.fragment.dialog.ConfirmDialogFragment
import com.qq.ac.android.view.themesdk.NightManager

class PersonalityTagSelectActivity : BaseActionBarActivity(), TagSelectListener
{
    val tagsContainer: LinearLayout by lazy{ findViewById<LinearLayout>(R.id.tags_container) }
    val selectBtn: View by lazy{ findViewById<View>(R.id.select_btn) }
    val back: View by lazy{ findViewById<View>(R.id.back) }
    val beyourselft: TextView by lazy{ findViewById<TextView>(R.id.beyourselft) }
    val priorityRecommend: TextView by lazy{ findViewById<TextView>(R.id.priority_recommend) }
    val tag: TextView by lazy{ findViewById<TextView>(R.id.tag1) }
    val tagsScrollContainer: View by lazy{ findViewById<View>(R.id.tags_scroll_container) }
    private var root: View? = null
    // Starts as an empty list, so initView can run before any titles arrive and then builds no
    // rows.
    private var titles: ArrayList<Title>? = ArrayList()
    val selectedTags = ArrayList<String>()
    // Read once when the activity is created, so it holds the last saved selection, not edits made
    // on this screen; it is null when nothing was ever saved.
    private val savedTags: String? = PreferenceUtil.getString("personality_tag", null)
    val handler = Handler()

    fun setRoot(root: View?): Unit
    {
        this.root = root
    }

    override fun applyTheme()
    {
        NightManager.getInstance().installFactory(this)
    }

    override fun initContent(bundle: Bundle?)
    {
        val inflater = LayoutInflater.from(this)
        root = inflater.inflate(R.layout.activity_personality_tag_select, null)
        setContentView(root!!)

        val response = GuessTagManager.getInstance().response
        val list = response?.data
        // A network type of 0 is handled as no network here and below; in that case the cached
        // list is skipped and only the callback supplies titles.
        if (list == null || list.size == 0 || NetWorkManager.getInstance().networkType == 0)
        {
            // The callback sets the titles and builds the view again, so the initView call below
            // first runs with the current, possibly empty, list.
            GuessTagManager.getInstance().addCallback(object : GuessTagManager.GuessTagCallback(){
                override fun onResult(result: GuessTagResponse)
                {
                    setTitles(result.data)
                    initView()
                }
            })
        }
        else
        {
            titles = list
        }

        if(NetWorkManager.getInstance().networkType == 0)
        {
            ToastHelper.showErrorToast(this, R.string.no_network_please_check)
        }

        initView()
    }

    fun setTitles(titles: ArrayList<Title>?): Unit
    {
        this.titles = titles
    }

    override fun onTagChecked(checked: Boolean, title: String?)
    {
        if (title != null)
        {
            if (checked)
            {
                // Added without a duplicate check; unchecking removes only the first matching
                // entry.
                selectedTags.add(title)
            }
            else if (!checked)
            {
                selectedTags.remove(title)
            }
        }
        updateSelection()
    }

    override fun onBackPressed()
    {
        handleExit()
    }

    /**
     * 处理用户退出操作（按返回按钮）
     */
    private fun handleExit()
    {
        // Without a network nothing can be saved, so the screen closes without asking.
        if(NetWorkManager.getInstance().networkType == 0)
        {
            finish()
        }
        else
        {
            if(!hasUnsavedChanges())
            {
                finish()
            }
            else
            {
                // Finishes only if the user confirms; any other answer keeps the screen open.
                DialogUtils.showConfirmDialog(this, "专属标签", "现在退出无法保存本次的设置，是否退出？", "否", "是",
                        object : ConfirmDialogFragment.ConfirmDialogListener{
                    override fun onConfirm(confirm: Boolean)
                    {
                        if (confirm)
                        {
                            finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * 依据记录的标签和当前选择的标签判断是否有未保存的编辑
     */
    private fun hasUnsavedChanges(): Boolean
    {
        val saved = savedTags?.split("|")
        // Equal size with every saved tag present counts as unchanged, whatever the order: saved
        // "a|b" with selected [b, a] gives false.
        if (!savedTags.isNullOrEmpty() && saved != null && saved.size == selectedTags.size)
        {
            for (s in saved)
            {
                if (!selectedTags.contains(s))
                {
                    return true
                }
            }
            return false
        }
        else
        {
            // Reached when the sizes differ or nothing was saved; it reports no change only when
            // both sides are empty, so saved "a" with selected [] gives true.
            return !(savedTags.isNullOrEmpty() && selectedTags.isEmpty())
        }
    }

    private fun initView()
    {
        // An exception while building the rows is swallowed, so the buttons below are still wired
        // up.
        try
        {
            adjustTextAndMargins()
            sortSelectedFirst()
            addTagFrames()
        }
        catch (e: Exception)
        {
            //ignore
        }

        // The button is 40% of the screen width, e.g. 432 px on a screen 1080 px wide.
        selectBtn.layoutParams.width = (0.4 * ScreenUtils.getScreenWidth()).toInt()
        selectBtn.setOnClickListener{
            val reportBuilder = ReportUtils.ReportBuilder()
            reportBuilder.pageId = "10122"
            reportBuilder.action = "save"
            ReportUtils.report(reportBuilder)

            // Joins the selection in order with "|", the same separator used to split the saved
            // value when it is read back.
            val sb = StringBuilder()
            for (i in selectedTags.indices){
                sb.append(selectedTags[i])
                if (i != selectedTags.size -1){
                    sb.append("|")
                }
            }

            // With nothing changed there is nothing to store, so the screen just closes.
            if(!hasUnsavedChanges())
            {
                finish()
            }
            else
            {
                if(NetWorkManager.getInstance().networkType == 0)
                {
                    ToastHelper.showErrorToast(this, R.string.no_network_please_check)
                }
                else
                {
                    PreferenceUtil.putString("personality_tag", sb.toString())
                    // Posts the joined string on the shared bus under event code 5, alongside the
                    // preference write.
                    RxBus.getDefault().post(5, sb.toString())
                    ToastHelper.showToast(this, "设置成功", null)
                    // Closing waits 1000 ms after the success toast.
                    handler.postDelayed({ finish() }, 1000)
                }
            }
        }
        back.setOnClickListener { handleExit() }
        updateSelection()
        startEntryAnimation(500)
    }

    private fun adjustTextAndMargins()
    {
        beyourselft.typeface = Typeface.DEFAULT_BOLD
        tag.typeface = Typeface.DEFAULT_BOLD

        // Screens shorter than 1920 px get smaller headings and smaller top margins above the
        // recommendation text and the tag list.
        if (ScreenUtils.getScreenHeight() < 1920)
        {
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            beyourselft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

            val rlp1 = priorityRecommend.layoutParams as ViewGroup.MarginLayoutParams
            rlp1.topMargin = ScreenUtils.dp2px(this, 13f)
            priorityRecommend.layoutParams = rlp1

            val rlp2 = tagsScrollContainer.layoutParams as ViewGroup.MarginLayoutParams
            rlp2.topMargin = ScreenUtils.dp2px(this, 135f)
            tagsScrollContainer.layoutParams = rlp2
        }
    }

    private fun startEntryAnimation(offset: Int)
    {
        // Each row gets 100 ms more than the row before it, so with offset 500 the rows take 500,
        // 600 and 700 ms and arrive one after another.
        var i_offset = offset
        for(index in 0 until tagsContainer.childCount)
        {
            val tagObj = tagsContainer.getChildAt(index)
            // Each row starts one parent width to the right and ends at its own position, with no
            // vertical movement.
            val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f)
            animation.duration = i_offset.toLong()
            tagObj.startAnimation(animation)
            i_offset += 100
        }
    }

    /**
     * 先布置用户已选择的标签/推荐标签
     */
    private fun sortSelectedFirst()
    {
        // Saved tags that match no current title are dropped; titles [x, y, z] with saved "z|q"
        // select only z and reorder the titles to [z, x, y].
        if (savedTags != null)
        {
            val savedTagsList = savedTags.split("|")
            for (saved in savedTagsList)
            {
                for (title in titles!!)
                {
                    if (saved == title.title)
                    {
                        selectedTags.add(saved)
                    }
                }
            }
        }
        val selectedTitles = ArrayList<Title>()
        val unselectedTitles = ArrayList<Title>()
        for (title in titles!!)
        {
            if (selectedTags.contains(title.title))
            {
                selectedTitles.add(title)
            }
            else
            {
                unselectedTitles.add(title)
            }
        }

        // Selected titles keep their relative order and come before the rest.
        selectedTitles.addAll(unselectedTitles)
        titles = selectedTitles
    }

    private fun addTagFrames()
    {
        // The count is taken before the loop, because the loop empties titles by removing from the
        // front.
        val tagCount = titles!!.size
        var idx = 0
        val tags = ArrayList<String>()

        while (titles!!.size > 0)
        {
            tags.clear()
            if (titles!!.size > 0)
            {
                tags.add(titles!!.removeAt(0).title)
            }

            if (titles!!.size > 0)
            {
                tags.add(titles!!.removeAt(0).title)
            }

            if (titles!!.size > 0)
            {
                tags.add(titles!!.removeAt(0).title)
            }

            // Each frame gets up to three titles; with 7 titles idx runs from 1 to 3, and only the
            // third frame, where 3 * 3 >= 7, is marked last.
            val tagFrame = GuessTagVerticalFrame(this, this)
            idx++
            val isLast = idx * 3 >= tagCount
            tagFrame.setData(tags, idx - 1, isLast)
            tagsContainer.addView(tagFrame)
        }
    }

    private fun updateSelection()
    {
    }
}
