package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.VIPPayInfo;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.library.common.MidasHelper;

import java.util.List;

/**
 * The VIP offers of the VIP pay page, one row each (name, price, tips); a tap on a row opens the
 * VIP payment for its product, auto-renewing as isAutoPay says, with the page as pay callback.
 */
public class PayVipInfoAdapter extends BaseAdapter {
    /** The product of the last offer tapped, which the page reports on a paid result. */
    public String current_produce_id;
    /** The page's auto-renew choice, written across whenever it changes. */
    public boolean isAutoPay = true;

    private Activity activity;
    private IPayCallback callback;
    private List<VIPPayInfo.VIPTypeInfo> list;
    private String remark;

    public PayVipInfoAdapter(Activity activity, IPayCallback callback, List<VIPPayInfo.VIPTypeInfo> list, String remark) {
        this.activity = activity;
        this.callback = callback;
        this.list = list;
        this.remark = remark;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_pay_vip_info, parent, false);
        }
        final VIPPayInfo.VIPTypeInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.vip_pay_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.vip_pay_price)).setText(info.price);
        ((TextView) convertView.findViewById(R.id.vip_pay_tips)).setText(info.tips);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_produce_id = info.product_id;
                MidasHelper.buildMidasPay(activity).getVip(activity, callback, remark,
                        activity.getString(R.string.vip_qq_comic), info.product_id, isAutoPay);
            }
        });
        return convertView;
    }
}
