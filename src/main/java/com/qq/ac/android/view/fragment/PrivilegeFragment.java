/*
 * Builds one page showing a level's privileges: a header image plus one text row for each entry in
 * the bean's monopoly list. Only the bean goes into the arguments, so after the system recreates
 * the fragment, onCreate recovers dataBean while mPresenter and mListener stay null. onCreateView
 * runs after onCreate and reads the recovered bean.
 */
package com.qq.ac.android.view.fragment;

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


import com.qq.ac.android.R;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.presenter.LevelPresenter;
import com.qq.ac.android.view.interfacev.ILevel;

/**
 * Shows the privilege list for one level. newInstance hands over the presenter and listener as
 * fields, and the bean in the arguments too.
 */
public class PrivilegeFragment extends Fragment {

    LevelBean dataBean;
    ILevel mListener;
    LevelPresenter mPresenter;

    public synchronized static PrivilegeFragment newInstance(
            LevelBean dataBean, LevelPresenter p, ILevel iLevel) {
        PrivilegeFragment fragment = new PrivilegeFragment();
        fragment.dataBean = dataBean;
        Bundle args = new Bundle();
        args.putSerializable("level_bean", dataBean);
        fragment.setArguments(args);
        fragment.mPresenter = p;
        fragment.mListener = iLevel;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system makes again after a turn or a restore has only its arguments.
        if (dataBean == null && getArguments() != null) {
            dataBean = (LevelBean) getArguments().getSerializable("level_bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_level_privilege, container, false);
        ImageView headImg = (ImageView) view.findViewById(R.id.level_head_img);
        LinearLayout pContainer = (LinearLayout) view.findViewById(R.id.privilege_container);
        // With no bean, the inflated layout is returned with no rows and no header background.
        if (dataBean == null) {
            return view;
        }

        for (String s : dataBean.getMonopolyList()) {
            // The row is inflated with no parent, so it has no layout params until addView
            // supplies LinearLayout defaults. That is why the params are read only after adding.
            View convertView = inflater.inflate(R.layout.item_privilege_list_item, null);
            TextView tx = (TextView) convertView.findViewById(R.id.privilege_function_txt);
            tx.setText(s);
            //针对小屏幕字体缩小
            if (ScreenUtils.getScreenHeight() <= 900) {
                tx.setTextSize(11);
            }
            pContainer.addView(convertView);
            // Reading the params before addView would give null here, and setting topMargin would
            // then fail.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) convertView.getLayoutParams();
            int dip2px = ScreenUtils.dip2px(getActivity(), 10);
            // Each row, the first included, gets a 10 dp gap above it.
            para.topMargin = dip2px;
            convertView.setLayoutParams(para);
        }

        // View.setBackground exists only from API 16, so on older devices the header keeps its
        // layout default.
        if (dataBean != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // imgRid is used as a drawable resource id.
            headImg.setBackground(getResources().getDrawable(dataBean.imgRid));
        }

        return view;
    }
}
