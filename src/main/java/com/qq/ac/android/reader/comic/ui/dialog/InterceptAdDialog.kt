/*
 * Non-cancelable bottom dialog that shows a native unified ad before reading continues. bindAdItem
 * supplies the comic ad item and the countdown text. updateAdData then binds the native ad data at
 * that item's showPosition. shouldShow stays true until native data has been received, and only
 * while the position is at most 1. The view binding is lazy, so setAdEventListener can inflate it
 * before onCreate, and onCreate then reuses the same root.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.log.LogsManager
import app.resources4.DialogThemes
import com.qq.ac.android.databinding.DialogInterceptAdBinding
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdEventListener as ComicGDTADEventListener
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import com.qq.e.tg.nativ.NativeUnifiedADData

class InterceptAdDialog(context: Context) : LegacyFullScreenDialog(context, DialogThemes.BottomDialog) {
    private var nativeAdData: NativeUnifiedADData? = null
    private var comicAdItem: ComicGDTADItem? = null

    private val binding: DialogInterceptAdBinding by lazy {
        DialogInterceptAdBinding.inflate(LayoutInflater.from(context))
    }

    fun shouldShow(): Boolean {
        // A missing ad item counts as position 0 and passes. showPosition 2 returns false even
        // with no native data.
        return nativeAdData == null && (comicAdItem?.showPosition ?: 0) <= 1
    }

    fun setAdEventListener(listener: ComicGDTADEventListener?) {
        binding.nativeUnifiedAdView.nativeADEventListener = listener
    }

    fun clearAdView() {
        binding.nativeUnifiedAdView.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot close the dialog.
        setCancelable(false)
        setContentView(binding.root)

        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // The window spans the full width and its height wraps the ad content.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun updateAdData(data: NativeUnifiedADData) {
        nativeAdData = data
        // If bindAdItem has not been called yet, the ad is bound at position 0.
        val adPosition = comicAdItem?.showPosition ?: 0

        LogsManager.debug("InterceptAdDialog", "InterceptAdDialog updateAdData -- position = $adPosition")
        binding.nativeUnifiedAdView.bindData(data, adPosition)
    }

    fun bindAdItem(data: ComicGDTADItem) {
        comicAdItem = data
        // The remaining seconds are maxTime minus showTime, so maxTime 5 and showTime 2 put 3 in
        // the tip.
        val tip = (data.gdtADBean.maxTime - data.showTime).toString() + "秒后可进入阅读"
        binding.nativeUnifiedAdView.setInterceptTime(tip, true)
        binding.nativeUnifiedAdView.comicGDTADItem = data

        // A default exposure is reported only after more than one second of showTime, when none
        // has been uploaded and no native data has arrived. If the listener is null or of another
        // type, the as? cast gives null and nothing is reported.
        if (data.showTime > 1 && !data.isUploadReport && nativeAdData == null) {
            (binding.nativeUnifiedAdView.nativeADEventListener as? ComicGDTADEventListener)?.reportDefaultVideoExposure(data)
        }
    }
}
