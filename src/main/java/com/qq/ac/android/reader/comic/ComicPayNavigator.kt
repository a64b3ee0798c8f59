/*
 * Launches ComicPayActivity, handing it the comic, chapter, volume, ticket count, type and source
 * identifiers as string extras under fixed key names.
 */
@file:JvmName("ComicPayNavigator")

package com.qq.ac.android.reader.comic

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun startComicPay(
    context: Context?,
    comicId: String,
    chapterId: String,
    volumeId: String,
    ticketNum: String,
    type: String,
    sourceId: String
) {
    val intent = Intent(context, ComicPayActivity::class.java)
    val bundle = Bundle()
    bundle.putString("comic_id", comicId)
    bundle.putString("chapter_id", chapterId)
    bundle.putString("volume_id", volumeId)
    bundle.putString("ticket_num", ticketNum)
    bundle.putString("type", type)
    bundle.putString("source_id", sourceId)
    intent.putExtras(bundle)
    // With a null context the intent is still built but no activity starts, so the call quietly
    // does nothing.
    context?.startActivity(intent)
}
