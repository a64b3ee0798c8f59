/*
 * Stores one app entry in ObjectBox with its app id, title, start and end times, package name,
 * URL, report strings and two flags.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class YYBBoxPO constructor(
    @Id var id: Long,
    var appId: String,
    var title: String?,
    var startTime: Long,
    var endTime: Long,
    var packageName: String?,
    var url: String?,
    var downloadReport: String?,
    var installReport: String?,
    var reminder: Boolean?,
    var downloaded: Boolean?
)
