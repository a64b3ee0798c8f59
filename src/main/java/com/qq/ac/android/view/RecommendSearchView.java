/*
 * Fills a card inflated from view_recommend_search with a ComicBook's cover, title and update
 * line. setComicBookData shows or hides each part depending on which fields are null.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.api.data.ComicBook;

public class RecommendSearchView extends RelativeLayout {
	
	private RemoteImageView cover;
	private TextView name;
	private TextView update;
	
	/**
	 * Kept for formatting the update_to string resource.
	 */
	private Context context;

	public RecommendSearchView(Context context) {
		super(context);
		this.context = context;
		initData(context);
	}

	private void initData(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.view_recommend_search, this, true);
		cover = (RemoteImageView) root.findViewById(R.id.cover);
		cover.setDefaultImageResId(R.drawable.book_cover_2);
		name = (TextView) root.findViewById(R.id.name);
		update = (TextView) root.findViewById(R.id.update);
	}
	
	public void setComicBookData(ComicBook data) {
		// A null book hides all three views with INVISIBLE, so the card keeps its size.
		if (data == null) {
			cover.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
			update.setVisibility(View.INVISIBLE);
		} else {
			cover.setVisibility(View.VISIBLE);
			// The cover is loaded from getPosterCoverUrl only when getCoverUrl is non-null;
			// otherwise the image already shown, or the default, stays.
			if (data.getCoverUrl() != null) {
				cover.setImageUrl(data.getPosterCoverUrl());
			}
			if (data.getTitle() == null) {
				name.setVisibility(View.INVISIBLE);
			} else {
				name.setVisibility(View.VISIBLE);
				name.setText(data.getTitle());
			}
			// The update line depends on getUpdateDate being non-null but displays
			// getLastUpdateCount through update_to.
			if (data.getUpdateDate() == null) {
				update.setVisibility(View.INVISIBLE);
			} else {
				update.setVisibility(View.VISIBLE);
				update.setText(context.getString(R.string.update_to, data.getLastUpdateCount()));
			}
		}
	}
	
}
