/*
 * Shows one comic's chapters in one of three lists (all, downloaded, purchased) and opens the
 * reader when a row is tapped. onNewCreate reads the comic id from the intent and binds the views.
 * loadChapters then shows any cached list at once and asks ComicLoader for a fresh one, which
 * returns through onChapterListLoaded or onChapterListError. allChapters is the master list; the
 * downloaded and purchased lists are rebuilt from it, and displayMode picks which of the three the
 * adapter shows. A Handler animates a bottom button bar and a top bar by stepping their bottom
 * padding, driven by scroll direction and the top and bottom shortcuts. Login and payment
 * broadcasts reload or update the list.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterAdapter;
import com.qq.ac.android.presenter.ComicLoader;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.ComicChapterListResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.navigator.ActivityNavigator;
import com.qq.ac.android.library.db.dao.ComicDbManager;
import com.qq.ac.android.library.db.dao.DownloadDbManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.ChapterCacheUtil;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.ReaderLauncher;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.view.callback.ChapterListCallback;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChapterListActivity extends BaseActionBarActivity implements View.OnClickListener, ChapterListCallback {

    private View actionBarView;
    private LinearLayout backButton;
    private TextView titleText;
    private TextView actionBarDownloadText;
    private TextView chapterCountText;
    private TextView sequenceText;
    private ImageView sequenceIcon;
    private ThemeTextView downloadedTab;
    private ThemeTextView purchasedTab;
    private ListView chapterListView;
    private LinearLayout loadingView;
    private RelativeLayout errorView;
    private TextView netDetectButton;
    private TextView retryButton;
    private LinearLayout bottomBtnLayout;
    private LinearLayout currentChapterLayout;
    private RelativeLayout topPaddingLayout;
    private LinearLayout topChapterLayout;
    private LinearLayout bottomChapterLayout;
    private RelativeLayout goOtherLayout;
    private ImageView downloadIcon;
    private TextView otherMsgText;
    private ThemeTextView footerCountText;

    /**
     * Padding targets in pixels, filled by updateBottomPadding: both hidden values are -44dp and
     * bottomPadding is +20dp; the Handler moves both bars between these limits.
     */
    private int topHiddenPadding;
    private int bottomPadding;
    private int bottomHiddenPadding;
    /**
     * Zero until updateBottomPadding first runs, which is how that method detects its first call;
     * afterwards it holds -108dp when a reading history exists and -64dp when none does.
     */
    private int currentPadding;
    private long lastResumeTime = 0;
    private int statusBarHeight;
    /**
     * Pixels moved per animation frame; with the 10 ms repost delay a bar moves about 1 px per
     * millisecond.
     */
    private int scrollStep = 10;
    /**
     * True while a Handler animation chain is reposting itself; onScroll starts a new chain only
     * when this is false, so a fling does not queue many messages.
     */
    private boolean scrolling = false;

    private ComicLoader comicLoader;

    private ChapterAdapter chapterAdapter;

    /**
     * Master list in display order; the other two lists hold the same Chapter objects, filtered
     * from this one, and are cleared and refilled rather than replaced.
     */
    private List<Chapter> allChapters = new ArrayList<>();
    private List<Chapter> downloadedChapters = new ArrayList<>();
    private List<Chapter> purchasedChapters = new ArrayList<>();
    private History history;
    private String comicId;
    private String comicTitle;
    private Comic comic;
    // 1: 全部章节, 2: 已下载, 3: 已购买
    private int displayMode = 1;

    /**
     * Flipped by the sort buttons; the lists are reversed in place on each flip, not re-sorted, so
     * order depends on every flip since the last load.
     */
    private boolean ascending = true;
    private String traceId;
    /**
     * Read from the "STR_MSG_FROM" extra with default 0; sort toggles are reported only when it
     * equals 2.
     */
    private int fromType;

    /**
     * First visible row from the previous onScroll call, compared with the new one to find the
     * scroll direction.
     */
    private int lastFirstVisibleItem;

    /**
     * Message 0 first raises the bottom bar's padding toward bottomPadding, and once it is there
     * lowers the top bar's padding toward topHiddenPadding; message 1 runs the reverse. Each frame
     * moves scrollStep pixels and reposts after 10 ms while scrolling stays true.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (bottomBtnLayout.getPaddingBottom() < bottomPadding) {
                    scrolling = true;
                    int currentPadding = bottomBtnLayout.getPaddingBottom() + scrollStep;

                    // Clamp so the last step never overshoots; for example, with bottomPadding 60
                    // and padding 55, the next value 65 is cut to 60. scrolling stays true, so one
                    // more frame runs and moves on to the top bar.
                    if (currentPadding > bottomPadding) {
                        bottomBtnLayout.setPadding(0, 0, 0, bottomPadding);
                    } else {
                        bottomBtnLayout.setPadding(0, 0, 0, currentPadding);
                    }
                } else if (topPaddingLayout.getPaddingBottom() > topHiddenPadding) {
                    // Reached only once the bottom bar is fully at bottomPadding; the top bar then
                    // moves down in steps.
                    int topPadding = topPaddingLayout.getPaddingBottom() - scrollStep;

                    // Landing exactly on the limit sets scrolling false, which ends the repost
                    // chain.
                    if (topPadding > topHiddenPadding) {
                        scrolling = true;
                        topPaddingLayout.setPadding(0, 0, 0, topPadding);
                    } else {
                        scrolling = false;
                        topPaddingLayout.setPadding(0, 0, 0, topHiddenPadding);
                    }
                } else {
                    scrolling = false;
                }
                if (scrolling) {
                    scrollHandler.sendEmptyMessageDelayed(0, 10);
                }
            } else if (msg.what == 1) {
                // Mirror of message 0: lower the bottom bar to bottomHiddenPadding first, then
                // raise the top bar toward bottomPadding.
                if (bottomBtnLayout.getPaddingBottom() > bottomHiddenPadding) {
                    scrolling = true;
                    int currentPadding = bottomBtnLayout.getPaddingBottom() - scrollStep;
                    if (currentPadding > bottomHiddenPadding) {
                        bottomBtnLayout.setPadding(0, 0, 0, currentPadding);
                    } else {
                        bottomBtnLayout.setPadding(0, 0, 0, bottomHiddenPadding);
                    }

                } else if (topPaddingLayout.getPaddingBottom() < bottomPadding) {
                    // The top bar's target here is bottomPadding (20dp), the same value the bottom
                    // bar uses when raised.
                    int topPadding = topPaddingLayout.getPaddingBottom() + scrollStep;
                    if (topPadding > bottomPadding) {
                        scrolling = false;
                        topPaddingLayout.setPadding(0, 0, 0, bottomPadding);
                    } else {
                        scrolling = true;
                        topPaddingLayout.setPadding(0, 0, 0, topPadding);
                    }
                } else {
                    scrolling = false;
                }
                if (scrolling) {
                    scrollHandler.sendEmptyMessageDelayed(1, 10);
                }
            } else {
                // Any other message code only clears the flag, so no chain is left running.
                scrolling = false;
            }
        }
    };

    /**
     * Entry point of this screen; the page-load trace started here is ended in
     * onWindowFocusChanged.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        ReportUtil.beginTrace("章节列表页加载");
        setContentView(R.layout.activity_chapterlist);
        StatusBarUtil.init(this);
        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        comicTitle = getIntent().getStringExtra("STR_MSG_COMIC_TITLE_ID");
        traceId = getIntent().getStringExtra("STR_MSG_TRACE_ID");
        fromType = getIntent().getIntExtra("STR_MSG_FROM", 0);
        // Without a comic id the screen closes before any view is bound or receiver registered;
        // the return also keeps parseInt below from getting null.
        if (comicId == null) {
            ToastHelper.showToast(this, R.string.net_error);
            finish();
            return;
        }
        // parseInt throws on a non-numeric id. A null comic makes loadChapters skip both the cache
        // and the network request, leaving only the loading view.
        comic = ComicDbManager.getComic(Integer.parseInt(comicId));
        initViews();
        loadChapters(true);
    }

    /**
     * chapterAdapter is null until the first refreshChapterList, so a resume before any list has
     * loaded does nothing. After that, each return rebuilds both filtered lists from the download
     * database and the chapters' icon types, then re-centres on the last read chapter.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (chapterAdapter != null) {
            updateDownloadedChapters();
            updatePurchasedChapters();
            chapterAdapter.notifyDataSetChanged();
            footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
            scrollToCurrentChapter();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Ends the trace only while lastResumeTime is positive, and resets it so the trace ends at
        // most once.
        if (hasFocus && lastResumeTime > 0) {
            ReportUtil.endTrace("章节列表页加载");
            lastResumeTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before the base class tears down the activity.
        BroadcastManager.unregisterReceiver(this, payReceiver);
        BroadcastManager.unregisterReceiver(this, loginReceiver);

        super.onDestroy();
    }

    private void initViews() {
        // Login updates start arriving once views are being bound; the receiver calls
        // loadChapters, which needs the views set up below.
        BroadcastManager.registerLoginReceiver(this, loginReceiver);
        actionBarView = findViewById(R.id.actionbar);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        actionBarDownloadText = (TextView) findViewById(R.id.tv_actionbar_download);
        actionBarDownloadText.setText("全部章节");
        actionBarDownloadText.setVisibility(View.GONE);
        chapterCountText = (TextView) findViewById(R.id.chapter_list_count);
        sequenceText = (TextView) findViewById(R.id.btn_sequence);
        sequenceIcon = (ImageView) findViewById(R.id.iv_sequence);
        downloadedTab = (ThemeTextView) findViewById(R.id.btn_alreadly_download);
        purchasedTab = (ThemeTextView) findViewById(R.id.btn_alreadly_buy);
        chapterListView = (ListView) findViewById(R.id.chapter_list);
        loadingView = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        retryButton = (TextView) findViewById(R.id.retry_button);

        bottomBtnLayout = (LinearLayout) findViewById(R.id.lin_chapter_btn);
        currentChapterLayout = (LinearLayout) findViewById(R.id.lin_current_chapter);
        topPaddingLayout = (RelativeLayout) findViewById(R.id.rel_top_chapter);
        topChapterLayout = (LinearLayout) findViewById(R.id.lin_top_chapter);
        bottomChapterLayout = (LinearLayout) findViewById(R.id.lin_bottom_chapter);
        goOtherLayout = (RelativeLayout) findViewById(R.id.rel_go_other);
        downloadIcon = (ImageView) findViewById(R.id.download_icon);
        otherMsgText = (TextView) findViewById(R.id.other_msg);

        backButton.setOnClickListener(this);
        sequenceIcon.setOnClickListener(this);
        sequenceText.setOnClickListener(this);
        downloadedTab.setOnClickListener(this);
        purchasedTab.setOnClickListener(this);
        actionBarDownloadText.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        currentChapterLayout.setOnClickListener(this);
        topChapterLayout.setOnClickListener(this);
        bottomChapterLayout.setOnClickListener(this);
        goOtherLayout.setOnClickListener(this);

        chapterListView.setOnItemClickListener(itemClickListener);
        footerCountText = new ThemeTextView(this);
        footerCountText.setTextType(6);
        footerCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        footerCountText.setGravity(Gravity.CENTER);
        // The footer is 45dp tall, the same 45dp whose half scrollToCurrentChapter uses as the top
        // offset of the selected row.
        footerCountText.setHeight(DensityUtil.dipToPx(this, 45.0f));
        footerCountText.setWidth(DensityUtil.getScreenWidth());
        chapterListView.addFooterView(footerCountText);

        titleText.setText(comicTitle);

        // 给actionbar高度加上状态栏高度，并给actionbar设置paddingTop，适配沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = DensityUtil.getStatusBarHeight();
        } else {
            statusBarHeight = 0;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBarView.getLayoutParams();
        // The bar grows by the status bar height and gets the same top padding, so its 50dp
        // content sits below the status bar; for example, at 3x density with a 72 px status bar
        // the height is 150 + 72 = 222 px.
        params.height = DensityUtil.dipToPx(this, 50.0f) + statusBarHeight;
        actionBarView.setLayoutParams(params);
        actionBarView.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * With isReadLocal false, loadLocalChapters returns true at once, so the current list stays on
     * screen with no loading view while the network refresh runs; with true, a cached list is
     * shown first when one exists.
     */
    private void loadChapters(boolean isReadLocal) {
        if (comicLoader == null) {
            comicLoader = new ComicLoader(this);
        }
        boolean hasChapters = loadLocalChapters(isReadLocal);
        if (!hasChapters) {
            showLoading();
        }

        // The network request needs the comic record from the database; with no comic the method
        // stops after the cache step.
        if (comic == null || comic.getId() == null) {
            return;
        }
        comicLoader.loadChapterList(comic.getId());
    }

    /**
     * Both callers refill allChapters just before calling this, and the reverse turns that fetched
     * order into display order. The filtered lists are rebuilt after the reverse, so they share
     * its order. The adapter and scroll listener are created only on the first call.
     */
    private void refreshChapterList() {
        Collections.reverse(allChapters);
        updateDownloadedChapters();
        updatePurchasedChapters();

        if (chapterAdapter == null) {
            chapterAdapter = new ChapterAdapter(this);
            chapterListView.setAdapter(chapterAdapter);
            chapterListView.setOnScrollListener(scrollListener);
        }

        chapterAdapter.setComicInfo(comic.getId(), traceId, 0);
        // The adapter shows the list that matches the current tab, so a reload keeps the user on
        // the same tab.
        if (displayMode == 2) {
            chapterAdapter.setChapterList(downloadedChapters);
        } else if (displayMode == 3) {
            chapterAdapter.setChapterList(purchasedChapters);
        } else {
            chapterAdapter.setChapterList(allChapters);
        }

        chapterAdapter.notifyDataSetChanged();
        footerCountText.setText("------ 共" + chapterAdapter.getCount() + "话 ------");
        scrollToCurrentChapter();

        // The header always counts the full list, whatever tab is shown.
        int count = allChapters.size();
        String status = comic.isFinish() ? "已完结" : "连载中";
        chapterCountText.setText("共" + count + "话  " + status);
    }

    /**
     * Recomputes the bar limits in pixels and sizes the bottom bar by whether a reading history
     * exists. It is called after scrollToCurrentChapter has refreshed history.
     */
    private void updateBottomPadding() {
        boolean firstTime = currentPadding == 0 ? true : false;

        topHiddenPadding = -DensityUtil.dipToPx(ComicApplication.getInstance(), 44.0f);
        bottomPadding = DensityUtil.dipToPx(ComicApplication.getInstance(), 20.0f);
        bottomHiddenPadding = -DensityUtil.dipToPx(ComicApplication.getInstance(), 44.0f);
        // When history first appears, the bottom bar is reset to its hidden padding before the
        // current-chapter row is shown.
        if (history != null) {
            if (currentChapterLayout.getVisibility() == View.GONE) {
                bottomBtnLayout.setPadding(0, 0, 0, bottomHiddenPadding);
                currentChapterLayout.setVisibility(View.VISIBLE);
            }
            currentPadding = -DensityUtil.dipToPx(ComicApplication.getInstance(), 108.0f);
        } else {
            currentChapterLayout.setVisibility(View.GONE);
            currentPadding = -DensityUtil.dipToPx(ComicApplication.getInstance(), 64.0f);
        }

        // 初始化
        if (firstTime) {
            // Only the first call places the bars; later calls leave whatever padding the Handler
            // animation has reached.
            bottomBtnLayout.setPadding(0, 0, 0, currentPadding);
            topPaddingLayout.setPadding(0, 0, 0, topHiddenPadding);
        }
    }

    /**
     * Looks up the reading history on each call, finds the row in the shown list whose seq_no
     * equals the last read seqno, and places the row before it near the top. Example: a match at
     * index 5 selects index 4; no history or no match selects 0.
     */
    private void scrollToCurrentChapter() {
        if (chapterListView == null) {
            return;
        }
        history = ComicDbManager.getHistory(Integer.parseInt(comic.getId()));

        int selection = 0;
        List<Chapter> currentAllChapters = new ArrayList<>();
        if (displayMode == 2) {
            currentAllChapters = downloadedChapters;
        } else if (displayMode == 3) {
            currentAllChapters = purchasedChapters;
        } else {
            currentAllChapters = allChapters;
        }
        if (history != null) {
            int size = currentAllChapters.size();
             int index = 0;

            for (index = 0; index < size; ++index) {
                Chapter chapter = currentAllChapters.get(index);
                if (history.getLastReadSeqno() == chapter.getSeq_no()) {
                    selection = index;
                    break;
                }
            }
        }

        // Stepping back one row keeps the previous chapter visible above the current one; index 0
        // stays 0.
        if ((selection - 1) >= 0) {
            selection = selection - 1;
        }

        chapterListView.requestFocus();
        // The offset is half of 45dp, so the selected row starts about 22dp below the list's top
        // edge.
        chapterListView.setSelectionFromTop(selection, DensityUtil.dipToPx(this, 45f) / 2);

        updateBottomPadding();
    }

    /**
     * 读取本地缓存的章节列表
     */
    private boolean loadLocalChapters(boolean read) {
        // Returns whether the caller may skip the loading view. A false argument returns true
        // without touching the list, because the caller wants the current contents kept.
        if (!read) {
            return true;
        }

        if (comic == null || comic.getId() == null) {
            return false;
        }

        List<Chapter> chapters = ChapterCacheUtil.getChapterList(comic.getId(), true);
        boolean hasLocalCache = true;
        // A cached list is copied into allChapters and shown at once, so the user sees chapters
        // while the network request is still pending.
        if (chapters == null) {
            hasLocalCache = false;
        } else if (allChapters != null) {
            allChapters.clear();
            allChapters.addAll(chapters);
            refreshChapterList();
        } else {
            hasLocalCache = false;
        }
        return hasLocalCache;
    }

    /**
     * 更新已下载章节
     */
    private void updateDownloadedChapters() {
        // One download-database lookup per chapter, keyed by the intent's comic id string; the tab
        // is hidden when no chapter is downloaded.
        downloadedChapters.clear();
        for (Chapter chapter : allChapters) {
            boolean downloaded = DownloadDbManager.isChapterDownloaded(comicId, chapter.getId());
            if (downloaded) {
                downloadedChapters.add(chapter);
            }
        }
        if (downloadedChapters.size() == 0) {
            downloadedTab.setVisibility(View.GONE);
        } else {
            downloadedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon type 4 is the value payReceiver writes on a successful payment. This filter is the only
     * way chapters enter the purchased list, and the tab hides when it is empty.
     */
    private void updatePurchasedChapters() {
        purchasedChapters.clear();
        for (Chapter chapter : allChapters) {
            if (chapter.getIcon_type() == 4) {
                purchasedChapters.add(chapter);
            }
        }
        if (purchasedChapters.size() == 0) {
            purchasedTab.setVisibility(View.GONE);
        } else {
            purchasedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row position indexes whichever list displayMode selects. Tapping the footer gives a
     * position equal to that list's size; get then throws, and the catch turns the tap into a
     * no-op.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Chapter chapter;
                if (displayMode == 2) {
                    chapter = downloadedChapters.get(position);
                } else if (displayMode == 3) {
                    chapter = purchasedChapters.get(position);
                } else {
                    chapter = allChapters.get(position);
                }

                if (chapter != null) {
                    // Opens the reader at the tapped chapter, then closes this screen so it is not
                    // left behind the reader.
                    ReaderLauncher.startReader(ChapterListActivity.this, comic.getId(), chapter.getId(), null, false, traceId, 0);
                    finish();
                }
            } catch (Exception e) {
            }
        }
    };

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The whole error view acts as a retry and calls loadChapters(false), which does not
        // re-read the cache; the retry button instead passes true.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChapters(false);
            }
        });
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The three tab cases set text type 2 on the selected tab and 5 on the others, and switch
        // the adapter to the matching list.
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.test_netdetect:
                Intent intent = new Intent();
                intent.setClass(this, NetDetectActivity.class);
                startActivity(intent);
                break;
            // Retries with a cache read, then hides the error view.
            case R.id.retry_button:
                loadChapters(true);
                hideErrorView();
                break;
            case R.id.btn_sequence:
            case R.id.iv_sequence:
                // The label is set to the opposite order, naming what the next tap will do, while
                // the icon shows the current order.
                ascending = !ascending;
                if (ascending) {
                    sequenceIcon.setImageResource(R.drawable.positive_sequence);
                    sequenceText.setText(getString(R.string.chapter_negative_sequence));
                    if (fromType == 2) {
                        ReportUtil.report(7, 1);
                    }
                } else {
                    sequenceIcon.setImageResource(R.drawable.negative_sequence);
                    sequenceText.setText(getString(R.string.chapter_positive_sequence));
                    if (fromType == 2) {
                        ReportUtil.report(7, 2);
                    }
                }
                // All three lists are reversed together, so the filtered lists keep the same order
                // as the master list whichever tab is shown.
                Collections.reverse(allChapters);
                Collections.reverse(downloadedChapters);
                Collections.reverse(purchasedChapters);

                if (chapterAdapter != null) {
                    if (displayMode == 2) {
                        chapterAdapter.setChapterList(downloadedChapters);
                    } else if (displayMode == 3) {
                        chapterAdapter.setChapterList(purchasedChapters);
                    } else {
                        chapterAdapter.setChapterList(allChapters);
                    }
                    chapterAdapter.notifyDataSetChanged();
                    footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
                }
                // Indices change after the reverse, so the view re-centres on the last read
                // chapter.
                scrollToCurrentChapter();
                break;
            // The action-bar "all chapters" text returns to mode 1 and hides itself and the link
            // row; the header goes back to the full count with the finished or ongoing status.
            case R.id.tv_actionbar_download:
                displayMode = 1;
                downloadedTab.setTextType(5);
                purchasedTab.setTextType(5);
                actionBarDownloadText.setVisibility(View.GONE);
                chapterAdapter.setChapterList(allChapters);
                chapterAdapter.notifyDataSetChanged();
                footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
                goOtherLayout.setVisibility(View.GONE);
                int count = allChapters.size();
                String status = comic.isFinish() ? "已完结" : "连载中";
                chapterCountText.setText("共" + count + "话  " + status);
                scrollToCurrentChapter();
                break;
            // The downloaded tab shows the link row with the download icon, and the header counts
            // only downloaded chapters.
            case R.id.btn_alreadly_download:
                displayMode = 2;
                downloadedTab.setTextType(2);
                purchasedTab.setTextType(5);
                actionBarDownloadText.setVisibility(View.VISIBLE);
                chapterAdapter.setChapterList(downloadedChapters);
                chapterAdapter.notifyDataSetChanged();
                footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
                goOtherLayout.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);
                otherMsgText.setText("下载其他章节");
                chapterCountText.setText("已下载章节（共" + downloadedChapters.size() + "话)");
                scrollToCurrentChapter();
                break;
            // The purchased tab reuses the link row without the icon, pointing to ticket purchase;
            // the header text is left as it was.
            case R.id.btn_alreadly_buy:
                displayMode = 3;
                downloadedTab.setTextType(5);
                purchasedTab.setTextType(2);
                actionBarDownloadText.setVisibility(View.VISIBLE);
                chapterAdapter.setChapterList(purchasedChapters);
                chapterAdapter.notifyDataSetChanged();
                footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
                goOtherLayout.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.GONE);
                otherMsgText.setText("购买阅读券");
                scrollToCurrentChapter();
                break;
            case R.id.lin_current_chapter:
                scrollToCurrentChapter();
                break;
            case R.id.rel_go_other:
                // The link row's target depends on the tab: mode 2 opens the download screen and
                // mode 3 the ticket purchase screen; mode 1 hides the row.
                if (displayMode == 2) {
                    ActivityNavigator.startDownload(ChapterListActivity.this, comicId, 2);
                } else if (displayMode == 3) {
                    ActivityNavigator.startBuyTicket(ChapterListActivity.this, comicId, null, false, true, 9);
                }
                break;
            case R.id.lin_top_chapter:
                // Pending messages of the opposite direction are dropped first, so two animation
                // chains do not fight over the same padding.
                scrollHandler.removeMessages(1);
                scrollHandler.sendEmptyMessage(0);
                chapterListView.setSelection(0);
                break;
            case R.id.lin_bottom_chapter:
                scrollHandler.removeMessages(0);
                scrollHandler.sendEmptyMessage(1);
                // Jumps to the last row of the full list.
                chapterListView.setSelection(allChapters.size() - 1);
                break;
            default:

                break;
        }

    }

    /**
     * On a successful payment for this comic, marks each chapter whose id is in the comma list
     * with icon type 4; the id "-1" marks every chapter. For example, "12,15" becomes ["12","15"].
     * The purchased list and tab take this up at the next updatePurchasedChapters call, such as in
     * onResume.
     */
    public BroadcastReceiver payReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("AC_QQ_COMIC_PAY_ACTION")) {
                String loadType = intent.getStringExtra("AC_QQ_COMIC_PAY_ACTION_TYPE");
                if (loadType.equals("AC_QQ_COMIC_PAY_SUCCESS")) {
                    String comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapterIds = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                    List<String> idsArray = Arrays.asList(chapterIds.split(","));

                    // Broadcasts for other comics are ignored.
                    if (comicId.equals(comic.getId())) {
                        for (Chapter chapter : allChapters) {
                            if (idsArray.contains(chapter.getId()) || chapterIds.equals("-1")) {
                                chapter.setIcon_type(4);
                            }
                        }

                        chapterAdapter.notifyDataSetChanged();
                        footerCountText.setText("---- 共" + chapterAdapter.getCount() + "话 ----");
                    }
                } else if (loadType.equals("AC_QQ_COMIC_PAY_FAIL")) {
                    String comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                }

            }
        }
    };

    /**
     * Decides the bar animation from the scroll direction, based on how the first visible row
     * changes between calls.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Rows 0 and 1 never trigger an animation. A rising first row (scrolling toward the
            // end) sends message 0, and a falling one sends message 1.
            if (firstVisibleItem > 1) {
                if (lastFirstVisibleItem > firstVisibleItem && !scrolling) {
                    scrolling = true;
                    scrollHandler.sendEmptyMessage(1);
                } else if (lastFirstVisibleItem < firstVisibleItem && !scrolling) {
                    scrolling = true;
                    scrollHandler.sendEmptyMessage(0);
                }
            }
            // Updated on every call, including near the top, so direction is always measured
            // against the last call.
            lastFirstVisibleItem = firstVisibleItem;
        }
    };

    /**
     * The loading view is hidden before anything else, so even a null response leaves no spinner
     * on screen.
     */
    @Override
    public void onChapterListLoaded(ComicChapterListResponse response) {
        hideLoading();
        if (response == null) {
            return;
        }

        List<Chapter> chapter_list = response.getData().chapter_list;
        if (chapter_list != null && chapter_list.size() > 0) {
            allChapters.clear();
            allChapters.addAll(chapter_list);
            if (allChapters.size() == 0) {
                showErrorView();
            }
            // This runs while allChapters is still in the fetched order; refreshChapterList
            // reverses it in place right after, just as it does for the list read from the cache.
            ChapterCacheUtil.saveChapterList(comic.getId(), allChapters);
            refreshChapterList();
        } else {
            showErrorView();
        }
    }

    /**
     * A failed request shows the error view only when nothing is listed; if cached chapters are
     * already on screen, the failure leaves them in place.
     */
    @Override
    public void onChapterListError() {
        if (allChapters == null || allChapters.size() == 0) {
            hideLoading();
            showErrorView();
        }
    }

    /**
     * Reloads from the network on a successful login, keeping the current list and showing no
     * loading view; every other login state and every other action are ignored.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                return;
            }
            LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
            if (state == null) {
                return;
            }
            switch (state) {
                case LOGIN_SUCCESS:
                    loadChapters(false);

                    break;
                default:
                    break;
            }
        }

    };
}
