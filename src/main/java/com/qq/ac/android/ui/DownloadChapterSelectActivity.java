/*
 * Shows one comic's downloadable chapters in a grid so the user can pick some to download or to
 * buy. Creation reads the comic from the intent. It then registers network and login listeners and
 * starts an uncached HTTP request for the chapter list. A successful response refills chapterList
 * in place and builds or refreshes the grid adapter through setGridView. The adapter reports each
 * selection change through onSelectedItemListener, which swaps the Download and Buy buttons and
 * updates the summary text. Downloading snapshots the adapter's selection into
 * selectedChapterList, checks network and storage, and queues it only after the identifier-14
 * confirmation dialog; isStartBuy marks a purchase in progress across dialogs, activity results
 * and login broadcasts.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.qq.ac.android.adapter.DownloadChapterSelectAdapter;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.fragment.dialog.PurchaseDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.ComicDownloadPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 下载选集列表页面
 */
public class DownloadChapterSelectActivity extends BaseActionBarActivity implements View.OnClickListener, NetWorkManager.OnNetWorkChangeListener {
    private RelativeLayout parentView;
    private LinearLayout mIv_Back;
    private TextView mTv_Title;
    private ImageView actionBar_edit;
    private TextView mTv_Select_All;
    private TextView mTv_ChapterListCount;
    private TextView mTv_Sequence; // 章节列表正序逆序排序控制按钮
    private ImageView mIv_Sequence;
    private GridView mGrid_Chapter;
    private Button mBtn_Download;
    private Button mBtn_Buy;
    private TextView mTv_Download_msg;
    private TextView mTv_Download_Manager;
    private DownloadChapterSelectAdapter chapterDownloadAdapter;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private Comic comicBook;
    /**
     * Cleared and refilled on each successful response rather than replaced, because this same
     * instance is handed to the adapter's constructor.
     */
    private List<Chapter> chapterList = new ArrayList<Chapter>();
    /**
     * Copy of the adapter's selection taken in startDownload, sorted, then passed to the download
     * queue from the confirmation dialog and cleared afterwards.
     */
    private List<Chapter> selectedChapterList = new ArrayList<Chapter>();
    private boolean isNegativeOrder = true; // 是否逆序排列
    private boolean isSelectedAll = false; // 是否已选择所有的章节
    private boolean isStartBuy = false; // 是否开始购买
    /**
     * Taken from the "STR_MSG_FROM" extra, defaulting to 0; only when it equals 2 do clicks report
     * MtaUtil.OnReadingTools events, always with first argument 8 and an action code from 1 to 7.
     */
    private int from;
    /**
     * Non-zero only between creation and the first window focus gain, so the load-time tracking
     * end is sent once per begin.
     */
    private long startTime = 0;

    /**
     * If the comic extra is missing, loadData still shows the loading indicator but sends no
     * request and leaves the grid empty.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("章节下载页加载");
        parentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_chapterdownload, null);
        this.setContentView(parentView);
        comicBook = (Comic) this.getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        from = this.getIntent().getIntExtra("STR_MSG_FROM", 0);
        initView(); // 初始化视图
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after the first non-empty chapter list, so a return before that
        // has nothing to redraw.
        if(chapterDownloadAdapter != null){
            chapterDownloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            if(startTime > 0){
                MtaUtil.trackReadingEnd("章节下载页加载");
                startTime = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetWorkManager.getInstance().removeNetWorkListener(this);
        unregisterReceiver(loginStateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is read without a null check. For request
        // 10001, "VIP_RESULT_CODE" defaults to 2: 0 reloads the list, -1 shows the returned
        // message, and 2 only ends the purchase. Any other value leaves isStartBuy set.
        if(resultCode == RESULT_OK){
            if(requestCode == 10001){
                if(isStartBuy){
                    int result = data.getIntExtra("VIP_RESULT_CODE", 2);
                    switch (result) {
                        case 0:
                            isStartBuy = false;
                            loadData();
                            break;
                        case -1:
                            isStartBuy = false;
                            if(data.getStringExtra("RESULT_MSG") != null){
                                ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                            }
                            break;
                        case 2:
                            isStartBuy = false;
                            break;
                    }
                }
            } else if(requestCode == 10002){
                // For request 10002 the purchase flag is cleared whatever "DQ_RESULT_CODE" holds;
                // only 0 reloads and -1 shows a message.
                isStartBuy = false;
                int result = data.getIntExtra("DQ_RESULT_CODE", 2);
                switch (result) {
                    case 0:
                        loadData();
                        break;
                    case -1:
                        if(data.getStringExtra("RESULT_MSG") != null){
                            ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                        }
                        break;
                }
            }
        }
    }

    private void initView() {
        // Both registrations are undone in onDestroy, so they must stay paired with it.
        NetWorkManager.getInstance().addNetWorkListener(this);
        BroadcastController.registerLoginReceiver(this, loginStateReceiver);
        mIv_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        actionBar_edit = (ImageView) findViewById(R.id.tv_actionbar_edit);
        mTv_Select_All = (TextView) findViewById(R.id.select_all_button);
        mTv_ChapterListCount = (TextView) findViewById(R.id.chapter_list_count);
        mTv_Sequence = (TextView) findViewById(R.id.btn_sequence);
        mIv_Sequence = (ImageView) findViewById(R.id.iv_sequence);
        mGrid_Chapter = (GridView) findViewById(R.id.chapter_gridview);
        mBtn_Download = (Button) findViewById(R.id.download);
        mBtn_Buy = (Button) findViewById(R.id.buy);
        mTv_Download_msg = (TextView) findViewById(R.id.download_msg);
        mTv_Download_Manager = (TextView) findViewById(R.id.download_manager_button);
        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
        
        // INVISIBLE keeps the layout space; setGridView makes it visible once chapters exist.
        mTv_Select_All.setVisibility(View.INVISIBLE);
        actionBar_edit.setVisibility(View.GONE);

        mIv_Back.setOnClickListener(this);
        mTv_Select_All.setOnClickListener(this);
        mTv_Sequence.setOnClickListener(this);
        mBtn_Download.setOnClickListener(this);
        mBtn_Buy.setOnClickListener(this);
        mTv_Download_Manager.setOnClickListener(this);

        mTv_Title.setText(getString(R.string.title_download_chapter));
        mTv_Select_All.setText(getString(R.string.select_all_simple));
        mTv_Download_msg.setText(getString(R.string.downloadwithoutsize, "0"));
    }

    /**
     * Shows loading, hides any earlier error, requests the list, and shows the download-manager
     * button only when this comic already has downloaded chapters. Integer.parseInt requires the
     * comic id to be numeric.
     */
    private void loadData(){
        showLoadingIndicator();
        placeholder_error.setVisibility(View.GONE);
        if (comicBook != null) {
            if (comicBook != null) {
                startComicChapterListRequest(comicBook.getId());
            }
            // 判断是否存在下载，若存在，则显示下载管理按钮
            if(DownloadFacade.getDownloadChapterCount(Integer.parseInt(comicBook.getId())) == 0){
                mTv_Download_Manager.setVisibility(View.GONE);
            } else {
                mTv_Download_Manager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 创建章节选项表格
     */
    private void setGridView() {
        // The adapter is built once with chapterList and the selection listener; later calls only
        // notify it.
        if (chapterDownloadAdapter == null) {
            chapterDownloadAdapter = new DownloadChapterSelectAdapter(DownloadChapterSelectActivity.this, comicBook,
                    chapterList, onSelectedItemListener);
            mGrid_Chapter.setAdapter(chapterDownloadAdapter);
        } else {
            chapterDownloadAdapter.notifyDataSetChanged();
        }
        moveToHistoryLine();
        mTv_Select_All.setVisibility(View.VISIBLE);
        // For example, 120 chapters gives the text 共120话.
        mTv_ChapterListCount.setText("共" + chapterList.size() + "话");
    }

    /*
    * 将章节列表移到历史记录的位置
    */
    private void moveToHistoryLine(){
        // Scrolls to the chapter last read by scanning chapterList for the first seq_no equal to
        // the history's last-read seqno. For seq_nos [50, 49, 48] and a last read of 49, index 1
        // is selected. With no history or no match, the grid goes to index 0.
        if(mGrid_Chapter != null){
            // 移到章节列表中历史记录的位置
            History history = ComicFacade.getHistory(Integer.parseInt(comicBook.getId()));
            int line_index = 0;
            if(history != null){
                int line_no = history.getLastReadSeqno();
                for(int i = 0; i < chapterList.size(); i ++){
                    if(line_no == chapterList.get(i).getSeq_no()){
                        line_index = i;
                        break;
                    }
                }
            }
            mGrid_Chapter.requestFocus();
            mGrid_Chapter.setSelection(line_index);
        }
    }


    public void showLoadingIndicator(){
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIndicator(){
        placeholder_loading.setVisibility(View.GONE);
    }

    /**
     * Tapping the error area retries through loadData; the click listener is reset on every call.
     */
    public void showErrorIndicator(){
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.btn_sequence: // 章节正序/逆序按钮
                // Flips the flag. The label and icon take the positive-sequence resources when the
                // flag becomes true and the negative ones otherwise. The flag is not passed to the
                // adapter, so the adapter's own ordering toggle must stay in step with it.
                isNegativeOrder = !isNegativeOrder ? true : false;
                if (isNegativeOrder) {
                    mTv_Sequence.setText(getString(R.string.chapter_positive_sequence));
                    mIv_Sequence.setImageResource(R.drawable.chapter_positive_sequence);
                    if(from == 2){
                        MtaUtil.OnReadingTools(8, 1);
                    }
                } else {
                    mTv_Sequence.setText(getString(R.string.chapter_negative_sequence));
                    mIv_Sequence.setImageResource(R.drawable.chapter_negative_sequence);
                    if(from == 2){
                        MtaUtil.OnReadingTools(8, 2);
                    }
                }
                if (chapterDownloadAdapter != null) {
                    chapterDownloadAdapter.changeChaptersSequence();
                }
                break;

            case R.id.select_all_button: // 全部
                if (chapterDownloadAdapter != null) {
                    // isSelectedAll is also set by the selection callback whenever any chapter is
                    // selected, so this button clears all once anything is picked and selects all
                    // otherwise.
                    if (isSelectedAll) {
                        isSelectedAll = false;
                        chapterDownloadAdapter.removeSelectAll();
                        if(from == 2){
                            MtaUtil.OnReadingTools(8, 3);
                        }
                    } else {
                        isSelectedAll = true;
                        chapterDownloadAdapter.selectAll();
                        if(from == 2){
                            MtaUtil.OnReadingTools(8, 4);
                        }
                    }
                }
                break;
            case R.id.download: // 开始下载
                startDownload();
                if(from == 2){
                    MtaUtil.OnReadingTools(8, 5);
                }
                break;

            case R.id.buy: // 购买
                // Acts only when UIHelper.preventViolenceClick returns true. A logged-out user is
                // sent to login, and the later login broadcast reloads the list unless a purchase
                // is in progress. Otherwise the purchase dialog opens for the adapter's selected
                // VIP chapters.
                if(UIHelper.preventViolenceClick()){
                    if (!LoginManager.getInstance().isLogin()) {
                        UIHelper.showActivity(DownloadChapterSelectActivity.this, LoginActivity.class);
                    } else{
                        isStartBuy = true;
                        DialogHelper.getSomeChapterPurchaseDialog(DownloadChapterSelectActivity.this, comicBook,
                                chapterDownloadAdapter.selectedVIPChapterList, purchaseListener, true);
                    }
                    if(from == 2){
                        MtaUtil.OnReadingTools(8, 6);
                    }
                }
                break;

            case R.id.download_manager_button: // 下载管理
                if(from == 2){
                    MtaUtil.OnReadingTools(8, 7);
                }
                // The comic id is passed as a string, and this screen finishes so the manager
                // replaces it.
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
                intent.setClass(DownloadChapterSelectActivity.this, DownloadManagerActivity.class);
                UIHelper.showActivityWithIntent(DownloadChapterSelectActivity.this, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: click throttle, network availability, a non-empty selection, then
     * storage. Only when all pass does the confirmation dialog with identifier 14 appear. Dialog
     * 14's OK button is what actually queues the download.
     */
    private void startDownload() {
        if(UIHelper.preventViolenceClick()){
            if(!NetWorkManager.getInstance().isNetworkAvailable()){
                ToastUtil.showToast(R.string.net_error);
            } else{
                selectedChapterList.clear();
                selectedChapterList.addAll(chapterDownloadAdapter.getSelectedChapterList());

                if (selectedChapterList.isEmpty()) {
                    ToastUtil.showToast(R.string.downlaod_empty_warning);
                } else {
                    String comicTitle = comicBook.getTitle();
                    String tipMsg = "";
                    // Storage needs a ready SD card, free size above 10 * 1024, and free size /
                    // 1024 above the adapter's total. For example, a free size of 51200 gives 50,
                    // which passes for a total of 30.
                    double downloadSize = chapterDownloadAdapter.getAllSize();

                    // SDcard是否有效且空间是否充足，剩余空间>10M才可下载
                    if (DeviceManager.isSDCardReady() && DeviceManager.getSDCardFreeSize() > 10 * 1024 && DeviceManager.getSDCardFreeSize() / 1024 > downloadSize) {
                        // Sorts by Chapter's natural ordering so chapters are queued in a stable
                        // order whatever order they were tapped in.
                        Collections.sort(selectedChapterList);
                        if(NetWorkManager.getInstance().isMobileNetwork()){
                            tipMsg = "您在使用移动网络，确定下载？";
                        } else {
                            tipMsg = getString(R.string.downloadsizedialog, "" + downloadSize);
                        }
                        DialogHelper.getNormalTwoBtnDialog(DownloadChapterSelectActivity.this, comicTitle, tipMsg, onDialogClickListener, 14);
                    } else {
                        // The one-button dialog gets no listener, so it only informs and queues
                        // nothing.
                        DialogHelper.getNormalOneBtnDialog(DownloadChapterSelectActivity.this, getString(R.string.low_on_space), getString(R.string.low_on_space_msg), null, 0);
                    }
                }
            }
        }
    }

    /**
     * 网络请求获取章节列表
     */
    private class ComicChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {

        @Override
        public void onResponse(ComicChapterListResponse response) {
            // A null response, a null list or an empty list shows the error view. Otherwise
            // loading is hidden, the chapters replace chapterList, and the grid is refreshed.
            if (response != null && response.getComicChapterList() != null) {
                List<Chapter> chapters = response.getComicChapterList();
                hideLoadingIndicator();
                if(chapters != null && chapters.size() > 0) {
                    chapterList.clear();
                    chapterList.addAll(chapters);
                    if (chapterList == null || chapterList.size() == 0) {
                        showErrorIndicator();
                    }
                    setGridView();
                } else{
                    showErrorIndicator();
                }
            } else {
                showErrorIndicator();
            }
        }
    }

    private class ComicChapterListResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Chapters loaded earlier stay visible after a failed refresh; the error view appears
            // only when nothing has been loaded.
            hideLoadingIndicator();
            if (chapterList == null || chapterList.size() == 0) {
                showErrorIndicator();
            }
        }
    }

    /* http请求获取漫画章节列表 */
    private void startComicChapterListRequest(String comicId) {
        // Builds a "Comic/downloadChapterList" request with comic_id. Caching is disabled so every
        // call, including network-change retries, fetches a fresh list. The request goes on the
        // application's shared Volley queue.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);

        String url = RequestHelper.getRequestUrl("Comic/downloadChapterList", params);
        GsonRequest<ComicChapterListResponse> request = new GsonRequest<ComicChapterListResponse>(url, ComicChapterListResponse.class, new ComicChapterListResponseListener(), new ComicChapterListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private DownloadChapterSelectAdapter.OnSelectedItemListener onSelectedItemListener = new DownloadChapterSelectAdapter.OnSelectedItemListener() {

        @Override
        public void selectedChapterPrice(int selectedCount, int chapter_price, double downloadSize) {
            if(selectedCount != 0){
                isSelectedAll = true;
                mTv_Select_All.setText(getString(R.string.finish));

                String path = SharedPreferencesUtil.readString("sdCardPath", null);
                float size = DeviceManager.getDownloadFreeSize(path) / 1024f;
                DecimalFormat df = new DecimalFormat(".##");
                String st = df.format(size);
                mTv_Download_msg.setText(getString(R.string.downloadwithsize, "" + selectedCount, "" + downloadSize, st));
            } else{
                isSelectedAll = false;
                mTv_Select_All.setText(getString(R.string.select_all_simple));
                if(selectedCount == 0){
                    mTv_Download_msg.setText(getString(R.string.downloadwithoutsize, "0"));
                }
            }

            // Any selected VIP chapter, meaning a non-empty id string, hides Download and shows
            // Buy, so paid chapters must be bought before downloading.
            if(chapterDownloadAdapter.getSelectedVIPIds().length() == 0){
                mBtn_Download.setVisibility(View.VISIBLE);
                mBtn_Buy.setVisibility(View.GONE);
            } else{
                mBtn_Download.setVisibility(View.GONE);
                mBtn_Buy.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 章节购买对话框回调
     */
    private PurchaseDialog.onPurchaseDialogActionListener purchaseListener = new PurchaseDialog.onPurchaseDialogActionListener() {

        // Every outcome ends the purchase so that a later login broadcast can reload the list
        // again.
        @Override
        public void onNormalDismiss() {
            isStartBuy = false;
        }

        @Override
        public void onPaySuccess() {
            // After payment the grid is refreshed and startDownload re-reads the adapter's current
            // selection, running the usual network and space checks.
            isStartBuy = false;
            setGridView();
            startDownload();
        }

        @Override
        public void onPayError(int error_code) {
            isStartBuy = false;
            ToastUtil.showToast(R.string.buy_fail_toast);
        }
    };

    // 监听用户登录或退出登录的广播
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only LOGIN_SUCCESS is acted on; other actions, other states or a null state do
            // nothing.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        case LOGIN_SUCCESS: // 登录成功后
                            if (!isStartBuy) { // 回到购买界面保留已选择章节
                                loadData();
                            }
                            break;
                        default:
                            break;
                    }
                } 
            } 
        }
    };


    @Override
    public void netWorkChange(int type) {
        if(!isFinishing()){
            if(type != 0){
                if(comicBook != null && !comicBook.getId().isEmpty()){
                    startComicChapterListRequest(comicBook.getId());
                }
            }
        }
    }

    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        // Dialog 14's OK queues selectedChapterList, clears the selection in the adapter and here,
        // refreshes the grid and confirms with a toast. Dialog 5's OK marks a purchase and opens
        // the account screen. After both branches, a dismissing cancel handler is bound for every
        // identifier, so every dialog view passed here must contain btn_cancel.
        @Override
        public void getView(int identifier, View view, final Dialog dialog) {

            if (14 == identifier) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComicDownloadPresenter.getInstance().addToDownloadQueue(comicBook, selectedChapterList);

                        isSelectedAll = false;
                        chapterDownloadAdapter.removeSelectAll();
                        selectedChapterList.clear();

                        setGridView();

                        ToastUtil.showToast("添加下载成功");
                        dialog.dismiss();
                    }
                });
            } else if (5 == identifier) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isStartBuy = true;
                        UIHelper.showActivity(DownloadChapterSelectActivity.this, UserAccountActivity.class);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // 取消
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };
}
