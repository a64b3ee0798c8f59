/*
 * Carries a patch name and a patch URL, which Gson reads from the JSON keys patch_name and
 * patch_url through @SerializedName.
 */
package com.qq.ac.android.http.api;

import com.google.gson.annotations.SerializedName;

public class CheckPatchResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	@SerializedName(value = "patch_name")
	private String patchName;
	
	@SerializedName(value = "patch_url")
	private String patchUrl;

	public String getPatchName() {
		return patchName;
	}

	public String getPatchUrl() {
		return patchUrl;
	}
}
