/*
 * Describes the VideoLoginPO entity to ObjectBox: a primitive long id plus twelve further String,
 * Long and Integer properties. It also supplies the entity's names, entity id, cursor factory and
 * id reader. The EntityInfo methods hand these static values to the library. Every one of them is
 * set once when the class loads.
 */
package com.qq.ac.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VideoLoginPO_ implements EntityInfo<VideoLoginPO> {
    public static final String __DB_NAME = "VideoLoginPO";
    public static final Class<VideoLoginPO> __ENTITY_CLASS = VideoLoginPO.class;
    public static final String __ENTITY_NAME = "VideoLoginPO";
    public static final CursorFactory<VideoLoginPO> __CURSOR_FACTORY = new VideoLoginPOCursor.Factory();
    @Internal
    static final VideoLoginPOIdGetter __ID_GETTER = new VideoLoginPOIdGetter();
    /**
     * Set in its initializer, ahead of the static block, because each Property there is built with
     * this reference as its owner.
     */
    public static final VideoLoginPO_ __INSTANCE = new VideoLoginPO_();
    public static final Property<VideoLoginPO> id;
    public static final Property<VideoLoginPO> openId;
    public static final Property<VideoLoginPO> accessToken;
    public static final Property<VideoLoginPO> fakeUid;
    public static final Property<VideoLoginPO> vuid;
    public static final Property<VideoLoginPO> vsession;
    public static final Property<VideoLoginPO> nickName;
    public static final Property<VideoLoginPO> qqHead;
    public static final Property<VideoLoginPO> videoSessionExpire;
    public static final Property<VideoLoginPO> loginType;
    public static final Property<VideoLoginPO> vipLevel;
    public static final Property<VideoLoginPO> vipExpireTime;
    public static final Property<VideoLoginPO> vipState;
    public static final Property<VideoLoginPO>[] __ALL_PROPERTIES;
    public static final Property<VideoLoginPO> __ID_PROPERTY;
    /**
     * getEntityId returns the same number as a literal, so the two must be kept equal by hand.
     */
    public static final int __ENTITY_ID = 26;

    @Override
    public Property<VideoLoginPO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<VideoLoginPO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<VideoLoginPO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<VideoLoginPO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<VideoLoginPO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // Returns a literal equal to __DB_NAME rather than the field, so renaming one without the
        // other would make them disagree.
        return "VideoLoginPO";
    }

    @Override
    public int getEntityId() {
        return 26;
    }

    @Override
    public String getEntityName() {
        return "VideoLoginPO";
    }

    static {
        // Arguments are owner, ordinal, property id, Java type and name; only id adds the id flag
        // and a stored name. Ordinals run 0 to 12 and property ids 1 to 13, each id one above its
        // ordinal.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        openId = new Property(__INSTANCE, 1, 2, String.class, "openId");
        accessToken = new Property(__INSTANCE, 2, 3, String.class, "accessToken");
        fakeUid = new Property(__INSTANCE, 3, 4, String.class, "fakeUid");
        vuid = new Property(__INSTANCE, 4, 5, String.class, "vuid");
        vsession = new Property(__INSTANCE, 5, 6, String.class, "vsession");
        nickName = new Property(__INSTANCE, 6, 7, String.class, "nickName");
        qqHead = new Property(__INSTANCE, 7, 8, String.class, "qqHead");
        // videoSessionExpire and the three Integer properties are declared with boxed types, so
        // they can carry null, unlike the primitive id.
        videoSessionExpire = new Property(__INSTANCE, 8, 9, Long.class, "videoSessionExpire");
        loginType = new Property(__INSTANCE, 9, 10, Integer.class, "loginType");
        vipLevel = new Property(__INSTANCE, 10, 11, Integer.class, "vipLevel");
        // vipExpireTime is a String, not a Long like videoSessionExpire above.
        vipExpireTime = new Property(__INSTANCE, 11, 12, String.class, "vipExpireTime");
        vipState = new Property(__INSTANCE, 12, 13, Integer.class, "vipState");
        // Thirteen entries in ordinal order. A new property needs both a field above and an entry
        // here with the next ordinal and property id.
        __ALL_PROPERTIES = new Property[]{id, openId, accessToken, fakeUid, vuid, vsession, nickName, qqHead, videoSessionExpire, loginType, vipLevel, vipExpireTime, vipState};
        __ID_PROPERTY = id;
    }

    @Internal
    static final class VideoLoginPOIdGetter implements IdGetter<VideoLoginPO> {
        public VideoLoginPOIdGetter() {
        }

        @Override
        public long getId(VideoLoginPO object) {
            // Returns the id as held; the property is a primitive long, so there is no
            // null-to-zero step.
            return object.getId();
        }
    }
}
