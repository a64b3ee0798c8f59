/*
 * Paged reply listing the comics that differ from the cloud copy, along with a public count and
 * timestamp.
 */
package com.qq.ac.android.http.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取差异云的Response
 */
public class DiffCloudResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private List<String> diff_comics;
    public int count;
    public String timestamp;

    public List<String> getCloudDiff() {
        // A missing list gives an empty list, never null.
        return diff_comics == null ? new ArrayList<String>() : diff_comics;
    }
}
