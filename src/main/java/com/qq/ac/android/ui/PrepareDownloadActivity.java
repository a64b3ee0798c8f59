/*
 * Lets the user pick chapters of one comic to download and shows their combined size. Paid
 * chapters are sent to a chapter purchase or a VIP signup before they can be downloaded. The book
 * comes from the launching intent's extras, and the chapter info comes either from the intent or
 * from ComicChapterManager; updateAdapter merges it with stored download progress. Each chapter
 * click recomputes the sorted selection and calls getDownloadSize, which returns the rounded size
 * and also switches between the download, buy and VIP buttons. Confirming the download dialog adds
 * the book to favorites and runs PrepareTask, which hands a ComicDownloadTask to
 * ComicDownloadManager and closes the screen.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pay.api.APPayOpenService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PrepareDownloadAdapter;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ComicChapterInfo;
import com.qq.ac.android.callback.OnPurchaseListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.db.PayDao;
import com.qq.ac.android.http.api.SetCloudRequest;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.manager.ComicDownloadTask;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.service.CheckComicUpdateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import com.qq.ac.android.view.activity.LoginActivity;

/**
 * The activity is its own callback for VIP payment, chapter purchase and account authentication
 * results. The success path of each calls initViews and then loadDatas to rebuild the list.
 */
public class PrepareDownloadActivity extends BaseDetailActivity implements IAPPayOpenServiceCallBack, OnPurchaseListener, LoginManager.OnAccountAuthListener {
    private TextView tvDownloadsize;
    private Button download, btnSelect, buy, buy_vip;
    private ListView listView;
    private LinearLayout ll_main, placeholder_loading, placeholder_error;
    /**
     * True while the select button reads as "cancel all". It becomes true only when
     * selectAllChapters reports success, and it is not reset when initViews rebuilds the adapter.
     */
    private boolean isSelected = false;
    private PrepareDownloadAdapter adapter;
    /**
     * A sorted snapshot of the adapter's selection, taken on each chapter click and on each
     * download press. getDownloadSize and the confirmation dialog both read it, so it must be
     * assigned before either runs.
     */
    private ArrayList<ComicChapterInfo.ComicChapter> selectedChapters;
    private ComicBook comicBook;
    private ComicChapterInfo comicChapterInfo;
    /**
     * Assigned in PrepareTask.onPreExecute on the UI thread. doInBackground does nothing unless it
     * is set.
     */
    private ProgressDialog proDialog;

    /**
     * Handles dialog id 14, the id the download button passes. Dialogs with other ids get no
     * button handler from here.
     */
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int id, View view, final Dialog dialog) {
            // 14: download confirmation dialog
            if (14 == id) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When logged in, the book is also sent to the cloud with the account
                        // ticket, the code 2 and a one-item list holding the book id. Offline
                        // users instead get only the local favorite plus a shelf time.
                        if (ServiceManager.getLoginManager().isLogin()) {
                            ArrayList<String> temp = new ArrayList<String>();
                            temp.add(comicBook.getId());
                            RequestManager.getInstance().startRequest(onCloudListener, new SetCloudRequest(ServiceManager.getLoginManager().getAccount().ticket, 2, temp));
                            BookDao.getInstance().addToFavorite(comicBook);
                        } else {
                            BookDao.getInstance().addToFavorite(comicBook);
                            BookDao.getInstance().updateAddShelfTime(comicBook.getId(), CheckComicUpdateService.getTime());
                        }
                        Intent intent = new Intent();
                        // The intent is only a carrier for the download task, which PrepareTask
                        // reads back from this extra.
                        intent.putExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK", new ComicDownloadTask(comicBook, selectedChapters));
                        PrepareTask task = new PrepareTask(intent);
                        // The string argument is ignored by doInBackground. Dismissing the dialog
                        // right after is fine because the task's own progress dialog takes over.
                        task.execute("");
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Success responses are ignored. Network errors go to the base listener's default handling.
     */
    private OnRequestResponseListener onCloudListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult result) {
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult result) {
            super.onRequestNetError(requestId, request, result);
        }
    };

    /**
     * Chapter info that arrives later fills the adapter and drops the loading view. A failure
     * shows the error view, whose click retries loadDatas.
     */
    private ComicChapterManager.OnChapterInfoResponseListener onChapterInfoListener = new ComicChapterManager.OnChapterInfoResponseListener() {
        @Override
        public void onChapterInfoResponse(ComicChapterInfo comicChapter) {
            updateAdapter(comicChapter);
            hideLoadingIndicator();
        }

        @Override
        public void onChapterInfoFailed(String comicId) {
            hideLoadingIndicator();
            showErrorIndicator();
        }
    };

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prepare_download);
        initViews();
        // Chapter info passed by the caller is shown without a network request. If it is absent
        // the list stays empty, because onNewCreate does not call loadDatas.
        comicChapterInfo = (ComicChapterInfo) getIntent().getSerializableExtra("OBJ_MSG_COMIC_CHAPTERINFO");
        if (comicChapterInfo != null) {
            updateAdapter(comicChapterInfo);
        }
        updateProgress();
    }

    private void initViews() {
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        placeholder_error = (LinearLayout) findViewById(R.id.placeholder_error);
        tvDownloadsize = (TextView) findViewById(R.id.tv_downloadsize);
        listView = (ListView) findViewById(R.id.chapter_list);
        // Each call of initViews creates a fresh adapter, so the list stays empty until
        // updateAdapter fills it again.
        adapter = new PrepareDownloadAdapter(this, comicBook);
        listView.setAdapter(adapter);
        btnSelect = (Button) findViewById(R.id.select);
        btnSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSelected) {
                    adapter.deselectAllBooks();
                    isSelected = false;
                    btnSelect.setText(R.string.select_all);
                } else {
                    // selectAllChapters may return false. In that case the button text and
                    // isSelected stay as they were.
                    if (adapter.selectAllChapters()) {
                        isSelected = true;
                        btnSelect.setText(R.string.cancel_all);
                    }
                }
            }
        });
        download = (Button) findViewById(R.id.download);
        download.setVisibility(View.VISIBLE);
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks whether the card is ready first. It then checks that the selection is not
                // empty, and only then compares free space with the rounded size.
                if (!FileUtil.isSDCardReady()) {
                    Bundle bundle = new Bundle();
                    DialogHelper.getNormalOneBtnDialog(getSupportFragmentManager(), bundle, getString(R.string.low_on_space), getString(R.string.low_on_space_msg), null, 0);
                } else {
                    selectedChapters = adapter.getSelectedChapters();
                    // Sorting keeps the chapters in their natural order for the download task and
                    // the size sum.
                    Collections.sort(selectedChapters);
                    if (selectedChapters.isEmpty()) {
                        ToastHelper.show(PrepareDownloadActivity.this, getString(R.string.downlaod_empty_warning), 0L);
                    } else if (FileUtil.getSDCardFreeSize() * 1024 < getDownloadSize()) {
                        Bundle bundle = new Bundle();
                        DialogHelper.getNormalOneBtnDialog(getSupportFragmentManager(), bundle, getString(R.string.low_on_space), getString(R.string.low_on_space_msg), null, 0);
                    } else {
                        String title = comicBook.getTitle();
                        String message = getString(R.string.downloadsizedialog, getDownloadSize());
                        // 14: download confirmation dialog
                        int id = 14;

                        // The message embeds the rounded size. Only the OK button, wired in
                        // onDialogClickListener, starts anything.
                        DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), new Bundle(), title, message, onDialogClickListener, id);
                    }
                }
            }
        });
        buy = (Button) findViewById(R.id.buy_now);
        buy.setVisibility(View.GONE);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ServiceManager.getLoginManager().isLogin()) {
                    UIHelper.showActivity(PrepareDownloadActivity.this, LoginActivity.class);
                } else {
                    // Joins the selected VIP chapter ids with a trailing separator that the
                    // substring then removes. For example, ids 12 and 15 give "12|15|", which
                    // becomes "12|15".
                    String chapterIds = "";
                    for (String id : adapter.getSelectedVipChapters()) {
                        chapterIds += id + "|";
                    }
                    chapterIds = chapterIds.substring(0, chapterIds.length() - 1);
                    String is_auto_buy = PayDao.getInstance().getIsAutoBuy(ServiceManager.getLoginManager().getAccount().uid, comicBook.getId());
                    // The purchase is made for the whole book when every VIP chapter is selected
                    // and the book status is "2". Any other selection pays per chapter.
                    if (adapter.getVipChapterCounts() == adapter.getSelectedVipChapters().size() && "2".equals(comicBook.getBookStatus())) {
                        ServiceManager.getPayManager().payChapter(PrepareDownloadActivity.this, comicBook, chapterIds, is_auto_buy, "PAY_FROM_DOWNLOAD_PAGE", "PAY_BY_BOOK");
                    } else {
                        ServiceManager.getPayManager().payChapter(PrepareDownloadActivity.this, comicBook, chapterIds, is_auto_buy, "PAY_FROM_DOWNLOAD_PAGE", "PAY_BY_CHAPTER");
                    }
                    // Disabling the button blocks a second payment request while one is in
                    // progress.
                    buy.setEnabled(false);
                }
            }
        });

        buy_vip = (Button) findViewById(R.id.buy_vip);
        buy_vip.setVisibility(View.GONE);
        buy_vip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ServiceManager.getLoginManager().isLogin()) {
                    UIHelper.showActivity(PrepareDownloadActivity.this, LoginActivity.class);
                } else {
                    // The delegate must be set before launch so that PayOpenServiceCallBack or
                    // PayOpenServiceNeedLogin receives the result. Both of those re-enable the VIP
                    // button.
                    APPayOpenService.SetDelegate(PrepareDownloadActivity.this);
                    APPayOpenService.LaunchOpenServiceView(String.valueOf(ServiceManager.getLoginManager().getAccount().uid), ServiceManager.getLoginManager().getAccount().skey, "uin", "skey", ServiceManager.getDeviceManager().getPfOfVip(), "pfKey", "MHVIP", getString(R.string.vip_qq_comic), R.drawable.vip_weiman_coin, StringUtil.getVipOriginal("app_download"));
                    buy_vip.setEnabled(false);
                }
            }
        });

        // The book is read here, after the click handlers above are created. Those handlers
        // dereference it only later, when they run.
        comicBook = (ComicBook) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        setTitle(comicBook.getTitle());
        tvDownloadsize.setText(getString(R.string.downloadwithoutsize, 0));
        // After every tap, recomputes the selection and the label. An empty selection resets the
        // buttons to download only, while any other selection lets getDownloadSize choose the
        // buttons.
        adapter.setOnChapterClickListener(new PrepareDownloadAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick() {
                selectedChapters = adapter.getSelectedChapters();
                Collections.sort(selectedChapters);
                if (selectedChapters.size() == 0) {
                    tvDownloadsize.setText(getString(R.string.downloadwithoutsize, 0));
                    download.setVisibility(View.VISIBLE);
                    buy.setVisibility(View.GONE);
                    buy_vip.setVisibility(View.GONE);
                } else {
                    tvDownloadsize.setText(getString(R.string.downloadwithsize, selectedChapters.size(), getDownloadSize()));
                }
            }
        });
    }

    /**
     * A new intent replaces the stored one, so initViews reads the new book. loadDatas then
     * fetches its chapters.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViews();
        loadDatas();
    }

    /**
     * Empty override, so nothing happens here when focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A book whose VIP state is "2" is fully reloaded on return, since purchases may have
        // changed it. Other books only refresh their list and download progress.
        if ("2".equals(comicBook.getVip_state())) {
            initViews();
            loadDatas();
        } else {
            if (comicChapterInfo != null) {
                updateAdapter(comicChapterInfo);
            }
            updateProgress();
        }
    }

    /**
     * Registers this activity for auth and purchase results before requesting chapters. A non-null
     * immediate result fills the list at once, and the listener handles any later response.
     */
    private void loadDatas() {
        hideErrorIndicator();
        showLoadingIndicator();
        ServiceManager.getLoginManager().setOnAccountAuthListener(this);
        ServiceManager.getPayManager().setOnPurchaseListener(this);
        comicChapterInfo = ComicChapterManager.getInstance().requestForChapters(onChapterInfoListener, comicBook.getId(), false, ServiceManager.getLoginManager().isLogin());
        if (comicChapterInfo != null) {
            updateAdapter(comicChapterInfo);
        }
        updateProgress();
    }

    @Override
    protected void onDestroy() {
        // Only the auth listener is unregistered here.
        super.onDestroy();
        ServiceManager.getLoginManager().removeOnAccountAuthListener(this);
    }

    /**
     * Sums the sizes of the selected chapters, taking the epub size when a chapter has an epub URL
     * and the plain size otherwise. The price counts only chapters with buy state 1 and VIP state
     * 2 whose limit-free state is not 2.
     */
    private double getDownloadSize() {
        double size = 0;
        int price = 0;
        int chapterSize = adapter.getChapters().size();
        for (int i = 0; i < chapterSize; i++) {
            // The loop walks the adapter's chapters and keeps those found in selectedChapters, so
            // selectedChapters must not be null when this runs.
            if (selectedChapters.contains(adapter.getChapters().get(i))) {
                if (StringUtil.isNullOrEmpty(adapter.getChapters().get(i).getChapterEpubUrl())) {
                    size += adapter.getChapters().get(i).getSize();
                } else {
                    size += adapter.getChapters().get(i).getEpub_size();
                }
                if (1 == adapter.getChapters().get(i).getBuy_state() && 2 == adapter.getChapters().get(i).getVipState() && 2 != adapter.getChapters().get(i).getLimit_free_state()) {
                    price += adapter.getChapters().get(i).getChapter_price();
                }
            }
        }
        // The buttons are left unchanged when the user's VIP state is 2. Otherwise any positive
        // price hides download and shows buy and VIP.
        if (2 != comicChapterInfo.getUser_vip_state()) {
            if (price > 0) {
                download.setVisibility(View.GONE);
                buy.setVisibility(View.VISIBLE);
                // When the whole book is bought, the label shows both prices. The spans run from
                // character 5, just after the five-character prefix, through the first ticket-unit
                // character, so the first price is struck through, italic and tinted.
                if (adapter.getVipChapterCounts() == adapter.getSelectedVipChapters().size() && "2".equals(comicBook.getBookStatus())) {
                    SpannableString ss = new SpannableString("立即购买（" + adapter.getVipChaptersPrice() + "点券 " + comicBook.getComic_price() + "点券）");
                    ss.setSpan(new StrikethroughSpan(), 5, ss.toString().indexOf("券") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.ITALIC), 5, ss.toString().indexOf("券") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.discount_color)), 5, ss.toString().indexOf("券") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buy.setText(ss);
                } else {
                    buy.setText(getString(R.string.buy_now, price));
                }
                buy_vip.setVisibility(View.VISIBLE);
                buy_vip.setText(getString(R.string.vip_pay_user));
            } else {
                download.setVisibility(View.VISIBLE);
                buy.setVisibility(View.GONE);
                buy_vip.setVisibility(View.GONE);
            }
        }
        // Divides the sum by 1024 twice and rounds it to one decimal. For example, 2,000,000 gives
        // 1.907, then 19.07 + 0.5 = 19.57, which floors to 19 and returns 1.9.
        return Math.floor(size / 1024 / 1024 * 10 + 0.5) / 10;
    }

    /**
     * Keeps the latest chapter info for the VIP-state check in getDownloadSize. It then merges it
     * with the stored per-chapter download progress for this book.
     */
    private void updateAdapter(ComicChapterInfo comicChapterInfo) {
        if (comicChapterInfo != null) {
            this.comicChapterInfo = comicChapterInfo;
            Map<String, Integer> progresses = DownloadChapterDao.getInstance().getProgresses(comicBook.getId());
            adapter.updateChapterInfos(comicChapterInfo, progresses);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only the progress values and leaves the chapter list alone. It does nothing before
     * the book is known.
     */
    public void updateProgress() {
        if (comicBook != null) {
            Map<String, Integer> progresses = DownloadChapterDao.getInstance().getProgresses(comicBook.getId());
            adapter.updateProgresses(progresses);
        }
    }

    @Override
    public void PayOpenServiceCallBack(APPayResponseInfo result) {
        // A result code of -1 shows the service's message. A code of 0 with pay state 0 reloads
        // chapters, because the VIP status may now unlock them.
        switch (result.resultCode) {
            case -1:
                ToastHelper.show(this, result.resultMsg, 0L);
                break;
            case 0:
                if (result.payState == 0) {
                    initViews();
                    loadDatas();
                }
                break;
        }
        // Runs for every result code, undoing the disable done when the VIP button was pressed.
        buy_vip.setEnabled(true);
    }

    /**
     * Opens login and re-enables the VIP button so the user can retry after signing in.
     */
    @Override
    public void PayOpenServiceNeedLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        buy_vip.setEnabled(true);
    }

    /**
     * 下载任务准备类
     */
    private class PrepareTask extends AsyncTask<String, Integer, String> {
        /**
         * Holds the intent that carries the ComicDownloadTask extra.
         */
        private Intent myIntent = null;

        public PrepareTask(Intent intent) {
            myIntent = intent;
        }

        @Override
        protected String doInBackground(String... params) {
            ComicDownloadTask downloadTask = (ComicDownloadTask) myIntent.getSerializableExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK");
            if (PrepareDownloadActivity.this.proDialog != null) {
                ComicDownloadManager manager = ComicDownloadManager.getInstance();
                // The download starts only if the card is ready and the free size exceeds 10 *
                // 1024. After starting it, the task posts a notification and closes the activity.
                if (FileUtil.isSDCardReady() && (FileUtil.getSDCardFreeSize() > 10 * 1024)) {
                    manager.download(downloadTask);
                    NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance());
                    PrepareDownloadActivity.this.finish();
                } else {
                    Bundle bundle = new Bundle();
                    DialogHelper.getNormalOneBtnDialog(getSupportFragmentManager(), bundle, "存储卡异常", getString(R.string.need_sdcard) , null, 0);
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Dismisses the progress dialog shown in onPreExecute and closes the activity, whichever
         * branch ran in the background.
         */
        @Override
        protected void onPostExecute(String result) {
            // 任务结束，关闭进度对话框
            if (PrepareDownloadActivity.this.proDialog != null) {
                PrepareDownloadActivity.this.proDialog.dismiss();
            }
            PrepareDownloadActivity.this.finish();
        }

        @Override
        protected void onPreExecute() {
            // The indeterminate dialog is assigned here before doInBackground starts, which is
            // what lets the background check on proDialog pass.
            PrepareDownloadActivity.this.proDialog = ProgressDialog.show(PrepareDownloadActivity.this, "", getString(R.string.prepare_download), true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * A successful purchase changes the chapters' buy states, so views and chapter data are
     * rebuilt.
     */
    @Override
    public void onPurchaseSuccess(Bundle bundle) {
        initViews();
        loadDatas();
    }

    /**
     * A missing balance, a failure or a toast request has no handling on this screen.
     */
    @Override
    public void onPurchaseNoBalance(Bundle bundle) {

    }

    @Override
    public void onPurchaseFail(Bundle bundle) {

    }

    @Override
    public void onPurchaseToast(Bundle bundle) {

    }

    /**
     * After login, the chapters are requested again with the logged-in flag now true.
     */
    @Override
    public void onAuthSuccess(Account account) {
        initViews();
        loadDatas();
    }

    @Override
    public void onAuthFailed(String msg, String info) {

    }

    @Override
    public void onVerifyCode(Bitmap bitmap) {

    }

    /**
     * Hides the main content but keeps its layout space while loading. hideLoadingIndicator
     * restores it.
     */
    public void showLoadingIndicator() {
        ll_main.setVisibility(View.INVISIBLE);
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIndicator() {
        ll_main.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
    }

    /**
     * Replaces the content with the error view. Each call sets a click handler that retries
     * loadDatas, which first hides this view again.
     */
    public void showErrorIndicator() {
        ll_main.setVisibility(View.INVISIBLE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        placeholder_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadDatas();
            }
        });
    }

    public void hideErrorIndicator() {
        placeholder_error.setVisibility(View.GONE);
    }

    /**
     * Drawer events have empty overrides and do nothing here.
     */
    @Override
    public void DrawerOpened() {

    }

    @Override
    public void DrawerClosed() {

    }
}
