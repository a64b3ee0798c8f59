/*
 * Renders the follow-update widget with a heading and two comic slots. updateTraceUpdateWidget
 * picks the first and second list entries, or null when they are missing. It hands each entry to
 * bindComicUpdateItem with that slot's view ids and an index of 0 or 1. The helper either blanks
 * the slot or fills it, writing into one shared RemoteViews that is pushed once at the end.
 */
package app.widget.refresh

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.log.LogsManager
import com.bumptech.glide.Glide
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.R
import com.qq.ac.widget.data.TraceUpdateComicInfo
import com.qq.ac.widget.data.WidgetConstant
import com.qq.ac.widget.data.WidgetTraceUpdateData
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.request.target.AppWidgetTarget as AppWidgetImageTarget

/**
 * This writes into the shared views without pushing them, so the caller must call updateAppWidget
 * afterwards. The index is added to appWidgetId + 20000, so with id 7 the left slot gets 20007 and
 * the right slot gets 20008.
 */
private fun bindComicUpdateItem(
    context: Context,
    views: RemoteViews,
    appWidgetId: Int,
    ivAlbumId: Int,
    tvTitleId: Int,
    tvSubtitleId: Int,
    tvTagId: Int,
    info: TraceUpdateComicInfo?,
    index: Int
) {
    // For an empty slot, the texts, cover and tag are all reset, and the cover is linked to an
    // ad-tag intent.
    if (info == null) {
        views.setTextViewText(tvTitleId, "")
        views.setTextViewText(tvSubtitleId, "")
        views.setImageViewBitmap(ivAlbumId, null)
        views.setViewVisibility(tvTagId, View.GONE)

        val intent = AppWidgetModule.createAdTagIntent("inset.widget.comicupdate")
        views.setOnClickPendingIntent(
            ivAlbumId,
            with(WidgetConstant) { context.createPendingIntent(appWidgetId + 20000 + index, intent) }
        )
    } else {
        views.setTextViewText(tvTitleId, info.title)

        // A started comic shows no prefix here: subSeqNo 5 and latestSeqNo 12 give "5话/12话".
        val subtitle = if (info.subSeqNo == 0) {
            "未看/" + info.latestSeqNo + "话"
        } else {
            info.subSeqNo.toString() + "话/" + info.latestSeqNo + "话"
        }
        views.setTextViewText(tvSubtitleId, subtitle)
        // The tag visibility is set in both cases, so it always reflects the current
        // shouldShowUpdateState result.
        if (info.shouldShowUpdateState()) {
            views.setViewVisibility(tvTagId, View.VISIBLE) // 有更新才会显示
        } else {
            views.setViewVisibility(tvTagId, View.GONE)
        }
        val target = AppWidgetImageTarget(context, ivAlbumId, views, appWidgetId)
        Glide.with(context)
            .asBitmap()
            .load(info.coverHUrl)
            .circleCrop()
            .transform(RoundedCornersTransformation(DensityUtils.dpToPx(6), 0))
            .into(target)

        // The click is bound to the cover view rather than a container, so each slot opens its own
        // entry. subSeqNo is passed together with targetId.
        val intent = AppWidgetModule.createComicPageIntent(
            info.targetId.toString(),
            info.subSeqNo
        )
        views.setOnClickPendingIntent(
            ivAlbumId,
            with(WidgetConstant) { context.createPendingIntent(appWidgetId + 20000 + index, intent) }
        )
    }
}

fun updateTraceUpdateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    data: WidgetTraceUpdateData?
) {
    LogsManager.debug("ComicTraceUpdateWidget", "updateTraceUpdateWidget: $data")

    val views = RemoteViews(context.packageName, R.layout.comic_trace_update_widget)
    // This falls back to the fixed heading when data or its title is null.
    val title = data?.title ?: "追更提醒"
    views.setTextViewText(R.id.tv_title, title)

    // album left
    val comicInfoList = data?.comicInfoList
    // Each side has its own guard: a one-item list fills the left slot and leaves the right slot
    // blank.
    val leftInfo = if (comicInfoList.isNullOrEmpty()) null else comicInfoList[0]
    bindComicUpdateItem(
        context,
        views,
        appWidgetId,
        R.id.iv_album_left,
        R.id.tv_title_left,
        R.id.tv_subtitle_left,
        R.id.tv_tag_left,
        leftInfo,
        0
    )

    // album right
    val rightInfo = if (comicInfoList == null || comicInfoList.size < 2) {
        null
    } else {
        comicInfoList[1]
    }
    bindComicUpdateItem(
        context,
        views,
        appWidgetId,
        R.id.iv_album_right,
        R.id.tv_title_right,
        R.id.tv_subtitle_right,
        R.id.tv_tag_right,
        rightInfo,
        1
    )

    // Both slots are already written into views at this point, so a single push sends the heading
    // and both slots together.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
