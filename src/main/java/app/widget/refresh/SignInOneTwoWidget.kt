/*
 * Renders the one-by-two sign-in widget. With no data it only reveals the default image. Otherwise
 * it hides that image, picks a today or tomorrow drawable from isSignInToday, shows the prize name
 * and loads the prize picture and icon through Glide. The views are pushed once at the end, and
 * each Glide target pushes them again when its bitmap arrives.
 */
package app.widget.refresh

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.log.LogsManager
import com.bumptech.glide.Glide
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.R
import com.qq.ac.widget.data.WidgetConstant
import com.qq.ac.widget.data.WidgetSignInData
import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget

fun updateSignInOneTwoWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    data: WidgetSignInData?
) {
    LogsManager.debug("ComicSignInOneTwoWidget", "updateSignInOneTwoWidget: $data")
    val views = RemoteViews(context.packageName, R.layout.comic_sign_in_one_two_widget)

    if (data == null) {
        views.setViewVisibility(R.id.iv_default, View.VISIBLE)
    } else {
        views.setViewVisibility(R.id.iv_default, View.GONE)

        // 签到状态
        if (data.isSignInToday()) {
            views.setImageViewResource(R.id.iv_sign_in_date, R.drawable.bg_sign_in_one_two_tomorrow)
        } else {
            views.setImageViewResource(R.id.iv_sign_in_date, R.drawable.bg_sign_in_one_two_today)
        }
        // 签到任务
        views.setTextViewText(R.id.tv_reward, data.prizeInfo?.prizeName)

        // The two loads run independently, and each target sets only its own image view in the
        // shared views object.
        val picTarget = AppWidgetImageTarget(context, R.id.iv_pic, views, appWidgetId)
        Glide.with(context)
            .asBitmap()
            .load(data.prizeInfo?.pic)
            .into(picTarget)

        val iconTarget = AppWidgetImageTarget(context, R.id.iv_icon, views, appWidgetId)
        Glide.with(context)
            .asBitmap()
            .load(data.prizeInfo?.icon)
            .into(iconTarget)
    }

    // This sits outside the branch, so the container gets its click intent even when data is null.
    // The offset here is 30000, so id 7 gives 30007.
    val intent = AppWidgetModule.createAdIntent("inset.widget.signin2")
    views.setOnClickPendingIntent(
        R.id.layout_container,
        with(WidgetConstant) { context.createPendingIntent(appWidgetId + 30000, intent) }
    )

    appWidgetManager.updateAppWidget(appWidgetId, views)
}
