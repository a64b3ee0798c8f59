/*
 * Shows a captcha web page and reports its result to the rest of the app through EventBus.
 * showPage starts at most one page at a time, using a shared AtomicBoolean, and loads a URL read
 * from shared preferences that setCaptchaUrl can replace. The CaptchaResultListener callback
 * stores the result map. When the page closes through finish or onDestroy, it posts that map once
 * and clears the guard so the page can be opened again.
 */
package com.qq.ac.android.view.activity.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.h5event.JustifyH5VerifyCodeEvent
import app.log.LogsManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

class VerifyCodePage : WebActivity(), CaptchaResultListener {

    /**
     * Starts empty, so a page closed before any result arrives posts an empty map; setVerifyResult
     * replaces the whole map instead of merging into it.
     */
    private var verifyResult = HashMap<String, String>()

    /**
     * Kept per instance while the open guard is shared, because finish and onDestroy both run for
     * the same page and only the first may post.
     */
    private var resultNotified = false

    // Releases the open guard and posts the result only once, whether finish or onDestroy comes first
    private fun notifyVerifyResult() {
        pageOpen.set(false)
        if (!resultNotified) {
            resultNotified = true
            LogsManager.debug(TAG, "notifyVerifyResult post msg")
            EventBus.getDefault().post(JustifyH5VerifyCodeEvent(verifyResult))
        }
    }

    override fun finish() {
        LogsManager.debug(TAG, "finish ->notifyVerifyResult")
        notifyVerifyResult()
        super.finish()
    }

    override fun setVerifyResult(verifyResultMap: HashMap<String, String>) {
        this.verifyResult = verifyResultMap
    }

    override fun onDestroy() {
        LogsManager.debug(TAG, "onDestroy ->notifyVerifyResult")
        notifyVerifyResult()
        super.onDestroy()
    }

    override fun onUserInteraction() {
      SilentCallMonitor.onUserInteraction();
        super.onUserInteraction()
    }

    companion object Launcher{
         private const val TAG = "VerifyCodePage"

        // Set while the page is showing, so that it is not opened twice
        private val pageOpen: AtomicBoolean = AtomicBoolean()

        /**
         * Falls back to the built-in address until setCaptchaUrl has stored one under the same
         * key.
         */
        private fun getCaptchaUrl(): String {
            return EasySharedPreferences.get("CAPTCHA_SDK_URL", "https://comic.example/event/captchaPage/index.html")
        }

        /**
         * The URL is read on every launch, so a new value takes effect at the next showPage.
         */
        fun setCaptchaUrl(url: String){
            EasySharedPreferences.put("CAPTCHA_SDK_URL", url)
        }

        fun showPage(context: Context) {
            // getAndSet makes check and mark one atomic step: the first caller sees false and
            // continues, and every later caller sees true until notifyVerifyResult resets it.
            if (pageOpen.getAndSet(true)) {
                LogsManager.debug(TAG, "showPage---->fail, because page has been opened")
                return
            }
            LogsManager.debug(TAG, "showPage----> VerifyCodePage")
            val intent = Intent(context, VerifyCodePage::class.java)
            intent.putExtra("STR_MSG_EVENT_URL", VerifyCodePage.Launcher.getCaptchaUrl())
            intent.putExtra("ACTIVITY_FULLSCREEN", true)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
