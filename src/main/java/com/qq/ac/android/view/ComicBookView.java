/*
 * A layout that shows a comic cover with its title, in one of two layouts chosen by the
 * constructor. The constructors that take an AttributeSet inflate the book layout, which has a
 * selection tag, a translucent overlay and an update-count badge. The context-only constructor
 * inflates the recommendation layout, which lacks the tag and badge and so leaves those fields
 * null. Data setters bind either a ComicBook or a ComicClass, and reset clears both bindings for
 * reuse.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicClass;

public class ComicBookView extends RelativeLayout {

	private RemoteImageView bookCover;

	/**
	 * Hidden until a non-null title is bound.
	 */
	private TextView name;

	/** 选择书籍标签 */
	private ImageView tag;
	
    /** 半透明 **/
	private ImageView translucentCover;
	
	/** 更新标签 **/
	private NewHintView newHint;

	public ComicBookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Constructors taking attributes build the full book layout; the context-only one builds
		// the smaller recommendation layout.
		initComicBook(context);
	}

	public ComicBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComicBook(context);
	}

	public ComicBookView(Context context) {
		super(context);
		initComicClassData(context);
	}

	private void initComicBook(Context context) {
		// Passing this with attachToRoot true adds the inflated children straight into this
		// RelativeLayout.
		View v = LayoutInflater.from(context).inflate(R.layout.view_comicbook, this, true);
		bookCover = (RemoteImageView) v.findViewById(R.id.comicBook_cover);
		bookCover.setDefaultImageResId(R.drawable.book_cover_2);
		name = (TextView) v.findViewById(R.id.name);
		// The name, tag and overlay start hidden and are shown only by the data or selection
		// setters.
		name.setVisibility(View.INVISIBLE);

		tag = (ImageView) v.findViewById(R.id.comicBook_tag);
		tag.setVisibility(View.INVISIBLE);
		
		translucentCover = (ImageView) v.findViewById(R.id.translucent_cover);
		translucentCover.setVisibility(View.INVISIBLE);
		
		newHint = (NewHintView) v.findViewById(R.id.comicBook_new_hint);
	}
	
	/**
	 * The recommendation layout has no tag or badge, so tag and newHint stay null for views built
	 * this way.
	 */
	private void initComicClassData(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.two_view_recommend_comic, this, true);
		bookCover = (RemoteImageView) v.findViewById(R.id.comicBook_cover);
		bookCover.setDefaultImageResId(R.drawable.book_cover_2);
		name = (TextView) v.findViewById(R.id.name);
		name.setVisibility(View.INVISIBLE);
		translucentCover = (ImageView) v.findViewById(R.id.translucent_cover);
		translucentCover.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置是否选择标签
	 * @param selected
	 */
	public void setBookSelected(boolean selected) {
		// GONE is used here, unlike INVISIBLE in the data setters, so a deselected tag and overlay
		// take no layout space. The method uses tag without a null check, so it applies to views
		// built with attributes.
		tag.setVisibility(selected ? View.VISIBLE : View.GONE);
		translucentCover.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

	/**
	 * 绑定对象数据
	 * @param comicBook
	 */
	public void setComicBookData(ComicBook comicBook) {
		// A null book hides everything. The tag check allows for the recommendation layout, where
		// tag is null.
		if (comicBook == null) {
			bookCover.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
			if (tag != null) tag.setVisibility(View.INVISIBLE);
			translucentCover.setVisibility(View.INVISIBLE);
		} else {
			bookCover.setVisibility(View.VISIBLE);
			// When the cover URL is null, no new image is requested for the cover.
			if (comicBook.getCoverUrl() != null) {
				bookCover.setImageUrl(comicBook.getCoverUrl());
			}
            if (comicBook.getTitle() == null) {
            	name.setVisibility(View.INVISIBLE);
            } else {
            	name.setVisibility(View.VISIBLE);
                name.setText(comicBook.getTitle());
            }
		}
	}
	
	/**
	 * 绑定分类对象数据
	 * @param comicClass
	 */
	public void setComicClassData(ComicClass comicClass) {
		if (comicClass == null) {
			bookCover.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
			if (tag != null) tag.setVisibility(View.INVISIBLE);
			translucentCover.setVisibility(View.INVISIBLE);
		} else {
			bookCover.setVisibility(View.VISIBLE);
			// For a category, the image comes from getClassify_url1 and the text from getName.
			if (comicClass.getClassify_url1() != null) {
				bookCover.setImageUrl(comicClass.getClassify_url1());
			}
            if (comicClass.getName() == null) {
            	name.setVisibility(View.INVISIBLE);
            } else {
            	name.setVisibility(View.VISIBLE);
                name.setText(comicClass.getName());
            }
		}
	}

	/**
	 * 设置书籍更新公告
	 * @param count
	 */
	public void setUpdateCount(int count) {
		// Views made without attributes have no badge, so the count is ignored for them.
		if (newHint != null) newHint.setCount(count);
	}

	/**
	 * 设置书籍点击监听器
	 * @param listener
	 */
	public void setBookClickListener(View.OnClickListener listener) {
		bookCover.setOnClickListener(listener);
	}

	/**
	 * 重置对象
	 */
	public void reset() {
		// Both data setters are called with null, which hides the cover, name, tag and overlay
		// whichever layout was inflated. The badge count goes to 0 and the cover's click listener
		// is removed.
		setComicBookData(null);
		setComicClassData(null);
		setUpdateCount(0);
		setBookClickListener(null);
	}
}
