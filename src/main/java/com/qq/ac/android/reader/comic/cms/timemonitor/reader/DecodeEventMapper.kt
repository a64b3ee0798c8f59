/*
 * Turns a Glide load context's decode measurements into a tagged event whose fields become
 * prefixed report keys, such as s5_decode_time.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor.reader

import com.qq.ac.android.reader.comic.cms.timemonitor.KeyValueEvent
import com.qq.ac.glide.utils.GlideLoadContext

fun GlideLoadContext.toKeyValueEvent(): KeyValueEvent {
    val keyValueEvent = KeyValueEvent("s5_decode")
    keyValueEvent.addKeyValue("time", decodeTime.toString())
    keyValueEvent.addKeyValue(
        "type",
        if (decodeType == GlideLoadContext.DecodeType.MEMORY) "1" else "2"
    ) // 解码类型 1内存 2其他

    keyValueEvent.addKeyValue("width", width.toString())
    keyValueEvent.addKeyValue("height", height.toString())
    keyValueEvent.addKeyValue("file_size", fileSize.toString())
    keyValueEvent.addKeyValue("image_mode", imageMode.toString())
    // The sharp flag is encoded as 1 when true and 2 when false.
    keyValueEvent.addKeyValue(
        "is_sharpp",
        if (!sharp) "2" else "1"
    )

    // Uses the enum constant name, so renaming a constant changes the reported value.
    keyValueEvent.addKeyValue("request_type", requestType.name)
    return keyValueEvent
}
