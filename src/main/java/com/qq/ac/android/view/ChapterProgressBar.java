/*
 * Wraps an inflated layout of a progress bar, a text label and a two-image tag into one widget, so
 * callers set progress, label text and tag visibility through it instead of reaching into its
 * children. Progress starts at zero, and completion is judged against the bar's own maximum.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;

public class ChapterProgressBar extends LinearLayout {

    private ProgressBar progressBar;
    public TextView text;
    private ImageView tag_background;
    private ImageView tag_icon;

    public ChapterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //解析布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_chapter_progress_bar, this, true);
        //找到子控件
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        text = (TextView) view.findViewById(R.id.text);
        tag_background = (ImageView) view.findViewById(R.id.tag_background);
        tag_icon = (ImageView) view.findViewById(R.id.tag_icon);

        // Resets the bar to zero so a new view shows no progress until the caller sets some.
        updateProgress(0);
    }

    public void updateProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setText(int strID){
        text.setText(strID);
    }
    public CharSequence  getText(){
        return text.getText();
    }

    public void setText(String text_) {
        text.setText(text_);
    }

    public void setTextColor(){
        text.setTextColor(Color.RED);
    }

    public void setTagVisible(boolean isVisible){
        // Background and icon are toggled together, so the tag shows as a whole or not at all;
        // GONE also frees its layout space.
        tag_background.setVisibility(isVisible?VISIBLE:GONE);
        tag_icon.setVisibility(isVisible?VISIBLE:GONE);
    }

    public boolean isFinish(){
        // True once progress reaches the bar's maximum; with max 100, progress 99 gives false and
        // 100 gives true.
        return progressBar.getProgress() >= progressBar.getMax() ;
    }

    public ProgressBar getProgressBar(){
        return progressBar;
    }
}
