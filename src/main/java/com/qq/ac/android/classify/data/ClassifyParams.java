/*
 * Holds the classify filter ids that Gson maps from snake_case keys, and defines when two filter
 * sets count as the same. A positive customConditionId overrides every other id. Otherwise the tag
 * and the five other condition ids are compared. equals and hashCode follow the same two cases, so
 * equal objects always hash alike.
 */
package com.qq.ac.android.classify.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class ClassifyParams implements Serializable {
    @SerializedName("tag_id")
    public int tagId = 0;
    @SerializedName("finish_condition_id")
    public int finishConditionId = 0;
    @SerializedName("pay_condition_id")
    public int payConditionId = 0;
    @SerializedName("hot_condition_id")
    public int hotConditionId = 0;
    @SerializedName("nation_condition_id")
    public int nationConditionId = 0;
    @SerializedName("brand_condition_id")
    public int brandConditionId = 0;
    @SerializedName("custom_condition_id")
    public int customConditionId = 0;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClassifyParams) {
            // The instanceof test returns false for null or unrelated types; equalsExcludeTag then
            // also rejects subclasses through its getClass check.
            return equalsExcludeTag(o, false);
        } else {
            return false;
        }
    }

    /**
     * Boxes the varargs ints and returns Arrays.hashCode of them, giving an order-sensitive
     * combined hash.
     */
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public boolean equalsExcludeTag(Object o, boolean excludeTag) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassifyParams that = (ClassifyParams) o;
        // With a custom id, only that id matters: custom 5 with tag 1 equals custom 5 with tag 9.
        if (customConditionId > 0) {
            return customConditionId == that.customConditionId;
        } else {
            // Zero and negative custom ids count as unset. When excludeTag is true, a differing
            // tagId is ignored.
            return that.customConditionId <= 0 && (tagId == that.tagId || excludeTag) &&
                    finishConditionId == that.finishConditionId &&
                    payConditionId == that.payConditionId &&
                    hotConditionId == that.hotConditionId &&
                    nationConditionId == that.nationConditionId &&
                    brandConditionId == that.brandConditionId;
        }
    }

    @Override
    public int hashCode() {
        // The branches mirror equalsExcludeTag with the tag included, which keeps hashCode
        // consistent with equals.
        if (customConditionId > 0) {
            return hash(customConditionId);
        } else {
            return hash(tagId, finishConditionId, payConditionId, hotConditionId, nationConditionId, brandConditionId);
        }
    }

    @NotNull
    @Override
    public String toString() {
        return "Params{" +
                "tag_id=" + tagId +
                ", finish_condition_id=" + finishConditionId +
                ", pay_condition_id=" + payConditionId +
                ", hot_condition_id=" + hotConditionId +
                ", nation_condition_id=" + nationConditionId +
                ", brand_condition_id=" + brandConditionId +
                ", custom_condition_id=" + customConditionId +
                '}';
    }
}
