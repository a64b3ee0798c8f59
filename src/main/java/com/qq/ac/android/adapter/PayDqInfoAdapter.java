/*
 * Lists Dq top-up options as rows showing a count, optional gift and tips text, and a price
 * button. Which option is chosen lives only in each item's isSelected flag. Tapping a price button
 * clears every flag, sets the tapped one and redraws the list. getSelectedInfo reads back the
 * first flagged item. The list given to the constructor is kept by reference and changed in place.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.view.themeview.ThemeButton2;

import java.util.List;

public class PayDqInfoAdapter extends BaseAdapter {

    public Activity activity;

    public List<DqPayInfo.DqTypeInfo> infos;

    public PayDqInfoAdapter(Activity activity, IPayCallback iPayCallback, List<DqPayInfo
            .DqTypeInfo> infos, String str) {
        // Only the activity and the list are stored from the constructor arguments.
        this.activity = activity;
        this.infos = infos;
    }

    public DqPayInfo.DqTypeInfo getSelectedInfo(){
        // A linear scan returns the first item whose flag is set, or null when none is selected.
        for(DqPayInfo.DqTypeInfo dqTypeInfo : infos){
            if(dqTypeInfo.isSelected){
                return dqTypeInfo;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled. A recycled row's tag is taken to be
        // this ViewHolder.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_dq_info_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.giftView = (TextView) view.findViewById(R.id.gift);
            viewHolder.tipsView = (TextView) view.findViewById(R.id.tips);
            viewHolder.priceButton = (ThemeButton2) view.findViewById(R.id.price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DqPayInfo.DqTypeInfo info = infos.get(i);
        viewHolder.nameView.setText(info.count + " 点券");
        // Null or empty gift text hides the view. The visible branch sets VISIBLE again because a
        // recycled row may have been hidden.
        if (info.gift == null || info.gift.equals("")) {
            viewHolder.giftView.setVisibility(View.GONE);
        } else {
            viewHolder.giftView.setText(info.gift);
            viewHolder.giftView.setVisibility(View.VISIBLE);
        }
        if (info.tips == null || info.tips.equals("")) {
            viewHolder.tipsView.setVisibility(View.GONE);
        } else {
            viewHolder.tipsView.setText(info.tips);
            viewHolder.tipsView.setVisibility(View.VISIBLE);
        }
        // A selected option swaps the foreground and background colour types. refreshTheme is then
        // called once for either branch.
        if(info.isSelected){
            viewHolder.priceButton.setTextColorType(ThemeButton2.Companion.getColorTypeBackground());
            viewHolder.priceButton.setBgColorType(ThemeButton2.Companion.getColorTypeForeground());
        }else{
            viewHolder.priceButton.setTextColorType(ThemeButton2.Companion.getColorTypeForeground());
            viewHolder.priceButton.setBgColorType(ThemeButton2.Companion.getColorTypeBackground());
        }
        viewHolder.priceButton.refreshTheme();
        viewHolder.priceButton.setText(info.price + "元");
        // Stores the option's count on the button as an Integer tag.
        viewHolder.priceButton.setTag(Integer.valueOf(info.count));
        // The listener captures index i, so it is rebuilt on each bind to match the row. For
        // example, tapping the second of three rows leaves only item 1 flagged after the redraw.
        viewHolder.priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(DqPayInfo.DqTypeInfo info : infos){
                    info.isSelected = false;
                }
                infos.get(i).isSelected = true;
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Caches one row's child views in the row's tag. It is an inner class, so each instance
     * belongs to an adapter.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView giftView;
        public TextView tipsView;
        public ThemeButton2 priceButton;

        private ViewHolder() {}
    }
}
