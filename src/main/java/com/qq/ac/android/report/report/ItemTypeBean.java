/*
 * Pairs an item type with an item id. The pair is read from JSON under the keys item_type and
 * item_id. It has value equality so it can be compared and hashed.
 */
package com.qq.ac.android.report.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTypeBean {
    @SerializedName("item_type")
    public String itemType;
    @SerializedName("item_id")
    public String itemId;

    public ItemTypeBean(@NonNull String itemType, @NonNull String itemId) {
        this.itemType = itemType;
        this.itemId = itemId;
    }

    /**
     * Fields start as "" so a missing JSON key does not leave the getters returning null.
     */
    public ItemTypeBean() {
        this("", "");
    }

    /**
     * False for both null and "", so a pair with only an id counts as having no type.
     */
    public final boolean hasItemType() {
        return !TextUtils.isEmpty(itemType);
    }

    @NonNull
    public final String getItemType() {
        return itemType;
    }

    @NonNull
    public final String getItemId() {
        return itemId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemTypeBean(itemType=" + itemType + ", itemId=" + itemId + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemTypeBean)) {
            return false;
        }
        ItemTypeBean itemTypeBean = (ItemTypeBean) other;
        // Compares field by field, treating two null fields as equal.
        return Intrinsics.areEqual(itemType, itemTypeBean.itemType) &&
                Intrinsics.areEqual(itemId, itemTypeBean.itemId);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so ("a", null) hashes to "a".hashCode() * 31.
        return (itemType != null ? itemType.hashCode() : 0) * 31 + (itemId != null ? itemId.hashCode() : 0);
    }
}
