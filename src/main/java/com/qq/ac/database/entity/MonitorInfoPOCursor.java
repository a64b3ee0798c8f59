/*
 * Writes a MonitorInfoPO into an open ObjectBox transaction in a single native call, which carries
 * a URL string, a creation time and two integer codes in its long slots. The nested factory lets
 * the store wrap a transaction and native cursor handle in this class.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MonitorInfoPOCursor extends Cursor<MonitorInfoPO> {
    /**
     * Property ids are read once from the MonitorInfoPO_ descriptors, so put does not look them up
     * on every write.
     */
    private static final io.objectbox.internal.IdGetter<MonitorInfoPO> idGetter = MonitorInfoPO_.__ID_GETTER;
    private static final int typeId = MonitorInfoPO_.type.id;
    private static final int errorCodeId = MonitorInfoPO_.errorCode.id;
    private static final int imgUrlId = MonitorInfoPO_.imgUrl.id;
    private static final int createTimeId = MonitorInfoPO_.createTime.id;

    public MonitorInfoPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonitorInfoPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MonitorInfoPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(MonitorInfoPO entity) {
        String imgUrl = entity.getImgUrl();
        // A null field is sent with property id 0, which marks its slot as unused, so the value
        // passed beside it is ignored.
        int imgUrl_id = imgUrl != null ? imgUrlId : 0;
        Long createTime = entity.getCreateTime();
        int createTime_id = createTime != null ? createTimeId : 0;
        Integer type = entity.getType();
        int type_id = type != null ? typeId : 0;
        Integer errorCode = entity.getErrorCode();
        int errorCode_id = errorCode != null ? errorCodeId : 0;
        // Flag 3 marks this call as both the first and the last step of the put. Each ternary
        // unboxes a wrapper only when its id is non-zero; without that guard, a null Long or
        // Integer would throw NullPointerException. For example, a null type gives type_id 0 and
        // sends 0L.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, imgUrl_id, imgUrl, 0, (String)null, 0, (String)null, 0, (byte[])null, createTime_id, (long)(createTime_id != 0 ? createTime : 0L), type_id, (long)(type_id != 0 ? type : 0L), errorCode_id, (long)(errorCode_id != 0 ? errorCode : 0L), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // The key returned by the store is written back, so a later put of the same object targets
        // the same record.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class MonitorInfoPOCursorFactory implements CursorFactory<MonitorInfoPO> {
        @Override
        public Cursor<MonitorInfoPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MonitorInfoPOCursor(tx, cursor, boxStore);
        }
    }
}
