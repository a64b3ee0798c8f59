/*
 * Mutable holder for one A/B experiment report, turned into a string map with snake_case keys for
 * sending. Callers fill it through the setters or the public fields and then call toMap. Only
 * non-null fields are copied, so an unset field is missing from the map rather than present with a
 * null value.
 */
package com.qq.ac.android.report.beacon;

import java.util.HashMap;
import java.util.Map;

public final class ABTestReport {
    public String expName;
    public String expGroupId;
    public String expGroupName;
    public String expGroupType;
    public String expUserId;
    public String expUserType;
    public String ext1;
    /**
     * ext2 and ext3 have no setter and can only be filled through their public fields.
     */
    public String ext2;
    public String ext3;

    public final void setExpName(String expName) {
        this.expName = expName;
    }

    public final void setExpGroupId(String expGroupId) {
        this.expGroupId = expGroupId;
    }

    public final void setExpGroupName(String expGroupName) {
        this.expGroupName = expGroupName;
    }

    public final void setExpGroupType(String expGroupType) {
        this.expGroupType = expGroupType;
    }

    public final void setExpUserId(String expUserId) {
        this.expUserId = expUserId;
    }

    public final void setExpUserType(String expUserType) {
        this.expUserType = expUserType;
    }

    public final void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    /**
     * Builds a new HashMap on each call, so key order is not defined and later edits to the map do
     * not touch this object. An empty string is still copied, because only null is skipped.
     */
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (this.expName != null) {
            map.put("exp_name", this.expName);
        }

        if (this.expGroupId != null) {
            map.put("exp_group_id", this.expGroupId);
        }

        if (this.expGroupName != null) {
            map.put("exp_group_name", this.expGroupName);
        }

        if (this.expGroupType != null) {
            map.put("exp_group_type", this.expGroupType);
        }

        if (this.expUserId != null) {
            map.put("exp_user_id", this.expUserId);
        }

        if (this.expUserType != null) {
            map.put("exp_user_type", this.expUserType);
        }

        if (this.ext1 != null) {
            map.put("ext1", this.ext1);
        }

        if (this.ext2 != null) {
            map.put("ext2", this.ext2);
        }

        if (this.ext3 != null) {
            map.put("ext3", this.ext3);
        }

        return map;
    }
}
