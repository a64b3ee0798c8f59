/*
 * Lays out a flat list of hot search keywords two per row and forwards taps on either keyword to a
 * caller-set OnKeywardClickListener. getCount halves the list size, rounding up, and getView reads
 * entries position*2 and position*2+1. getItem returns a row's first keyword. Click listeners are
 * rebound on every getView call because rows are recycled, and a tap with no listener set does
 * nothing.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.view.skin.SkinLinearLayout;

import java.util.List;

public class HotKeywordAdapter extends BaseAdapter {

    private static class ViewHolder {
        TextView keyword1;
        TextView keyword2;
    }

    private BaseActivity                   context;
    private List<String>                   keywords;
    /**
     * Optional. It is checked for null at click time, so it may be set or replaced after rows are
     * drawn.
     */
    private OnKeywardClickListener         keywardClickListener = null;

    public HotKeywordAdapter(BaseActivity context,List<String> keywords){
        this.context = context;
        this.keywords = keywords;
    }

    public void setOnKeywardClickListener(OnKeywardClickListener keywardClickListener){
        this.keywardClickListener = keywardClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;

        // A new row is inflated only when none is passed in, with its two TextViews cached in the
        // tag holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_hot_keyword, parent, false);
            convertView.setTag(holder);

            holder.keyword1 = (TextView)convertView.findViewById(R.id.keyword_1);
            holder.keyword2 = (TextView)convertView.findViewById(R.id.keyword_2);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the root of list_item_hot_keyword to be a SkinLinearLayout. Even and
        // odd rows alternate between the light and heavy skin backgrounds.
        SkinLinearLayout skinConvertView = (SkinLinearLayout)convertView;
        if(position % 2 == 0){
            skinConvertView.setBackgroundResource(R.string.skin_list_item_light_bg);
        }else{
            skinConvertView.setBackgroundResource(R.string.skin_list_item_heavy_bg);
        }

        // Each row shows two keywords side by side
        final String keyWord1 = keywords.get(position * 2);
        holder.keyword1.setText(keyWord1);
        // The listener captures this row's keyword, so a recycled view fires for the keyword it
        // now shows rather than the one it was first bound to.
        holder.keyword1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View paramView) {
                if(keywardClickListener != null){
                    keywardClickListener.OnKeywardClick(keyWord1);
                }
            }
        });

        // With an odd keyword count the last row has no second entry: 5 keywords give rows 0 to 2,
        // and row 2 reads index 4 while index 5 does not exist.
        if(position * 2 + 1 < keywords.size()){
            final String keyWord2 = keywords.get(position * 2 + 1);
            holder.keyword2.setText(keyWord2);
            holder.keyword2.setVisibility(View.VISIBLE);
            holder.keyword2.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View paramView) {
                    if(keywardClickListener != null){
                        keywardClickListener.OnKeywardClick(keyWord2);
                    }
                }
            });
        }else{
            // INVISIBLE keeps the empty slot's space in the row, and clearing the listener stops a
            // recycled view from firing its old keyword.
            holder.keyword2.setVisibility(View.INVISIBLE);
            holder.keyword2.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        // Rounds up: 4 keywords give 2 rows, 5 give 3, and a null list gives 0 rows.
        return keywords == null ? 0 : (keywords.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the row's first keyword; the second is reached only through getView.
        return keywords == null ? null : keywords.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    public interface OnKeywardClickListener{
        public void OnKeywardClick(String keyward);
    }
}
