/*
 * Renders the two-by-two sign-in widget. The reward text falls back to a string resource, and the
 * status image is a default, today or tomorrow drawable. The reward icon is either a bundled
 * drawable or a Glide load. The top, search and benefit regions each get a click intent whatever
 * the data, and the views are pushed once at the end.
 */
package app.widget.refresh

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.log.LogsManager
import com.bumptech.glide.Glide
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.R
import com.qq.ac.widget.data.WidgetConstant
import com.qq.ac.widget.data.WidgetSignInData
import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget

fun updateSignInTwoTwoWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    data: WidgetSignInData?
) {
    LogsManager.debug("ComicSignInTwoTwoWidget", "updateSignInTwoTwoWidget: $data")
    val views = RemoteViews(context.packageName, R.layout.comic_sign_in_two_two_widget)
    // This is read once because both branches use it: directly when data is null, and as the
    // fallback when prizeInfo or its prizeName is null.
    val defaultTips = context.getString(R.string.sign_in_default_tips)

    if (data == null) {
        views.setTextViewText(R.id.tv_reward, defaultTips)
        // 签到状态
        views.setImageViewResource(R.id.iv_sign_in, R.drawable.bg_sign_in_two_two_default)
        // 签到任务icon
        views.setImageViewResource(R.id.iv_icon, R.drawable.bg_sign_in_reward)
    } else {
        // 签到任务
        views.setTextViewText(R.id.tv_reward, data.prizeInfo?.prizeName ?: defaultTips)

        // 签到状态
        if (data.isSignInToday()) {
            views.setImageViewResource(R.id.iv_sign_in, R.drawable.bg_sign_in_two_two_tomorrow)
        } else {
            views.setImageViewResource(R.id.iv_sign_in, R.drawable.bg_sign_in_two_two_today)
        }

        // 签到任务icon
        val iconTarget = AppWidgetImageTarget(context, R.id.iv_icon, views, appWidgetId)
        // Only this branch loads the icon through Glide. The null-data branch sets a bundled
        // drawable on the same view instead.
        Glide.with(context)
            .asBitmap()
            .load(data.prizeInfo?.icon)
            .into(iconTarget)
    }

    val adIntent = AppWidgetModule.createAdIntent("inset.widget.signin1")
    // Each region adds its own offset to appWidgetId. Id 7 gives 40007 for top, 60007 for search
    // and 50007 for benefit.
    views.setOnClickPendingIntent(
        R.id.layout_top,
        with(WidgetConstant) { context.createPendingIntent(appWidgetId + 40000, adIntent) }
    )
    val defaultIntent = AppWidgetModule.createDefaultIntent()
    views.setOnClickPendingIntent(
        R.id.layout_search,
        with(WidgetConstant) { context.createPendingIntent(appWidgetId + 60000, defaultIntent) }
    )
    // 跳转到福利中心
    val url = "https://m.comics.example/event/welfareChannel/index.html?ac_hideShare=2&v=20220525"
    val benefitIntent = AppWidgetModule.createUrlIntent(url)
    views.setOnClickPendingIntent(
        R.id.layout_benefit,
        with(WidgetConstant) { context.createPendingIntent(appWidgetId + 50000, benefitIntent) }
    )

    // The Glide icon load can finish after this call, and its target then pushes the same views
    // again.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
