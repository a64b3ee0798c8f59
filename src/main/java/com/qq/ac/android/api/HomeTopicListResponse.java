/*
 * Paged response whose ComicTopic list getComicTopic returns directly, or null when unset.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicTopic;

import java.util.List;

public class HomeTopicListResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicTopic> data;

	public List<ComicTopic> getComicTopic() {
		return data;
	}
}
