/*
 * Holds the result of an app update check in public fields: a flag, the latest version text, a
 * description, a declaration, a download path, the APK size and an MD5 string, each with a plain
 * getter.
 */
package com.qq.ac.android.http.api;

/**
 * 检查应用版本升级Response
 */

public class CheckAppUpdateResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * hasNewVersion compares update_flag with this value; any other flag, including 0 when unset,
	 * means no new version.
	 */
	public static final int FLAG_UPDATE = 2;

	public int update_flag;
	public String latest_version;
	public String update_desc;
	public String update_declare;
	public String download_path;
	public int apk_size;
	public String md5;

	public boolean hasNewVersion() {
		return update_flag == FLAG_UPDATE;
	}

	public String getLatestVersion() {
		return this.latest_version;
	}

	public String getDownloadUrl() {
		return this.download_path;
	}

	public String getDescription() {
		return this.update_desc;
	}

	public String getDeclare() {
		return this.update_declare;
	}

	public int getApkSize() {
		return this.apk_size;
	}

	public String getMd5() {
		return this.md5;
	}
}
