/*
 * Holds a list of video filter entries and builds a map from each entry's dir to its display name.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoFilter {
    public static class VideoFilterData{
        public String dir;
        public String category;
        public String name;
    }
    private Map<String, String> filterNameList;
    public ArrayList<VideoFilterData> filters;
    /**
     * The map is created once and reused, and each call adds the entries again from filters, so
     * entries removed from the list stay in the map. Entries with an empty name are skipped, and
     * for a repeated dir the later entry wins. filters must be non-null before this is called.
     */
    public Map<String, String> getVideoFilterName() {
        if(filterNameList == null){
            filterNameList = new HashMap<String, String>();
        }
        for(VideoFilterData videoFilterData : filters){
            Log.d("VideoFilterReader", "getVideoFilterName videoFilterData.dir " +videoFilterData.dir+" videoFilterData.name = "
                + videoFilterData.name);
            if(!TextUtils.isEmpty(videoFilterData.name)){
                Log.d("VideoFilterReader", "getVideoFilterName TextUtils.isEmpty videoFilterData.dir "
                    + videoFilterData.dir+" videoFilterData.name = "+videoFilterData.name);
                filterNameList.put(videoFilterData.dir, videoFilterData.name);
            }
        }
        return filterNameList;
    }
}
