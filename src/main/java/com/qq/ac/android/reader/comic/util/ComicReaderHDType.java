/*
 * Lists the image resolution tiers the comic reader can choose from. Each tier carries a short
 * code, a size kept as a digit string (for example "1600" for HD) and a Chinese display label.
 * NONE has an empty code and size.
 */
package com.qq.ac.android.reader.comic.util;

/**
 * 分辨率类型
 */
public enum ComicReaderHDType {

    NONE("", "", "无"),
    FLU("FLU", "600", "FLU(600)输出（省流）"),
    LD("LD", "800", "LD(800)输出（低清）"),
    SD("SD", "1200", "SD(1200)输出（标清）"),
    HD("HD", "1600", "HD(1600)输出（高清）"),
    FHD("FHD", "2000", "FHD(2000)输出（超清）");

    private final String type;
    private final String size;
    private final String detail;

    ComicReaderHDType(String type, String size, String detail) {
        this.type = type;
        this.size = size;
        this.detail = detail;
    }


    public final String getDetail() {
        return detail;
    }

    public final String getSize() {
        return size;
    }

    public final String getType() {
        return type;
    }
}
