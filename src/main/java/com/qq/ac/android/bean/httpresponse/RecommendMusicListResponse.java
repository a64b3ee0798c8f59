/*
 * Unwraps a recommended music list from the TeltaNixResponse payload. getMusicList returns the
 * Music items, or null when no data object was parsed.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Music;

import java.util.ArrayList;

public class RecommendMusicListResponse extends TeltaNixResponse<RecommendMusicListResponse.RecommendMusicListData> {
    private static final long SERIAL_VERSION_U_I_D = 1L;

    public ArrayList<Music> getMusicList() {
        if (getData() != null) {
            return getData().list;
        }

        return null;
    }

    class RecommendMusicListData {
        public ArrayList<Music> list;
    }
}
