/*
 * Paged response listing Comic entries together with their total count.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.util.ArrayList;
import java.util.List;

public class GetCloudResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
	
	private List<Comic> data;
   
    /**
     * 云漫画总条数
     */
    public int total_count;

    /**
     * Returns a new empty list when data is null, so callers can iterate the result directly.
     */
    public List<Comic> getCloudInfo() {
    	if(data == null) {
            return new ArrayList<>();
        }
		return data;
	}
}
