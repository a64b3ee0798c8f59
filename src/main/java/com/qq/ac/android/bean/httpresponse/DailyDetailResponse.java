/*
 * Daily update reply wrapping a DailyDetailInfo; the getters pass through its module id, item list
 * and end flag.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.DailyDetailInfo;

import java.util.List;

public class DailyDetailResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private DailyDetailInfo data;

    /**
     * Returns null when data is missing; getUpdateItemData does the same.
     */
    public String getModuleId(){
        if(data == null){
            return null;
        }
        return data.getModuleId();
    }

    public List<DailyDetailInfo.UpdateItemData> getUpdateItemData(){
        if(data == null){
            return null;
        }
        return data.getChildren();
    }

    /**
     * Missing data counts as the end of the list, so a caller that loops until isEnd sees no
     * further pages.
     */
    public boolean isEnd(){
        if(data != null){
            return data.isEndOfList();
        }
        return true;
    }
}
