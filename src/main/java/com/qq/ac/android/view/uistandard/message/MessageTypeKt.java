/*
 * Maps string keys such as "notice_1" or "divider_1" to their MessageType constants.
 */
package com.qq.ac.android.view.uistandard.message;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class MessageTypeKt {
    /**
     * Nine fixed entries. Map.get returns null for any key not listed. The field is public and not
     * final, so it can be reassigned.
     */
    public static Map<String, ? extends MessageType> messageTypes = MapsKt.mapOf(TuplesKt.to("notice_none", MessageType.MESSAGE_TYPE_NONE), TuplesKt.to("divider_1", MessageType.MESSAGE_TYPE_DIVIDER), TuplesKt.to("notice_1", MessageType.MESSAGE_TYPE_1), TuplesKt.to("notice_2", MessageType.MESSAGE_TYPE_2), TuplesKt.to("notice_3", MessageType.MESSAGE_TYPE_3), TuplesKt.to("notice_4", MessageType.MESSAGE_TYPE_4), TuplesKt.to("notice_5", MessageType.MESSAGE_TYPE_5), TuplesKt.to("notice_6", MessageType.MESSAGE_TYPE_6), TuplesKt.to("notice_7", MessageType.MESSAGE_TYPE_7));

    public static final Map<String, MessageType> getMessageTypes() {
        // The cast only narrows the wildcard type for callers. It returns the same map instance,
        // not a copy.
        return (Map<String, MessageType>) messageTypes;
    }
}
