/*
 * Writes a CartoonCollectPO into ObjectBox across three native collect calls that split its
 * fifteen properties, then sets the id returned by the last call back on the entity. Strings and
 * boxed numbers that are null are sent with property id 0 so their slots are skipped; cartoonId is
 * sent with no null check. The nested Factory lets the store create this cursor per transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CartoonCollectPOCursor extends Cursor<CartoonCollectPO> {
    private final static io.objectbox.internal.IdGetter<CartoonCollectPO> idGetter = CartoonCollectPO_.__ID_GETTER;
    private final static int __ID_type = CartoonCollectPO_.type.id;
    private final static int __ID_title = CartoonCollectPO_.title.id;
    private final static int __ID_coverUrl = CartoonCollectPO_.coverUrl.id;
    private final static int __ID_updateInfo = CartoonCollectPO_.updateInfo.id;
    private final static int __ID_playInfo = CartoonCollectPO_.playInfo.id;
    private final static int __ID_playVid = CartoonCollectPO_.playVid.id;
    private final static int __ID_playTime = CartoonCollectPO_.playTime.id;
    private final static int __ID_lastPlayTime = CartoonCollectPO_.lastPlayTime.id;
    private final static int __ID_lastedSeqNo = CartoonCollectPO_.lastedSeqNo.id;
    private final static int __ID_hasNew = CartoonCollectPO_.hasNew.id;
    private final static int __ID_favoriteState = CartoonCollectPO_.favoriteState.id;
    private final static int __ID_cartoonId = CartoonCollectPO_.cartoonId.id;
    private final static int __ID_collectTime = CartoonCollectPO_.collectTime.id;
    private final static int __ID_validState = CartoonCollectPO_.validState.id;
    private final static int __ID_opFlag = CartoonCollectPO_.opFlag.id;

    public CartoonCollectPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CartoonCollectPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CartoonCollectPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(CartoonCollectPO entity) {
        String type = entity.getType();
        int __id1 = type != null ? __ID_type : 0;

        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;

        String coverUrl = entity.getCoverUrl();
        int __id3 = coverUrl != null ? __ID_coverUrl : 0;

        String updateInfo = entity.getUpdateInfo();
        int __id4 = updateInfo != null ? __ID_updateInfo : 0;

        // First call (flag 1, key 0) sends the four leading strings.
        collect400000(this.cursor, 0, 1,
                __id1, type, __id2, title, __id3, coverUrl, __id4, updateInfo);

        String playInfo = entity.getPlayInfo();
        int __id5 = playInfo != null ? __ID_playInfo : 0;

        String playVid = entity.getPlayVid();
        int __id6 = playVid != null ? __ID_playVid : 0;

        // From here the boxed numbers get an id only when non-null, and the calls below unbox a
        // value only where its id is non-zero, so a null never throws. Example: hasNew null gives
        // __id10 0 and sends 0.
        Long playTime = entity.getPlayTime();
        int __id7 = playTime != null ? __ID_playTime : 0;
        Long lastPlayTime = entity.getLastPlayTime();
        int __id8 = lastPlayTime != null ? __ID_lastPlayTime : 0;
        Integer lastedSeqNo = entity.getLastedSeqNo();
        int __id9 = lastedSeqNo != null ? __ID_lastedSeqNo : 0;
        Integer hasNew = entity.getHasNew();
        int __id10 = hasNew != null ? __ID_hasNew : 0;
        Integer favoriteState = entity.getFavoriteState();
        int __id11 = favoriteState != null ? __ID_favoriteState : 0;

        // Middle call (flags 0, key 0) sends two strings, cartoonId and the two play times in long
        // slots, and lastedSeqNo, hasNew and favoriteState in int slots; the float and double
        // slots stay unused.
        collect313311(this.cursor, 0, 0,
                __id5, playInfo, __id6, playVid, 0, null, 0, null,
                __ID_cartoonId, entity.getCartoonId(), __id7, __id7 != 0 ? playTime : 0, __id8, __id8 != 0 ? lastPlayTime : 0,
                __id9, __id9 != 0 ? lastedSeqNo : 0, __id10, __id10 != 0 ? hasNew : 0, __id11, __id11 != 0 ? favoriteState : 0, 0,
                0, 0, 0);

        Long collectTime = entity.getCollectTime();
        int __id12 = collectTime != null ? __ID_collectTime : 0;
        Integer validState = entity.getValidState();
        int __id13 = validState != null ? __ID_validState : 0;
        Integer opFlag = entity.getOpFlag();
        int __id14 = opFlag != null ? __ID_opFlag : 0;

        // Completing call (flag 2) sends collectTime, validState and opFlag with the entity id, 0
        // for a new object, and returns the id the store assigned.
        long __assignedId = collect004000(this.cursor, entity.getId(), 2,
                __id12, __id12 != 0 ? collectTime : 0, __id13, __id13 != 0 ? validState : 0, __id14, __id14 != 0 ? opFlag : 0, 0, 0);
        // Keeping the id makes the next put update this object rather than add a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<CartoonCollectPO> {
        @Override
        public Cursor<CartoonCollectPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CartoonCollectPOCursor(tx, cursor, boxStore);
        }
    }
}
