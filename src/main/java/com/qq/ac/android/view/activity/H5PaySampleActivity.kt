/*
 * Hosts a web pay page in an X5 WebView and watches its navigation for the end of payment. launch
 * packs the page address, title and report values into intent extras, and onNewCreate reads them
 * back into fields, builds the WebView and loads the address with both clients attached. The view
 * client closes the screen on either finish address and hands app schemes to other apps. The
 * chrome client lets the pay SDK take JavaScript alerts. Leaving through back or a finish address
 * calls reportPayFinished, and onDestroy detaches and destroys the WebView.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.qq.ac.android.midas.request.reportPayAction
import com.tencent.midas.api.APMidasPayAPI
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import app.log.LogsManager
import app.report2.ReportFacade
import app.ids.MidasLayoutResources
import res.MidasViewIds

open class H5PaySampleActivity : BaseActionBarActivity() {
    companion object {
        /**
         * A null title, offer id, platform, report or token becomes an empty string, and a null
         * page becomes 0. The address is stored as given, and onNewCreate turns a missing one into
         * an empty string.
         */
        fun launch(activity: Activity, title:String?, url:String?, offerId:String?, platform:String?, expReport:String?, page:Int?, token:String?) {
            val intent = Intent(activity, H5PaySampleActivity::class.java)
            intent.putExtra("V_H5_PAY_URL", url)
            intent.putExtra("V_H5_PAY_TITLE", title ?: "")
            intent.putExtra("V_H5_PAY_OFFER_ID", offerId ?: "")
            intent.putExtra("V_H5_PAY_PF", platform ?: "")
            intent.putExtra("STR_MSG_EXP_REPORT", expReport ?: "")
            intent.putExtra("V_H5_PAY_PAGE", page ?: 0)
            intent.putExtra("V_H5_PAY_TOKEN", token ?: "")
            activity.startActivity(intent)
            LogsManager.debug("H5PaySampleActivity", "call showActivity")
        }
    }
    private var webView:WebView? = null
    private var webFrame: FrameLayout? = null
    private var titleView: TextView? = null
    private var backButton: LinearLayout? = null
    private var payUrl:String = ""
    private var expReport:String = ""
    private var payTitle:String = ""
    private var offerId:String = ""
    private var platform:String = ""
    private var payToken:String = ""
    private var payPage:Int = 0

    /**
     * Sends the pay action for the token, then the offer report with the stored offer, platform,
     * report string and page. Both exit paths call it, so onNewCreate must have filled the fields
     * first.
     */
    private fun reportPayFinished() {
        reportPayAction(payToken,"welrotor")
        ReportFacade.reportOfferError(this, offerId, platform, expReport, payPage, 0)
    }

    /**
     * Reporting runs after super.onBackPressed, so the activity has already begun finishing. The
     * action-bar back button also comes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LogsManager.instance.info("H5PaySampleActivity", "finishPay with onBackPressed")
        reportPayFinished()
    }

    private var webViewClient = object :WebViewClient() {
        // Finish URLs close the pay page; app schemes are handed to external apps
        override fun shouldOverrideUrlLoading(view:WebView?, url:String?):Boolean {
            var handled = true
            if (("https://comics.example/ru/finishH5Pay" == url) || ("https://comics.example/su/finishH5Pay" == url)) {
                LogsManager.instance.info("H5PaySampleActivity", "finishPay url=" + url)
                reportPayFinished()
                finish()
            } else {
                if (!((url != null) && (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://")))) {
                    handled = false
                } else {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        if (url.startsWith("weixin://")) {
                            LogsManager.instance.info("H5PaySampleActivity", "ERR not install wx")
                            Toast.makeText(this@H5PaySampleActivity, "请先安装微信", Toast.LENGTH_SHORT).show()
                        } else if (url.startsWith("mqqapi://")) {
                            LogsManager.instance.info("H5PaySampleActivity", "ERR not install qq")
                            Toast.makeText(this@H5PaySampleActivity, "请先安装QQ", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            return handled
        }

        override fun onPageFinished(view:WebView, url:String) {
            super.onPageFinished(view, url)
            LogsManager.instance.info("H5PaySampleActivity", "onPageFinished url:" + url)
            // Runs after every finished page, so the pay SDK is initialized again for each page
            // the view loads.
            APMidasPayAPI.h5PayInitX5(this@H5PaySampleActivity, view)
        }

        // The view is detached and destroyed, and returning true reports the lost renderer as
        // handled.
        override fun onRenderProcessGone(view: WebView?, detail: WebViewClient.RenderProcessGoneDetail?): Boolean {
            super.onRenderProcessGone(view, detail)
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            return true
        }
    }

    private var webChromeClient = object : WebChromeClient() {
        override fun onJsAlert(view:WebView, url:String, message:String, result: JsResult):Boolean {
            // A result of 0 is treated as the SDK having consumed the alert. The pending result is
            // cancelled, and returning true suppresses the default dialog. Any other result shows
            // the alert normally.
            if (APMidasPayAPI.h5PayHookX5(this@H5PaySampleActivity, view, url, message, result) == 0) {
                LogsManager.instance.info("H5PaySampleActivity", "h5PayHookX5")
                result.cancel()
                return true
            } else {
                LogsManager.instance.info("H5PaySampleActivity", "onJsAlert url=" + url + ",message=" + message)
                return super.onJsAlert(view, url, message, result)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The clients are cleared before the view is detached and destroyed. The field is then
        // nulled, so later calls through ?. do nothing.
        webView?.setWebViewClient(null)
        webView?.setWebChromeClient(null)
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.destroy()
        webView = null
    }

    override val reportPageId: String get() {
        return "H5PaySampleActivity"
    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(MidasLayoutResources.activity_midas_h5_pay)
        // The WebView is built from the application context, so it keeps no reference to this
        // activity.
        webView = WebView(this.getApplicationContext())
        webFrame = findViewById<FrameLayout>(MidasViewIds.web_frame)
        webFrame!!.addView(webView)
        titleView = findViewById<TextView>(MidasViewIds.tv_actionbar_title)
        backButton = findViewById<LinearLayout>(MidasViewIds.btn_actionbar_back)
        // If reading the extras throws, the remaining fields keep their defaults and the back
        // button may be left without a listener.
        try {
            payUrl = getIntent().getStringExtra("V_H5_PAY_URL") ?: ""
            payTitle = getIntent().getStringExtra("V_H5_PAY_TITLE") ?: ""
            expReport = getIntent().getStringExtra("STR_MSG_EXP_REPORT") ?: ""
            offerId = getIntent().getStringExtra("V_H5_PAY_OFFER_ID") ?: ""
            platform = getIntent().getStringExtra("V_H5_PAY_PF") ?: ""
            payPage = getIntent().getIntExtra("V_H5_PAY_PAGE", 0)
            payToken = getIntent().getStringExtra("V_H5_PAY_TOKEN") ?: ""
            titleView?.setText(payTitle)
            backButton?.setOnClickListener {
                LogsManager.instance.info("H5PaySampleActivity", "finishPay with click back")
                onBackPressed()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        // JavaScript and both clients are set before loadUrl, so the first page is already
        // watched.
        webView?.getSettings()?.setJavaScriptEnabled(true)
        webView?.setWebViewClient(webViewClient)
        webView?.setWebChromeClient(webChromeClient)
        webView?.loadUrl(payUrl)
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
