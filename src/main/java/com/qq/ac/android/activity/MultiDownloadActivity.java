/*
 * Lets the user pick chapters of one comic to download or to buy. The comic arrives as a
 * serialized intent extra. initView builds the widgets and a MultiDownloadAdapter, then initData
 * asks ComicChapterManager for the chapter list. That list reaches the adapter through
 * updateAdapter, either at once or through the response listener, with stored download progress
 * merged in. Selection changes recompute the size label, and getDownloadSize also decides whether
 * the download or the buy button shows. Download broadcasts a ComicDownloadTask and finishes; buy
 * goes to PayManager, or to login first. Retry, a login result and the payment callback all rerun
 * initView and then initData to rebuild the screen.
 */
package com.qq.ac.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MultiDownloadAdapter;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.db.PayBookDao;
import com.qq.ac.android.db.UserBehaviorDao;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.NotifyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicDownloadTask;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.util.StringUtil;
import com.qq.ac.android.view.SimpleProgressBar;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiDownloadActivity extends BaseActivity implements WithTurnToPage
{
    private ComicBook                                  comicBook;
    private TextView                                   tvTitle;
    private TextView                                   tvDownloadsize;
    private Button                                     buy;
    private Button                                     btnSelect;
    /**
     * Tracks whether the select button is in its cancel-all state. It only becomes true after
     * selectAllChapters reports success, and initView resets it to false.
     */
    private boolean                                    isSelected              = false;
    private ListView                                   listView;
    private MultiDownloadAdapter                       adapter;
    private SimpleProgressBar                          progressBar;
    private ComicChapterInfo                           comicChapter;
    /**
     * Set only by showErrorPage; initView removes it from the container when the screen is
     * rebuilt.
     */
    private RetrySubView                               retrySubView;                    
    /**
     * Upper limit on selected chapters for one download; a larger selection gets a notice dialog
     * instead of the confirm dialog.
     */
    private int                                        MAX_DOWNLOAD_SIZE_ONCE  = 100;
    private Button                                     download;
    private FrameLayout                                container;

    @Override
    public void onBroadcastReceived(Context context, Intent intent)
    {

        // Broadcasts are not handled here but forwarded to the ComicActivity singleton.
        ComicActivity.getInstance().onBroadcastReceived(context, intent);
    }

    private ComicChapterManager.OnChapterInfoResponseListener onChapterInfoListener = new ComicChapterManager.OnChapterInfoResponseListener()
                                                                               {

                                                                                   @Override
                                                                                   public void onChapterInfoResponse(
                                                                                           ComicChapterInfo comicChapter)
                                                                                   {

                                                                                       // Fires when the chapter request completes after
                                                                                       // initData has returned; it fills the adapter and
                                                                                       // only then hides the loading bar.
                                                                                       updateAdapter(comicChapter);
                                                                                       hideLoading();
                                                                                   }

                                                                                   @Override
                                                                                   public void onChapterInfoFailed(
                                                                                           String comicId)
                                                                                   {

                                                                                       //请求错误进入错误页面。
                                                                                       showErrorPage();
                                                                                   }
                                                                               };


    @Override
    protected void onInit(Bundle savedInstanceState)
    {

        setContentView(R.layout.multi_download);
        initView();
        initData();
    }


    private void initView()
    {

        // initView can run again on retry, after login or after payment, so an error overlay left
        // by an earlier failure is removed first.
        container = (FrameLayout) findViewById(R.id.container);
        if (retrySubView != null)
        {
            container.removeView(retrySubView);
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDownloadsize = (TextView) findViewById(R.id.tv_downloadsize);
        listView = (ListView) findViewById(R.id.chapter_list);
        btnSelect = (Button) findViewById(R.id.select);
        // A rebuild starts with nothing selected, so the toggle state and its label go back to
        // select-all.
        isSelected = false;
        btnSelect.setText(R.string.select_all);
        btnSelect.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (isSelected)
                {
                    adapter.deselectAllBooks();
                    isSelected = false;
                    btnSelect.setText(R.string.select_all);
                }
                else
                {
                    // When selectAllChapters returns false, the state and label stay unchanged.
                    if (adapter.selectAllChapters())
                    {
                        isSelected = true;
                        btnSelect.setText(R.string.cancel_all);
                    }
                }
            }
        });

        download = (Button) findViewById(R.id.download);
        download.setVisibility(View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (adapter.getSelectedChapters().size() > MAX_DOWNLOAD_SIZE_ONCE)
                {
                    showDialog(new NotifyDialogConfig(R.string.max_download_size_once));
                }
                else
                {
                    final Set<String> selectedChapters = adapter.getSelectedChapters();
                    if (selectedChapters.isEmpty())
                    {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(MultiDownloadActivity.this, R.string.downlaod_empty_warning, 0).show();
                    }
                    else
                    {
                        OnConfirmDialogListener listener = new OnConfirmDialogListener()
                        {

                            @Override
                            public void onConfirm(int contentTextId)
                            {

                                // Walks the adapter's chapters from last to first. index counts
                                // every chapter passed, selected or not, so each selected
                                // chapter's local index is its position counted from the end. With
                                // five chapters and positions 4 and 2 selected, they get indexes 1
                                // and 3 and are added in that order.
                                List<ComicChapterInfo.ComicChapter> comicChapters = adapter.getChapters();
                                List<ComicChapterInfo.ComicChapter> toDownloadChapters = Lists.newArrayList();
                                int index = 1;
                                int num = 0;
                                for (int i = comicChapters.size() - 1; i >= 0; i--)
                                {
                                    ComicChapterInfo.ComicChapter chapter = comicChapters.get(i);
                                    if (selectedChapters.contains(chapter.getId()))
                                    {
                                        chapter.setLocalIndex(index);
                                        toDownloadChapters.add(chapter);
                                        if (num >= MAX_DOWNLOAD_SIZE_ONCE)
                                        {
                                            break;
                                        }
                                        num++;
                                    }
                                    index++;
                                }
                                
                                Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW");
                                intent.putExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK", new ComicDownloadTask(comicBook,
                                        toDownloadChapters));
                                // Only receivers holding myapp.permission.CALL get this broadcast
                                // carrying the download task.
                                sendBroadcast(intent, "myapp.permission.CALL");

                                //埋点日志
                                UserBehaviorDao.getInstance().add(
                                        1,
                                        comicBook.getId(),
                                        (int) (System.currentTimeMillis() / 1000));
                                // The screen closes right after handing off the task; nothing here
                                // waits for the download.
                                finish();
                            }

                            @Override
                            public void onCancel(int contentTextId)
                            {

                            }
                        };
                        // The confirm text is filled with the current total size. getDownloadSize
                        // also refreshes the download and buy buttons as a side effect.
                        showDialog(listener, new ConfirmDialogConfig(R.string.downloadsizedialog,
                                getString(R.string.downloadsizedialog, getDownloadSize())));
                    }
                }
            }
        });

        buy = (Button) findViewById(R.id.buy_now);
        // Buy stays hidden until getDownloadSize finds a priced chapter in the selection.
        buy.setVisibility(View.GONE);
        buy.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                //进行购买操作
                if (LoginManager.getInstance().isLogin())
                {
                    // Selected VIP chapter ids are joined with a trailing pipe and the last
                    // character is cut, so ids a and b become a|b.
                    String chapterIds = "";
                    for (String chapterId : adapter.getSelectedVipChapters())
                    {
                        chapterIds += chapterId + "|";
                    }
                    chapterIds = chapterIds.substring(0, chapterIds.length() - 1);

                    // is_auto_buy is read from the local pay store for this user and comic and
                    // passed to PayManager unchanged.
                    String is_auto_buy = PayBookDao.getInstance().getIsAutoBuy(
                            LoginManager.getInstance().getAccount().uid, comicBook.getId());

                    // PAY_BY_BOOK is chosen only when every VIP chapter is selected and the book
                    // status is the string 2. getDownloadSize uses the same test to show the
                    // whole-book price on the button.
                    if (adapter.getVipChapterCounts() == adapter.getSelectedVipChapters().size() && "2".equals(comicBook.getBookStatus()))
                    {
                        PayManager.getInstance().payChapter(MultiDownloadActivity.this, null, comicBook, chapterIds,
                                is_auto_buy, "PAY_FROM_DOWNLOAD_PAGE", "PAY_BY_BOOK");
                    }
                    else
                    {
                        PayManager.getInstance().payChapter(MultiDownloadActivity.this, null, comicBook, chapterIds,
                                is_auto_buy, "PAY_FROM_DOWNLOAD_PAGE", "PAY_BY_CHAPTER");
                    }
                    // Disabled once payment starts; onTurnToPage with 102 enables it again, and
                    // 100 rebuilds the whole screen.
                    buy.setEnabled(false);
                }
                else
                {
                    //跳转到登陆
                    Intent bintent = new Intent(MultiDownloadActivity.this, LoginActivity.class);
                    // Request code 8 is the one onResult checks before rebuilding after a
                    // successful login.
                    startActivityForResult(bintent, 8);
                }
            }
        });

        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                onBackPressed();
            }
        });

        // The title, the adapter and the chapter request all depend on this extra.
        comicBook = (ComicBook) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        tvTitle.setText(comicBook.getTitle());
        // The size label starts at zero because a fresh adapter has no selection.
        tvDownloadsize.setText(getString(R.string.downloadwithoutsize, 0));
        initListView();
    }


    private void initData()
    {

        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();
        // A non-null return is applied at once; otherwise the listener handles the later response
        // or the failure.
        comicChapter = ComicChapterManager.getInstance().requestForChapters(onChapterInfoListener, comicBook.getId(), false, LoginManager.getInstance().isLogin());                  
        if (comicChapter != null)
        {
            updateAdapter(comicChapter);
        }
        // Overlays the stored download progress for this comic onto the adapter.
        updateProgress();
    }


    private void initListView()
    {

        // Each initView call creates a fresh adapter, which drops any earlier selection.
        adapter = new MultiDownloadAdapter(this, comicBook);
        listView.setAdapter(adapter);
        adapter.setOnChapterClickListener(new MultiDownloadAdapter.OnChapterClickListener(){
            @Override
            public void onChapterClick()
            {
                // With nothing selected, the label shows zero and the download button returns.
                // Otherwise getDownloadSize sets the buttons while it computes the label.
                if (adapter.getSelectedChapters().size() == 0)
                {
                    tvDownloadsize.setText(getString(R.string.downloadwithoutsize,0));
                    download.setVisibility(View.VISIBLE);
                    buy.setVisibility(View.GONE);
                }
                else
                {
                    tvDownloadsize.setText(getString(R.string.downloadwithsize, adapter.getSelectedChapters().size(),
                            getDownloadSize()));
                }
            }
        });
    }

    
    /**
     * Sums size and price over the selected chapters, switches between the download and buy
     * buttons and sets the buy label, then returns the size with one decimal.
     */
    private String getDownloadSize(){
        double size=0;
        int price = 0;
        for (int i = 0; i < adapter.getChapters().size(); i++)
        {
            if (adapter.getSelectedChapters().contains(
                    adapter.getChapters().get(i).getId()))
            {
                if (StringUtil.isNullOrEmpty(adapter.getChapters().get(i)
                        .getChapterEpubUrl()))
                {
                    // Chapters without an EPUB URL add their plain size; the others add their EPUB
                    // size.
                    size += adapter.getChapters().get(i).getSize();
                }
                else
                {
                    size += adapter.getChapters().get(i).getEpub_size();
                }

                // Only chapters with buy state 1, VIP state 2 and a limited-free state other than
                // 2 add their price.
                if (1 == adapter.getChapters().get(i)
                        .getBuy_state()
                        && 2 == adapter
                                .getChapters().get(i).getVipState()
                        && 2 != adapter
                                .getChapters().get(i).getLimit_free_state())
                {
                    //未购买vip章节是需要购买的章节
                    price += adapter.getChapters().get(i).getChapter_price();
                }
            }
        }
        
        // Any positive price swaps the download button for buy; a zero total brings download back.
        if (price > 0)
        {
            download.setVisibility(View.GONE);
            buy.setVisibility(View.VISIBLE);
            if (adapter.getVipChapterCounts() == adapter.getSelectedVipChapters().size() && "2".equals(comicBook.getBookStatus()))
            {
                // The whole-book label shows the summed VIP chapter price in grey italics,
                // followed by the comic price.
                buy.setText(Html
                        .fromHtml("立即购买（<FONT color=#cccccc><EM>"
                                + adapter.getVipChaptersPrice()
                                + "点券</EM></FONT><FONT color=#ffffff> "
                                + comicBook.getComic_price() + "点券）</FONT>"));
            }
            else
            {
                buy.setText(getString(R.string.buy_now, price));
            }
        }
        else
        {
            download.setVisibility(View.VISIBLE);
            buy.setVisibility(View.GONE);
        }
        
        // Divides by 1024 twice and rounds half up to one decimal. A total of 1572864 gives 15
        // plus 0.5, floored to 15, returned as 1.5; a total of 1100000 gives 10.49 plus 0.5,
        // floored to 10, returned as 1.0.
        return String.valueOf(Math.floor(size / 1024 / 1024 * 10 + 0.5) / 10);
    }

    
    private void updateAdapter(ComicChapterInfo comicChapter)
    {

        if (comicChapter != null)
        {
            // Progress is read again from DownLoadChapterDao for this comic each time chapter info
            // arrives.
            Map<String, Integer> progresses = DownLoadChapterDao.getInstance().getProgresses(comicBook.getId());
            adapter.updateChapterInfos(comicChapter, progresses);
            adapter.notifyDataSetChanged();
        }
    }


    public void updateProgress()
    {

        // comicBook is null only before initView has read it from the intent.
        if (comicBook != null)
        {
            Map<String, Integer> progresses = DownLoadChapterDao.getInstance().getProgresses(
                    comicBook.getId());
            adapter.updateProgresses(progresses);
        }
    }


    private void showLoading()
    {

        progressBar.setVisibility(View.VISIBLE);
    }


    private void hideLoading()
    {

        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }
    
    private void showErrorPage() {
        // The overlay fills the container, and hideLoading runs first so the spinner does not stay
        // behind it.
        retrySubView = new RetrySubView(this, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // Retry reruns the full init path; initView removes this overlay before
                // rebuilding.
                initView();
                initData();
            }
        }); 
    }

    /***
     * 支付完成后的事件回传
     */
    @Override
    public void onTurnToPage(int turnTo)
    {

        // Value 100 rebuilds and reloads the screen, and 102 re-enables buy after it was disabled
        // when payment started. Other values are ignored.
        if (turnTo == 100) {
            initView();
            initData();
        }
        if (turnTo == 102) {
            buy.setEnabled(true);
        }
    }
    
    /**
     * 登陆后的事件回传
     */
    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login started with request code 8 triggers a reload.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            initView();
            initData();
        }
    }
}
