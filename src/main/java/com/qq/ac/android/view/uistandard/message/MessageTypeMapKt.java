/*
 * Maps string keys to MessageType constants through a fixed lookup table exposed by getTypeMap.
 */
package com.qq.ac.android.view.uistandard.message;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class MessageTypeMapKt {

    /**
     * Nine entries: notice_none maps to MESSAGE_TYPE_NONE, divider_1 to MESSAGE_TYPE_DIVIDER, and
     * notice_1 through notice_7 to MESSAGE_TYPE_1 through MESSAGE_TYPE_7; looking up any other key
     * with get returns null.
     */
    @NotNull
    private static Map<String, MessageType> typeMap = MapsKt.mapOf(new Pair[]{TuplesKt.to("notice_none", MessageType.MESSAGE_TYPE_NONE), TuplesKt.to("divider_1", MessageType.MESSAGE_TYPE_DIVIDER), TuplesKt.to("notice_1", MessageType.MESSAGE_TYPE_1), TuplesKt.to("notice_2", MessageType.MESSAGE_TYPE_2), TuplesKt.to("notice_3", MessageType.MESSAGE_TYPE_3), TuplesKt.to("notice_4", MessageType.MESSAGE_TYPE_4), TuplesKt.to("notice_5", MessageType.MESSAGE_TYPE_5), TuplesKt.to("notice_6", MessageType.MESSAGE_TYPE_6), TuplesKt.to("notice_7", MessageType.MESSAGE_TYPE_7)});

    @NotNull
    public static final Map<String, MessageType> getTypeMap() {
        return typeMap;
    }
}
