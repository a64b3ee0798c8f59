/*
 * Extends TYVideoInfo with a nullable vid string, which stays null until it is set.
 */
package com.qq.ac.android.bean.httpresponse

class ComicDetailVideoInfo : TYVideoInfo() {
    //视频id
    var vid: String? = null
}
