/*
 * Paged response whose DiscoveryComicBook list getDiscoveryComicBooks returns as the same
 * reference, or null when absent.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.DiscoveryComicBook;

import java.util.List;

public class ComicDiscoveryResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<DiscoveryComicBook> data;

	public List<DiscoveryComicBook> getDiscoveryComicBooks() {
		return data;
	}
}
