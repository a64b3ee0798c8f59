/*
 * Shows a PAG animation loaded from a URL. load builds a request for this view and skips it when
 * an equal one has already finished; otherwise it cancels the old request and starts the new one.
 * When the file arrives, onLoadSuccess parses it, fills the text layers, sets the composition and
 * optionally plays it. Load errors and animation start and end are forwarded to the
 * PagPlayCallback from the latest load call.
 */
package com.qq.ac.android.pag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.ac_base_component.databinding.LayoutPagImageViewBinding
import app.log.LogsManager
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGView

class PAGImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), PAGView.PAGViewListener, PagViewTarget {
    private val binding: LayoutPagImageViewBinding = LayoutPagImageViewBinding.inflate(LayoutInflater.from(context), this)
    private var autoPlay: Boolean = false
    private var repeatCount: Int = 1
    private val texts = mutableListOf<String?>()
    private var listener: PagPlayCallback? = null
    /**
     * True only after a downloaded file has parsed into a PAGFile. It is reset when a new request
     * starts or the view is cleared.
     */
    private var _hasPagLoaded: Boolean = false
    val hasPagLoaded: Boolean
        get() = _hasPagLoaded

    init {
        binding.pagView.addListener(this)
    }

    /**
     * 带展位文字的pag替换文字
     *
     * @param pagFile
     */
    private fun applyTexts(pagFile: PAGFile) {
        // Only indexes present in both lists are replaced. With three texts and a file holding two
        // text layers, indexes 0 and 1 are set and 2 is skipped. A null entry becomes an empty
        // string.
        for (index in 0 until texts.size) {
            if (index >= pagFile.numTexts()) {
                continue
            }
            val pagText = pagFile.getTextData(index)
            pagText?.let {
                it.text = texts[index] ?: ""
                pagFile.replaceText(index, it)
            }
        }
    }

    /**
     * 设置展示图片
     */
    @MainThread
    fun load(url: String, autoPlay: Boolean = false, repeatCount: Int = 1, texts: List<String?>? = null, listener: PagPlayCallback? = null) {
        this.repeatCount = repeatCount
        this.autoPlay = autoPlay
        this.texts.clear()
        if (texts?.isNotEmpty() == true) {
            this.texts.addAll(texts)
        }
        this.listener = listener
        val previous = getRequest()
        val current = PAGRequestImpl(url, this)
        LogsManager.debug("PAGImageView", "load: ${previous} ${current}")
        // A repeated call for the same task that has already loaded or completed returns early. It
        // keeps the current composition and does not restart playback, though the settings stored
        // above are still updated.
        if (previous != null && previous.isSameTask(current) && (previous.isLoaded() || previous.isCompleted())) {
            return
        }
        // 以新请求为准，取消旧请求
        _hasPagLoaded = false
        previous?.cancel()
        setRequest(current)
        // 触发加载
        current.start()
    }

    /** The name the screens call [load] by; callback is load's listener. */
    @MainThread
    fun loadPag(url: String, autoPlay: Boolean = false, repeatCount: Int = 1, texts: List<String?>? = null, callback: PagPlayCallback? = null) {
        load(url, autoPlay, repeatCount, texts, callback)
    }

    /**
     * 清空 view 原有的内容
     */
    override fun onRetry() {
        LogsManager.debug("PAGImageView", "onClear: ")
        binding.pagView.stop()
        binding.pagView.setComposition(null)
        _hasPagLoaded = false
    }

    fun play() {
        binding.pagView.play()
    }

    fun stop() {
        binding.pagView.stop()
    }

    override fun getRequest(): PagLoadTask? {
        return super.getRequest()
    }

    override fun setRequest(request: PagLoadTask) {
        super.setRequest(request)
    }

    override fun onAnimationStart(pagView: PAGView?) {
        listener?.onPlayStart()
    }

    override fun onAnimationEnd(pagView: PAGView?) {
        listener?.onPlayEnd()
    }

    override fun onAnimationCancel(pagView: PAGView?) {
    }

    override fun onAnimationRepeat(pagView: PAGView?) {
    }

    override fun onAnimationUpdate(pagView: PAGView?) {
    }

    override fun onLoadError(errorCode: Int, throwable: Throwable?) {
        LogsManager.error("PAGImageView", "onLoadFailed: $errorCode $throwable")
        listener?.onLoadError(errorCode, throwable)
    }

    fun setComposition(pagFile: PAGFile, repeatCount: Int) {
        binding.pagView.setComposition(pagFile)
        binding.pagView.setRepeatCount(repeatCount)
    }

    /**
     * Runs with the downloaded file. If PAGFile.Load returns null, the failure goes through
     * onLoadError with code 6, so the callback gets onLoadError instead of onLoadSuccess.
     */
    override fun onLoadSuccess(file: File) {
        val pagFile = PAGFile.Load(file.path)
        LogsManager.debug("PAGImageView", "onResourceReady: pagFile=$pagFile file=$file")
        _hasPagLoaded = pagFile != null
        if (pagFile != null) {
            applyTexts(pagFile)
            // Texts are replaced before the composition is set, and repeatCount comes from the
            // latest load call.
            setComposition(pagFile, repeatCount)
            if (autoPlay) {
                play()
            }
            listener?.onLoadSuccess(file)
        } else {
            onLoadError(6, null)
        }
    }

    override val view: View
        get() = this
}
