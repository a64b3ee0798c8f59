/*
 * Update-check reply. Gson fills the public fields from snake_case keys, the getters expose them,
 * and three predicates turn the numeric update flag and type into yes/no answers.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class CheckAppUpdateResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("download_path")
    public String downloadPath;

    @SerializedName("latest_version")
    public String latestVersion;

    @SerializedName("update_declare")
    public String updateDeclare;

    @SerializedName("update_flag")
    public int updateFlag;

    @SerializedName("update_type")
    public int updateType;

    @SerializedName("apk_size")
    public int apkSize;

    @SerializedName("update_title")
    public String updateTitle;

    @SerializedName("update_desc")
    public String updateDesc;

    public String md5;

    public int getApkSize() {
        return apkSize;
    }

    public String getDeclare() {
        return updateDeclare;
    }

    public String getDescription() {
        return updateDesc;
    }

    public String getDownloadUrl() {
        return downloadPath;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    /**
     * Only an updateFlag of 2 means a new version. Any other value, including 0 when the field is
     * missing, gives false.
     */
    public boolean hasNewVersion() {
        return updateFlag == 2;
    }

    /**
     * An updateType of 2 selects a full update and 1 a gray update. Any other value, such as 0,
     * makes both isFullUpdate and isGrayUpdate false.
     */
    public boolean isFullUpdate() {
        return updateType == 2;
    }

    public boolean isGrayUpdate() {
        return updateType == 1;
    }
}
