/*
 * Paged request for one topic id at a given index, with a timestamp and a version; only topic_id
 * must be non-null, and caching is disabled last.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class HomeComicTopicDetailRequest extends BasePageApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "index")
	int index;
	@ApiField(paramName = "topic_id")
	String topic_id;
	@ApiField(paramName = "timestamp")
	String timestamp;
	@ApiField(paramName = "local_version")
	String local_version;

	public HomeComicTopicDetailRequest(int index, String topic_id, int listcnt, int page, String timestamp, String local_version) {
		// The argument order flips here: the constructor takes listcnt before page, but super
		// receives page first, then listcnt as the page size, so (…, 20, 3, …) asks for page 3
		// with 20 items.
		super(page, listcnt);
		Preconditions.checkNotNull(topic_id);

		this.index = index;
		this.topic_id = topic_id;
		this.timestamp = timestamp;
		this.local_version = local_version;
		setNeedCache(false);
	}

}
