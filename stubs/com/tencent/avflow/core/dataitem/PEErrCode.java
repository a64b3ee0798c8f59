package com.tencent.avflow.core.dataitem;

/**
 * Stand-in for the AV pipeline library's error codes (outside SDK, not served): two levels (a
 * note, and a fatal error the black box records) and the codes the handlers raise, each with its
 * name as its message.
 */
public final class PEErrCode {
    public static final int ERROR_LEVEL_NOTE = 0;
    public static final int ERROR_LEVEL_FATAL = 1;

    public static final int AV_MEDIA_THROW_EXCEPTION = 1;
    public static final int AV_AUDIO_RECORD_CREATE_ERR = 2;
    public static final int AV_AUDIO_RECORD_INIT_ERR = 3;
    public static final int AV_AUDIO_RECORD_START_ERR = 4;
    public static final int AV_MEDIA_FILE_CREAT_ERR = 5;
    public static final int AV_MEDIA_FILE_WRITE_ERR = 6;

    private static final String[] NAMES = {"", "AV_MEDIA_THROW_EXCEPTION", "AV_AUDIO_RECORD_CREATE_ERR",
            "AV_AUDIO_RECORD_INIT_ERR", "AV_AUDIO_RECORD_START_ERR", "AV_MEDIA_FILE_CREAT_ERR",
            "AV_MEDIA_FILE_WRITE_ERR"};

    private PEErrCode() {
    }

    public static String getCodeMsg(int code) {
        return code > 0 && code < NAMES.length ? NAMES[code] : "ERR_" + code;
    }
}
