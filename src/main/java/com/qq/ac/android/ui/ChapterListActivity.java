/*
 * Shows the chapter grid for the comic passed in the starting intent, drawing the locally cached
 * chapter list first and then a network list that replaces it, is written back to the cache and
 * redrawn. chapterList is the one shared list that the cache read, the network listener, the
 * purchase receiver and the history scroll all work on, and setGridView reverses it in place
 * before each display. A purchase broadcast marks bought chapters in that list. A login broadcast
 * reloads the list unless a purchase was started from the balance dialog. Both receivers are
 * registered in initView and unregistered in onDestroy.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterListAdapter;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChapterListActivity extends BaseActionBarActivity implements View.OnClickListener
{
    private LinearLayout mIv_Back;

    private TextView mTv_Title;

    private TextView tv_actionbar_download;

    private TextView mTv_ChapterListCount;

    private TextView mTv_Sequence;

    private ImageView mIv_Sequence;

    private RelativeLayout mRel_Pay_loading;

    private LinearLayout placeholder_loading;

    private RelativeLayout placeholder_error;

    private TextView netDetectBtn;

    private TextView retryBtn;

    private GridView mGrid_Chapter;

    /**
     * Load start time in milliseconds; a nonzero value means the end of the page-load timing has
     * not been reported yet.
     */
    private long starttime = 0;

    private Comic comicBook;

    /**
     * Shared chapter list, filled in place from cache or network and never reassigned, so the
     * adapter, receivers and history lookup all work on the same object.
     */
    private List<Chapter> chapterList = new ArrayList<Chapter>();

    /**
     * Starts true; each tap on the sequence button flips it, and the new value picks which label
     * and icon are shown.
     */
    private boolean isNegativeOrder = true;

    private ChapterListAdapter chapterListAdapter;

    /**
     * Set when the user goes to the account screen from the balance dialog; while it is true, a
     * login success does not reload the list. netWorkEnd clears it.
     */
    private boolean isStartBuy = false;

    private String trace_id;

    /**
     * Entry code read from the intent, default 0; reading-tool tracking events are sent only when
     * it equals 2.
     */
    private int from;

    @Override
    protected void onNewCreate(Bundle savedInstanceState)
    {
        // Timing starts before the layout is set, so onWindowFocusChanged can close it when the
        // page first gains focus.
        starttime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("章节列表页加载");
        setContentView(R.layout.activity_chapterlist);
        comicBook = (Comic) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        trace_id = getIntent().getStringExtra("STR_MSG_TRACE_ID");
        from = getIntent().getIntExtra("STR_MSG_FROM", 0);
        if (comicBook == null) {
            ToastUtil.showToast(R.string.connect_fail);
            finish();
        }
        // Views and receivers must exist before loadData, because a cache hit draws the grid and
        // the indicators at once.
        initView();
        loadData(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The adapter exists only after a list has been shown; the history is read again here so
        // the selection follows the last-read chapter.
        if (chapterListAdapter != null)
        {
            chapterListAdapter.notifyDataSetChanged();
            moveToHistoryLine();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // starttime is zeroed after the first report, so later focus gains send nothing.
            if (starttime > 0)
            {
                MtaUtil.trackReadingEnd("章节列表页加载");
                starttime = 0;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the two registrations made in initView.
        unregisterReceiver(payActionBroadcastReceiver);
        unregisterReceiver(loginStateReceiver);
        super.onDestroy();
    }

    private void initView()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("AC_QQ_COMIC_PAY_ACTION");
        registerReceiver(payActionBroadcastReceiver, filter);
        BroadcastController.registerLoginReceiver(this, loginStateReceiver);

        mIv_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        tv_actionbar_download = (TextView) findViewById(R.id.tv_actionbar_download);
        mTv_ChapterListCount = (TextView) findViewById(R.id.chapter_list_count);
        mTv_Sequence = (TextView) findViewById(R.id.btn_sequence);
        mIv_Sequence = (ImageView) findViewById(R.id.iv_sequence);
        mGrid_Chapter = (GridView) findViewById(R.id.chapter_gridview);

        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
        mRel_Pay_loading = (RelativeLayout) findViewById(R.id.pay_loading);

        netDetectBtn = (TextView) findViewById(R.id.test_netdetect);

        retryBtn = (TextView) findViewById(R.id.retry_button);

        mIv_Back.setOnClickListener(this);
        mTv_Sequence.setOnClickListener(this);
        tv_actionbar_download.setOnClickListener(this);
        netDetectBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);


        mTv_Title.setText(getString(R.string.title_comic_chapter));
    }

    /**
     * With showCache true, the cached list is drawn first and the loading indicator appears only
     * if no cache is found. With false, readCacheChapterListToShow returns true, so no loading
     * indicator appears and the current grid stays until the network answers. A fresh request
     * follows in both cases.
     */
    private void loadData(boolean showCache)
    {
        if (!readCacheChapterListToShow(showCache))
        {
            showLoadingIndicator();
        }
        if (comicBook != null && !comicBook.getId().equals(null))
        {
            startComicChapterListRequest(comicBook.getId());
        }
    }


    private class ComicChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {

        /**
         * A non-empty list replaces chapterList, is saved to the cache under the comic id and
         * redrawn as network data. An empty or missing list shows the error placeholder even over
         * a cached grid, while a null response only hides the loading indicator.
         */
        @Override
        public void onResponse(ComicChapterListResponse response)
        {
            hideLoadingIndicator();

            if (response != null)
            {
                List<Chapter> chapters = response.getComicChapterList();

                if (chapters != null && chapters.size() > 0 )
                {

                    chapterList.clear();
                    chapterList.addAll(chapters);
                    hideErrorIndicator();
                    if (chapterList == null || chapterList.size() == 0)
                    {
                        showErrorIndicator();
                    }
                    CacheUtil.saveChapterList(comicBook.getId(), chapterList);
                    setGridView(true);
                }
                else
                {
                    showErrorIndicator();
                }
            }
        }
    }

    private class ComicChapterListResponseErrorListener implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // The error is shown only when nothing is on screen; a grid already drawn from the
            // cache stays visible.
            if (chapterList == null || chapterList.size() == 0)
            {
                hideLoadingIndicator();
                showErrorIndicator();
            }
        }
    }

    /**
     * Reverses chapterList in place on every call, so each fill from cache or network appears in
     * the reverse of the order it arrived in; for example, a fetched list 1,2,3 is shown as 3,2,1.
     * The adapter is created once with the comic, list and trace id, and after that it is only
     * notified.
     */
    private void setGridView(boolean isNetWorkChapterList)
    {
        Collections.reverse(chapterList);
        if (chapterListAdapter == null)
        {
            chapterListAdapter = new ChapterListAdapter(this, comicBook, chapterList, trace_id, 0);
            mGrid_Chapter.setAdapter(chapterListAdapter);
        }
        else
        {
            chapterListAdapter.notifyDataSetChanged();
        }

            moveToHistoryLine();


        // Tells the adapter whether the current list came from the network (true) or from the
        // cache (false); the count label then shows the list size.
        chapterListAdapter.setIsNetWorkChapterList(isNetWorkChapterList);
        mTv_ChapterListCount.setText("共" + chapterList.size() + "话");
    }

    /**
     * Selects the first chapter whose sequence number equals the history's last-read one, or
     * position 0 when there is no history or no match. For example, if the last-read seq is 12 and
     * seq 12 sits at index 5, item 5 is selected. The comic id must parse as an int for the
     * history lookup.
     */
    private void moveToHistoryLine()
    {
        if (mGrid_Chapter != null)
        {
            History history = ComicFacade.getHistory(Integer.parseInt(comicBook.getId()));

            int line_index = 0;
            if (history != null)
            {
                for (int i = 0; i < chapterList.size(); i++)
                {
                    if (history.getLastReadSeqno() == chapterList.get(i).getSeq_no())
                    {
                        line_index = i;
                        break;
                    }
                }
            }
            mGrid_Chapter.requestFocus();
            mGrid_Chapter.setSelection(line_index);
        }
    }

    /**
     * Returns false only when a cache read is requested and either the id check fails or the cache
     * holds no list. It returns true otherwise, including when showCache is false and nothing is
     * read.
     */
    private boolean readCacheChapterListToShow(boolean showCache)
    {
        boolean isFromCache = true;
        if (showCache)
        {
            if (comicBook != null && !comicBook.getId().equals(null))
            {
                List<Chapter> list = CacheUtil.readChapterList(comicBook.getId(), true);
                if (list == null)
                {
                    return false;
                }
                chapterList.clear();
                chapterList.addAll(list);

                if (chapterList != null)
                {
                    setGridView(false);
                }
                else
                {
                    isFromCache = false;
                }
            }
            else
            {
                isFromCache = false;
            }
        }
        return isFromCache;
    }

    public void showLoadingIndicator()
    {
        placeholder_loading.setVisibility(View.VISIBLE);

    }

    public void hideLoadingIndicator()
    {
        placeholder_loading.setVisibility(View.GONE);
    }

    /**
     * Hides the loading indicator and shows the error placeholder. Tapping the placeholder reloads
     * without the cache, so no loading indicator appears during that retry.
     */
    public void showErrorIndicator()
    {
        placeholder_loading.setVisibility(View.GONE);

        placeholder_error.setVisibility(View.VISIBLE);
        placeholder_error.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadData(false);
                hideErrorIndicator();
            }
        });
    }

    public void hideErrorIndicator()
    {
        placeholder_error.setVisibility(View.GONE);
    }

    private void netWorkLoading()
    {
        mRel_Pay_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the purchase flag and posts a message that hides the payment overlay 300 ms later.
     */
    private void netWorkEnd()
    {
        isStartBuy = false;
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Built on the thread that creates the activity, so the overlay is hidden on that thread;
     * every message hides it whatever its what value.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            mRel_Pay_loading.setVisibility(View.GONE);
        }
    };

    /**
     * For dialog type 5 only, OK marks a purchase as started before it opens the account screen,
     * which keeps the login receiver from reloading. Both buttons dismiss the dialog.
     */
    public ViewDialogListener onDialogListener = new ViewDialogListener()
    {
        public void getView(int type, View view, final Dialog dialog)
        {
            if (5 == type)
            {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        isStartBuy = true;
                        UIHelper.showActivity(ChapterListActivity.this, UserAccountActivity.class);
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
        };
    };

    public BroadcastReceiver payActionBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // On a success for this comic, each chapter whose id is in the comma-separated extra
            // gets icon type 4, and every chapter does when the extra is exactly -1; the grid is
            // then redrawn. For example, "12,15" marks chapters 12 and 15. The action-type and
            // chapter-id extras are dereferenced directly, and broadcasts for other comics change
            // nothing.
            if (intent.getAction().equals("AC_QQ_COMIC_PAY_ACTION"))
            {
                String action_type = intent.getStringExtra("AC_QQ_COMIC_PAY_ACTION_TYPE");
                if (action_type.equals("AC_QQ_COMIC_PAY_SUCCESS"))
                {
                    String comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapter_ids = intent.getStringExtra("STR_MSG_CHAPTER_ID");// ChapterID用“,”分割或者-1
                    String[] chapter_id_list = chapter_ids.split(",");
                    List<String> chapter_list = Arrays.asList(chapter_id_list); // 被选中的ChapterID,数组

                    if (comic_id.equals(comicBook.getId())) // 这是买自己这个漫画的章节
                    {
                        for (Chapter chaptr : chapterList)
                        {
                            if (chapter_list.contains(chaptr.getId()) || chapter_ids.equals("-1"))
                            {
                                chaptr.setIcon_type(4); // 改变章节状态为已购买
                            }
                        }
                        chapterListAdapter.notifyDataSetChanged();
                    }
                }
                else if (action_type.equals("AC_QQ_COMIC_PAY_FAIL"))
                {
                    String comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapter_ids = intent.getStringExtra("STR_MSG_CHAPTER_ID");// ChapterID用“,”分割或者-1
                }
            }
        }
    };

    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A successful login reloads without the cache unless a purchase has been started from
            // the dialog; other login states are ignored.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN"))
            {
                LoginBroadcastState loginBroadcastState = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (loginBroadcastState != null)
                {
                    switch (loginBroadcastState)
                    {
                        case LOGIN_SUCCESS:
                            if (!isStartBuy)
                            {
                                loadData(false);
                            }
                            break;
                        default:
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_download:
                Intent intent = new Intent();
                // The download screen receives the same comic and entry code 3.
                intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
                intent.putExtra("STR_MSG_FROM", 3);
                intent.setClass(this, DownloadChapterSelectActivity.class);
                startActivity(intent);
                if (from == 2) {
                    MtaUtil.OnReadingTools(7, 3);
                }
                break;
            case R.id.btn_sequence:
                // Flipping the flag only picks the label, icon and tracking event. The reordering
                // itself is left to the adapter, which is asked only once a list has been shown.
                isNegativeOrder = !isNegativeOrder;
                if (isNegativeOrder)
                {
                    mTv_Sequence.setText(getString(R.string.chapter_positive_sequence));
                    mIv_Sequence.setImageResource(R.drawable.chapter_positive_sequence);
                    if (from == 2) {
                        MtaUtil.OnReadingTools(7, 1);
                    }
                }
                else
                {
                    mTv_Sequence.setText(getString(R.string.chapter_negative_sequence));
                    mIv_Sequence.setImageResource(R.drawable.chapter_negative_sequence);
                    if (from == 2) {
                        MtaUtil.OnReadingTools(7, 2);
                    }
                }

                if (chapterListAdapter != null)
                {
                    chapterListAdapter.changeChaptersSequence();
                }

                break;
            case R.id.retry_button:
                // Retry reads the cache again, so a cached list can reappear before the network
                // answers.
                loadData(true);
                hideErrorIndicator();
                break;
            case R.id.test_netdetect:
                Intent netIntent = new Intent();
                netIntent.setClass(this, NetDetectActivity.class);
                startActivity(netIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // While the payment overlay is visible, Back only hides it and consumes the key, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mRel_Pay_loading.getVisibility() == View.VISIBLE)
        {
            mRel_Pay_loading.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void startComicChapterListRequest(String comic_id)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);

        String url = RequestHelper.getRequestUrl("Comic/comicChapterList", params);

        GsonRequest<ComicChapterListResponse> notationListRequest = new GsonRequest<ComicChapterListResponse>(url, ComicChapterListResponse.class,
                new ComicChapterListResponseListener(), new ComicChapterListResponseErrorListener());

        // Response caching is off for this request, so every load goes to the network; the local
        // chapter cache is handled separately through CacheUtil.
        notationListRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(notationListRequest);
    }
}
