/*
 * Holds the update-check reply: latest version, download URL, description, declaration text and
 * package size, all returned exactly as received.
 */
package com.qq.ac.android.http.api;

public class CheckUpdateResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private String latest_version;
    private String download_path;
    private String update_desc;
    private String update_declare;
    private int update_flag;
    private String apk_size;

    /**
     * Any positive update_flag counts as a new version; 0 or a negative value means there is none.
     */
    public boolean hasNewVersion() {
        return update_flag > 0;
    }

    public String getLatestVersion() {
        return latest_version;
    }

    public String getDownloadUrl() {
        return download_path;
    }

    public String getDescription() {
        return update_desc;
    }

    public String getDeclare() {
        return update_declare;
    }

    public String getApkSize() {
        return apk_size;
    }
}
