/*
 * Turns a Glide image load into a KeyValueEvent tagged s5_decode, whose keys become entries such
 * as s5_decode_time and s5_decode_file_size when the report is generated.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor.reader;

import com.qq.ac.android.library.monitor.cms.timemonitor.KeyValueEvent;
import com.qq.ac.glide.utils.GlideLoadContext;

public final class ReaderMonitorHelperKt {
    public static final KeyValueEvent toImageLoadDecodeEvent(GlideLoadContext glideLoadContext) {
        KeyValueEvent result = new KeyValueEvent(ReaderMonitor.IMAGE_LOAD_DECODE);
        result.addKeyValue("time", String.valueOf(glideLoadContext.getDuration()));
        // Type is 1 for a decode from memory and 2 for any other decode type.
        result.addKeyValue("type", glideLoadContext.getDecodeType() == GlideLoadContext.DecodeType.MEMORY ? "1" : "2");
        result.addKeyValue("width", String.valueOf(glideLoadContext.getWidth()));
        result.addKeyValue("height", String.valueOf(glideLoadContext.getHeight()));
        result.addKeyValue("file_size", String.valueOf(glideLoadContext.getFileSize()));
        result.addKeyValue("image_mode", String.valueOf(glideLoadContext.getImageMode()));
        // is_sharpp is 1 when the image is sharpp and 2 otherwise.
        result.addKeyValue("is_sharpp", !glideLoadContext.isSharpp() ? "2" : "1");
        return result;
    }
}
