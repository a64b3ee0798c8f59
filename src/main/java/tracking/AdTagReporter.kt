package tracking

import android.net.Uri
import android.text.TextUtils
import com.qq.ac.android.bean.SchemeReport
import com.qq.ac.android.report.SchemeReportUtil

/**
 * The ad tag of the link that opened the app, kept in memory for the reports (the beacon's start
 * parameters read it), and the link's uri until it is reported through SchemeReportUtil.
 */
object AdTagReporter {
    private var adTag: String = ""
    private var pendingUri: Uri? = null

    @JvmStatic
    fun getAdTag(): String = adTag

    @JvmStatic
    fun recordTag(tag: String?) {
        if (!TextUtils.isEmpty(tag)) adTag = tag!!
    }

    @JvmStatic
    fun saveAdtag(tag: String?) = recordTag(tag)

    /** Keeps the link's uri for the report and takes the ad tag from its report parameter. */
    @JvmStatic
    fun recordUri(uri: Uri) {
        pendingUri = uri
        recordTag(SchemeReportUtil.getValueFromUri(uri, "report", SchemeReport::class.java)?.adtag)
    }

    @JvmStatic
    fun report(uri: Uri) {
        recordUri(uri)
        report()
    }

    @JvmStatic
    fun isEnabled(): Boolean = pendingUri != null

    /** Reports the held uri, unless the report helper has already sent that same link. */
    @JvmStatic
    fun report() {
        val uri = pendingUri ?: return
        pendingUri = null
        if (uri.toString() != SchemeReportUtil.getLastUri()) SchemeReportUtil.doReport(uri)
    }

    @JvmStatic
    fun flush() {
        report()
        adTag = ""
    }
}
