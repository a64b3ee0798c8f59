/*
 * Binds a list of Comic objects to a bookshelf grid, one cell per comic, showing its cover, title,
 * reading progress and a new-chapter badge looked up through ComicFacade. A delete mode adds a
 * selection tag to each cell. Selected comic ids collect in selectedSet, which tag clicks and
 * setBookSelect both toggle and callers read through getSelectBookId. setList must run before the
 * grid asks for its count, since getCount reads the list directly. Some mutators call
 * notifyDataSetChanged and others leave the refresh to the caller.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.facade.ComicFacade;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookShelfGridViewAdapter extends BaseAdapter{

	private List<Comic> comicBooks;
	private Context mContext;
	/**
	 * Ids of comics ticked in delete mode; being a Set, toggling the same id twice removes it
	 * again.
	 */
	private Set<String> selectedSet;
	private boolean isDeleteMode = false;
	
	public BookShelfGridViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		selectedSet = new HashSet<String>();
		isDeleteMode = false;
	}
	public void setList(List<Comic> comicBooks) {
		this.comicBooks = comicBooks;
	}
	public List<Comic> getList(){
		return this.comicBooks;
	}
	@Override
	public int getCount() {
		return comicBooks.size();
	}

	@Override
	public Object getItem(int position) {
		return comicBooks.get(position);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BookShelfViewHolder holder;
		// Only a new cell is inflated and has its child views cached in a holder. A recycled cell
		// reuses the holder stored in its tag, so each branch below must reset every view it
		// touches.
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bookshelf_gridview, parent, false);
			holder = new BookShelfViewHolder();
			holder.grid_bookshelf_bookcover = (NetworkImageView)convertView.findViewById(R.id.grid_bookshelf_bookcover);
			holder.chapter_new = (ImageView)convertView.findViewById(R.id.chapter_new);
			holder.bookshelf_gridviewitem_bookname = (TextView)convertView.findViewById(R.id.bookshelf_gridviewitem_bookname);
			holder.selectTag = (ImageView)convertView.findViewById(R.id.selectTag);
			holder.bookshelf_gridviewitem_bookname_readchapter = (TextView)convertView.findViewById(R.id.bookshelf_gridviewitem_bookname_readchapter);
			holder.grid_blue_marquee = (ImageView)convertView.findViewById(R.id.grid_blue_marquee_little);
			convertView.setTag(holder);
		} else {
			holder = (BookShelfViewHolder) convertView.getTag();
		}
		if (comicBooks.get(position) != null) {
			holder.grid_bookshelf_bookcover.setDefaultImageResId(R.drawable.cover_default);
			holder.grid_bookshelf_bookcover.setImageUrl(comicBooks.get(position).getCoverUrl(), ComicApplication.getImageLoader());
			String tmp = "";
			int lastSeq =  comicBooks.get(position).getLastUpdateCount();
			// Comic ids are strings but the facade takes an int, so ids must parse as decimal
			// integers or parseInt throws NumberFormatException.
			History history = ComicFacade.getHistory(Integer.parseInt(comicBooks.get(position).getId()));
			// The text is "read/total". With a last update count of 10 and a last read of 12 it
			// gives "12话/12话", because a read number above the count raises the total. With no
			// history, or a read number of 0, it gives the no_read_history string followed by
			// "/10话".
			if(history != null && history.getLastReadSeqno() != 0){//读过
					tmp += history.getLastReadSeqno() + "话" ;
					if(history.getLastReadSeqno() > lastSeq){
						lastSeq = history.getLastReadSeqno();
					}
			}else{//没读过
				tmp += mContext.getResources().getString(R.string.no_read_history);
			}
			tmp += "/" + lastSeq + "话" ; 
			holder.bookshelf_gridviewitem_bookname_readchapter.setText(tmp);
			boolean local = ComicFacade.getHasNewChapter(Integer.parseInt(comicBooks.get(position).getId()));
			if (local) 
				holder.chapter_new.setVisibility(View.VISIBLE);
			else 
				holder.chapter_new.setVisibility(View.INVISIBLE);
			String boookname = comicBooks.get(position).getTitle();
			// 2 表示条漫
			if (comicBooks.get(position).getIsStrip() == 2) {
				boookname = "【条漫】" + boookname;
				SpannableString spanString = new SpannableString(boookname); 
				ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 69, 0)); 
				// Both spans cover indices 0 to 4, exactly the four-character prefix added above,
				// colouring it orange-red and shrinking it to 80% size.
				spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				spanString.setSpan(new RelativeSizeSpan(0.8f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				holder.bookshelf_gridviewitem_bookname.setText(spanString);
			} else {
				holder.bookshelf_gridviewitem_bookname.setText(boookname);
			}
			if (isDeleteMode) {
				holder.selectTag.setVisibility(View.VISIBLE);
				// The position goes on the tag so the listener reads the current index at click
				// time, even after the cell is rebound to another row.
				holder.selectTag.setTag(position);
				if (selectedSet.contains(comicBooks.get(position).getId())) {
					holder.selectTag.setBackgroundResource(R.drawable.selected);
					holder.grid_blue_marquee.setBackgroundColor(mContext.getResources().getColor(R.color.black_5));
				} else {
					holder.selectTag.setBackgroundResource(R.drawable.unselected);
					holder.grid_blue_marquee.setBackgroundResource(R.drawable.bookshelf_gridview_bookcover_marquee_bg);
				}
				holder.selectTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View pV) {
						// Toggles the selection and repaints only this tag without notifying the
						// adapter, so the marquee background changes only on the next rebind.
						int k = (Integer) pV.getTag();
						Comic comic = comicBooks.get(k);
						if (selectedSet.contains(comic.getId())) {
							selectedSet.remove(comic.getId());
							pV.setBackgroundResource(R.drawable.unselected);
						} else {
							selectedSet.add(comic.getId());
							pV.setBackgroundResource(R.drawable.selected);
						}
					}
				});
			} else {
				holder.selectTag.setVisibility(View.GONE);
				holder.grid_blue_marquee.setBackgroundResource(R.drawable.bookshelf_gridview_bookcover_marquee_bg);
			}
		}
		return convertView;
	}
	class BookShelfViewHolder {
		NetworkImageView grid_bookshelf_bookcover;
		ImageView chapter_new;
		TextView bookshelf_gridviewitem_bookname;
		TextView bookshelf_gridviewitem_bookname_readchapter;
		ImageView selectTag;
		ImageView grid_blue_marquee;
	}
	
	public void clearSelectSet() {
		this.selectedSet.clear();
	}
	
	/**
	 * Clears the state like onCancel but does not refresh the grid.
	 */
	public void resetAdapterState() {
		this.isDeleteMode = false;
		this.selectedSet.clear();
	}
	
	public boolean getDeleteState() {
		return isDeleteMode;
	}
	
	/**
	 * Same toggle as a tag click, but it refreshes the whole grid so the marquee background
	 * follows.
	 */
	public void setBookSelect(Comic comic) {
		if (selectedSet.contains(comic.getId())) {
			selectedSet.remove(comic.getId());
		} else {
			selectedSet.add(comic.getId());
		}
		notifyDataSetChanged();
	}
	public int getSelectBookCount() {
		if (null != selectedSet) {
			return selectedSet.size();
		}
		return 0;
	}
	
	public Set<String> getSelectBookId() {
		return selectedSet;
	}
	
	/**
	 * Refreshes only when the mode actually changes; leaving delete mode keeps the selected ids.
	 */
	public void onEdit(boolean isDeleteMode) {
		if (this.isDeleteMode!=isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			notifyDataSetChanged();
		} 
	}
	
	public void onCancel() {
		this.isDeleteMode = false;
		selectedSet.clear();
		notifyDataSetChanged();
	}
	
	  /**刷新内存*/
	public void updateLastUpdateCount(String comicId,int Count){
		if(comicBooks==null||comicBooks.size()==0)
			return;
		int j=comicBooks.size();
		for(int i=0;i<j;i++){
			if(comicId.equals(comicBooks.get(i).getId())){
				comicBooks.get(i).setLatedSeqNo(Count);
				break;
			}
		}
	}
	
	/**
	 * Removes only the first match. The grid refreshes whenever the list is non-empty, even if
	 * nothing matched.
	 */
	public void removeComic(String comicId){
		if(comicBooks==null||comicBooks.size()==0)
			return;
		int j=comicBooks.size();
		for(int i=0;i<j;i++){
			if(comicId.equals(comicBooks.get(i).getId())){
				comicBooks.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
		
	}
	
	/**
	 * Appends without a refresh, and drops the comic when no list has been set.
	 */
	public void addComic(Comic book){
		if(comicBooks!=null)
			comicBooks.add(book);
	}

	/** 批量添加并刷新 */
	public void addList(List<Comic> _list) {
		comicBooks.addAll(_list);
		notifyDataSetChanged();	
	}
}
