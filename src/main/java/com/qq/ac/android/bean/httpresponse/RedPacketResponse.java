/*
 * Carries a nullable RedPacket, holding a message and an integer type, on top of BaseResponse; the
 * accessors simply store and return values.
 */
package com.qq.ac.android.bean.httpresponse;

import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata
public final class RedPacketResponse extends BaseResponse {
    @Nullable
    private RedPacket data;

    @Nullable
    public final RedPacket getData() {
        return data;
    }

    public final void setData(@Nullable RedPacket redPacket) {
        this.data = redPacket;
    }


    @Metadata
    public static final class RedPacket {

        @Nullable
        private String msg;

        /**
         * Primitive int, so unlike msg it is never null: a RedPacket that never had it set reports
         * 0.
         */
        private int egg_type;

        public final int getEgg_type() {
            return egg_type;
        }

        public final void setEgg_type(int i) {
            egg_type = i;
        }

        @Nullable
        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(@Nullable String str) {
            this.msg = str;
        }
    }

}
