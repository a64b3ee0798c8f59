/*
 * Renders search-hint rows, each showing a keyword's comic id and its title, with the first match
 * of the current query in the title coloured by the theme's product text colour. setKeyWord stores
 * the query that getView reads on every bind, so rows bound before it is set, or while it is null,
 * show the plain title. Rows are recycled through a holder kept in the row view's tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.library.util.ThemeColorUtil;

public class HintKeywordAdapter extends ArrayListAdapter<KeyWord> {
	
	public HintKeywordAdapter(Activity activity, ListView listView) {
		super(activity, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HintKeywordAdapter.ViewHolder holder;
        if (convertView == null) {
        	holder = new HintKeywordAdapter.ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hint_keyword, parent, false);
            convertView.setTag(holder);
            
            holder.id = ((TextView) convertView.findViewById(R.id.comic_id));
            holder.keyword = ((TextView) convertView.findViewById(R.id.keyword));
        } else {
        	holder = (HintKeywordAdapter.ViewHolder) convertView.getTag();
        }

        KeyWord object = getItem(position);
        holder.id.setText(object.getComicId());
        String temp = object.getTitle();
        String keyWord = getKeyWord();
        if (keyWord != null && temp != null) {
        	// Only the first occurrence is coloured: title "One Piece Piece" with query "Piece"
        	// gives index 4 and a span over 4..9, leaving the second match plain.
        	if(temp.contains(this.keyWord)) {
        		int index = temp.indexOf(keyWord);
        		SpannableStringBuilder style = new SpannableStringBuilder(temp);
        		// EXCLUSIVE_INCLUSIVE makes text later inserted at the span's end take the colour
        		// too, while text inserted at its start does not.
        		style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity,ThemeColorUtil.getTextColorProduct())), index, index + keyWord.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        		holder.keyword.setText(style);
        	} else {
        		holder.keyword.setText(object.getTitle());
        	}
		} else {
			holder.keyword.setText(object.getTitle());
		}
        
        return convertView;
    }

	/**
	 * Every row reports itself enabled, so each hint can be selected and clicked.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	private static class ViewHolder {
        TextView id;
        TextView keyword;
    }
	
	/**
	 * The current query; it stays null until setKeyWord is called, and null turns highlighting
	 * off.
	 */
	private String keyWord = null;
	
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	private String getKeyWord() {
		return keyWord;
	}
}
