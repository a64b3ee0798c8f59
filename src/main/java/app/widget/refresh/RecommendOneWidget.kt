/*
 * Renders a one-comic recommendation widget from the first entry of WidgetRecommendData into a
 * fresh RemoteViews. With no entry it blanks the texts and cover and links the container to an
 * ad-tag intent. Otherwise it fills the title, a reading-progress subtitle and a Glide-loaded
 * cover, and links the container to the comic. The views are pushed once at the end, and Glide's
 * AppWidgetTarget pushes them again when the cover bitmap arrives.
 */
package app.widget.refresh

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.log.LogsManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.R
import com.qq.ac.widget.data.WidgetConstant
import com.qq.ac.widget.data.WidgetRecommendData
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget

fun updateRecommendOneWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    data: WidgetRecommendData?
) {
    LogsManager.debug("CyreVikOneWidget", "updateRecommendOneWidget: $data")

    val views = RemoteViews(context.packageName, R.layout.comic_recommend_one_widget)
    // Null data, a null list and an empty list all give null here, so each of them takes the blank
    // branch below.
    val comicInfo = data?.comicInfoList.takeIf { !it.isNullOrEmpty() }?.get(0)
    if (comicInfo == null) {
        views.setTextViewText(R.id.tv_title, "")
        views.setTextViewText(R.id.tv_subtitle, "")
        views.setImageViewBitmap(R.id.iv_album, null)

        val intent = AppWidgetModule.createAdTagIntent("inset.widget.recommend1")
        // Both branches use appWidgetId + 10000 (id 7 gives 10007). The other widget functions
        // here add 20000 to 60000 instead.
        views.setOnClickPendingIntent(
            R.id.layout_container,
            with(WidgetConstant) { context.createPendingIntent(appWidgetId + 10000, intent) }
        )
    } else {
        views.setTextViewText(R.id.tv_title, comicInfo.title)

        // Example: subSeqNo 0 and latestSeqNo 12 give "未看/12话", while subSeqNo 5 gives "看至5话/12话".
        val subtitle = if (comicInfo.subSeqNo == 0) {
            "未看/" + comicInfo.latestSeqNo + "话"
        } else {
            "看至" + comicInfo.subSeqNo + "话/" + comicInfo.latestSeqNo + "话"
        }
        views.setTextViewText(R.id.tv_subtitle, subtitle)

        val target = AppWidgetImageTarget(context, R.id.iv_album, views, appWidgetId)
        // The one-argument override asks for a square bitmap of that size. CenterCrop fills the
        // square before the corners are rounded with margin 0.
        Glide.with(context)
            .asBitmap()
            .load(comicInfo.coverVUrl)
            .override(DensityUtils.dp2px(150))
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    DensityUtils.dpToPx(16),
                    0
                )
            )
            .into(target)

        val intent = AppWidgetModule.createComicIntent(comicInfo.targetId.toString())
        views.setOnClickPendingIntent(
            R.id.layout_container,
            with(WidgetConstant) { context.createPendingIntent(appWidgetId + 10000, intent) }
        )
    }

    appWidgetManager.updateAppWidget(appWidgetId, views)
}
