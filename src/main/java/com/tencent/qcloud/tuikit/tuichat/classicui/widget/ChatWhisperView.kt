/*
 * Shows a vertical list of text items from a TUIChatWhisperModel, with loading and empty states.
 * The constructor sets up the list and its click report. setTUIChatWhisperModel then observes the
 * model's loading and whisper data through the model's lifecycle owner. Those observers switch
 * between the loading animation, the empty layout with its refresh button, and the list with its
 * bottom view. Through ChatPageUtil, user input follows the loading state and is turned off once
 * data arrives, and vertical page scrolling is turned off while this view is visible.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.facade.ReportDispatcher
import app.tui.DeviceUtil
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.tuiacbase.request.TUIChatWhisperModel
import com.qq.ac.tuiacbase.util.ChatPageUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.delegate.WhisperDelegate
import com.tencent.qcloud.tuikit.tuichat.databinding.TuiChatWhisperLayoutBinding
import org.libpag.PAGFile

class ChatWhisperView: ConstraintLayout {
    private val TAG = "ChatWhisperView"
    /**
     * Inflated on first access, which is initView, called from both constructors.
     */
    private val binding: TuiChatWhisperLayoutBinding by lazy {
        TuiChatWhisperLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Taken from each non-empty whisper emission and sent as "1" or "0" in both the click and
     * page-view reports.
     */
    private var autoShow: Boolean = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LogUtil.debug(TAG, "initView: ${hashCode()}")
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.recyclerView.adapter = ComicMultiTypeAdapter<String>().apply {
            // Click reports read chatInfo and autoShow when the click happens, so they reflect the
            // latest setTUIChatWhisperModel call and the latest emission.
            register(String::class.java, WhisperDelegate{
                LogUtil.debug(TAG, "WhisperDelegate clicked: $it")
                ReportDispatcher.reportClick(ReportBuilder()
                    .withPageInfoIds("ChatPage")
                    .withEventType("afflatust_mod")
                    .withCategory("afflatus")
                    .withExts(chatInfo?.chatName, if (autoShow) "1" else "0", DeviceUtil.getReportExt()))
            })
        }
    }

    /**
     * Starting also hides the list, the bottom view and the empty layout. Stopping only halts the
     * animation; the whisper observer brings the list or empty layout back.
     */
    private fun loadingPag(loading: Boolean) {
        if (loading) {
            binding.whisperLoadingView.composition =
                PAGFile.Load(context?.assets, "pag/ai_chat/ai_chat_whisper_loading.pag")
            // A repeat count of 0 makes the animation loop until stopped.
            binding.whisperLoadingView.repeatCount = 0
            binding.whisperLoadingView.play()
            binding.recyclerView.visibility = GONE
            binding.whisperBottomView.visibility = GONE
            showEmptyView(false)
        } else {
            binding.whisperLoadingView.stop()
        }
    }

    private fun showEmptyView(show: Boolean) {
        if (show) {
            binding.whisperEmptyLayout.visibility = VISIBLE
            // The listener is set again on each show. A refresh hides the empty layout and asks
            // the model to reload, which should set off the loading and whisper observers again.
            binding.whisperEmptyRefresh.setOnClickListener {
                LogUtil.debug(TAG, "whisperEmptyRefresh clicked, reloading data")
                binding.whisperEmptyLayout.visibility = GONE
                tuiChatWhisperModel?.reloadWhisper()
            }
        } else {
            binding.whisperEmptyLayout.visibility = GONE
        }
    }

    /**
     * Stays null until setTUIChatWhisperModel runs, so an earlier refresh click does nothing.
     */
    private var tuiChatWhisperModel: TUIChatWhisperModel? = null
    private var chatInfo: ChatInfo? = null
    fun setTUIChatWhisperModel(model: TUIChatWhisperModel, chatInfo: ChatInfo?) {
        this.tuiChatWhisperModel = model
        this.chatInfo = chatInfo
        // Without an owner, the model and chat info are still stored, but nothing is observed.
        val lifecycleOwner = model.owner ?: return
        model.loading?.observe(lifecycleOwner, Observer {
            // Input is disabled while loading and enabled when loading ends, until whisper data
            // arrives.
            ChatPageUtil.setChatPageUserInputEnabled(it!!.not())
            binding.whisperLoadingView.visibility = if (it) VISIBLE else GONE
            loadingPag(it)
        })
        model.whisper?.observe(lifecycleOwner, Observer {
            // a null list still counts as data; only an empty list shows the empty layout
            if (it == null || it.data?.isEmpty() == true) {
                binding.recyclerView.visibility = GONE
                binding.whisperBottomView.visibility = GONE
                // Input stays disabled in both branches once whisper data arrives.
                ChatPageUtil.setChatPageUserInputEnabled(false)
                showEmptyView(true)
            } else {
                LogUtil.debug(TAG, "setTUIChatWhisperModel: data=${it.data?.size} hashCode=${hashCode()}")
                ChatPageUtil.setChatPageUserInputEnabled(false)
                showEmptyView(false)
                binding.whisperBottomView.visibility = VISIBLE
                binding.recyclerView.visibility = VISIBLE
                (binding.recyclerView.adapter as ComicMultiTypeAdapter<String>).submitList(it.data)
                // Set before the page-view report, so the report carries this emission's flag.
                autoShow = it.autoShow
                ReportDispatcher.reportPageView(ReportBuilder()
                    .withPageInfoIds("ChatPage")
                    .withEventType("afflatust_mod")
                    .withExts(chatInfo?.chatName, if (autoShow) "1" else "0", DeviceUtil.getReportExt()))
            }
        })
    }

    /**
     * Any value other than VISIBLE, so INVISIBLE as well as GONE, turns page vertical scrolling
     * back on.
     */
    override fun setVisibility(i: Int) {
        super.setVisibility(i)
        if (i == VISIBLE) {
            ChatPageUtil.setChatPageVerticalScrollEnabled(false)
        } else {
            ChatPageUtil.setChatPageVerticalScrollEnabled(true)
        }
    }

}
