/*
 * Wraps the download entries returned by the booking-info call; the list may be null.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.network

import java.io.Serializable

data class YYBDownloadResponse(val list: List<YYBDownloadInfo>?): Serializable {
}
