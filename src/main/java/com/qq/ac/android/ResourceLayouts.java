package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResourceLayouts {
    public static final int comic_detail_card_ai_chat = R.layout.comic_detail_card_ai_chat;

    private ResourceLayouts() {
    }
}
