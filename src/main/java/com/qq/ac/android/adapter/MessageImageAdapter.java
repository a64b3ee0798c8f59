/*
 * Supplies one image view per message picture to a grid, sizing each cell from the screen width
 * and the number of pictures. setList must run before the grid draws, because it stores the list
 * and computes gridSize, which getView reads when it builds a new cell. Each picture is loaded
 * through the shared image loader.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MessageImageInfo;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageImageAdapter extends BaseAdapter {

    private List<MessageImageInfo> dataList;
    public int gridSize = 0;
    private StringBuffer sb = new StringBuffer();
    private boolean fromGround = false;
    private int from_type = 0;

    private Context ctx;
    private float scale_phone;
    public MessageImageAdapter(Context context) {
        ctx = context;
        scale_phone = ScreenUtils.getScreenHeight() * 4f / 3f / ScreenUtils.getScreenWidth();
    }

    public void setFromType(int from_type) {
        this.from_type = from_type;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0. Cell width works like this: one
     * image gets the full width less both side gaps, two images share it less one pacing gap, and
     * any other count splits it three ways less two pacing gaps. On a 1080 px screen with gap 30
     * and pacing 15, that gives 1020, 1005>>1 = 502, and 990/3 = 330.
     */
    public void setList(List<MessageImageInfo> list) {
        if (list == null) {
            list = new ArrayList<MessageImageInfo>();
        }
        dataList = list;
        fromGround = false;
        float msg_item_content_gap = ctx.getResources().getDimension(R.dimen.msg_item_content_gap);
        float pacing = ctx.getResources().getDimension(R.dimen.pacing);
        if (list.size() == 1) {
            gridSize = (int) (ScreenUtils.getScreenWidth() - msg_item_content_gap * 2);
        } else if (list.size() == 2) {
            gridSize = (int) (ScreenUtils.getScreenWidth() - msg_item_content_gap * 2 - pacing) >>1;
        } else {
            gridSize = (int) (ScreenUtils.getScreenWidth() - msg_item_content_gap*2 - pacing*2) / 3;
        }
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int height, width;
        // A view is built and sized only when no tagged view is offered for reuse, and a reused
        // view keeps the size it got then. Height follows the count: one image is 7/23 of the
        // width (1020 gives 310), two are 105/160 (502 gives 329), otherwise the cell is square.
        if (convertView == null || convertView.getTag() == null) {
            convertView = new ThemeImageView(ctx);
            if (dataList.size() == 1) {
                width = gridSize;
                height =gridSize*7/23;
            } else if (dataList.size() == 2) {
                width = gridSize;
                height =gridSize*105/160;
            } else {
                width = gridSize;
                height = gridSize;
            }

            ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(params);
        }
        ThemeImageView holderImg = (ThemeImageView) convertView;
        // A present entry is made visible again because a reused view may have been hidden. A null
        // entry collapses its cell with GONE instead of loading.
        if (dataList != null && dataList.size() > 0) {
            holderImg.setVisibility(View.VISIBLE);
            if (dataList.get(position) != null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(dataList.get(position).cover_url, holderImg);
            } else {
                holderImg.setVisibility(View.GONE);
            }

        } else {
            holderImg.setVisibility(View.GONE);
        }
        return convertView;
    }
}
