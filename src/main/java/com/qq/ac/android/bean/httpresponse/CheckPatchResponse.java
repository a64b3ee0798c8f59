/*
 * Reply naming a patch and the URL it comes from, read from patch_name and patch_url.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class CheckPatchResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("patch_name")
    private String patchName;

    @SerializedName("patch_url")
    private String patchUrl;

    /**
     * Both getters return null when their key is absent from the JSON.
     */
    public String getPatchName() {
        return patchName;
    }

    public String getPatchUrl() {
        return patchUrl;
    }
}
