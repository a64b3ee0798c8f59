/*
 * Classification-filter reply. Data holds seven lists of ClassifyInfo, one per filter group, and
 * checkIsOk reports whether the required groups arrived.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.ClassifyInfo;

import java.util.List;

public class ClassifyTypeResponse extends TeltaNixResponse<ClassifyTypeResponse.ClassifyTypeData> {

    public class ClassifyTypeData{
        @SerializedName("tag_list")
        public List<ClassifyInfo> tagList;
        @SerializedName("finish_condition")
        public List<ClassifyInfo> finishCondition;
        @SerializedName("pay_condition")
        public List<ClassifyInfo> payCondition;
        @SerializedName("hot_condition")
        public List<ClassifyInfo> hotCondition;
        @SerializedName("custom_condition")
        public List<ClassifyInfo> customCondition;
        @SerializedName("nation_condition")
        public List<ClassifyInfo> nationCondition;
        @SerializedName("brand_condition")
        public List<ClassifyInfo> brandCondition;

        /**
         * True only when the tag, finish, pay, hot and custom lists are all non-null; an empty
         * list still passes. nationCondition and brandCondition are not checked, so they may be
         * null even when this returns true.
         */
        public boolean checkIsOk() {
            if (tagList == null
                    || finishCondition == null
                    || payCondition == null
                    || hotCondition == null
                    || customCondition == null) {
                return false;
            } else {
                return true;
            }
        }
    }
}
