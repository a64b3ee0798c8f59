/*
 * Shows a scrolling comic store front page built from one HomepageDetail object, taken from the
 * request cache or from a HomepageDetailRequest. initData picks the source. A usable cache entry
 * fills every section at once through initialView, initTotalView and initCacheView. A network
 * result binds views, fills the banner, notice and first section, then measures the section
 * containers so loadSV fills the rest only as scrolling reveals them. Touch listeners read the
 * shared hpDetail field when a tap ends, log an event through MtaUtil and open detail, list or web
 * screens, so views must be bound by initialView before any fill method runs.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import com.qq.ac.android.view.AutoScrollViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ImagePagerAdapter;
import com.qq.ac.android.bean.ComicShow;
import com.qq.ac.android.bean.HomepageDetail;
import com.qq.ac.android.http.api.GuessULikeRequest;
import com.qq.ac.android.http.api.GuessULikeResponse;
import com.qq.ac.android.http.api.HomepageDetailRequest;
import com.qq.ac.android.http.api.HomepageDetailResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CollectionUtil;
import app.util.ListUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.ComicTopListActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.ui.WebActivity;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.ScoreView;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment that owns every section view and the data behind them. It registers itself as the
 * scroll view's listener, so scroll stops and reaching the bottom drive lazy filling through
 * loadSV. The fill methods cast ctx to MainActivity to reach its image loader and loading
 * listener, so the hosting activity must be a MainActivity or the cast throws ClassCastException.
 */
public class BookStoreRecommendFragment extends BaseFragment implements FrontpageScrollView.OnScrollListener {
    /**
     * Host activity stored in onAttach. It is the Context for intents, resources and dp
     * conversion, and, cast to MainActivity, the source of the image loader used by every fill
     * method.
     */
    public Activity ctx;
    public boolean timeFlag = true;
    /**
     * view is the inflated root that every findViewById in initialView searches. subView is the
     * scroll view's content view, whose direct children are the section containers measured by
     * initLayouts.
     */
    private View view, subView;
    /**
     * Homepage data currently on screen. initData resets it to null before each load, and either
     * the cache path or the request callback assigns it. Touch handlers read it when the tap ends,
     * so they always follow whichever object was assigned last.
     */
    private HomepageDetail hpDetail = null;
    /**
     * True until the first successful guess refresh. While true, guess cover taps use
     * hpDetail.guessYouLike; afterwards they use the refreshed guessULike, matching what
     * reloadGuess last drew.
     */
    private boolean firstGuess = true;

    /**
     * UI
     **/
    private FrontpageScrollView frontpageScrollView;
    /**
     * Error placeholder shown by showErrorIndicator and hidden by hideErrorIndicator; its click
     * listener reruns initData.
     */
    private LinearLayout placeholder_error;
    /**
     * Section headings. title_1 to title_7 and title_9 to title_11 receive list titles from the
     * fill methods. title_8 receives the ad message and also acts as an ad tap target.
     */
    private TextView title_1, title_2, title_3, title_4, title_5, title_6, title_7, title_8, title_9, title_10, title_11;
    /**
     * Header rows bound in initialView. Tapping most of them opens the full list of their section
     * through clickColumn; all_3 opens a web page instead, and guess requests new suggestions.
     */
    private LinearLayout all_1, all_2, all_3, all_4, all_5, all_6, all_7, all_8, all_9, all_10, guess;
    /**
     * Covers of the first section. Cover k of a section pairs with two text views, one for the
     * item title and one for its lastup text, so riv1 pairs with content_text_1 and
     * content_text_2, riv2 with 3 and 4, and so on through riv48 with content_text_95 and
     * content_text_96.
     */
    private ImageView riv1, riv2, riv3, riv4, riv5, riv6;
    private TextView content_text_1, content_text_2, content_text_3, content_text_4, content_text_5, content_text_6, content_text_7, content_text_8, content_text_9, content_text_10, content_text_11, content_text_12;
    private ImageView riv7, riv8, riv9, riv10, riv11, riv12;
    private TextView content_text_13, content_text_14, content_text_15, content_text_16, content_text_17, content_text_18, content_text_19, content_text_20, content_text_21, content_text_22, content_text_23, content_text_24;
    /**
     * Views of the single limited free item filled by initFreetoday. riv_freetoday is its
     * container and the only tap target for it.
     */
    private ImageView riv_free_pic;
    private TextView riv_free_title, riv_free_count, riv_free_author, riv_free_content;
    private ScoreView riv_free_star;
    private LinearLayout riv_freetoday;
    /**
     * Covers of the recent update section, filled by initLastUpdate. riv13 and riv14 rest dimmed
     * through changeLight and carry overlay masks; the other four look like ordinary covers.
     */
    private ImageView riv13, riv14, riv15, riv16, riv17, riv18;
    private TextView content_text_25, content_text_26, content_text_27, content_text_28, content_text_29, content_text_30, content_text_31, content_text_32, content_text_33, content_text_34, content_text_35, content_text_36;
    private ImageView riv19, riv20, riv21, riv22;
    private TextView content_text_37, content_text_38, content_text_39, content_text_40, content_text_41, content_text_42, content_text_43, content_text_44;
    private ImageView riv23, riv24, riv25, riv26;
    private TextView content_text_45, content_text_46, content_text_47, content_text_48, content_text_49, content_text_50, content_text_51, content_text_52;
    /**
     * Four manga covers with name and update text views, filled by initJapan and opened through
     * clickCover with hpDetail.manga.
     */
    private ImageView japan_pic_1, japan_pic_2, japan_pic_3, japan_pic_4;
    private TextView japan_name_1, japan_name_2, japan_name_3, japan_name_4, japan_update_1, japan_update_2, japan_update_3, japan_update_4;
    private ImageView riv27, riv28, riv29, riv30;
    private TextView content_text_53, content_text_54, content_text_55, content_text_56, content_text_57, content_text_58, content_text_59, content_text_60;
    private ImageView riv31, riv32, riv33, riv34;
    private TextView content_text_61, content_text_62, content_text_63, content_text_64, content_text_65, content_text_66, content_text_67, content_text_68;
    /**
     * Ad image and read-more text; both share one tap listener with title_8.
     */
    private ImageView ad_pic;
    private TextView ad_read;
    private ImageView riv35, riv36, riv37, riv38;
    private TextView content_text_69, content_text_70, content_text_71, content_text_72, content_text_73, content_text_74, content_text_75, content_text_76;
    private ImageView riv39, riv40, riv41, riv42;
    private TextView content_text_77, content_text_78, content_text_79, content_text_80, content_text_81, content_text_82, content_text_83, content_text_84;
    private ImageView riv43, riv44, riv45, riv46, riv47, riv48;
    private TextView content_text_85, content_text_86, content_text_87, content_text_88, content_text_89, content_text_90, content_text_91, content_text_92,
            content_text_93, content_text_94, content_text_95, content_text_96;

    /**
     * Overlays on the first two recent update covers. initLastUpdate makes one visible when that
     * item's lastup equals a fixed escaped text value.
     */
    private ImageView mask13, mask14;
    /**
     * Notice bar views: the text, the root layout toggled visible or gone, and the close button
     * area.
     */
    private TextView notice_content;
    private LinearLayout rl_notice;
    private LinearLayout notice_del_layout;
    /**
     * SharedPreferences key holding the highest notice_id already seen. initTotalView shows the
     * notice only when the server sends a larger id than this.
     */
    public static final String NOTICE_ID_KEY = "NOTICE_ID_KEY";
    /**
     * SharedPreferences key for whether the notice bar is shown: set to 1 when a new notice
     * arrives and to 0 when the user closes it. initialView reads it with a default of 0, so with
     * nothing stored the bar starts hidden.
     */
    public static final String NOTICE_SWITCH = "NOTICE_SWITCH";

    /**
     * Banner carousel bound in onCreateView. initTotalView gives it data and settings; onResume
     * and onPause start and stop its automatic paging.
     */
    private AutoScrollViewPager viewPager;
    /**
     * Banner entries converted from hpDetail.banner.data. Null until initTotalView runs; onResume
     * only starts auto paging when it holds more than one entry.
     */
    private ArrayList<ComicShow> topicComicShows;
    /**
     * Created by the first initTotalView call and reused afterwards; later calls only replace its
     * list.
     */
    private ImagePagerAdapter pagerAdapter;
    /**
     * Latest result of the guess refresh request. Null until one succeeds, and read by guess cover
     * taps only once firstGuess is false.
     */
    private HomepageDetail.GuessULike guessULike = null;

    /**
     * One request object shared by every homepage load in initData; all of them answer through
     * onHomepageDetailResponseListener.
     */
    HomepageDetailRequest homepageRequest = new HomepageDetailRequest();

    /**
     * Cache entry for HomepageDetailResponse looked up by initData. loadSV fills sections only
     * while this is null or expired, which are the cases where initData went to the network.
     */
    protected RequestCacheManager.RequestCacheEntry cacheEntry;

    /**
     * Keeps the activity before any view work happens, since ctx is needed by every later fill
     * method and tap handler.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ctx = activity;
    }

    /**
     * Forwards the field view, set in onCreateView; it is the same object the framework passes in
     * as v.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Set true by onActivityCreated after its initData call so the load is not repeated there.
     * onResume also checks it, calling initData only while it is still false and leaving it false
     * afterwards.
     */
    private boolean isInitial = false;
    /**
     * Guards initLayouts so section offsets are measured and stored once per fragment instance,
     * even though every successful network response calls it.
     */
    private boolean isInitialized = false;
    /**
     * Raw string of the remote cache lifetime property, read in initData and parsed there.
     */
    private String homepage_update_time;

    /**
     * Inflates the layout and binds only what is needed before data arrives: the scroll view, its
     * content container, the error placeholder and the banner pager. Every other view is bound
     * later by initialView, after data is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookstore_recommended, container, false);

        frontpageScrollView = (FrontpageScrollView) view.findViewById(R.id.default_scroll);
        // The scroll view's own content; initLayouts casts it to ViewGroup and treats each child
        // as one section.
        subView = frontpageScrollView.getView();
        placeholder_error = (LinearLayout) view.findViewById(R.id.placeholder_error);
        // Registers this fragment so onScrollStop, onBottom and onTop receive the scroll view's
        // events.
        frontpageScrollView.setOnScrollListener(this);

        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager_topic);
        return view;
    }

    /**
     * Starts the first data load once the activity exists, because fill methods cast ctx and write
     * into views created in onCreateView. isInitial keeps this to a single load even if the
     * callback runs again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!isInitial) {
            initData();
            isInitial = true;
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Converts dp to pixels by multiplying by display density and adding 0.5 before the int cast
     * truncates, which rounds positive values to the nearest pixel. Example: 2 dp at density 1.5
     * gives 3.0 + 0.5 = 3.5, truncated to 3.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. Example: 10 px at density 3.0 gives 3.33 + 0.5 =
     * 3.83, truncated to 3 dp.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Record for one section container: its view id, its top offset in pixels inside the scroll
     * content, and a done flag. loadSV marks a section finished by removing its record, so the
     * flag stays false.
     */
    class LayoutInfo {
        private int layouts_height;
        private int layouts_id;
        private boolean layouts_done;
    }

    /**
     * Pending sections in child order. loadSV removes each entry once it is filled or once the
     * bottom sentinel discards it, so an empty list means no lazy work remains.
     */
    private ArrayList<LayoutInfo> layouts_list = new ArrayList<LayoutInfo>();

    /**
     * Computes the top offset of every measured section container, then immediately fills the ones
     * already within the scroll view's height through loadSV. It depends on measured heights, so
     * it is called from the network success callback after the views exist. Example: measured
     * heights 300, 200 and 150 px at density 2 give offsets 0, 300 and 300 + 4 + 200 = 504.
     */
    public void initLayouts() {
        if (!isInitialized) {
            int count = ((ViewGroup) subView).getChildCount();
            View v = null;
            // lastViewPosition carries the previous kept child's height; pos is the running top
            // offset stored into each record.
            int lastViewPosition = 0;
            int pos = 0;
            for (int i = 0; i < count; i++) {
                v = ((ViewGroup) subView).getChildAt(i);
                // Children with zero measured height get no record, so loadSV never fills them,
                // and lastViewPosition is not updated for them.
                if (v != null && v.getMeasuredHeight() == 0) continue;
                LayoutInfo li = new LayoutInfo();
                // The case is chosen by raw child index, not by how many children were kept, so a
                // skipped child changes which offset rule a later child uses.
                switch (i) {
                    case 0:
                        // The first child starts the content at offset 0; its height becomes the
                        // step for the next child.
                        li.layouts_id = v.getId();
                        pos = 0;
                        li.layouts_height = pos;
                        li.layouts_done = false;
                        lastViewPosition = v.getMeasuredHeight();
                        break;
                    case 1:
                        // The second child sits directly below the first with no spacing added.
                        li.layouts_id = v.getId();
                        pos = pos + lastViewPosition;
                        li.layouts_height = pos;
                        li.layouts_done = false;
                        lastViewPosition = v.getMeasuredHeight();
                        break;
                    default:
                        // Later children add the 2 dp spacing from dip2px and the previous child's
                        // height to the running offset.
                        li.layouts_id = v.getId();
                        if (i == count) {
                            pos = pos + lastViewPosition;
                        } else {
                            pos = pos + dip2px(ctx, 2) + lastViewPosition;
                        }
                        li.layouts_height = pos;
                        li.layouts_done = false;
                        lastViewPosition = v.getMeasuredHeight();
                        break;
                }
                layouts_list.add(li);
            }
            // Set before loadSV so a later call, even from another successful response, cannot
            // append duplicate records.
            isInitialized = true;
            // Fills every section whose top is within the scroll view's own height, which is the
            // part visible before any scrolling.
            loadSV(frontpageScrollView.getHeight());
        }
    }

    /**
     * Shifts the red, green and blue channels by brightness using a ColorMatrix whose fifth column
     * holds the offsets. A negative value darkens; 0 gives the identity matrix and removes the
     * effect. Covers use -80 while pressed, and riv13 and riv14 rest at -120. Example: a red value
     * of 200 becomes 120 at -80 and 80 at -120.
     */
    private void changeLight(ImageView imageview, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // Rows are red, green, blue and alpha; the alpha row gets no offset, so transparency is
        // unchanged.
        matrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0,
                0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Decides where homepage data comes from. With no cache entry it starts a network request.
     * Otherwise it first aligns the entry's lifetime with the remotely configured value; an
     * expired entry then starts a request, and a fresh entry with a non-null HomepageDetail is
     * used directly. Network results arrive later in onHomepageDetailResponseListener, which
     * builds the page.
     */
    private void initData() {
        // Cleared before loading so a reload started from the error placeholder does not keep the
        // previous object.
        hpDetail = null;
        // Hides the error placeholder, which matters when this method runs from that placeholder's
        // own click listener.
        hideErrorIndicator();
        // The field is reassigned on every call, so loadSV always judges against the entry seen by
        // the latest load.
        cacheEntry = getCacheEntry();
        if (cacheEntry == null) {
            RequestManager.getInstance().startRequest(onHomepageDetailResponseListener, homepageRequest);
        } else {
            // Reads the lifetime as a string custom property with the default "7200000", then
            // parses it with Long.parseLong, which throws NumberFormatException on non-numeric
            // text.
            homepage_update_time = StatConfig.getCustomProperty("homepage_flag", "7200000");
            if (homepage_update_time != null) {
                long time = Long.parseLong(homepage_update_time);
                // When the configured lifetime differs from the one stored with the entry, the
                // cached response is saved again with the new time and the entry is fetched again,
                // so the expiry check below uses the configured lifetime.
                if (time != cacheEntry.expiredTime) {
                    //重新做缓存，不会请求服务器。
                    RequestCacheManager.getInstance().saveResponseCache(cacheEntry.getResponse(), time);
                    cacheEntry = null;
                    cacheEntry = getCacheEntry();
                }
            }
            //如果缓存过期了，就会去下载数据
            if (cacheEntry.isExpired()) {
                RequestManager.getInstance().startRequest(onHomepageDetailResponseListener, homepageRequest);
            } else {
                // The cached response is cast to the homepage response type it was stored under in
                // getCacheEntry.
                HomepageDetailResponse response = (HomepageDetailResponse) cacheEntry.getResponse();
                hpDetail = response.getHomepageDetail();
                if (hpDetail != null) {
                    // Makes the scroll view visible as soon as cached data is usable.
                    hideLoadingIndicator();
                    //只在第一次进入时用缓存数据初始化页面
                    if (firstInHome) {
                        initialView();
                        initTotalView(hpDetail);
                        initCacheView();
                        firstInHome = false;
                    }
                } else {
                    // A cache entry whose response holds no HomepageDetail falls back to the
                    // network.
                    RequestManager.getInstance().startRequest(onHomepageDetailResponseListener, homepageRequest);
                }
            }
        }
    }

    /**
     * Fills every section after the first in one pass. This is used on the cache path, where
     * loadSV does no lazy filling. Each call reads hpDetail, so it must be non-null and the views
     * must be bound.
     */
    private void initCacheView() {
        initSecond6();
        initFreetoday();
        initLastUpdate();
        initBoy();
        initGirl();
        initJapan();
        initTerrible();
        initMagic();
        initAd();
        initJoke();
        initBlood();
        // The guess section is drawn from the data that came with the homepage response, not from
        // a refresh.
        reloadGuess(hpDetail.guessYouLike);
    }

    /**
     * Writes the guess section from the given object: heading into title_11, then up to six items
     * into riv43 to riv48 and their text pairs. Items past the sixth are ignored; when fewer than
     * six arrive, the remaining slots keep whatever they showed before. It is called with
     * hpDetail.guessYouLike on the first fill and with guessULike after each refresh. These image
     * calls pass no loading listener, unlike the other sections.
     */
    private void reloadGuess(HomepageDetail.GuessULike response) {
        // 猜你喜欢
        title_11.setText(response.title);
        // A list the helper reports as null or empty leaves every slot unchanged; only the heading
        // above is written.
        if (CollectionUtil.isNullOrEmpty(response.data) == false) {
            // The index selects the slot through the if chain, so item i always lands in cover i
            // and its two text views.
            for (int i = 0; i < response.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv43, ComicApplication.options);
                    content_text_85.setText(response.data.get(i).title);
                    content_text_86.setText(response.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv44, ComicApplication.options);
                    content_text_87.setText(response.data.get(i).title);
                    content_text_88.setText(response.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv45, ComicApplication.options);
                    content_text_89.setText(response.data.get(i).title);
                    content_text_90.setText(response.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv46, ComicApplication.options);
                    content_text_91.setText(response.data.get(i).title);
                    content_text_92.setText(response.data.get(i).lastup);
                } else if (i == 4) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv47, ComicApplication.options);
                    content_text_93.setText(response.data.get(i).title);
                    content_text_94.setText(response.data.get(i).lastup);
                } else if (i == 5) {
                    ((MainActivity) ctx).imageLoader.displayImage(response.data.get(i).cover_url, riv48, ComicApplication.options);
                    content_text_95.setText(response.data.get(i).title);
                    content_text_96.setText(response.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList9 section: heading into title_10, then up to four items into riv39 to
     * riv42 with content_text_77 to content_text_84. Items past the fourth are skipped, and an
     * empty list leaves the slots as they were.
     */
    private void initBlood() {
        // 血腥专区
        title_10.setText(hpDetail.comicList9.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList9.data) == false) {
            for (int i = 0; i < hpDetail.comicList9.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList9.data.get(i).cover_url, riv39, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_77.setText(hpDetail.comicList9.data.get(i).title);
                    content_text_78.setText(hpDetail.comicList9.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList9.data.get(i).cover_url, riv40, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_79.setText(hpDetail.comicList9.data.get(i).title);
                    content_text_80.setText(hpDetail.comicList9.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList9.data.get(i).cover_url, riv41, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_81.setText(hpDetail.comicList9.data.get(i).title);
                    content_text_82.setText(hpDetail.comicList9.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList9.data.get(i).cover_url, riv42, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_83.setText(hpDetail.comicList9.data.get(i).title);
                    content_text_84.setText(hpDetail.comicList9.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList8 section: heading into title_9, then up to four items into riv35 to
     * riv38 with content_text_69 to content_text_76. Extra items are ignored and an empty list
     * changes only the heading.
     */
    private void initJoke() {
        // 搞笑专区
        title_9.setText(hpDetail.comicList8.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList8.data) == false) {
            for (int i = 0; i < hpDetail.comicList8.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList8.data.get(i).cover_url, riv35, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_69.setText(hpDetail.comicList8.data.get(i).title);
                    content_text_70.setText(hpDetail.comicList8.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList8.data.get(i).cover_url, riv36, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_71.setText(hpDetail.comicList8.data.get(i).title);
                    content_text_72.setText(hpDetail.comicList8.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList8.data.get(i).cover_url, riv37, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_73.setText(hpDetail.comicList8.data.get(i).title);
                    content_text_74.setText(hpDetail.comicList8.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList8.data.get(i).cover_url, riv38, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_75.setText(hpDetail.comicList8.data.get(i).title);
                    content_text_76.setText(hpDetail.comicList8.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Shows the ad image and puts ad_msg into title_8. The shared tap listener ad_listen reads
     * special_event_url from the same hpDetail.ad when tapped, so both always describe the same
     * ad.
     */
    private void initAd() {
        // 广告位
        ((MainActivity) ctx).imageLoader.displayImage(hpDetail.ad.ad_img_url, ad_pic, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
        title_8.setText(hpDetail.ad.ad_msg);
    }

    /**
     * Fills the comicList7 section: heading into title_7, then up to four items into riv31 to
     * riv34 with content_text_61 to content_text_68, following the same slot rules as the other
     * four-cover sections.
     */
    private void initMagic() {
        //魔幻专区
        title_7.setText(hpDetail.comicList7.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList7.data) == false) {
            for (int i = 0; i < hpDetail.comicList7.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList7.data.get(i).cover_url, riv31, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_61.setText(hpDetail.comicList7.data.get(i).title);
                    content_text_62.setText(hpDetail.comicList7.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList7.data.get(i).cover_url, riv32, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_63.setText(hpDetail.comicList7.data.get(i).title);
                    content_text_64.setText(hpDetail.comicList7.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList7.data.get(i).cover_url, riv33, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_65.setText(hpDetail.comicList7.data.get(i).title);
                    content_text_66.setText(hpDetail.comicList7.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList7.data.get(i).cover_url, riv34, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_67.setText(hpDetail.comicList7.data.get(i).title);
                    content_text_68.setText(hpDetail.comicList7.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList6 section: heading into title_6, then up to four items into riv27 to
     * riv30 with content_text_53 to content_text_60. Items beyond four are not shown.
     */
    private void initTerrible() {
        //惊悚专区
        title_6.setText(hpDetail.comicList6.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList6.data) == false) {
            for (int i = 0; i < hpDetail.comicList6.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList6.data.get(i).cover_url, riv27, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_53.setText(hpDetail.comicList6.data.get(i).title);
                    content_text_54.setText(hpDetail.comicList6.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList6.data.get(i).cover_url, riv28, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_55.setText(hpDetail.comicList6.data.get(i).title);
                    content_text_56.setText(hpDetail.comicList6.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList6.data.get(i).cover_url, riv29, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_57.setText(hpDetail.comicList6.data.get(i).title);
                    content_text_58.setText(hpDetail.comicList6.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList6.data.get(i).cover_url, riv30, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_59.setText(hpDetail.comicList6.data.get(i).title);
                    content_text_60.setText(hpDetail.comicList6.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the manga section into japan_pic, japan_name and japan_update views, up to four items.
     * Unlike the other list sections it writes no heading text.
     */
    private void initJapan() {
        //日漫专区
        if (CollectionUtil.isNullOrEmpty(hpDetail.manga.data) == false) {
            for (int i = 0; i < hpDetail.manga.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.manga.data.get(i).cover_url, japan_pic_1, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    japan_name_1.setText(hpDetail.manga.data.get(i).title);
                    japan_update_1.setText(hpDetail.manga.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.manga.data.get(i).cover_url, japan_pic_2, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    japan_name_2.setText(hpDetail.manga.data.get(i).title);
                    japan_update_2.setText(hpDetail.manga.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.manga.data.get(i).cover_url, japan_pic_3, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    japan_name_3.setText(hpDetail.manga.data.get(i).title);
                    japan_update_3.setText(hpDetail.manga.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.manga.data.get(i).cover_url, japan_pic_4, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    japan_name_4.setText(hpDetail.manga.data.get(i).title);
                    japan_update_4.setText(hpDetail.manga.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList5 section: heading into title_5, then up to four items into riv23 to
     * riv26 with content_text_45 to content_text_52.
     */
    private void initGirl() {
        //少女专区
        title_5.setText(hpDetail.comicList5.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList5.data) == false) {
            for (int i = 0; i < hpDetail.comicList5.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList5.data.get(i).cover_url, riv23, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_45.setText(hpDetail.comicList5.data.get(i).title);
                    content_text_46.setText(hpDetail.comicList5.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList5.data.get(i).cover_url, riv24, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_47.setText(hpDetail.comicList5.data.get(i).title);
                    content_text_48.setText(hpDetail.comicList5.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList5.data.get(i).cover_url, riv25, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_49.setText(hpDetail.comicList5.data.get(i).title);
                    content_text_50.setText(hpDetail.comicList5.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList5.data.get(i).cover_url, riv26, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_51.setText(hpDetail.comicList5.data.get(i).title);
                    content_text_52.setText(hpDetail.comicList5.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList4 section: heading into title_4, then up to four items into riv19 to
     * riv22 with content_text_37 to content_text_44.
     */
    private void initBoy() {
        // 少年专区
        title_4.setText(hpDetail.comicList4.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList4.data) == false) {
            for (int i = 0; i < hpDetail.comicList4.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList4.data.get(i).cover_url, riv19, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_37.setText(hpDetail.comicList4.data.get(i).title);
                    content_text_38.setText(hpDetail.comicList4.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList4.data.get(i).cover_url, riv20, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_39.setText(hpDetail.comicList4.data.get(i).title);
                    content_text_40.setText(hpDetail.comicList4.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList4.data.get(i).cover_url, riv21, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_41.setText(hpDetail.comicList4.data.get(i).title);
                    content_text_42.setText(hpDetail.comicList4.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList4.data.get(i).cover_url, riv22, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_43.setText(hpDetail.comicList4.data.get(i).title);
                    content_text_44.setText(hpDetail.comicList4.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the comicList3 section: heading into title_3, then up to six items into riv13 to riv18
     * with content_text_25 to content_text_36. Only the first two slots can show an overlay mask.
     */
    private void initLastUpdate() {
        //最近更新
        title_3.setText(hpDetail.comicList3.title);
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList3.data) == false) {
            for (int i = 0; i < hpDetail.comicList3.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv13, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    // The overlay is made visible when lastup equals a fixed escaped text value;
                    // this method only ever sets it visible, never hidden.
                    if (hpDetail.comicList3.data.get(i).lastup.equals("\u5373\u5c06\u66f4\u65b0")) {
                        mask13.setVisibility(View.VISIBLE);
                    }
                    content_text_25.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_26.setText(hpDetail.comicList3.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv14, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    if (hpDetail.comicList3.data.get(i).lastup.equals("\u5373\u5c06\u66f4\u65b0")) {
                        mask14.setVisibility(View.VISIBLE);
                    }
                    content_text_27.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_28.setText(hpDetail.comicList3.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv15, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_29.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_30.setText(hpDetail.comicList3.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv16, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_31.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_32.setText(hpDetail.comicList3.data.get(i).lastup);
                } else if (i == 4) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv17, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_33.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_34.setText(hpDetail.comicList3.data.get(i).lastup);
                } else if (i == 5) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList3.data.get(i).cover_url, riv18, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_35.setText(hpDetail.comicList3.data.get(i).title);
                    content_text_36.setText(hpDetail.comicList3.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Fills the single limited free item from hpDetail.limitFree.data: cover, title, star score
     * from grade, grade_ave as count text, author line and brief introduction. There is no list
     * here, so no slot count or empty check applies.
     */
    private void initFreetoday() {
        // 今日免费
        ((MainActivity) ctx).imageLoader.displayImage(hpDetail.limitFree.data.cover_url, riv_free_pic, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
        riv_free_title.setText(hpDetail.limitFree.data.title);
        riv_free_star.setScore(hpDetail.limitFree.data.grade);
        riv_free_count.setText(hpDetail.limitFree.data.grade_ave);
        // The author line is a fixed escaped prefix followed by artist_name.
        riv_free_author.setText("\u4f5c\u8005\uff1a" + hpDetail.limitFree.data.artist_name);
        riv_free_content.setText(hpDetail.limitFree.data.brief_intrd);
    }

    /**
     * Fills the comicList2 section: heading into title_2, then up to six items into riv7 to riv12
     * with content_text_13 to content_text_24.
     */
    private void initSecond6() {
        // 第二分类6本
        title_2.setText(hpDetail.comicList2.title);//第二分类栏目名字
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList2.data) == false) {
            for (int i = 0; i < hpDetail.comicList2.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv7, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_13.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_14.setText(hpDetail.comicList2.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv8, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_15.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_16.setText(hpDetail.comicList2.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv9, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_17.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_18.setText(hpDetail.comicList2.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv10, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_19.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_20.setText(hpDetail.comicList2.data.get(i).lastup);
                } else if (i == 4) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv11, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_21.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_22.setText(hpDetail.comicList2.data.get(i).lastup);
                } else if (i == 5) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList2.data.get(i).cover_url, riv12, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_23.setText(hpDetail.comicList2.data.get(i).title);
                    content_text_24.setText(hpDetail.comicList2.data.get(i).lastup);
                }
            }
        }
    }

    /**
     * Looks up the cached homepage response keyed by its class; the result is null when nothing is
     * cached.
     */
    private RequestCacheManager.RequestCacheEntry getCacheEntry() {
        return RequestCacheManager.getInstance().getCachedResponse(HomepageDetailResponse.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binds every section view and installs all touch listeners. It searches the root view from
     * onCreateView, and it must run before initTotalView, initCacheView or any fill method, since
     * those write into these fields. The network path calls it on every successful response,
     * replacing listeners with equivalent new ones. The notice bar's starting visibility is set
     * here from NOTICE_SWITCH; initTotalView may then make it visible.
     */
    private void initialView() {
        rl_notice = (LinearLayout) view.findViewById(R.id.ll_notice);//通知公告根布局
        notice_content = (TextView) view.findViewById(R.id.default_notice_text);//通知公告内容
        // A tap on the notice text opens its special_event_url in WebActivity with the notice
        // content as title, after logging through MtaUtil.onHomeAdV2. A null notice or an empty
        // URL makes the tap do nothing.
        notice_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if (hpDetail.notice != null){
                        if (hpDetail.notice.special_event_url != null && hpDetail.notice.special_event_url.length() > 0) {
                            MtaUtil.onHomeAdV2(ctx, hpDetail.notice.content);
                            Intent intent = new Intent(ctx, WebActivity.class);
                            intent.putExtra("STR_MSG_EVENT_URL", hpDetail.notice.special_event_url);
                            intent.putExtra("STR_MSG_EVENT_TITLE", hpDetail.notice.content);
                            ctx.startActivity(intent);//打开web页面
                        }
                    }
                }
                // Returning true for every event keeps the whole gesture with this listener,
                // including ACTION_UP, which is where taps are handled throughout this method.
                return true;
            }
        });//设置通知公告内容的点击事件。
        notice_del_layout = (LinearLayout) view.findViewById(R.id.notice_del_layout);//通知公告关闭按钮布局
        // The close area shows a pressed background on ACTION_DOWN and clears it on ACTION_CANCEL.
        // On ACTION_UP the bar is hidden and NOTICE_SWITCH saved as 0, so it stays hidden until
        // initTotalView sees a larger notice_id.
        notice_del_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    notice_del_layout.setBackgroundResource(R.color.notice_del_bg);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    notice_del_layout.setBackgroundResource(R.color.full_transparent);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//文案内容右边那个叉叉处理
                    rl_notice.setVisibility(View.GONE);//不显示该通知
                    SharedPreferencesUtil.saveInt(NOTICE_SWITCH, 0);//保存下次是不是显示这个通知
                }
                return true;
            }
        });
        // Example: a notice closed earlier left NOTICE_SWITCH at 0, so the bar starts hidden here
        // even if the same notice is sent again.
        if (SharedPreferencesUtil.readInt(NOTICE_SWITCH, 0) != 0) {
            rl_notice.setVisibility(View.VISIBLE);
        } else {
            rl_notice.setVisibility(View.GONE);
        }

        // Headings are bound by matching resource names; title_8 must be bound here before the ad
        // listener is attached to it later in this method.
        title_1 = (TextView) view.findViewById(R.id.title_1);//第一个分类标题的ID
        title_2 = (TextView) view.findViewById(R.id.title_2);//第二个分类标题的ID
        title_3 = (TextView) view.findViewById(R.id.title_3);
        title_4 = (TextView) view.findViewById(R.id.title_4);
        title_5 = (TextView) view.findViewById(R.id.title_5);
        title_6 = (TextView) view.findViewById(R.id.title_6);
        title_7 = (TextView) view.findViewById(R.id.title_7);
        title_8 = (TextView) view.findViewById(R.id.title_8);
        title_9 = (TextView) view.findViewById(R.id.title_9);
        title_10 = (TextView) view.findViewById(R.id.title_10);
        title_11 = (TextView) view.findViewById(R.id.title_11);
        // Header taps call clickColumn with the list that header's section displays, read from
        // hpDetail when the tap ends.
        all_1 = (LinearLayout) view.findViewById(R.id.head_1);//栏目标题，点击跳转到完整列表。
        all_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList1);
                return true;
            }
        });
        all_2 = (LinearLayout) view.findViewById(R.id.head_2);//同上
        all_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList2);
                return true;
            }
        });
        // This header is bound from head_4 and, unlike the list headers, opens a web page whose
        // URL and title come from string resources.
        all_3 = (LinearLayout) view.findViewById(R.id.head_4);
        all_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The log string is a fixed numeric id, the underline resource and the page
                    // title.
                    StringBuffer sb = new StringBuffer();
                    sb.append(88888);
                    sb.append(getResources().getString(R.string.underline)).append(getResources().getString(R.string.title_timesheet));
                    MtaUtil.onHomeColumnV2(ctx, sb.toString());
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("STR_MSG_EVENT_URL", getResources().getString(R.string.update_timesheet));
                    intent.putExtra("STR_MSG_EVENT_TITLE", getResources().getString(R.string.title_timesheet));
                    ctx.startActivity(intent);
                }
                return true;
            }
        });
        // From here the field numbers and resource numbers differ: all_4 is head_5, all_5 head_6,
        // all_7 head_8, all_8 head_9, all_9 head_11 and all_10 head_12.
        all_4 = (LinearLayout) view.findViewById(R.id.head_5);//少年专区
        all_4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList4);
                return true;
            }
        });
        all_5 = (LinearLayout) view.findViewById(R.id.head_6);
        all_5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList5);
                return true;
            }
        });
        // The manga header uses its own resource id but still goes through clickColumn with
        // hpDetail.manga.
        all_6 = (LinearLayout) view.findViewById(R.id.title_japan);
        all_6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.manga);
                return true;
            }
        });
        all_7 = (LinearLayout) view.findViewById(R.id.head_8);
        all_7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList6);
                return true;
            }
        });
        all_8 = (LinearLayout) view.findViewById(R.id.head_9);//魔幻专区
        all_8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList7);
                return true;
            }
        });
        all_9 = (LinearLayout) view.findViewById(R.id.head_11);
        all_9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList8);
                return true;
            }
        });
        all_10 = (LinearLayout) view.findViewById(R.id.head_12);
        all_10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    clickColumn(hpDetail.comicList9);
                return true;
            }
        });

        // Every cover listener follows one pattern: ACTION_DOWN darkens with changeLight(-80),
        // ACTION_CANCEL restores the resting brightness, and ACTION_UP restores it and calls
        // clickCover with the section's list and the slot index. clickCover ignores an index at or
        // beyond the list size, so tapping an unfilled slot only flashes the highlight.
        riv1 = (ImageView) view.findViewById(R.id.cover1);
        riv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    // Slot indexes are 0-based and match the order the fill methods use, so riv1
                    // opens item 0 and riv6 item 5.
                    clickCover(hpDetail.comicList1, 0);
                }
                return true;
            }
        });
        riv2 = (ImageView) view.findViewById(R.id.cover2);
        riv2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList1, 1);
                }
                return true;
            }
        });
        riv3 = (ImageView) view.findViewById(R.id.cover3);
        riv3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList1, 2);
                }
                return true;
            }
        });
        riv4 = (ImageView) view.findViewById(R.id.cover4);
        riv4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList1, 3);
                }
                return true;
            }
        });
        riv5 = (ImageView) view.findViewById(R.id.cover5);
        riv5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList1, 4);
                }
                return true;
            }
        });
        riv6 = (ImageView) view.findViewById(R.id.cover6);
        riv6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList1, 5);
                }
                return true;
            }
        });
        // Text pairs for the first section's six covers, filled by initTotalView rather than by a
        // lazy fill method.
        content_text_1 = (TextView) view.findViewById(R.id.content_text_1);
        content_text_2 = (TextView) view.findViewById(R.id.content_text_2);
        content_text_3 = (TextView) view.findViewById(R.id.content_text_3);
        content_text_4 = (TextView) view.findViewById(R.id.content_text_4);
        content_text_5 = (TextView) view.findViewById(R.id.content_text_5);
        content_text_6 = (TextView) view.findViewById(R.id.content_text_6);
        content_text_7 = (TextView) view.findViewById(R.id.content_text_7);
        content_text_8 = (TextView) view.findViewById(R.id.content_text_8);
        content_text_9 = (TextView) view.findViewById(R.id.content_text_9);
        content_text_10 = (TextView) view.findViewById(R.id.content_text_10);
        content_text_11 = (TextView) view.findViewById(R.id.content_text_11);
        content_text_12 = (TextView) view.findViewById(R.id.content_text_12);

        riv7 = (ImageView) view.findViewById(R.id.cover7);
        riv7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 0);
                }
                return true;
            }
        });
        riv8 = (ImageView) view.findViewById(R.id.cover8);
        riv8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 1);
                }
                return true;
            }
        });
        riv9 = (ImageView) view.findViewById(R.id.cover9);
        riv9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 2);
                }
                return true;
            }
        });
        riv10 = (ImageView) view.findViewById(R.id.cover10);
        riv10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 3);
                }
                return true;
            }
        });
        riv11 = (ImageView) view.findViewById(R.id.cover11);
        riv11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 4);
                }
                return true;
            }
        });
        riv12 = (ImageView) view.findViewById(R.id.cover12);
        riv12.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList2, 5);
                }
                return true;
            }
        });
        content_text_13 = (TextView) view.findViewById(R.id.content_text_13);
        content_text_14 = (TextView) view.findViewById(R.id.content_text_14);
        content_text_15 = (TextView) view.findViewById(R.id.content_text_15);
        content_text_16 = (TextView) view.findViewById(R.id.content_text_16);
        content_text_17 = (TextView) view.findViewById(R.id.content_text_17);
        content_text_18 = (TextView) view.findViewById(R.id.content_text_18);
        content_text_19 = (TextView) view.findViewById(R.id.content_text_19);
        content_text_20 = (TextView) view.findViewById(R.id.content_text_20);
        content_text_21 = (TextView) view.findViewById(R.id.content_text_21);
        content_text_22 = (TextView) view.findViewById(R.id.content_text_22);
        content_text_23 = (TextView) view.findViewById(R.id.content_text_23);
        content_text_24 = (TextView) view.findViewById(R.id.content_text_24);

        // The free item views are bound here but filled by initFreetoday, which on the network
        // path runs only after loadSV reaches position_3.
        riv_free_pic = (ImageView) view.findViewById(R.id.freetoday_pic);
        riv_free_title = (TextView) view.findViewById(R.id.freetoday_title);
        riv_free_star = (ScoreView) view.findViewById(R.id.star_freetoday);
        riv_free_count = (TextView) view.findViewById(R.id.freetoday_count);
        riv_free_author = (TextView) view.findViewById(R.id.freetoday_author);
        riv_free_content = (TextView) view.findViewById(R.id.freetoday_content);
        riv_freetoday = (LinearLayout) view.findViewById(R.id.position_3);
        // A tap anywhere in the free item container logs the list title, comic_id and item title
        // joined by the underline resource, then opens ComicDetailActivity with comic_id passed as
        // a string extra.
        riv_freetoday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(hpDetail.limitFree.title).append(getResources().getString(R.string.underline));
                    sb.append(String.valueOf(hpDetail.limitFree.data.comic_id)).append(getResources().getString(R.string.underline));
                    sb.append(hpDetail.limitFree.data.title);
                    MtaUtil.onHomeCytaViaV2(ctx, sb.toString());

                    Intent intent_free = new Intent();
                    // The id is passed as a string, the same form clickCover uses, so
                    // ComicDetailActivity receives one format from every entry point.
                    intent_free.putExtra("STR_MSG_COMIC_ID", String.valueOf(hpDetail.limitFree.data.comic_id));
                    intent_free.setClass(ctx, ComicDetailActivity.class);
                    UIHelper.showActivityWithIntent(ctx, intent_free);
                }
                return true;
            }
        });

        // riv13 starts dimmed at -120 and its listener returns to -120 instead of 0 after a press,
        // so its resting look stays darker than plain covers; riv14 follows the same rule.
        riv13 = (ImageView) view.findViewById(R.id.cover13);
        changeLight(riv13, -120);
        mask13 = (ImageView) view.findViewById(R.id.cover_mask_13);
        riv13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, -120);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, -120);
                    clickCover(hpDetail.comicList3, 0);
                }
                return true;
            }
        });
        riv14 = (ImageView) view.findViewById(R.id.cover14);
        changeLight(riv14, -120);
        mask14 = (ImageView) view.findViewById(R.id.cover_mask_14);
        riv14.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, -120);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, -120);
                    clickCover(hpDetail.comicList3, 1);
                }
                return true;
            }
        });
        // From the third slot on, covers in this section return to normal brightness after a press
        // like every other cover.
        riv15 = (ImageView) view.findViewById(R.id.cover15);
        riv15.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList3, 2);
                }
                return true;
            }
        });
        riv16 = (ImageView) view.findViewById(R.id.cover16);
        riv16.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList3, 3);
                }
                return true;
            }
        });
        riv17 = (ImageView) view.findViewById(R.id.cover17);
        riv17.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList3, 4);
                }
                return true;
            }
        });
        riv18 = (ImageView) view.findViewById(R.id.cover18);
        riv18.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList3, 5);
                }
                return true;
            }
        });
        content_text_25 = (TextView) view.findViewById(R.id.content_text_25);
        content_text_26 = (TextView) view.findViewById(R.id.content_text_26);
        content_text_27 = (TextView) view.findViewById(R.id.content_text_27);
        content_text_28 = (TextView) view.findViewById(R.id.content_text_28);
        content_text_29 = (TextView) view.findViewById(R.id.content_text_29);
        content_text_30 = (TextView) view.findViewById(R.id.content_text_30);
        content_text_31 = (TextView) view.findViewById(R.id.content_text_31);
        content_text_32 = (TextView) view.findViewById(R.id.content_text_32);
        content_text_33 = (TextView) view.findViewById(R.id.content_text_33);
        content_text_34 = (TextView) view.findViewById(R.id.content_text_34);
        content_text_35 = (TextView) view.findViewById(R.id.content_text_35);
        content_text_36 = (TextView) view.findViewById(R.id.content_text_36);

        riv19 = (ImageView) view.findViewById(R.id.cover19);
        riv19.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList4, 0);
                }
                return true;
            }
        });
        riv20 = (ImageView) view.findViewById(R.id.cover20);
        riv20.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList4, 1);
                }
                return true;
            }
        });
        riv21 = (ImageView) view.findViewById(R.id.cover21);
        riv21.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList4, 2);
                }
                return true;
            }
        });
        riv22 = (ImageView) view.findViewById(R.id.cover22);
        riv22.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList4, 3);
                }
                return true;
            }
        });
        content_text_37 = (TextView) view.findViewById(R.id.content_text_37);
        content_text_38 = (TextView) view.findViewById(R.id.content_text_38);
        content_text_39 = (TextView) view.findViewById(R.id.content_text_39);
        content_text_40 = (TextView) view.findViewById(R.id.content_text_40);
        content_text_41 = (TextView) view.findViewById(R.id.content_text_41);
        content_text_42 = (TextView) view.findViewById(R.id.content_text_42);
        content_text_43 = (TextView) view.findViewById(R.id.content_text_43);
        content_text_44 = (TextView) view.findViewById(R.id.content_text_44);

        riv23 = (ImageView) view.findViewById(R.id.cover23);
        riv23.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList5, 0);
                }
                return true;
            }
        });
        riv24 = (ImageView) view.findViewById(R.id.cover24);
        riv24.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList5, 1);
                }
                return true;
            }
        });
        riv25 = (ImageView) view.findViewById(R.id.cover25);
        riv25.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList5, 2);
                }
                return true;
            }
        });
        riv26 = (ImageView) view.findViewById(R.id.cover26);
        riv26.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList5, 3);
                }
                return true;
            }
        });
        content_text_45 = (TextView) view.findViewById(R.id.content_text_45);
        content_text_46 = (TextView) view.findViewById(R.id.content_text_46);
        content_text_47 = (TextView) view.findViewById(R.id.content_text_47);
        content_text_48 = (TextView) view.findViewById(R.id.content_text_48);
        content_text_49 = (TextView) view.findViewById(R.id.content_text_49);
        content_text_50 = (TextView) view.findViewById(R.id.content_text_50);
        content_text_51 = (TextView) view.findViewById(R.id.content_text_51);
        content_text_52 = (TextView) view.findViewById(R.id.content_text_52);

        // The manga covers use the same press pattern and pass hpDetail.manga to clickCover.
        japan_pic_1 = (ImageView) view.findViewById(R.id.japan_pic_1);
        japan_pic_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.manga, 0);
                }
                return true;
            }
        });
        japan_pic_2 = (ImageView) view.findViewById(R.id.japan_pic_2);
        japan_pic_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.manga, 1);
                }
                return true;
            }
        });
        japan_pic_3 = (ImageView) view.findViewById(R.id.japan_pic_3);
        japan_pic_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.manga, 2);
                }
                return true;
            }
        });
        japan_pic_4 = (ImageView) view.findViewById(R.id.japan_pic_4);
        japan_pic_4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.manga, 3);
                }
                return true;
            }
        });
        japan_name_1 = (TextView) view.findViewById(R.id.japan_name_1);
        japan_name_2 = (TextView) view.findViewById(R.id.japan_name_2);
        japan_name_3 = (TextView) view.findViewById(R.id.japan_name_3);
        japan_name_4 = (TextView) view.findViewById(R.id.japan_name_4);
        japan_update_1 = (TextView) view.findViewById(R.id.japan_update_1);
        japan_update_2 = (TextView) view.findViewById(R.id.japan_update_2);
        japan_update_3 = (TextView) view.findViewById(R.id.japan_update_3);
        japan_update_4 = (TextView) view.findViewById(R.id.japan_update_4);

        riv27 = (ImageView) view.findViewById(R.id.cover27);
        riv27.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList6, 0);
                }
                return true;
            }
        });
        riv28 = (ImageView) view.findViewById(R.id.cover28);
        riv28.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList6, 1);
                }
                return true;
            }
        });
        riv29 = (ImageView) view.findViewById(R.id.cover29);
        riv29.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList6, 2);
                }
                return true;
            }
        });
        riv30 = (ImageView) view.findViewById(R.id.cover30);
        riv30.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList6, 3);
                }
                return true;
            }
        });
        content_text_53 = (TextView) view.findViewById(R.id.content_text_53);
        content_text_54 = (TextView) view.findViewById(R.id.content_text_54);
        content_text_55 = (TextView) view.findViewById(R.id.content_text_55);
        content_text_56 = (TextView) view.findViewById(R.id.content_text_56);
        content_text_57 = (TextView) view.findViewById(R.id.content_text_57);
        content_text_58 = (TextView) view.findViewById(R.id.content_text_58);
        content_text_59 = (TextView) view.findViewById(R.id.content_text_59);
        content_text_60 = (TextView) view.findViewById(R.id.content_text_60);

        riv31 = (ImageView) view.findViewById(R.id.cover31);
        riv31.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList7, 0);
                }
                return true;
            }
        });
        riv32 = (ImageView) view.findViewById(R.id.cover32);
        riv32.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList7, 1);
                }
                return true;
            }
        });
        riv33 = (ImageView) view.findViewById(R.id.cover33);
        riv33.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList7, 2);
                }
                return true;
            }
        });
        riv34 = (ImageView) view.findViewById(R.id.cover34);
        riv34.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList7, 3);
                }
                return true;
            }
        });
        content_text_61 = (TextView) view.findViewById(R.id.content_text_61);
        content_text_62 = (TextView) view.findViewById(R.id.content_text_62);
        content_text_63 = (TextView) view.findViewById(R.id.content_text_63);
        content_text_64 = (TextView) view.findViewById(R.id.content_text_64);
        content_text_65 = (TextView) view.findViewById(R.id.content_text_65);
        content_text_66 = (TextView) view.findViewById(R.id.content_text_66);
        content_text_67 = (TextView) view.findViewById(R.id.content_text_67);
        content_text_68 = (TextView) view.findViewById(R.id.content_text_68);

        // One listener shared by the ad image, the ad heading title_8 and ad_read, so a tap on any
        // of them logs ad_msg and opens special_event_url in WebActivity with ad_msg as title.
        View.OnTouchListener ad_listen = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    MtaUtil.onHomeAdV2(ctx, hpDetail.ad.ad_msg);
                    Intent intentAd = new Intent(ctx, WebActivity.class);
                    intentAd.putExtra("STR_MSG_EVENT_URL", hpDetail.ad.special_event_url);
                    intentAd.putExtra("STR_MSG_EVENT_TITLE", hpDetail.ad.ad_msg);
                    ctx.startActivity(intentAd);
                }
                return true;
            }
        };
        ad_pic = (ImageView) view.findViewById(R.id.advice_pic);
        ad_pic.setOnTouchListener(ad_listen);
        ad_read = (TextView) view.findViewById(R.id.advice_read);
        // title_8 was bound near the start of this method, so it can receive the listener here.
        title_8.setOnTouchListener(ad_listen);
        ad_read.setOnTouchListener(ad_listen);

        riv35 = (ImageView) view.findViewById(R.id.cover35);
        riv35.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList8, 0);
                }
                return true;
            }
        });
        riv36 = (ImageView) view.findViewById(R.id.cover36);
        riv36.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList8, 1);
                }
                return true;
            }
        });
        riv37 = (ImageView) view.findViewById(R.id.cover37);
        riv37.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList8, 2);
                }
                return true;
            }
        });
        riv38 = (ImageView) view.findViewById(R.id.cover38);
        riv38.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList8, 3);
                }
                return true;
            }
        });
        content_text_69 = (TextView) view.findViewById(R.id.content_text_69);
        content_text_70 = (TextView) view.findViewById(R.id.content_text_70);
        content_text_71 = (TextView) view.findViewById(R.id.content_text_71);
        content_text_72 = (TextView) view.findViewById(R.id.content_text_72);
        content_text_73 = (TextView) view.findViewById(R.id.content_text_73);
        content_text_74 = (TextView) view.findViewById(R.id.content_text_74);
        content_text_75 = (TextView) view.findViewById(R.id.content_text_75);
        content_text_76 = (TextView) view.findViewById(R.id.content_text_76);

        riv39 = (ImageView) view.findViewById(R.id.cover39);
        riv39.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList9, 0);
                }
                return true;
            }
        });
        riv40 = (ImageView) view.findViewById(R.id.cover40);
        riv40.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList9, 1);
                }
                return true;
            }
        });
        riv41 = (ImageView) view.findViewById(R.id.cover41);
        riv41.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList9, 2);
                }
                return true;
            }
        });
        riv42 = (ImageView) view.findViewById(R.id.cover42);
        riv42.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    clickCover(hpDetail.comicList9, 3);
                }
                return true;
            }
        });
        content_text_77 = (TextView) view.findViewById(R.id.content_text_77);
        content_text_78 = (TextView) view.findViewById(R.id.content_text_78);
        content_text_79 = (TextView) view.findViewById(R.id.content_text_79);
        content_text_80 = (TextView) view.findViewById(R.id.content_text_80);
        content_text_81 = (TextView) view.findViewById(R.id.content_text_81);
        content_text_82 = (TextView) view.findViewById(R.id.content_text_82);
        content_text_83 = (TextView) view.findViewById(R.id.content_text_83);
        content_text_84 = (TextView) view.findViewById(R.id.content_text_84);

        // Tapping the guess header logs a fixed numeric id with the guess title and requests new
        // suggestions. The result redraws the guess slots through onGuessULikeResponseListener and
        // does not touch hpDetail.
        guess = (LinearLayout) view.findViewById(R.id.head_13);
        guess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(1001);
                    sb.append(getResources().getString(R.string.underline)).append(getResources().getString(R.string.title_guess));
                    MtaUtil.onHomeColumnV2(ctx, sb.toString());
                    // Each tap creates a new request; nothing here prevents several from running
                    // at once, and each success redraws the slots again.
                    RequestManager.getInstance().startRequest(onGuessULikeResponseListener, new GuessULikeRequest());
                }
                return true;
            }
        });

        riv43 = (ImageView) view.findViewById(R.id.cover43);
        riv43.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    // Before the first refresh, taps use the list that came with hpDetail;
                    // afterwards they use the refreshed list. If a refresh returned fewer items,
                    // indexes past its size are ignored by clickCover even though older covers may
                    // still be displayed.
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 0);
                    } else {
                        clickCover(guessULike, 0);
                    }
                }
                return true;
            }
        });
        riv44 = (ImageView) view.findViewById(R.id.cover44);
        riv44.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 1);
                    } else {
                        clickCover(guessULike, 1);
                    }
                }
                return true;
            }
        });
        riv45 = (ImageView) view.findViewById(R.id.cover45);
        riv45.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 2);
                    } else {
                        clickCover(guessULike, 2);
                    }
                }
                return true;
            }
        });
        riv46 = (ImageView) view.findViewById(R.id.cover46);
        riv46.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 3);
                    } else {
                        clickCover(guessULike, 3);
                    }
                }
                return true;
            }
        });
        riv47 = (ImageView) view.findViewById(R.id.cover47);
        riv47.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 4);
                    } else {
                        clickCover(guessULike, 4);
                    }
                }
                return true;
            }
        });
        riv48 = (ImageView) view.findViewById(R.id.cover48);
        riv48.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    changeLight((ImageView) v, -80);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    changeLight((ImageView) v, 0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeLight((ImageView) v, 0);
                    if (firstGuess) {
                        clickCover(hpDetail.guessYouLike, 5);
                    } else {
                        clickCover(guessULike, 5);
                    }
                }
                return true;
            }
        });
        // Text pairs for the six guess covers, written by reloadGuess.
        content_text_85 = (TextView) view.findViewById(R.id.content_text_85);
        content_text_86 = (TextView) view.findViewById(R.id.content_text_86);
        content_text_87 = (TextView) view.findViewById(R.id.content_text_87);
        content_text_88 = (TextView) view.findViewById(R.id.content_text_88);
        content_text_89 = (TextView) view.findViewById(R.id.content_text_89);
        content_text_90 = (TextView) view.findViewById(R.id.content_text_90);
        content_text_91 = (TextView) view.findViewById(R.id.content_text_91);
        content_text_92 = (TextView) view.findViewById(R.id.content_text_92);
        content_text_93 = (TextView) view.findViewById(R.id.content_text_93);
        content_text_94 = (TextView) view.findViewById(R.id.content_text_94);
        content_text_95 = (TextView) view.findViewById(R.id.content_text_95);
        content_text_96 = (TextView) view.findViewById(R.id.content_text_96);

    }

    /**
     * Fills the banner carousel, the notice bar and the first section from the given data. The
     * banner list is rebuilt from banner.data on every call. The pager setup runs only when that
     * list is non-empty, which also keeps the modulo below from dividing by zero. Every call here
     * passes the hpDetail field, so the parameter and the field refer to the same object.
     */
    private void initTotalView(HomepageDetail hpDetail) {

        topicComicShows = new ArrayList<ComicShow>();
        // Each BannerDetail becomes a ComicShow, with numeric ids and the banner type converted to
        // strings.
        ArrayList<HomepageDetail.Banner.BannerDetail> topics = hpDetail.banner.data;
        if (CollectionUtil.isNullOrEmpty(topics) == false) {
            for (int i = 0; i < topics.size(); i++) {
                ComicShow comicShow = new ComicShow();
                comicShow.setShow_id(String.valueOf(topics.get(i).banner_id));//要显示的id
                comicShow.setShow_title(topics.get(i).banner_title);//推荐内容标题
                comicShow.setShow_url(topics.get(i).banner_url);//推荐内容封面
                comicShow.setBook_id(String.valueOf(topics.get(i).comic_id));//动漫的id
                // Positions start at 1: the third banner gets show_type "3".
                comicShow.setShow_type(String.valueOf(i + 1));//从1开始的位置序号
                comicShow.setTopic_type(String.valueOf(topics.get(i).banner_type));//banner内部的type
                comicShow.setTopic_url(topics.get(i).special_event_url);
                topicComicShows.add(comicShow);
            }
            // The adapter is created once and bound to the pager; later calls only give it the new
            // list.
            if (pagerAdapter == null) {
                pagerAdapter = new ImagePagerAdapter(ctx, viewPager);
            }
            pagerAdapter.setList(topicComicShows, true);
            // Starts near the middle of the pager range at a multiple of the list size, so the
            // position maps to the first banner. Example: Integer.MAX_VALUE / 2 is 1073741823;
            // with 4 banners the remainder is 3, giving item 1073741820.
            viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % ListUtils.getSize(topicComicShows)));//较大的中心点用该size进行取余，
            viewPager.setOffscreenPageLimit(1);
            // Auto paging every 5000 ms, paused while touched, with a swipe duration factor of 3.0
            // and wrap-around enabled; these are settings of the project's AutoScrollViewPager.
            viewPager.setInterval(5000);
            viewPager.setStopScrollWhenTouch(true);
            viewPager.setSwipeScrollDurationFactor(3.0);
            viewPager.setCycle(true);
            viewPager.setAdapter(pagerAdapter.setInfiniteLoop(true));
            // After the adapter is attached the start position is set again to size * 100, also a
            // multiple of the size. Example: with 4 banners this is item 400, which is the first
            // banner.
            viewPager.setCurrentItem(ListUtils.getSize(topicComicShows) * 100);
        }

        // Compares the stored highest notice id with the new one. Example: stored 5, received 6
        // stores 6, shows the bar and sets NOTICE_SWITCH to 1; receiving 6 again on a later load
        // changes nothing, so a closed notice stays closed.
        if (SharedPreferencesUtil.readInt(NOTICE_ID_KEY, 0) < hpDetail.notice.notice_id) {
            SharedPreferencesUtil.saveInt(NOTICE_ID_KEY, hpDetail.notice.notice_id);//downdata获取到公告的id，当前readinit为上次保存的id，
            rl_notice.setVisibility(View.VISIBLE);//将根布局设置成显示
            SharedPreferencesUtil.saveInt(NOTICE_SWITCH, 1);//该配置文件里面有存储更新开关数值
        }
        // The notice text is written on every call, even when the bar stays hidden.
        notice_content.setText(hpDetail.notice.content);
        title_1.setText(hpDetail.comicList1.title);
        // The first section's up to six items go into riv1 to riv6 here, so it never waits for
        // loadSV on either path.
        if (CollectionUtil.isNullOrEmpty(hpDetail.comicList1.data) == false) {
            for (int i = 0; i < hpDetail.comicList1.data.size(); i++) {
                if (i == 0) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv1, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_1.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_2.setText(hpDetail.comicList1.data.get(i).lastup);
                } else if (i == 1) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv2, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_3.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_4.setText(hpDetail.comicList1.data.get(i).lastup);
                } else if (i == 2) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv3, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_5.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_6.setText(hpDetail.comicList1.data.get(i).lastup);
                } else if (i == 3) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv4, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_7.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_8.setText(hpDetail.comicList1.data.get(i).lastup);
                } else if (i == 4) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv5, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_9.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_10.setText(hpDetail.comicList1.data.get(i).lastup);
                } else if (i == 5) {
                    ((MainActivity) ctx).imageLoader.displayImage(hpDetail.comicList1.data.get(i).cover_url, riv6, ComicApplication.options, ((MainActivity) ctx).mImageLoadingListenerImpl);
                    content_text_11.setText(hpDetail.comicList1.data.get(i).title);
                    content_text_12.setText(hpDetail.comicList1.data.get(i).lastup);
                }
            }
        }
    }


    /**
     * Restarts banner paging when there is more than one banner to rotate; one banner stays still.
     * The initData call runs only while isInitial is false, and it leaves the flag false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null && topicComicShows != null && topicComicShows.size() > 1) {
            viewPager.startAutoScroll();
        }
        if (!isInitial) {
            initData();
            isInitial = false;
        }
    }

    /**
     * Stops banner paging while the fragment is not in the foreground; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Lazily fills sections whose top offset is at or above the given height. It does this only
     * when cacheEntry is null or expired, that is, when the data came from the network; on the
     * cache path initCacheView has already filled everything. Each matching record is dispatched
     * by view id to its fill method and removed, so each section is filled at most once. Example:
     * offsets 0, 300 and 504 with height 400 fill the first two and keep the third.
     */
    private void loadSV(int height) {
        if (cacheEntry == null || cacheEntry.isExpired()) {
            Iterator<LayoutInfo> iter = layouts_list.iterator();
            while (iter.hasNext()) {
                LayoutInfo li = iter.next();
                // A record qualifies once its top offset is no greater than the height passed in.
                if (!li.layouts_done && li.layouts_height <= height) {
                    // Ids without a case are still removed below without any work.
                    switch (li.layouts_id) {
                        case R.id.position_2:
                            initSecond6();
                            break;
                        case R.id.position_3:
                            initFreetoday();
                            break;
                        case R.id.position_4:
                            initLastUpdate();
                            break;
                        case R.id.position_5:
                            initBoy();
                            break;
                        case R.id.position_6:
                            initGirl();
                            break;
                        case R.id.position_7:
                            initJapan();
                            break;
                        case R.id.position_8:
                            initTerrible();
                            break;
                        case R.id.position_9:
                            initMagic();
                            break;
                        case R.id.position_10:
                            initAd();
                            break;
                        case R.id.position_11:
                            initJoke();
                            break;
                        case R.id.position_12:
                            initBlood();
                            break;
                        case R.id.position_13:
                            // The guess section is filled from the homepage data here, not from
                            // guessULike.
                            reloadGuess(hpDetail.guessYouLike);
                            break;
                    }
                    // Removal through the iterator is what marks a section finished and keeps the
                    // loop valid while the list shrinks.
                    iter.remove();
                } else {
                    // Records beyond the given height stay for a later scroll stop, except with
                    // the bottom sentinel, which drops them.
                    if (height == 999999) iter.remove();
                }
            }
        }
    }

    /**
     * Logs comic_list_id and title joined by the underline resource, then opens
     * ComicTopListActivity with the list id as a string, the title and class_type 1.
     */
    private void clickColumn(HomepageDetail.Comic comic) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(comic.comic_list_id));
        sb.append(getResources().getString(R.string.underline)).append(comic.title);
        MtaUtil.onHomeColumnV2(ctx, sb.toString());

        Intent intent = new Intent();

        intent.putExtra("class_id", String.valueOf(comic.comic_list_id));
        intent.putExtra("title", comic.title);
        intent.setClass(ctx, ComicTopListActivity.class);
        intent.putExtra("class_type", 1);
        UIHelper.showActivityWithIntent(ctx, intent);
    }

    /**
     * Opens the detail page for one slot of a section. The check index < data.size() makes taps on
     * slots without data do nothing: with 4 items, indexes 4 and 5 are ignored. Before navigating
     * it logs the section title, comic_id and item title joined by the underline resource. The two
     * overloads below have the same body for the other section data types.
     */
    private void clickCover(HomepageDetail.Comic comic, int index) {
        if (index < comic.data.size()) {
            StringBuffer sb = new StringBuffer();
            sb.append(comic.title).append(getResources().getString(R.string.underline));
            sb.append(String.valueOf(comic.data.get(index).comic_id)).append(getResources().getString(R.string.underline));
            sb.append(comic.data.get(index).title);
            MtaUtil.onHomeCytaViaV2(ctx, sb.toString());
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMIC_ID", String.valueOf(comic.data.get(index).comic_id));
            intent.setClass(ctx, ComicDetailActivity.class);
            UIHelper.showActivityWithIntent(ctx, intent);
        }
    }

    /**
     * Overload for LatestUpdate data; same bound check, log format and ComicDetailActivity intent
     * as the Comic version.
     */
    private void clickCover(HomepageDetail.LatestUpdate comic, int index) {
        if (index < comic.data.size()) {
            StringBuffer sb = new StringBuffer();
            sb.append(comic.title).append(getResources().getString(R.string.underline));
            sb.append(String.valueOf(comic.data.get(index).comic_id)).append(getResources().getString(R.string.underline));
            sb.append(comic.data.get(index).title);
            MtaUtil.onHomeCytaViaV2(ctx, sb.toString());
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMIC_ID", String.valueOf(comic.data.get(index).comic_id));
            intent.setClass(ctx, ComicDetailActivity.class);
            UIHelper.showActivityWithIntent(ctx, intent);
        }
    }

    /**
     * Overload for GuessULike data, used by the guess covers with either hpDetail.guessYouLike or
     * the refreshed guessULike.
     */
    private void clickCover(HomepageDetail.GuessULike comic, int index) {
        if (index < comic.data.size()) {
            StringBuffer sb = new StringBuffer();
            sb.append(comic.title).append(getResources().getString(R.string.underline));
            sb.append(String.valueOf(comic.data.get(index).comic_id)).append(getResources().getString(R.string.underline));
            sb.append(comic.data.get(index).title);
            MtaUtil.onHomeCytaViaV2(ctx, sb.toString());
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_COMIC_ID", String.valueOf(comic.data.get(index).comic_id));
            intent.setClass(ctx, ComicDetailActivity.class);
            UIHelper.showActivityWithIntent(ctx, intent);
        }
    }

    /**
     * Only makes the scroll view visible; it does not touch the error placeholder.
     */
    public void hideLoadingIndicator() {
        frontpageScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the scroll view with INVISIBLE, which keeps its layout space, and shows the
     * placeholder. A click on the placeholder reruns initData, which hides the placeholder again
     * and reloads from cache or network.
     */
    public void showErrorIndicator() {
        frontpageScrollView.setVisibility(View.INVISIBLE);
        placeholder_error.setVisibility(View.VISIBLE);
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Uses GONE so the placeholder takes no layout space while data is shown.
     */
    public void hideErrorIndicator() {
        placeholder_error.setVisibility(View.GONE);
    }

    /**
     * Reaching the bottom passes the sentinel 999999 so every remaining section within that offset
     * is filled at once and the rest are dropped.
     */
    @Override
    public void onBottom() {
        loadSV(999999);
    }

    /**
     * Reaching the top needs no lazy filling.
     */
    @Override
    public void onTop() {

    }

    /**
     * The position reported when scrolling stops is used directly as the height limit in loadSV.
     */
    @Override
    public void onScrollStop(int position) {
        loadSV(position);
    }

    /**
     * Lets the cache path build the page only once per fragment instance; initData sets it false
     * after the first full cache fill. The network path neither reads nor changes it.
     */
    boolean firstInHome = true;

    /**
     * Handles homepage responses from the first load or from a reload. On success it makes the
     * page visible, stores the data, binds views, fills the banner, notice and first section, and
     * measures sections for lazy filling. Both error kinds show the error placeholder.
     */
    private OnRequestResponseListener onHomepageDetailResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            hideLoadingIndicator();
            // The response is cast to the type HomepageDetailRequest produces; hpDetail is
            // replaced before any view code reads it.
            HomepageDetailResponse response = (HomepageDetailResponse) successResult.getResponse();
            hpDetail = response.getHomepageDetail();
            initialView();
            initTotalView(hpDetail);
            // Must come after initialView and initTotalView, because loadSV, called from
            // initLayouts, runs fill methods that write into bound views using hpDetail.
            initLayouts();
        }

        // hideLoadingIndicator runs first and showErrorIndicator then hides the scroll view again,
        // so the only thing left showing is the error placeholder.
        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            hideLoadingIndicator();
            showErrorIndicator();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            hideLoadingIndicator();
            showErrorIndicator();
        }
    };

    /**
     * Handles the guess refresh: clears firstGuess so cover taps use the new list, stores the list
     * and redraws the guess slots. Errors are left to the base listener's default handling.
     */
    private OnRequestResponseListener onGuessULikeResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            firstGuess = false;
            GuessULikeResponse respone = (GuessULikeResponse) successResult.getResponse();
            guessULike = respone.getGuessULike();
            reloadGuess(guessULike);
        }
    };
}
