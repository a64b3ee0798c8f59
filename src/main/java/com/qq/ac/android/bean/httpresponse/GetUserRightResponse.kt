/*
 * Describes, for each of five content kinds, a PrivilegeData: publish and upload entries with a
 * state and toast text, plus optional min/max bounds for video length, video size and word count.
 */
package com.qq.ac.android.bean.httpresponse

class GetUserRightResponse : BaseResponse() {
    /**
     * Stays null until set, so readers must null-check it.
     */
    var data: UserRightInfo? = null

    data class UserRightInfo(
        var topic: PrivilegeData,
        var topic_comic: PrivilegeData,
        var bullet_comment: PrivilegeData,
        var comment: PrivilegeData,
        var reply: PrivilegeData
    )

    data class PrivilegeData(
        var publish: PrivilegeInfo?,
        var image_upload: PrivilegeInfo?,
        var video_upload: PrivilegeInfo?,
        var video_length: VideoLength?,
        var video_size: VideoSize?,
        var words: Words?
    )

    data class PrivilegeInfo(
        var state: Int?,
        var toast: String?
    )

    data class VideoLength(var min_length: Int, var max_length: Int)

    data class VideoSize(var min_size: Int, var max_size: Int)

    data class Words(var min_count: Int, var max_count: Int)
}
