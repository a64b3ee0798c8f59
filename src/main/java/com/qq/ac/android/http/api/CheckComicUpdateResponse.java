package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicUpdate;

import java.util.List;

public class CheckComicUpdateResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<ComicUpdate> data;

    public String timestamp;

    /**
     * Returns the data list as deserialized; it stays null when the reply set none.
     */
    public List<ComicUpdate> getComicUpdateInfos() {
        return data;
    }
}
