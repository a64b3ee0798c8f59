/*
 * Value holder pairing a Message with its delivery state, delivery progress, a metadata map and a
 * Gson instance, with equals, hashCode and toString built over all five fields. The fields are
 * public and mutable, so the hash changes if a field is changed after the entity is stored in a
 * hashed collection.
 */
package com.youzan.mobile.zanim.frontend.conversation.entity;

import com.google.gson.Gson;
import com.youzan.mobile.zanim.model.Message;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageEntity {

    static {
        // Builds a Companion once when the class loads and discards it.
        new Companion(null);
    }

    public Message message;

    public int deliveryState;

    public int deliveryProgress;

    public Map<String, Object> meta;

    public Gson gson;

    @Override
    public boolean equals(Object obj) {
        // The same reference skips every field check and returns true.
        if (this != obj) {
            if (!(obj instanceof MessageEntity)) {
                return false;
            }
            final MessageEntity messageEntity = (MessageEntity) obj;
            if (!Intrinsics.areEqual(this.message, messageEntity.message)) {
                return false;
            }
            if (!(this.deliveryState == messageEntity.deliveryState)) {
                return false;
            }
            if (!(this.deliveryProgress == messageEntity.deliveryProgress)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.meta, messageEntity.meta)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.gson, messageEntity.gson)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final Message message = this.message;
        // Null fields add 0. For example, message null, deliveryState 1 and deliveryProgress 2
        // give ((0*31+1)*31+2)*31 = 1023, and with null meta and gson the result is 1023*31 =
        // 31713.
        int hashCode = (((((message != null ? message.hashCode() : 0) * 31 + this.deliveryState) * 31) + this.deliveryProgress) * 31);
        final Map<String, Object> map = this.meta;
        int hashCode2 = (hashCode + (map != null ? map.hashCode() : 0)) * 31;
        final Gson gson = this.gson;
        return hashCode2 + (gson != null ? gson.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MessageEntity(message=" + this.message + ", deliveryState=" + this.deliveryState + ", deliveryProgress=" + this.deliveryProgress + ", meta=" + this.meta + ", gson=" + this.gson + ")";
    }


    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
