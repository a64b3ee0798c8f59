/*
 * Paged reply holding the special topics in data, which getComicTopic returns without copying.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.api.data.ComicTopic;

import java.util.List;

public class ComicTopicResponse extends BasePageApiResponse{

	private static final long serialVersionUID = 1L;

	private List<ComicTopic> data;
	
	public List<ComicTopic> getComicTopic() {
		return data;
	}
	
    
}
