/*
 * Shows a download progress bar with a text label and an optional tag image, inflated from
 * chapter_progress_bar into this LinearLayout. The constructor looks up the child views once and
 * sets the progress to 0, and each setter passes its value to one of them.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MultiDownloadItem extends LinearLayout {
	
	private ProgressBar progressBar;
	private TextView text;
	private ImageView tag;

	public MultiDownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		View root = LayoutInflater.from(context).inflate(R.layout.chapter_progress_bar, this, true);
		progressBar = (ProgressBar)root.findViewById(R.id.progress_bar);
		text = (TextView)root.findViewById(R.id.text);
		tag = (ImageView)root.findViewById(R.id.tag);
		updateProgress(0);
	}
	
	public void updateProgress(int progress) {
		progressBar.setProgress(progress);
	}
	
	public void setText(int resId) {
		text.setText(resId);
	}
	
	public void setText(String str) {
		text.setText(str);
	}
	
	public void setTagVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden tag frees its space in the row.
		tag.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
