/*
 * Builds a search page with a text box that shows live keyword hints, plus a grid of categories
 * and a two-column wall of rank images, both filled from one network request. That request starts
 * on the first Observer update and moves the page between loading, error and content placeholders;
 * tapping the error placeholder retries. Each uncached keyword is appended to keylist, and a
 * thread waits one second; if the word is still the newest, it posts message 2 to the handler,
 * which sends the hint request. Hint responses are shown only if they match currentSearchHint, and
 * non-empty results are cached in hintCache. Several views are static fields so the static
 * KeyWordResponseListener can reach them without a fragment reference.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicClassAdapter;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.bean.ComicClass;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicRankClassResponse;
import com.qq.ac.android.http.api.KeyWordResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RankListActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.ui.SearchResultActivity;
import com.qq.ac.android.view.MyScrollView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 搜索页
 */
public class SearchFragment extends Fragment implements Observer {
    /**
     * Static so KeyWordResponseListener can read the current text, and each new view overwrites
     * it.
     */
    static EditText mEt_Actionbar_Edit;
    private ImageView mIv_Actionbar_clear;
    private LinearLayout mLin_Actionbar_Search;

    private LinearLayout actionbar_clear_container;

    /**
     * Static for the same reason as the edit box; the hint response, the scroll touch listener and
     * the edit click listener all toggle it.
     */
    static LinearLayout hint_container;
    private ListView hint_view;

    /**
     * Static; the tab broadcast receiver scrolls it and each hint response replaces its touch
     * listener.
     */
    private static MyScrollView normal_layout;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private LinearLayout rank_layout;

    private GridView class_grid_view;
    private ComicClassAdapter classAdapter;
    /**
     * Both lists are cleared and refilled on every successful rank and class response.
     */
    private ArrayList<ComicClass> classData = new ArrayList<ComicClass>();
    private ArrayList<ComicRank> rankData = new ArrayList<ComicRank>();
    /**
     * Cast to RecommendActivity in onAttach, so a host of another type fails there with a
     * ClassCastException.
     */
    protected static RecommendActivity mActivity;
    /**
     * Guards loadData so that update() loads once; showErrorIndicator clears it to allow a retry.
     */
    private boolean isInitial = false;

    /**
     * Latest trimmed keyword typed. It is the key that hint results are cached under and the value
     * stale responses are compared against.
     */
    private String currentSearchHint = null;//记录当前提示的字符串
    /**
     * Entries are only added in this class, so any keyword seen before with a non-empty result
     * skips the network and the one-second wait.
     */
    private HashMap<String, ArrayList<KeyWord>> hintCache;//记录搜索字符串

    private HintKeywordAdapter hintAdapter;

    /**
     * Mirrors the "First_BackToTopTips" preference, which defaults to true until the tip has been
     * shown once.
     */
    private boolean isShowBackToTopTips = false;

    private TextView netDectBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is registered with the activity passed in and unregistered in onDetach, so
        // it only runs while the fragment is attached.
        mActivity = (RecommendActivity) getActivity();
        BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate uses a null parent, so the root's own layout params are ignored. initView
        // must run before initHintView and bindEvent, because both use the views it finds.
        View view = inflater.inflate(R.layout.activity_search, null);
        initView(view);
        initHintView();
        bindEvent();
        isShowBackToTopTips = SharedPreferencesUtil.readBoolean("First_BackToTopTips", true);
        if(isShowBackToTopTips){
            normal_layout.setScrollViewListener(new MyScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Fires when scrolling upward while more than half a screen down. With a
                    // 1920-pixel screen, y=1200 and oldy=1250 qualifies, but y=900 does not. The
                    // preference is then saved as false, so the tip broadcast is sent at most
                    // once.
                    if(isShowBackToTopTips && y - oldy < 0 && y > DeviceManager.getInstance().getScreenHeight() / 2){

                        isShowBackToTopTips = false;
                        SharedPreferencesUtil.saveBoolean("First_BackToTopTips", isShowBackToTopTips);

                        Intent intent = new Intent();
                        intent.putExtra("tabIndex", 0);
                        intent.setAction("com.qq.ac.android.BACK_TO_TOP_TIPS");
                        mActivity.sendBroadcast(intent);
                    }

                }
            });
        }

        return view;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The first notification from the observed object triggers the load, and later
        // notifications are ignored while isInitial stays true.
        if (!isInitial) {
            isInitial = true;
            loadData();
        }
    }

    private void initView(View view) {
        mEt_Actionbar_Edit = (EditText) view.findViewById(R.id.actionbar_edit);
        mIv_Actionbar_clear = (ImageView) view.findViewById(R.id.actionbar_clear);
        actionbar_clear_container = (LinearLayout) view.findViewById(R.id.actionbar_clear_container);
        mLin_Actionbar_Search = (LinearLayout) view.findViewById(R.id.btn_actionbar_search);

        normal_layout = (MyScrollView) view.findViewById(R.id.normal_layout);
        rank_layout = (LinearLayout) view.findViewById(R.id.rank_layout);
        class_grid_view = (GridView) view.findViewById(R.id.class_grid_view);
        hint_container = (LinearLayout) view.findViewById(R.id.hint_container);
        hint_view = (ListView) view.findViewById(R.id.hint_keyword_list);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);


        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        // Underlines the link-style text that opens the network detection screen.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });

        TextView hot_class_title = (TextView) view.findViewById(R.id.hot_class_title);
        hot_class_title.getPaint().setFakeBoldText(true);
    }

    private void bindEvent() {
        // Both the icon and its container clear the text and hide the hints. Clearing the text
        // also hides the clear container through afterTextChanged.
        mIv_Actionbar_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHintView();
            }
        });

        actionbar_clear_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideHintView();
            }
        });
        mLin_Actionbar_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of spaces passes this check, but searchResult then drops it.
                if (!TextUtils.isEmpty(mEt_Actionbar_Edit.getText())) {
                    hint_container.setVisibility(View.GONE);
                    searchResult(mEt_Actionbar_Edit.getText().toString());
                }
            }
        });

        mEt_Actionbar_Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text that is only whitespace count as empty, which hides both the
                // clear button and the hints.
                String keyword = s.toString().trim();

                if (keyword.length() == 0) {
                    actionbar_clear_container.setVisibility(View.GONE);
                    hint_container.setVisibility(View.GONE);
                } else {
                    actionbar_clear_container.setVisibility(View.VISIBLE);
                    searchHintKeyword(keyword);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing to do
            }

            // Keeps the caret at the end after every change, including text set by searchResult.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置光标在editText末尾
                mEt_Actionbar_Edit.setSelection(s.length());
            }
        });

        mEt_Actionbar_Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the DONE and NEXT actions search and consume the event. Any other action
                // returns false, so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    //点击完成或下一步键后的操作
                    mActivity.hideInputKeyBoard(R.id.actionbar_edit);
                    if (!TextUtils.isEmpty(mEt_Actionbar_Edit.getText())) {
                        hint_container.setVisibility(View.GONE);
                        searchResult(mEt_Actionbar_Edit.getText().toString());
                    }
                    return true;
                } else return false;
            }
        });
    }

    /**
     * 初始化提示动态更新的容器
     */
    private void initHintView() {
        hintCache = new HashMap<String, ArrayList<KeyWord>>();
        // Uses mActivity, so this requires onAttach to have run first.
        hintAdapter = new HintKeywordAdapter(mActivity, hint_view);
        hint_view.setAdapter(hintAdapter);
        hint_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
                mActivity.hideInputKeyBoard(R.id.actionbar_edit);
                // The clicked position indexes the adapter's current list, whose items are
                // expected to be KeyWord instances.
                KeyWord keyword = (KeyWord) hintAdapter.getList().get(position);
                UIHelper.showComicDetailActivity(mActivity, keyword.getComicId(), 1);

            }
        });
    }

    private void loadData() {
        showLoadingIndicator();
        // The adapter is created once and reused when a load is retried after an error.
        if (classAdapter == null) {
            classAdapter = new ComicClassAdapter(mActivity);
        }

        startComicRankClassRequest();
    }

    private void startComicRankClassRequest() {
        String url = RequestHelper.getRequestUrl("Classify/comicClassifyFind");
        GsonRequest request = new GsonRequest<ComicRankClassResponse>(url, ComicRankClassResponse.class,
                new ComicRankClassResponseListener(this), new ErrorResponseListener(this));
        // With caching off, each load and retry goes to the network rather than Volley's cache.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Holds the fragment weakly, so a queued request does not keep it reachable. Each callback
     * does nothing once get() returns null.
     */
    private static class ComicRankClassResponseListener implements Response.Listener<ComicRankClassResponse> {
        private WeakReference<SearchFragment> act;

        public ComicRankClassResponseListener(SearchFragment act) {
            this.act = new WeakReference<SearchFragment>(act);
        }

        @Override
        public void onResponse(ComicRankClassResponse response) {
            if (act.get() != null) {
                act.get().hideLoadingIndicator();
                // When the payload is null, only hideLoadingIndicator runs. That leaves
                // normal_layout visible with whatever it held before.
                if (response.getComicRankClass() != null) {
                    ComicRankClass data = response.getComicRankClass();
                    act.get().rankData.clear();
                    // Old rank rows are removed before rendering so a reload does not append
                    // duplicate rows.
                    act.get().rank_layout.removeAllViews();
                    act.get().rankData.addAll(data.getRank());
                    act.get().renderRankData();
                    act.get().classData.clear();
                    act.get().classData.addAll(data.getClassify());
                    if (act.get().classAdapter != null) {
                        act.get().classAdapter.setList(act.get().classData);
                        act.get().class_grid_view.setAdapter(act.get().classAdapter);
                    }

                    act.get().showContentLayout();
                }
            }
        }
    }

    /**
     * Used by the rank and class request; a failure switches to the error placeholder and resets
     * isInitial.
     */
    private static class ErrorResponseListener implements Response.ErrorListener {
        private WeakReference<SearchFragment> act;

        public ErrorResponseListener(SearchFragment act) {
            this.act = new WeakReference<SearchFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act.get() != null) {
                act.get().showErrorIndicator();
            }
        }
    }

    /**
     * Lays ranks out two per row, dropping the last one if the count is odd. For 5 ranks, size
     * becomes 4 and the rows are (0,1) and (2,3), so index 4 is not shown.
     */
    private void renderRankData() {
        if (rankData != null && rankData.size() > 0) {
            int size = rankData.size();
            if (size % 2 == 1) {
                size--;
            }
            for (int i = 0; i < size; i += 2) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout view = new LinearLayout(mActivity);
                view.setLayoutParams(lp);
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.addView(generateImg(rankData.get(i)));
                view.addView(generateImg(rankData.get(i + 1)));

                rank_layout.addView(view);
            }
        }
    }

    private LinearLayout generateImg(ComicRank crc) {
        // Each image is half the screen wide and half that tall. A 1080-pixel-wide screen gives
        // 540 by 270.
        int width_pic = DeviceManager.getInstance().getScreenWidth() / 2;

        NetworkImageView img = new NetworkImageView(mActivity);
        img.setImageUrl(crc.rank_icon_url, ComicApplication.getImageLoader());
        img.setOnTouchListener(new rankTouchListener(crc));
        ViewGroup.LayoutParams imglp = new ViewGroup.LayoutParams(width_pic, width_pic / 2);
        img.setLayoutParams(imglp);

        // A weight of 1 makes the two containers in a row share the width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout container = new LinearLayout(mActivity);
        container.setLayoutParams(lp);
        container.addView(img);

        return container;
    }

    /**
     * Non-static inner class because it uses mActivity and changeLight from the fragment.
     */
    class rankTouchListener implements View.OnTouchListener {
        private ComicRank crc;

        rankTouchListener(ComicRank crc_) {
            crc = crc_;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    changeLight((ImageView) view, 0);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Pressing darkens the image by 80. Cancel and up restore it with 0.
                    changeLight((ImageView) view, -80);
                    break;
                case MotionEvent.ACTION_UP:
                    // Navigation happens only when UIHelper.preventViolenceClick() returns true.
                    changeLight((ImageView) view, 0);
                    if (UIHelper.preventViolenceClick()) {
                        /**
                         * 点击事件，跳转activity
                         */
                        MtaUtil.onRank(mActivity, crc.title);
                        Intent intent = new Intent();
                        intent.setClass(mActivity, RankListActivity.class);
                        intent.putExtra("rank_id", String.valueOf(crc.rank_id));
                        intent.putExtra("title", crc.title);
                        UIHelper.showActivityWithIntent(mActivity, intent);
                    }

                    break;
                default:
                    break;
            }
            // Returning true consumes every event, which is what lets this view receive ACTION_UP
            // after ACTION_DOWN.
            return true;
        }
    }

    private void changeLight(ImageView imageview, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // ColorMatrix takes a 4x5 row-major array. The brightness sits in the offset column of the
        // red, green and blue rows, and alpha is left unchanged. With -80, a channel value of 200
        // becomes 120, and values below 80 clamp to 0.
        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0,
                brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private void searchResult(String keyword) {
        // Null or blank input does nothing, so no activity is opened.
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        // Writing the trimmed text back fires the TextWatcher, which runs searchHintKeyword again
        // for the same word.
        mEt_Actionbar_Edit.setText(keyword.trim());
        mActivity.hideInputKeyBoard(mEt_Actionbar_Edit);
        MtaUtil.onSearch(mActivity, keyword.trim());
        Intent intent = new Intent();
        intent.setClass(mActivity, SearchResultActivity.class);
        intent.putExtra("SEARCH_KEY_WORD", keyword.trim());
        UIHelper.showActivityWithIntent(mActivity, intent);
    }

    private void startKeyWordRequest(String word) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The single-argument URLEncoder.encode uses the platform default charset.
        params.put("key_word", URLEncoder.encode(word));
        String url = RequestHelper.getRequestUrl("Search/relatedWordList", params);
        KeyWordResponseListener listener = new KeyWordResponseListener(this);
        // Stores the requested word on the listener so the response can be checked against the
        // newest keyword.
        listener.word = word;
        GsonRequest request = new GsonRequest<KeyWordResponse>(url, KeyWordResponse.class,
                listener, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed hint lookup leaves the page as it is.
                    }
                });
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    static class KeyWordResponseListener implements Response.Listener<KeyWordResponse> {
        private WeakReference<SearchFragment> act;
        private String word;

        public KeyWordResponseListener(SearchFragment act) {
            this.act = new WeakReference<SearchFragment>(act);
        }

        @Override
        public void onResponse(KeyWordResponse response) {
            if (act.get() != null) {
                ArrayList<KeyWord> list = response.getList();

                // An empty box at response time hides the hints. Otherwise the list is shown only
                // when the response is for currentSearchHint. For example, a reply for "ab" is
                // dropped if the user has since typed "abc".
                if (mEt_Actionbar_Edit.getText().toString().equals("")) {
                    hint_container.setVisibility(View.GONE);
                } else if (word == null || word.equals(act.get().currentSearchHint)) {
                    act.get().showHintView(list);
                }
                // Each response installs new listeners, replacing the old ones. A drag on the page
                // hides the hints, and returning false lets the scroll continue.
                normal_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            hint_container.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

                // Tapping the box brings the hint list back if it has text, for instance after a
                // drag hid it.
                mEt_Actionbar_Edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mEt_Actionbar_Edit.getText().toString().equals("")) {
                            hint_container.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }
    }

    /**
     * One thread per uncached keystroke acts as a debounce, and only the thread whose word is
     * still the last one queued after its sleep sends a request.
     */
    class InnerSearch extends Thread {
        boolean flag = true;
        String word;

        InnerSearch(String key) {
            word = key;
        }

        public void run() {
            super.run();
            try {
                // Thread.sleep is static, so this pauses the thread running run(), which is this
                // worker.
                this.sleep(1000);
                // Locks the same monitor searchHintKeyword uses when adding, so reads and the
                // clear do not interleave with appends from the UI thread.
                synchronized (keylist) {
                int size = keylist.size();
                if (size > 0) { //符合条件，发送去后台搜索
                    String key = keylist.get(size - 1);
                    // Example: "a" is queued at 0 s and "ab" at 0.4 s. The "a" thread wakes at 1.0
                    // s, sees "ab" last, and does nothing. The "ab" thread wakes at 1.4 s, finds a
                    // match, clears the list and posts.
                    if (key.equals(word)) {
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("word", word);
                        msg.setData(bundle);
                        keylist.clear();
                        // The request is sent through the handler because the handler is bound to
                        // the looper of the thread that created the fragment, not to this worker.
                        handler.sendMessage(msg);
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending keywords in typing order, shared between the UI thread and the InnerSearch threads
     * under its own lock.
     */
    private ArrayList<String> keylist = new ArrayList<String>();

    /**
     * 方案说明：多线程通信，只接受1秒以后无有修改的值
     */
    private void searchHintKeyword(String word) {
        // Set before the cache check so that any response in flight is compared against the newest
        // word.
        currentSearchHint = word;
        // A cache hit shows its hints at once, bypassing keylist and the one-second wait.
        if (hintCache.containsKey(word)) {
            ArrayList<KeyWord> list = hintCache.get(word);
            showHintView(list);
        } else {
            synchronized (keylist) {
                keylist.add(word);
            }
            InnerSearch is = new InnerSearch(word);
            is.start();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 2 is the only one that does anything here; it carries the debounced
            // word in its Bundle.
            if (msg.what == 2) //请求网络获取数据
            {
                String word = msg.getData().getString("word");
                startKeyWordRequest(word);
            }
        }
    };

    /**
     * 显示提示数据
     */
    private void showHintView(ArrayList list) {
        // Empty results hide the list and are not cached, so the same word is requested again next
        // time.
        if (list == null || list.isEmpty()) {
            hint_container.setVisibility(View.GONE);
        } else {
            hintAdapter.setKeyWord(currentSearchHint);
            hintAdapter.setList(list);
            hintAdapter.notifyDataSetChanged();

            hint_container.setVisibility(View.VISIBLE);

            //缓存每次请求的结果
            if (currentSearchHint != null && !hintCache.containsKey(currentSearchHint)) {
                hintCache.put(currentSearchHint,list);
            }

        }
    }

    public void hideHintView() {
        // Clearing the text fires afterTextChanged with an empty string, which also hides the
        // clear container.
        mEt_Actionbar_Edit.setText(null);
        hint_container.setVisibility(View.GONE);
    }

    public void hideLoadingIndicator() {
        normal_layout.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
    }

    private void showLoadingIndicator() {
        normal_layout.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    private void showErrorIndicator() {
        isInitial = false;
        normal_layout.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        // The retry listener is set again on every error. The isInitial check stops repeated taps
        // from starting parallel loads.
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInitial) {
                    isInitial = true;
                    loadData();
                }
            }
        });
    }

    private void showContentLayout() {
        normal_layout.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls to the top only when the activity reports that the search page is the one
            // showing.
            if (mActivity.isNowSearchPage()) {
                normal_layout.scrollTo(0, 0);
            }
        }
    };

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the results page shows an empty box with no
        // hints.
        super.onResume();
        //如果从搜索结果页回到该页面的复位
        hideHintView();
    }
}
