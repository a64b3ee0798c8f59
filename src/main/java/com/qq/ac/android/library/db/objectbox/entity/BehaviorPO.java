/*
 * Defines a behavior record stored by ObjectBox: a long id plus five nullable fields, with value
 * equality over all six. Only id, uId and extend can change after construction; the cursor writes
 * the assigned id back through setId after a put.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class BehaviorPO {
    /**
     * 0 marks an object not yet stored; put replaces it with the id the store assigns.
     */
    private long id;

    private String uId;

    private String unionId;

    private Integer type;

    private String extend;

    private Long updateTime;

    public final long getId() {
        return this.id;
    }

    public final String getUId() {
        return this.uId;
    }

    public final String getUnionId() {
        return this.unionId;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getExtend() {
        return this.extend;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Called by BehaviorPOCursor.put with the id the store returns.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setUId(String uId) {
        this.uId = uId;
    }

    public final void setExtend(String extend) {
        this.extend = extend;
    }

    public BehaviorPO(long id, String uId, String unionId, Integer type, String extend, Long updateTime) {
        this.id = id;
        this.uId = uId;
        this.unionId = unionId;
        this.type = type;
        this.extend = extend;
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BehaviorPO) {
                BehaviorPO other = (BehaviorPO) obj;
                // All six fields count, including id, so a saved copy and an unsaved copy with the
                // same data are not equal; Intrinsics.areEqual treats two nulls as equal.
                if (this.id == other.id && Intrinsics.areEqual(this.uId, other.uId) && Intrinsics.areEqual(this.unionId, other.unionId)
                        && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.extend, other.extend) && Intrinsics.areEqual(this.updateTime,
                        other.updateTime)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public int hashCode() {
        // Folds the fields in order, multiplying by 31 at each step and using 0 for each null
        // field, which keeps it consistent with equals. Example: id 1 with every other field null
        // gives 1 * 31^5 = 28629151.
        int result = Long.hashCode(this.id);
        int shifted = result * 31;
        int fieldHash;
        if (this.uId != null) {
            fieldHash = this.uId.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (shifted + fieldHash) * 31;
        if (this.unionId != null) {
            fieldHash = this.unionId.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.type != null) {
            fieldHash = this.type.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.extend != null) {
            fieldHash = this.extend.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        if (this.updateTime != null) {
            fieldHash = this.updateTime.hashCode();
        } else {
            fieldHash = 0;
        }

        return result + fieldHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Output looks like BehaviorPO(id=1, uId=null, ...); null fields print as null.
        builder.append("BehaviorPO(id=").append(this.id);
        builder.append(", uId=").append(this.uId);
        builder.append(", unionId=").append(this.unionId);
        builder.append(", type=").append(this.type);
        builder.append(", extend=").append(this.extend);
        builder.append(", updateTime=").append(this.updateTime);
        builder.append(")");
        return builder.toString();
    }
}
