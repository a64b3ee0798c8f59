package com.qq.ac.android.clipboard.h5link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * <pre>
 *     desc   : 用于AB测试借助后台而上报时的一些数据
 * </pre>
 */
data class Report(
    @SerializedName("test_id")
    var testId: String?,
    @SerializedName("bucket_id")
    var bucketId: String?,
    var ext1: String?,
    var ext2: String?,
    var ext3: String?
) : Serializable
