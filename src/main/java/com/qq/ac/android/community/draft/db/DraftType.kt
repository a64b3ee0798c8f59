package com.qq.ac.android.community.draft.db

/**
 * 草稿类型
 *
 * @property value long representation of this type.
 */
enum class DraftType(val value: Long) {

    ARTICLE(1),

    TOPIC(2),

    SHORT_COMIC(3),

    /**
     * Saved as 4, but toDraftType reads it back as SHORT_COMIC.
     */
    LONG_PIC_SHORT_COMIC(4);
}
