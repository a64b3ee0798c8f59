/*
 * Inflates subview_recommend into itself and shows one comic's cover, title and latest update.
 * setComicData binds the values, and the getters hand the inner views to callers for further
 * styling.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.util.StringUtil;

/**
 * 情境pop中的view布局
 */
public class RecommendSubView extends RelativeLayout {
	private Context context;
	private NetworkImageView cover;
	private TextView title;
	private TextView latest;
	private FrameLayout frm;
    public RecommendSubView(final Context context) {
        super(context);
        // Kept for formatting the update_to string in setComicData.
        this.context = context;
        initData(context);
    }

    private void initData(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attached to this, so the returned view is this layout and the lookups below search its
        // new children.
        View view = layoutInflater.inflate(
                R.layout.subview_recommend, this, true);
        frm = (FrameLayout) view
                .findViewById(R.id.frame);
        cover = (NetworkImageView) view.findViewById(R.id.cover);
        title = (TextView) view.findViewById(R.id.title);
        latest = (TextView) view.findViewById(R.id.latest);
        
    }

    /**
     * 设置绑定数据
     * @param cover_url
     * @param comic_title
     * @param comic_update
     */
    public void setComicData(String cover_url, String comic_title,
                             String comic_update) {
        // An empty URL leaves whatever cover was set before in place.
        if (!StringUtil.isNullOrEmpty(cover_url)) {
            cover.setImageUrl(cover_url,ComicApplication.getImageLoader());
        }
        if (StringUtil.isNullOrEmpty(comic_title)) {
        	// INVISIBLE rather than GONE keeps the space, so the layout does not shift when a
        	// field is missing.
        	title.setVisibility(View.INVISIBLE);
        } else {
        	title.setVisibility(View.VISIBLE);
        	title.setText(comic_title);
        }
        if (StringUtil.isNullOrEmpty(comic_update)) {
        	latest.setVisibility(View.INVISIBLE);
        } else {
        	latest.setVisibility(View.VISIBLE);
        	// comic_update is inserted into the update_to format string.
        	latest.setText(context.getString(R.string.update_to, comic_update));
        } 
    }

    public FrameLayout getFrm() {
        return frm;
    }

    public ImageView getCover() {
        return cover;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getLatest() {
        return latest;
    }
    
}
