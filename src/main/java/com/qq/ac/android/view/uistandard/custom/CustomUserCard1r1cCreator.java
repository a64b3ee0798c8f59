/*
 * A tappable card that renders one DynamicViewData item. The constructors inflate the layout and
 * cache four child views, setData fills them and installs a click listener, and setIView supplies
 * the IUserCenter that clicks are forwarded to. Missing data fields show as empty text, and the
 * module id, or "" when absent, is the key passed to SharedPreferencesUtil both when drawing the
 * new icon and on click. Clicks do nothing until setData has run, and they are forwarded only
 * after setIView has received an IUserCenter.
 */
package com.qq.ac.android.view.uistandard.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.dynamicview.DynamicViewBase;
import com.qq.ac.android.view.dynamicview.bean.ButtonsData;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.interfacev.IUserCenter;
import com.qq.ac.android.view.interfacev.IView;

import java.util.ArrayList;

public final class CustomUserCard1r1cCreator extends RelativeLayout implements DynamicViewBase {

    /**
     * The last data given to setData. The click listener reads its module id at click time, so a
     * later setData changes what a click sends.
     */
    private DynamicViewData dynamicData;

    private TextView titleView;

    private TextView subTitleView;

    private TextView tipView;

    private ImageView newIconView;

    /**
     * Set only by setIView when the view is an IUserCenter; it stays null otherwise, and clicks
     * then skip the forward.
     */
    private IUserCenter userCenter;

    public final class OnButtonClickListener implements OnClickListener {

        private ButtonsData buttonsData;

        public OnButtonClickListener(ButtonsData buttonsData) {
            this.buttonsData = buttonsData;
        }

        @Override
        public void onClick(View v) {
            // Always non-null when built by setData. On click the new icon is hidden first, then
            // q3 and U4 receive the module id, falling back to "" when the data or the id is null.
            if (buttonsData != null) {
                if (newIconView != null) {
                    newIconView.setVisibility(GONE);
                }
                SharedPreferencesUtil.q3(dynamicData != null && dynamicData.getModule_id() != null
                        ? dynamicData.getModule_id() : "");
                if (userCenter != null) {
                    userCenter.U4(CustomUserCard1r1cCreator.this,
                            dynamicData != null && dynamicData.getModule_id() != null
                                    ? dynamicData.getModule_id() : "", buttonsData);
                }
            }

        }
    }

    public CustomUserCard1r1cCreator(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from both constructors so the child views exist before setData. findViewById returns
     * null for an id missing from the layout, and the null checks elsewhere allow for that.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_user_card_1r1c_creator, this);

        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        tipView = (TextView) findViewById(R.id.tip);
        newIconView = (ImageView) findViewById(R.id.new_icon);
    }

    public CustomUserCard1r1cCreator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setData(DynamicViewData dynamicViewData) {
        this.dynamicData = dynamicViewData;
        if (titleView != null) {
            titleView.setText(dynamicViewData != null && dynamicViewData.getView() != null
                    && dynamicViewData.getView().getTitle() != null ? dynamicViewData.getView().getTitle() : "");
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing tip hides the subtitle instead
        // of showing an empty line; a tip of "abc" makes it visible with that text.
        if (TextUtils.isEmpty(dynamicData != null && dynamicData.getView() != null ? dynamicData.getView().getTip() : null)) {
            if (subTitleView != null) {
                subTitleView.setVisibility(View.GONE);
            }
        } else {
            if (subTitleView != null) {
                subTitleView.setVisibility(View.VISIBLE);
            }
            if (subTitleView != null) {
                subTitleView.setText(dynamicData != null && dynamicData.getView() != null
                        && dynamicData.getView().getTip() != null ? dynamicData.getView().getTip() : "");
            }
        }

        // The tip view shows the description, not the tip.
        if (tipView != null) {
            tipView.setText(dynamicData != null && dynamicData.getView() != null
                    && dynamicData.getView().getDescription() != null ? dynamicData.getView().getDescription() : "");
        }

        // Both branches set the visibility, so on each call the new icon follows S1 for the module
        // id and never keeps the previous state.
        if (SharedPreferencesUtil.S1(dynamicData != null && dynamicData.getModule_id() != null ?
                dynamicData.getModule_id() : "")) {
            if (newIconView != null) {
                newIconView.setVisibility(VISIBLE);
            }
        } else {
            if (newIconView != null) {
                newIconView.setVisibility(GONE);
            }
        }

        String title = dynamicData != null && dynamicData.getView() != null
                && dynamicData.getView().getTitle() != null ? dynamicData.getView().getTitle() : "";
        // Each setData replaces the previous listener, so the captured title and action belong to
        // the latest data; the action is null when no data was given.
        ButtonsData data = new ButtonsData("", title,
                dynamicData != null ? dynamicData.getAction() : null);
        setOnClickListener(new OnButtonClickListener(data));
    }

    /**
     * This method and the three below delegate to DynamicViewBase.DefaultImpls with this card as
     * the receiver.
     */
    public void setBarTitle(int titleId) {
        DynamicViewBase.DefaultImpls.f(this, titleId);
    }

    @Override
    public void onDestroyView() {
        DynamicViewBase.DefaultImpls.e(this);
    }

    public RecyclerView.LayoutParams getGoneLayoutParams() {
        return DynamicViewBase.DefaultImpls.b(this);
    }

    public RecyclerView.LayoutParams getNormalLayoutParams() {
        return DynamicViewBase.DefaultImpls.c(this);
    }

    @Override
    public ArrayList<DySubViewActionBase> getVisiableChildList() {
        // A new empty list on each call: the card reports no visible child items.
        return new ArrayList<DySubViewActionBase>();
    }

    @Override
    public DynamicViewData getData() {
        return dynamicData;
    }

    @Override
    public void setIView(IView iView) {
        // Any other view is ignored and leaves an earlier IUserCenter in place.
        if(iView instanceof IUserCenter){
            userCenter = (IUserCenter) iView;
        }
    }

}
