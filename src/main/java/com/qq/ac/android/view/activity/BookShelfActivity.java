/*
 * Shows a bookshelf screen as a ViewPager of three pages (fav, history and download) under a row
 * of tab headers, plus edit and search buttons whose actions go to whichever page is current.
 * Startup runs setupFragment, which fills parallel fragment and title lists, then initView, which
 * builds the pager and picks the first page from one-shot preference flags, then bindEvent, which
 * wires the clicks. The shared currentIndex, set by changePage, decides which registered page
 * listener receives edit, search and cancel calls, while isEditState picks the edit icon. Skin
 * updates, resume and new intents restyle the tabs or re-read the page flags, and the back key
 * goes to a double-press exit helper.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfViewPagerAdapter;
import com.qq.ac.android.core.callback.OnBookshelfDownloadListener;
import com.qq.ac.android.core.callback.OnBookshelfFavListener;
import com.qq.ac.android.core.callback.OnBookshelfHistoryListener;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.SkinManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.fragment.BookShelfDownloadFragment;
import com.qq.ac.android.view.fragment.BookShelfFavFragment;
import com.qq.ac.android.view.fragment.BookShelfHistoryFragment;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;

public class BookShelfActivity extends BaseActionBarActivity implements SkinManager.ISkinUpdate {
    private RelativeLayout container_fav;
    private RelativeLayout container_history;
    private RelativeLayout container_download;
    private ThemeTextView tab_title_fav;
    private ThemeTextView tab_title_history;
    private ThemeTextView tab_title_download;
    private TextView tab_line_fav;
    private TextView tab_line_history;
    private TextView tab_line_download;
    private ImageView tab_heart_fav;
    private ImageView tab_heart_history;
    private ImageView tab_heart_download;
    private RelativeLayout search_container;
    private RelativeLayout delete_container;
    private ImageView img_edit;

    private View top_system_layout;
    private ViewPager viewPager;
    private BookShelfViewPagerAdapter viewPagerAdapter;
    /**
     * Kept in step with tabTitles: the fragment and title at the same position belong to the same
     * pager page, 0 to 2.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private int sex_type;
    private RelativeLayout top_layout;
    /**
     * Starts at 0 until changePage runs, so any restyle before then treats the fav tab as
     * selected.
     */
    private int currentIndex;

    /**
     * Becomes true on the first delete-button press and goes back to false only through
     * initStatus.
     */
    private boolean isEditState = false;

    /**
     * Each page listener stays null until registered through its setter; onEdit, onSearch and
     * onCancel then skip the call.
     */
    private OnBookshelfFavListener onBookshelfFavListener = null;
    private OnBookshelfHistoryListener onBookshelfHistoryListener = null;
    private OnBookshelfDownloadListener onBookshelfDownloadListener = null;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Matched by detach in onDestroy so the skin manager stops calling back after destruction.
        SkinManager.getInstance().attach(this);
        setContentView(R.layout.activity_bookshelf);

        // setupFragment must run before initView, because the adapter receives the fragment and
        // title lists there and changePage reads tabTitles.
        setupFragment();
        initView();
        bindEvent();
    }

    private void initView() {
        container_fav = (RelativeLayout) findViewById(R.id.container_fav);
        container_history = (RelativeLayout) findViewById(R.id.container_history);
        container_download = (RelativeLayout) findViewById(R.id.container_download);
        tab_title_fav = (ThemeTextView) findViewById(R.id.tab_title_fav);
        tab_title_history = (ThemeTextView) findViewById(R.id.tab_title_history);
        tab_title_download = (ThemeTextView) findViewById(R.id.tab_title_download);
        tab_line_fav = (TextView) findViewById(R.id.tab_line_fav);
        tab_line_history = (TextView) findViewById(R.id.tab_line_history);
        tab_line_download = (TextView) findViewById(R.id.tab_line_download);
        tab_heart_fav = (ImageView) findViewById(R.id.tab_heart_fav);
        tab_heart_history = (ImageView) findViewById(R.id.tab_heart_history);
        tab_heart_download = (ImageView) findViewById(R.id.tab_heart_download);

        search_container = (RelativeLayout) findViewById(R.id.search_container);
        delete_container = (RelativeLayout) findViewById(R.id.delete_container);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        top_system_layout = findViewById(R.id.top_system_layout);

        // On API 19 and above the top_system_layout view is shown; below that, top_layout's top
        // margin is zeroed instead.
        if (Build.VERSION.SDK_INT >= 19) {
            top_system_layout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
            lp.topMargin = 0;
            top_layout.setLayoutParams(lp);
        }
        img_edit = (ImageView) findViewById(R.id.btn_bookshelf_edit);
        // Must follow the lookups of the tab, search and edit views, since setTitleStyle touches
        // them; currentIndex is still 0 here, so the fav tab is styled until changePage corrects
        // it.
        changeSkin();

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPagerAdapter = new BookShelfViewPagerAdapter(BookShelfActivity.this, mFragmentManager, viewPager,
                fragments, tabTitles);
        viewPager.setAdapter(viewPagerAdapter);

        // Each flag is cleared once read, so it only steers one opening. If both flags are set,
        // the pager first moves to 1 and then to 2, so the download page wins.
        if (SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOHISTORY, false)) {
            viewPager.setCurrentItem(1);
            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOHISTORY, false);
        }

        boolean go_download_manager = SharedPreferencesUtil.readBoolean(R.string
                .sf_BOOLEAN_GO_DOWNLOAD_MANAGER, false);
        if(go_download_manager){
            viewPager.setCurrentItem(2);
            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER,false);
        }

        // changePage is the only setter of currentIndex, which onEdit, onCancel and onSearch
        // dispatch on. It is set here to whichever page was selected above.
        initStatus();
        changePage(viewPager.getCurrentItem());
    }

    private BookShelfFavFragment bookShelfFavFragment;

    /**
     * Insertion order fixes the page indices: fav is 0, history is 1, download is 2, which
     * setTitleStyle, onEdit and the isNow checks rely on.
     */
    private void setupFragment(){
        // A reference to the fav fragment is kept so setSelectedPage can flag it for refresh.
        bookShelfFavFragment = new BookShelfFavFragment();
        fragments.add(bookShelfFavFragment);
        tabTitles.add(getString(R.string.frame_title_bookshelf_fav));
        fragments.add(new BookShelfHistoryFragment());
        tabTitles.add(getString(R.string.frame_title_bookshelf_history));
        fragments.add(new BookShelfDownloadFragment());
        tabTitles.add(getString(R.string.frame_title_bookshelf_download));
    }

    @Override
    public void onSkinUpdate() {
        // Posts to the UI thread so changeSkin touches views there, whichever thread delivers the
        // update.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeSkin();
            }
        });
    }

    private void changeSkin() {
        // Re-reads USER_SEXUAL and restyles the tabs for the page held in currentIndex.
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        setTitleStyle(currentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after creation, so the GO_ flags are honoured on first open as well as
        // on later returns.
        setSelectedPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        // Runs after super.onDestroy, once the skin listener is detached.
        DeviceManager.getInstance().fixInputMethodManagerLeak(this);
    }


    public void setOnBookshelfFavListener(OnBookshelfFavListener listener) {
        this.onBookshelfFavListener = listener;
    }

    public void setOnBookshelfHistoryListener(OnBookshelfHistoryListener listener) {
        this.onBookshelfHistoryListener = listener;
    }

    public void setOnBookshelfDownloadListener(OnBookshelfDownloadListener listener) {
        this.onBookshelfDownloadListener = listener;
    }

    /**
     * These checks ask the adapter for its current page rather than reading currentIndex.
     */
    public boolean isNowBookshelf() {
       return viewPagerAdapter.getCurrentPageIndex() == 0;
    }

    public boolean isNowHistory() {
        return viewPagerAdapter.getCurrentPageIndex() == 1;
    }

    public boolean isNowDownload() {
        return viewPagerAdapter.getCurrentPageIndex() == 2;
    }

    /**
     * The edit broadcast is sent before the dispatch, so it goes out even when no listener is
     * registered or currentIndex is outside 0 to 2.
     */
    public void onEdit() {
        BroadcastManager.sendBookshelfEditBroadcast(BookShelfActivity.this);

        if (currentIndex == 0){
            if(onBookshelfFavListener == null){
                return;
            }
            onBookshelfFavListener.onEdit();
        } else if (currentIndex == 1) {
            if(onBookshelfHistoryListener == null){
                return;
            }
            onBookshelfHistoryListener.onEdit();
        } else if(currentIndex == 2) {
            if (onBookshelfDownloadListener == null) {
                return;
            }
            onBookshelfDownloadListener.onEdit();
        }
    }


    /**
     * Also sends the edit broadcast, but only the fav page has a search action; on other pages
     * nothing further happens.
     */
    public void onSearch() {
        BroadcastManager.sendBookshelfEditBroadcast(BookShelfActivity.this);

        if (currentIndex == 0) {
            if(onBookshelfFavListener == null){
                return;
            }
            onBookshelfFavListener.onSearch();
        }
    }

    /**
     * Forwards only to the current page's listener; it sends no broadcast and leaves isEditState
     * as it is.
     */
    public void onCancel() {
        if (currentIndex == 0){
            if(onBookshelfFavListener == null){
                return;
            }
            onBookshelfFavListener.onCancel();
        } else if (currentIndex == 1){
            if(onBookshelfHistoryListener == null){
                return;
            }
            onBookshelfHistoryListener.onCancel();
        } else if (currentIndex == 2) {
            if(onBookshelfDownloadListener == null){
                return;
            }
            onBookshelfDownloadListener.onCancel();
        }
    }

    /**
     * 当前现实的ViewPager清楚所有状态，回到刚进入状态
     */
    public void initStatus() {
        isEditState = false;
        setEditIcon();

        // Runs after the icon reset, so the cancel broadcast follows the switch back to the edit
        // icon.
        BroadcastManager.sendBookshelfCancelBroadcast(BookShelfActivity.this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Restyles with the stored sex_type before the GO_ flags can move the pager.
        this.changeSkin();
        this.setSelectedPage();
    }

    /**
     * The checks run in page order, so when several flags are set the last one wins: with
     * GO_FAVORITE and GO_DOWNLOAD both true the pager ends on page 2, and every flag that was set
     * is cleared.
     */
    private void setSelectedPage() {
        if (SharedPreferencesUtil.readBoolean("GO_FAVORITE", false)) {
            viewPager.setCurrentItem(0);
            SharedPreferencesUtil.saveBoolean("GO_FAVORITE",false);
        }

        if (SharedPreferencesUtil.readBoolean("GO_HISTORY", false)) {
            viewPager.setCurrentItem(1);
            SharedPreferencesUtil.saveBoolean("GO_HISTORY",false);
        }

        if (SharedPreferencesUtil.readBoolean("GO_DOWNLOAD", false)) {
            viewPager.setCurrentItem(2);
            SharedPreferencesUtil.saveBoolean("GO_DOWNLOAD",false);
        }
        // The fav fragment is marked for refresh on every call, whether or not any flag was set.
        if (bookShelfFavFragment != null) {
            bookShelfFavFragment.setNeedRefresh(true);
        }
    }

    private void bindEvent() {
        container_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        container_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        container_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        search_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is followed at once by onCancel, both going to the page in currentIndex;
                // the search button is visible only on page 0.
                onSearch();
                onCancel();
            }
        });

        delete_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press enters edit mode, swaps the icon and dispatches onEdit; later
                // presses only forward onCancel, because isEditState stays true until initStatus.
                if (!isEditState) {
                    isEditState = true;
                    setEditIcon();
                    onEdit();
                } else {
                    onCancel();
                }
            }
        });
    }

    /**
     * Shows the cancel icon while editing and the orange edit icon otherwise; sex_type is reloaded
     * only when it is still 0.
     */
    private void setEditIcon() {
        if (sex_type == 0) {
            sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        }

        if (isEditState) {
            img_edit.setImageResource(R.drawable.actionbar_cancel);
        } else {
            img_edit.setImageResource(R.drawable.edit_icon_orange);
        }
    }

    /**
     * index must be 0 to 2, because tabTitles.get throws for any other position. An empty or null
     * title skips the MtaUtil call but the page is still recorded and styled.
     */
    public void changePage(int index) {
        currentIndex = index;
        setTitleStyle(index);
        if(!StringUtil.isNullOrEmpty(tabTitles.get(index))) {
            MtaUtil.onEntranceV700(tabTitles.get(index));
        }
    }

    /**
     * The search button and all three heart images are handled before the index check, so an index
     * outside 0 to 2 still hides the hearts and the search button but leaves titles and lines
     * unchanged.
     */
    private void setTitleStyle(int index) {
        if(index == 0) {
            search_container.setVisibility(View.VISIBLE);
        } else {
            search_container.setVisibility(View.GONE);
        }
        tab_heart_fav.setVisibility(View.GONE);
        tab_heart_history.setVisibility(View.GONE);
        tab_heart_download.setVisibility(View.GONE);

        // The selected tab gets text type 3 and a visible underline; the others get type 5 and
        // INVISIBLE lines, which keep their layout space, unlike GONE.
        if (index == 0){
            tab_title_fav.setTextType(3);
            tab_title_fav.setTypeface(null, Typeface.NORMAL);
            tab_title_history.setTextType(5);
            tab_title_history.setTypeface(null, Typeface.NORMAL);
            tab_title_download.setTextType(5);
            tab_title_download.setTypeface(null, Typeface.NORMAL);
            tab_line_fav.setVisibility(View.VISIBLE);
            tab_line_history.setVisibility(View.INVISIBLE);
            tab_line_download.setVisibility(View.INVISIBLE);
        } else if(index == 1) {
            tab_title_fav.setTextType(5);
            tab_title_fav.setTypeface(null, Typeface.NORMAL);
            tab_title_history.setTextType(3);
            tab_title_history.setTypeface(null, Typeface.NORMAL);
            tab_title_download.setTextType(5);
            tab_title_download.setTypeface(null, Typeface.NORMAL);
            tab_line_fav.setVisibility(View.INVISIBLE);
            tab_line_history.setVisibility(View.VISIBLE);
            tab_line_download.setVisibility(View.INVISIBLE);
        } else if(index == 2) {
            tab_title_fav.setTextType(5);
            tab_title_fav.setTypeface(null, Typeface.NORMAL);
            tab_title_history.setTextType(5);
            tab_title_history.setTypeface(null, Typeface.NORMAL);
            tab_title_download.setTextType(3);
            tab_title_download.setTypeface(null, Typeface.NORMAL);
            tab_line_fav.setVisibility(View.INVISIBLE);
            tab_line_history.setVisibility(View.INVISIBLE);
            tab_line_download.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the helper's result is returned and super.onKeyDown is not called; all
        // other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
