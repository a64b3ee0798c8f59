/*
 * Persists H5CachePO objects through an ObjectBox cursor. put writes all four properties in one
 * native call flagged as both first and complete and copies the returned id onto the entity, and
 * the factory builds the cursor for each transaction.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link H5CachePO}.
 */
public final class H5CachePOCursor extends Cursor<H5CachePO> {
    private static final io.objectbox.internal.IdGetter<H5CachePO> idGetter = H5CachePO_.__ID_GETTER;
    private final static int __ID_h5key = H5CachePO_.h5key.id;
    private final static int __ID_domain = H5CachePO_.domain.id;
    private final static int __ID_value = H5CachePO_.value.id;
    private final static int __ID_type = H5CachePO_.type.id;

    public H5CachePOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, H5CachePO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(H5CachePO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(H5CachePO entity) {
        String h5key = entity.getH5key();
        // Any of the four properties may be null; each null one gets id 0 and is left out of the
        // write.
        int __id1 = h5key != null ? __ID_h5key : 0;
        String domain = entity.getDomain();
        int __id2 = domain != null ? __ID_domain : 0;
        String value = entity.getValue();
        int __id3 = value != null ? __ID_value : 0;
        Integer type = entity.getType();
        int __id4 = type != null ? __ID_type : 0;
        // h5key, domain and value fill the three string slots, and type fills the first long slot.
        // A null type is never unboxed, because its id is then 0, and flag 3 combines first and
        // complete.
        long id = Cursor.collect313311(this.cursor, entity.getId(), 3, __id1, h5key, __id2, domain, __id3, value, 0, null, __id4, __id4 != 0 ? type.intValue() : 0, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<H5CachePO> {
        @Override
        public Cursor<H5CachePO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new H5CachePOCursor(tx, cursor, boxStore);
        }
    }
}
