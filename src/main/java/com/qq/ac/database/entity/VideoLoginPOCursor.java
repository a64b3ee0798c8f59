/*
 * Writes VideoLoginPO objects into ObjectBox as a three-call sequence on the same native cursor.
 * put sends the eight String fields in two batches of four, since collect400000 has four string
 * slots, then the four boxed numeric fields in a final collect004000 call. The first two calls
 * pass id 0 with flags 1 and 0, and the last passes the entity's id with flag 2, so the calls must
 * run in this order. The id returned by the last call is written back onto the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "VideoLoginPO".
 */

public final class VideoLoginPOCursor extends Cursor<VideoLoginPO> {
        private static final io.objectbox.internal.IdGetter<VideoLoginPO> idGetter = VideoLoginPO_.__ID_GETTER;
        /**
         * Column numbers are cached once from VideoLoginPO_ so put need not look them up on each
         * call.
         */
        private static final int openIdColumn = VideoLoginPO_.openId.id;
       private static final int accessTokenColumn = VideoLoginPO_.accessToken.id;
       private static final int fakeUidColumn = VideoLoginPO_.fakeUid.id;
       private static final int vuidColumn = VideoLoginPO_.vuid.id;
       private static final int vsessionColumn = VideoLoginPO_.vsession.id;
       private static final int nickNameColumn = VideoLoginPO_.nickName.id;
       private static final int qqHeadColumn = VideoLoginPO_.qqHead.id;
       private static final int videoSessionExpireColumn = VideoLoginPO_.videoSessionExpire.id;
       private static final int loginTypeColumn = VideoLoginPO_.loginType.id;
       private static final int vipLevelColumn = VideoLoginPO_.vipLevel.id;
       private static final int vipExpireTimeColumn = VideoLoginPO_.vipExpireTime.id;
       private static final int vipStateColumn = VideoLoginPO_.vipState.id;
    public VideoLoginPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoLoginPO_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(VideoLoginPO entity) {
        return idGetter.getId(entity);
    }
    @Override
    public final long put(VideoLoginPO entity) {
        String openId = entity.getOpenId();
        // Each null field gets column 0, which tells the native side to skip that slot.
        int openIdColumn_1 = openId != null ? openIdColumn : 0;
        String accessToken = entity.getAccessToken();
        int accessTokenColumn_1 = accessToken != null ? accessTokenColumn : 0;
        String fakeUid = entity.getFakeUid();
        int fakeUidColumn_1 = fakeUid != null ? fakeUidColumn : 0;
        String vuid = entity.getVuid();
        int vuidColumn_1 = vuid != null ? vuidColumn : 0;
        // Flag 1 opens the put; the key slot is 0 because only the final call carries the entity's
        // id.
        Cursor.collect400000(this.cursor, 0, 1, openIdColumn_1, openId, accessTokenColumn_1, accessToken, fakeUidColumn_1, fakeUid, vuidColumn_1, vuid);
        String vsession = entity.getVsession();
        int vsessionColumn_1 = vsession != null ? vsessionColumn : 0;
        String nickName = entity.getNickName();
        int nickNameColumn_1 = nickName != null ? nickNameColumn : 0;
        String qqHead = entity.getQqHead();
        int qqHeadColumn_1 = qqHead != null ? qqHeadColumn : 0;
        // vipExpireTime is a String field, so it joins this second string batch.
        String vipExpireTime = entity.getVipExpireTime();
        int vipExpireTimeColumn_1 = vipExpireTime != null ? vipExpireTimeColumn : 0;
        // Flag 0 marks a middle call: more values follow before the put completes.
        Cursor.collect400000(this.cursor, 0, 0, vsessionColumn_1, vsession, nickNameColumn_1, nickName, qqHeadColumn_1, qqHead, vipExpireTimeColumn_1, vipExpireTime);
        Long videoSessionExpire = entity.getVideoSessionExpire();
        int videoSessionExpireColumn_1 = videoSessionExpire != null ? videoSessionExpireColumn : 0;
        Integer loginType = entity.getLoginType();
        int loginTypeColumn_1 = loginType != null ? loginTypeColumn : 0;
        Integer vipLevel = entity.getVipLevel();
        int vipLevelColumn_1 = vipLevel != null ? vipLevelColumn : 0;
        Integer vipState = entity.getVipState();
        int vipStateColumn_1 = vipState != null ? vipStateColumn : 0;
        // Boxed values are unboxed only when their column is non-zero, which avoids a
        // NullPointerException, and Integers are widened to long for the long slots. For example,
        // a null loginType sends column 0 with value 0, while a loginType of 2 is sent as 2L on
        // loginTypeColumn.
        long __assignedId = Cursor.collect004000(this.cursor, entity.getId(), 2, videoSessionExpireColumn_1, videoSessionExpireColumn_1 != 0 ? videoSessionExpire.longValue() : 0, loginTypeColumn_1, loginTypeColumn_1 != 0 ? (long) loginType.intValue() : 0, vipLevelColumn_1, vipLevelColumn_1 != 0 ? (long) vipLevel.intValue() : 0, vipStateColumn_1, vipStateColumn_1 != 0 ? (long) vipState.intValue() : 0);
        // Copying the returned id back means later puts of the same object carry that id.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<VideoLoginPO> {
        @Override
        public Cursor<VideoLoginPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoLoginPOCursor(tx, cursor, boxStore);
        }
    }
}
