/*
 * Hosts the bookshelf screen, a drawer layout whose side menu and main content are two fragments
 * added once and found again by tag after recreation. One action-bar button opens or closes the
 * drawer. Another toggles an edit mode and forwards edit or cancel to one of three listeners,
 * chosen by the main fragment's current pager page; those listeners are registered through the
 * setters. A refresh flag is read from each new intent and exposed for others to query and reset.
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
import com.qq.ac.android.adapter.BookShelfViewPagerAdapter;
import com.qq.ac.android.callback.OnBookshelfDownloadListener;
import com.qq.ac.android.callback.OnBookshelfFavListener;
import com.qq.ac.android.callback.OnBookshelfHistoryListener;
import com.qq.ac.android.fragment.BookShelfMainFragment;
import com.qq.ac.android.fragment.DrawerMenuFragment;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class BookShelfFragmentActivity extends BaseActionBarActivity implements View.OnClickListener {
    private DrawerMenuFragment drawerMenuFragment;

    private BookShelfMainFragment bookShelfMainFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * These tags let onNewCreate find fragments the fragment manager restored after recreation, so
     * they are not added a second time.
     */
    private final String FRAGMENT_TAG = "BOOKSHELFMAINFRAGMENT";
    private final String MENU_TAG = "DRAWERMENUFRAGMENT";
    public static final String HELP_SHELF = "HELP_SHELF";

    private LinearLayout mLin_Actionbar_Menu;
    private LinearLayout mLin_Actionbar_Button;
    private TextView mTv_Actionbar_Button;

    /**
     * Each listener stays null until its setter is called, and dispatch skips a null listener, so
     * an edit click on a page with no registered listener does nothing.
     */
    private OnBookshelfFavListener onBookshelfFavListener = null;
    private OnBookshelfHistoryListener onBookshelfHistoryListener = null;
    private  OnBookshelfDownloadListener onBookshelfDownloadListener = null;

    /**
     * True while the action-bar button shows the finish label. Each click flips it, and
     * resetBookshelfMenu forces it back to false.
     */
    private boolean isEditState = false;
    /**
     * Set from the intent extra in onNewIntent and through setRefreshFav; this class only stores
     * and returns it.
     */
    private boolean refreshFav = false;

    public boolean isRefreshFav() {
        return refreshFav;
    }

    public void setRefreshFav(boolean refreshFav) {
        this.refreshFav = refreshFav;
    }

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bookshelf);

        mLin_Actionbar_Menu = (LinearLayout) findViewById(R.id.btn_actionbar_menu);
        mLin_Actionbar_Button = (LinearLayout) findViewById(R.id.btn_actionbar_button);
        mTv_Actionbar_Button = (TextView) findViewById(R.id.tv_actionbar_button);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawerlayout_bg_shadow, Gravity.START);
        mLin_Actionbar_Menu.setOnClickListener(this);
        mLin_Actionbar_Button.setOnClickListener(this);
        bookShelfMainFragment = BookShelfMainFragment.newInstance();
        fragmentTransaction = mFragmentManager.beginTransaction();

        // A restored menu fragment is reused when present. Adding a new one as well would put two
        // fragments into the same container.
        drawerMenuFragment = (DrawerMenuFragment) mFragmentManager.findFragmentByTag(MENU_TAG);
        if (drawerMenuFragment == null) {
            drawerMenuFragment = DrawerMenuFragment.newInstance();
            fragmentTransaction.add(R.id.drawer_menu, drawerMenuFragment, MENU_TAG);
        }

        bookShelfMainFragment = (BookShelfMainFragment) mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (bookShelfMainFragment == null) {
            bookShelfMainFragment = BookShelfMainFragment.newInstance();
            fragmentTransaction.add(R.id.drawer_content, bookShelfMainFragment, FRAGMENT_TAG);
        }

        // Both adds go into one transaction. commitAllowingStateLoss commits even after the
        // activity state was saved, and then the transaction can be lost if that saved state is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    public void setOnBookshelfFavListener(OnBookshelfFavListener l){
        onBookshelfFavListener = l;
    }

    public void setOnBookshelfHistoryListener(OnBookshelfHistoryListener l){
        onBookshelfHistoryListener = l;
    }

    public void setOnBookshelfDownloadListener(OnBookshelfDownloadListener l){
        onBookshelfDownloadListener = l;
    }

    /**
     * Maps the pager page to its listener: index 0 the fav listener, 1 history, 2 download; any
     * other index does nothing. The main fragment's adapter must already exist, since getAdapter()
     * is used without a null check.
     */
    private void onEdit(){
        BookShelfViewPagerAdapter fpa = bookShelfMainFragment.getAdapter();
        if(fpa.getCurrentPageIndex() == 0){
            if(onBookshelfFavListener != null){
                onBookshelfFavListener.onEdit();
            }
        }else if(fpa.getCurrentPageIndex() ==1 ){
            if(onBookshelfHistoryListener != null){
                onBookshelfHistoryListener.onEdit();
            }
        }
        else if(fpa.getCurrentPageIndex() ==2 ){
            if(onBookshelfDownloadListener != null){
                onBookshelfDownloadListener.onEdit();
            }
        }

    }

    /**
     * Uses the same page mapping as onEdit, but tells the current page to leave edit mode.
     */
    private void onCancel(){
        BookShelfViewPagerAdapter fpa = bookShelfMainFragment.getAdapter();
        if(fpa.getCurrentPageIndex() == 0){
            if(onBookshelfFavListener != null){
                onBookshelfFavListener.onCancel();
            }
        }else if(fpa.getCurrentPageIndex() ==1 ){
            if(onBookshelfHistoryListener != null){
                onBookshelfHistoryListener.onCancel();
            }
        }
        else if(fpa.getCurrentPageIndex() ==2 ){
            if(onBookshelfDownloadListener != null){
                onBookshelfDownloadListener.onCancel();
            }
        }

    }

    /**
     * Puts the button back to the edit label and clears the flag without notifying any page
     * listener. Before onNewCreate has found the views it does nothing.
     */
    public void resetBookshelfMenu(){
        if(mLin_Actionbar_Button != null) {
            isEditState = false;
            mTv_Actionbar_Button.setText(getResources().getString(R.string.edit));
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes getIntent return this intent instead of the one that first started the
        // activity. The flag is then taken from the BOOL_XG extra, which is false when absent.
        setIntent(newIntent);
        Intent intent = getIntent();
        if(intent != null){
            refreshFav = intent.getBooleanExtra("BOOL_XG", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so what back does is left entirely to the drawer menu
        // fragment's onClickBookStore.
        drawerMenuFragment.onClickBookStore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_menu:
                // When the start drawer is open, every open drawer is closed; otherwise the left
                // drawer is opened.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.btn_actionbar_button:
                // Example: from the initial false, a click sets true, shows the finish label and
                // calls onEdit for the current page. The next click sets false, shows the edit
                // label and calls onCancel.
                isEditState = !isEditState;
                if(isEditState){
                    mTv_Actionbar_Button.setText(getResources().getString(R.string.finish));
                    onEdit();
                }
                else{
                    mTv_Actionbar_Button.setText(getResources().getString(R.string.edit));
                    onCancel();
                }
                break;
        }
    }



}
