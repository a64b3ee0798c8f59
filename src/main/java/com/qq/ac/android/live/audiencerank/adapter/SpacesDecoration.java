/*
 * Adds fixed pixel gaps around RecyclerView items, with the spacing converted once from dp in the
 * constructor.
 */
package com.qq.ac.android.live.audiencerank.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.UIUtil;

public class SpacesDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int mode = 0;

    /**
     * 
     * @param context
     * @param spacing spacing in dp
     * @param mode 0 or 1
     */
    public SpacesDecoration(Context context, int spacing, int mode) {
        // Only modes 0 and 1 are accepted; any other value throws before fields are set.
        if(mode == 0 || mode == 1){

        }else {
            throw new IllegalArgumentException("wrong mode parameter set...");
        }
        this.spacing = UIUtil.dp2px(context, spacing);
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Mode 1 pads the left, right and bottom of every item; mode 0 pads each bottom and only
        // the first item's top, so 8 dp between items stays 8 dp instead of doubling.
        if(mode == 1){
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }else{
            //设置底部的间距
            outRect.bottom = spacing;
            //第一个元素另加顶部间距
            if(parent.getChildPosition(view) == 0){
                outRect.top = spacing;
            }
        }


    }



}
