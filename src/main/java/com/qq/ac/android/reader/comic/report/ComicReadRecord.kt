/*
 * Keeps a per-day reading total and a per-day list of read comics in the local cache. recordRead
 * adds the seconds since startTime to the stored "USER_READ_TIME" value and adds comicId to the
 * comma-separated "USER_READ_COMICS" value. A stored value is reused only when its update_time is
 * at or after today's start, so both start over on the first call of a new day.
 */
package com.qq.ac.android.reader.comic.report

import com.qq.ac.android.utils.TimeUtils2
import locator.ServiceLocator
import app.storage.LocalCache

object ComicReadRecord {
    fun recordRead(comicId: String, startTime: Long) {
        // startTime must be in epoch seconds; a start of 1000 read at 1090 gives 90.
        var time = System.currentTimeMillis() / 1000 - startTime

        ServiceLocator.getService(LocalCache::class.java)!!.getContentValues("USER_READ_TIME")?.let {
            val updateTime = it.getAsLong("update_time")
            val todayStart = TimeUtils2.getTodayStartSeconds()

            // A missing update time or one from before today drops the old total, so 90 replaces
            // yesterday's 500 instead of adding to it.
            if (updateTime != null && updateTime >= todayStart) {
                val lastTime = it.getAsLong("value")
                time += lastTime
            }
        }

        // The total is written whether or not a stored value was found.
        ServiceLocator.getService(LocalCache::class.java)!!.put("USER_READ_TIME", time.toString())

        ServiceLocator.getService(LocalCache::class.java)!!.getContentValues("USER_READ_COMICS")?.let {
            val timeSec = it.getAsLong("update_time")
            val todayStart = TimeUtils2.getTodayStartSeconds()
            val records = it.getAsString("value")
            val newReadComics = ArrayList<String>()
            if (timeSec != null && records != null && timeSec >= todayStart) {
                records.split(",".toRegex()).toTypedArray().forEach { cid ->
                    newReadComics.add(cid)
                }
                // The contains check keeps each comic at most once per day: a stored "a,b" read
                // again with "b" stays "a,b", and with "c" becomes "a,b,c".
                if (!newReadComics.contains(comicId)) {
                    newReadComics.add(comicId)
                }
            } else {
                newReadComics.add(comicId)
            }

            val sb = StringBuffer()
            // Commas go only between entries, so there is never a trailing comma.
            for (i in 0 until newReadComics.size) {
                sb.append(newReadComics[i])
                if (i < newReadComics.size - 1) {
                    sb.append(",")
                }
            }
            ServiceLocator.getService(LocalCache::class.java)!!.put("USER_READ_COMICS", sb.toString())
        } ?: run {
            // With no cached entry at all, the list is just comicId.
            val newReadComics = ArrayList<String>()

            newReadComics.add(comicId)
            val sb = StringBuffer()
            for (i in 0 until newReadComics.size) {
                sb.append(newReadComics[i])
                if (i < newReadComics.size - 1) {
                    sb.append(",")
                }
            }
            ServiceLocator.getService(LocalCache::class.java)!!.put("USER_READ_COMICS", sb.toString())
        }
    }
}
