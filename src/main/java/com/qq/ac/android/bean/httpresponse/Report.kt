/*
 * Holds nullable string report fields: test and bucket ids plus three extras.
 */
package com.qq.ac.android.bean.httpresponse

data class Report(
    var test_id: String?,
    var bucket_id: String?,
    var ext1: String?,
    var ext2: String?,
    var ext3: String?
)
