/*
 * Hosts the personal-center screen inside a drawer layout. onNewCreate inflates the layout, wires
 * the action-bar menu and search buttons to onClick, and attaches a drawer-menu fragment and the
 * main center fragment to their containers in one transaction. Fragments are looked up by tag
 * first, so ones restored by the fragment manager are reused instead of being added twice. The
 * menu button toggles the start-side drawer, and the back key is handed to the drawer-menu
 * fragment.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.fragment.DrawerMenuFragment;
import com.qq.ac.android.fragment.MyCenterMainFragment;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class MyCenterFragmentActivity extends BaseActionBarActivity implements View.OnClickListener {
    private MyCenterMainFragment centerMainFragment;
    private DrawerMenuFragment drawerMenuFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * These tags are the lookup keys onNewCreate uses to find fragments the fragment manager
     * already restored. Changing one makes a recreated activity add a second copy of that
     * fragment.
     */
    private final String FRAGMENT_TAG = "MYCENTERMAINFRAGMENT";
    private final String MENU_TAG = "DRAWERMENUFRAGMENT";

    private LinearLayout mLin_Actionbar_Menu, mLin_Actionbar_Search;

    private TextView mTv_Actionbar_Title;

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        mLin_Actionbar_Menu = (LinearLayout) findViewById(R.id.btn_actionbar_menu);
        mLin_Actionbar_Search = (LinearLayout) findViewById(R.id.btn_actionbar_search);
        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mTv_Actionbar_Title.setText(getString(R.string.frame_title_mycenter));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawerlayout_bg_shadow, Gravity.START);

        mLin_Actionbar_Menu.setOnClickListener(this);
        mLin_Actionbar_Search.setOnClickListener(this);

        centerMainFragment = MyCenterMainFragment.newInstance();
        fragmentTransaction = mFragmentManager.beginTransaction();

        // Reuse fragments restored by the fragment manager, add them only when missing
        drawerMenuFragment = (DrawerMenuFragment) mFragmentManager.findFragmentByTag(MENU_TAG);
        if (drawerMenuFragment == null) {
            drawerMenuFragment = DrawerMenuFragment.newInstance();
            fragmentTransaction.add(R.id.drawer_menu, drawerMenuFragment, MENU_TAG);
        }

        centerMainFragment = (MyCenterMainFragment) mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (centerMainFragment == null) {
            centerMainFragment = MyCenterMainFragment.newInstance();
            fragmentTransaction.add(R.id.drawer_content, centerMainFragment, FRAGMENT_TAG);
        }

        // commitAllowingStateLoss commits even after the activity state was saved, where commit
        // would throw, at the cost that this transaction can be lost on a later restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // intent that first started the activity.
        setIntent(newIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never finishes the activity through the default path. The
        // press goes to the drawer-menu fragment, which is non-null once onNewCreate has run.
        drawerMenuFragment.onClickBookStore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_search:
                UIHelper.showActivity(this, SearchActivity.class);
                break;
            case R.id.btn_actionbar_menu:
                // A click while the drawer is open closes all drawers, and otherwise opens the
                // left one.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            default:
                break;
        }
    }

}
