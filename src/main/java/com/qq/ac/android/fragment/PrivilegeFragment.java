/*
 * Shows one level's privileges as a list of text rows, with a claim button whose label and look
 * depend on the user's level and the bean's state. newInstance supplies the bean, presenter and
 * listener, and onCreate rebuilds whichever of these a system-recreated fragment lacks.
 * onCreateView then builds the rows and the button. The button label doubles as its state, so a
 * claim can be sent only while it reads as claimable.
 */
package com.qq.ac.android.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.LevelPresenter;
import com.qq.ac.android.view.interfacev.ILevel;

public class PrivilegeFragment extends Fragment {

    /**
     * dataBean may be null if neither newInstance nor the arguments supplied one, so onCreateView
     * checks it before use.
     */
    LevelBean dataBean;
    LevelPresenter mPresenter;
    ILevel mListener;

    /**
     * Presenter and listener live only in fields; the bean is kept in the arguments too.
     */
    public static synchronized PrivilegeFragment newInstance(LevelBean bean,LevelPresenter presenter,ILevel activityListener){
        PrivilegeFragment fragment = new PrivilegeFragment();
        fragment.dataBean = bean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("level_bean", bean);
        fragment.setArguments(bundle);
        fragment.mPresenter = presenter;
        fragment.mListener = activityListener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system makes again after a turn or a restore has only its arguments
        // and its activity, which takes the claim's result.
        if (dataBean == null && getArguments() != null) {
            dataBean = (LevelBean) getArguments().getSerializable("level_bean");
        }
        if (mListener == null && getActivity() instanceof ILevel) {
            mListener = (ILevel) getActivity();
        }
        if (mPresenter == null) {
            mPresenter = new LevelPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching gives the root correct layout params
        // while the fragment manager adds it.
        View view = inflater.inflate(R.layout.item_level_privilege,container,false);

        ImageView headImg = (ImageView) ButterKnife.findById(view,R.id.level_head_img);
        LinearLayout pContainer = (LinearLayout) ButterKnife.findById(view,R.id.privilege_container);
        final TextView btnSubmit = (TextView) view.findViewById(R.id.btn_get_yd);

        if(dataBean != null) {
            // Adds one row per string in the monopoly list, in list order.
            for(String str:dataBean.getMonopoly_list()){
                View item = inflater.inflate(R.layout.item_privilege_list_item,null);
                TextView tx = (TextView) ButterKnife.findById(item,R.id.privilege_function_txt);
                tx.setText(str);
                // The text is shrunk to 11 on screens at most 900 px tall so the rows still fit.
                if(ScreenUtils.getScreenHeight()<=900){
                    tx.setTextSize(11);
                }

                pContainer.addView(item);
                // The item was inflated without a parent, so it only has LinearLayout params after
                // addView. The 10 dp top margin must therefore be set afterwards.
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) item.getLayoutParams();
                para.topMargin = ScreenUtils.dip2px(getActivity(),10);
                item.setLayoutParams(para);
            }
        }

        if(dataBean != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // setBackground exists only from API 16, so older devices show the header with no
                // background image.
                headImg.setBackground(getResources().getDrawable(dataBean.getImg_rid()));
            }
            int userLevel = LoginManager.getInstance().getLevel();
            // A user below level_to sees the level needed on a dimmed button, whatever the bean's
            // state.
            if (userLevel < dataBean.getLevel_to()) {//等级不足
                btnSubmit.setText("LV" + dataBean.getLevel_to() + "可领取");
                btnSubmit.setTextColor(Color.argb(128, 255, 255, 255));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    btnSubmit.setAlpha(0.6f);
                }
            } else if (dataBean.getState() == 2) {//已领取
                btnSubmit.setText("已领取");
                btnSubmit.setTextColor(Color.argb(128, 255, 255, 255));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    btnSubmit.setAlpha(0.6f);
                }
            } else {//可领取
                btnSubmit.setText("立即领取");
                btnSubmit.setTextColor(Color.argb(255, 255, 255, 255));
            }
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btn = (TextView)v;
                // Only the claimable label triggers a claim. Any other label, including one set
                // after an earlier tap, makes the tap do nothing.
                if(btn.getText().toString().equals("立即领取") && mPresenter != null) {
                    mPresenter.receivePrize(dataBean.getPresent_yd_count(),dataBean.getPrize_id()+"",mListener);
                    // The label is switched to claimed straight away, before the presenter reports
                    // back, which blocks repeat claims from the same view.
                    btnSubmit.setText("已领取");
                    btnSubmit.setTextColor(Color.argb(128, 255, 255, 255));
                }
            }
        });

        return view;
    }
}
