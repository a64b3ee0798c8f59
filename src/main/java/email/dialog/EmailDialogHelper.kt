/*
 * Builds and immediately shows three CommonDialog popups for the emailed personal-data download
 * flow: a confirmation before sending, a success notice after applying, and a notice that a
 * package was already sent. Both notices render an expiry passed as epoch seconds through
 * formatExpiryDate. Each positive button click is forwarded to a callback supplied by the caller.
 * No state is kept between calls.
 */
package email.dialog

import android.app.Activity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import java.util.Calendar

/**
 * 个人信息下载流程中与邮箱相关的几种弹窗。
 */
object EmailDialogHelper {

    /**
     * Turns epoch seconds into a year-month-day string in the device's default time zone, because
     * Calendar.getInstance uses it. For example, a month index of 2 and a day of 5 come out as
     * "03" and "05".
     */
    private fun formatExpiryDate(seconds: Long): String {
        val calendar = Calendar.getInstance()
        // Calendar takes milliseconds, so the value is scaled by 1000 in Long arithmetic.
        calendar.timeInMillis = seconds * 1000
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, with January as 0, hence the +1.
        val month = calendar.get(Calendar.MONTH) + 1
        // Values below 10 get a leading zero so the field always has two digits. The branches
        // yield Int or String, and both interpolate the same way.
        val monthStr = if (month >= 10) month else "0$month"
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dayStr = if (day >= 10) day else "0$day"
        return "$year-$monthStr-$dayStr"
    }

    /**
     * When onAcknowledged is null, the button click invokes nothing extra.
     */
    fun showDataPackedDialog(activity: Activity, seconds: Long, onAcknowledged: (() -> Unit)? = null) {
        CommonDialog(activity)
                .setTitleText("你的个人信息已打包发至\n指定邮箱有效期至「${formatExpiryDate(seconds)}」\n有效期内不可重复申请")
                .setPositiveButton("我知道了", object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        onAcknowledged?.invoke()
                    }
                })
                .show()
    }

    /**
     * Only the positive button calls positiveListener. The negative button is given a null
     * listener.
     */
    fun showConfirmEmailDialog(activity: Activity, email: String, positiveListener: () -> Unit) {
        CommonDialog(activity)
                .setTitleText("确认邮箱地址")
                .setDesc("文件将发送至：${email}，涉及到个人隐私信息，请确认邮箱是否正确，提交后不可更改")
                .setPositiveButton("确认发送", object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        positiveListener()
                    }
                })
                .setNegativeButton("返回编辑", null)
                .show()
    }

    /**
     * Unlike showDataPackedDialog, this requires a callback and splits the text into a title and a
     * description.
     */
    fun showDownloadApplyDialog(activity: Activity, seconds: Long, positiveListener: () -> Unit) {
        CommonDialog(activity)
                .setTitleText("申请下载成功")
                .setDesc("你的个人信息已打包发至指定邮箱\n有效期至${formatExpiryDate(seconds)}有效期内不可重复申请")
                .setPositiveButton("我知道了", object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        positiveListener()
                    }
                })
                .show()
    }
}
