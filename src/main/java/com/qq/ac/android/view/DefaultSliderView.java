/*
 * A slider item that shows a comic cover, its title and a "latest update" line from
 * view_default_slider. Its one constructor inflates the layout and looks up the child views.
 * setComicData then fills them, hiding text views whose value is null or empty. The getters give
 * callers direct access to the child views for further changes.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.util.StringUtil;

public class DefaultSliderView extends RelativeLayout {

	private FrameLayout frm;
	private RemoteImageView cover;
	private TextView title;
	private TextView latest;
	/**
	 * Kept so setComicData can load the formatted update string from resources.
	 */
	private Context context;

	public DefaultSliderView(Context context) {
		super(context);
		this.context = context;
		initData(context);
	}
	
	private void initData(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_default_slider, this, true);
		frm = (FrameLayout) v.findViewById(R.id.frame);
		cover = (RemoteImageView) v.findViewById(R.id.cover);
		cover.setDefaultImageResId(R.drawable.book_cover_6);
		title = (TextView) v.findViewById(R.id.title);
		latest = (TextView) v.findViewById(R.id.latest);
	}
	
    public void setComicData(String cover_url, String comic_title, String comic_update) {
    	// An empty or null URL skips loading, so the default cover set in initData stays in place.
    	if (!StringUtil.isNullOrEmpty(cover_url)) {
    		cover.setImageUrl(cover_url);
    	}
    	
    	// INVISIBLE rather than GONE keeps the title's space, so the layout does not shift between
    	// filled and empty items.
    	if (StringUtil.isNullOrEmpty(comic_title)) {
    		title.setVisibility(View.INVISIBLE);
        } else {
        	title.setVisibility(View.VISIBLE);
            title.setText(comic_title);
        }
    	
    	if (StringUtil.isNullOrEmpty(comic_update)) {
    		latest.setVisibility(View.INVISIBLE);
        } else {
        	latest.setVisibility(View.VISIBLE);
            // The update value is inserted into the update_to format string rather than shown raw.
            latest.setText(context.getString(R.string.update_to, comic_update));
        }
    }

	public FrameLayout getFrm() {
		return frm;
	}
	
	public RemoteImageView getCover() {
		return cover;
	}
	
	public TextView getTitle() {
		return title;
	}
	
	public TextView getLatest() {
		return latest;
	}
}
