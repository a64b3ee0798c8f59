/*
 * Shows one comic page inside a reader, with a danmu overlay on the page and a recommendation view
 * in place of the page at the end of a comic. The Context constructor builds a LinearLayout around
 * an inflated page view. setInitialization stores the Picture and click listener, then gotoShow
 * looks up the bitmap on a background executor and reports through handler. Message 0 shows the
 * bitmap directly, and message 1 asks the reading image loader, whose onResponse calls showComic.
 * showComic displays only the first bitmap it gets, and when the page is current it starts a danmu
 * request whose response adds an overlay view sized to the image.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ProgressDispatcher;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GetDanmuListMsgResponse;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.ui.BaseReadingActivity;
import com.qq.ac.android.view.ComicViewPager;
import com.qq.ac.android.view.DanmuBackgroundView;
import com.qq.ac.android.view.MyReadinglastPageView;
import com.qq.ac.android.view.VerticalImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ValidFragment suppression covers the Context constructor. A fragment made through the
 * no-argument constructor has no views, so onCreateView returns null and the methods that check
 * normal_Comic_View do nothing.
 */
@SuppressLint("ValidFragment")
public class ArrayFragment extends Fragment implements ImageLoader.ImageListener, Response.ProgressListener {
    /**
     * Root view handed to the framework; it holds the page view, or after setGuessView only the
     * recommendation view.
     */
    private LinearLayout main_Layout = null;
    private Context mContext;
    private RelativeLayout normal_Comic_View = null;
    private VerticalImageView mIv_Comic;
    private ComicViewPager.OnRangeClickListenter rangeClickListenter;
    public static final String READ_IS_RIGHT_HAND = "READ_IS_RIGHT_HAND";
    public Picture imageInfo;
    /**
     * Public flag set from outside; it is read only when a bitmap is first shown, to decide
     * whether to save the page change and start danmu.
     */
    public boolean isNowShowPic = false;
    /**
     * Becomes true the first time showComic sets a bitmap; after that further bitmaps are ignored
     * and setInitialization no longer calls gotoShow.
     */
    public boolean isShow = false;
    private boolean isRighthand = true;
    private MyReadinglastPageView guess_Comics_View;
    private DanmuBackgroundView danmuBackgroundView;

    /**
     * Written on the executor thread in gotoShow and read on the main thread when handler gets
     * message 0; getBitmap also uses it as a cache.
     */
    private Bitmap currentBitmap = null;
    private Comic comicBook;


    /**
     * showDanmu goes on only when this equals "1"; the null branch of its first test is cancelled
     * by the isRiman != null test after it.
     */
    public String isRiman;
    /**
     * Last list fetched, kept so showDanmu can refill an overlay that was emptied.
     */
    public List<DanmuInfo> danmu_list = new ArrayList<DanmuInfo>();
    /**
     * Set when the server returned an empty list, which stops showDanmu from fetching again.
     */
    public boolean isDanmuEmpty = false;
    /**
     * Blocks a second danmu request while one is in flight; both listeners clear it.
     */
    public boolean isLoadingDanmu = false;
    public ArrayFragment() {

    }

    /**
     * Reads the handedness preference (default true) and passes it to the image view; with a null
     * context every view field stays null.
     */
    public ArrayFragment(Context context) {
        if (context != null) {
            isRighthand = SharedPreferencesUtil.readBoolean(READ_IS_RIGHT_HAND, true);
            mContext = context;
            main_Layout = new LinearLayout(mContext);
            normal_Comic_View = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.comic_fragment, null);
            mIv_Comic = (VerticalImageView) normal_Comic_View.findViewById(R.id.image);
            mIv_Comic.setIsRighthand(isRighthand);
            main_Layout.addView(normal_Comic_View);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return main_Layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Clears the bitmap and imageInfo and stops the overlay. Nulling normal_Comic_View makes later
     * setInitialization, showComic and setNoparent calls skip their view work; main_Layout and
     * mIv_Comic stay referenced.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIv_Comic != null) {
            mIv_Comic.setImageBitmap(null);
        }
        imageInfo = null;
        if (danmuBackgroundView != null) {
            normal_Comic_View.removeView(danmuBackgroundView);
            danmuBackgroundView.stop();
        }
        normal_Comic_View = null;
        rangeClickListenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Loading starts only when views exist and nothing is shown yet; a repeated call after a
     * bitmap is shown just replaces the fields.
     */
    public void setInitialization(Picture pic, ComicViewPager.OnRangeClickListenter listener, String mIsRiman) {
        this.imageInfo = pic;
        isRiman = mIsRiman;
        rangeClickListenter = listener;
        if (normal_Comic_View != null && !isShow) {
            gotoShow();
        }

    }

    /**
     * The local lookup runs off the main thread and its result goes through handler so showComic
     * runs on the main thread. The page number is the local index plus one, so index 0 shows page
     * 1. The fragment is registered for download progress under the image URL.
     */
    public void gotoShow() {
        if (imageInfo != null) {
            ThreadManager.getScheduledExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    currentBitmap = ComicReadingDownloadManager.getInstance().getImageBitmap(imageInfo);
                    if (currentBitmap != null) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        if (mIv_Comic != null) {
            mIv_Comic.setpageNum(imageInfo.getLocalIndex() + 1);
        }
        ProgressDispatcher.getInstance().registerListener(imageInfo.getImageUrl(), this);

        }
    }

    /**
     * A null bitmap is ignored, so a later callback can still fill the page. The click listener is
     * attached together with the bitmap, and the cast requires mContext to be a
     * BaseReadingActivity.
     */
    public void showComic(Bitmap showBitmap) {
        if (showBitmap == null) {
            return;
        }
        if (normal_Comic_View != null) {
            if (mIv_Comic != null && !isShow) {
                currentBitmap = showBitmap;
                isShow = true;
                mIv_Comic.setImageBitmap(showBitmap);
                mIv_Comic.setOnRangeClickListenter(rangeClickListenter);

                if (isNowShowPic) {
                    ((BaseReadingActivity) mContext).pageChangeCountSave();
                    showDanmu();
                }
            }
        }

    }

    // 0: the bitmap was found locally; 1: it has to be loaded through the image loader
    Handler handler = new Handler() {

        // For message 1 the loader calls onResponse with the result; other what values are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showComic(currentBitmap);
            } else if (msg.what == 1) {
                if (imageInfo != null) {
                    BaseReadingActivity.getReadingImageLoader().get(imageInfo.getImageUrl(), ArrayFragment.this);
                }
            }

        }

    };

    /**
     * Checks the view's own bitmap rather than currentBitmap, and needs mIv_Comic to be non-null.
     */
    public boolean checkIsShow() {
        if (mIv_Comic.getBitmap() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the cached bitmap, otherwise takes the view's bitmap and caches it; an exception is
     * swallowed and the result stays null.
     */
    public Bitmap getBitmap() {
        if (currentBitmap != null) {
            return currentBitmap;
        }
        Bitmap bitmap = null;
        if (mIv_Comic != null) {
            try {
                bitmap = mIv_Comic.getBitmap();
                currentBitmap = bitmap;
            } catch (Exception e) {
            }

        }
        return currentBitmap;
    }

    /**
     * Puts the already-first text on the image view.
     */
    public void setNoparent() {
        if (normal_Comic_View != null) {
            mIv_Comic.setMsg(mContext.getString(R.string.already_first));
        }

    }

    /**
     * Records the comic for the recommendation view. With no response, it shows the already-last
     * text and fetches recommendations by comic id; otherwise it builds the view at once.
     */
    public void setNoNext(GuessResponse response, Comic comic){

        comicBook=comic;
        if (response==null){
            mIv_Comic.setMsg(mContext.getString(R.string.already_last));
            startGuessRequest(comic.getId());
        }else{
            setGuessView(response);
        }

    }

    /**
     * Shows its text only when the network is unavailable.
     */
    public void setNoNextNoNetWork() {
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            mIv_Comic.setMsg(mContext.getString(R.string.already_last_without_network));
        }
    }


    /**
     * Replaces every child of main_Layout. The guess_Comics_View null test lets the view be built
     * once, even if both a passed-in response and the fetched one arrive.
     */
    private void setGuessView(GuessResponse response) {
        if (response != null && comicBook != null && guess_Comics_View==null) {
            main_Layout.removeAllViews();
            guess_Comics_View = new MyReadinglastPageView(mContext, response, comicBook, 0);
            main_Layout.addView(guess_Comics_View);
        }
    }
    /**
     * Height of the image when scaled to the view's width: a 800x1200 bitmap gives ratio 0.667, so
     * a 1080 wide view yields 1620. It returns 0 without imageInfo and needs currentBitmap to be
     * non-null.
     */
    private int getHeightFromWidth() {
        if (imageInfo == null) {
            return 0;
        }
        float ratio = (float) currentBitmap.getWidth() / currentBitmap.getHeight();
        return (int) ((float) normal_Comic_View.getWidth() / ratio);
    }

    /**
     * Without an overlay it fetches the list. With an overlay whose list is empty it refills the
     * overlay from danmu_list and restarts it.
     */
    public void showDanmu() {
        boolean isShowDanmu = SharedPreferencesUtil
                .readBoolean("isShowDanmu", true);
        if (isShowDanmu && (isRiman == null || isRiman.equals("1"))
                && isRiman != null && getBitmap() != null && isDanmuEmpty == false) {
            if (danmuBackgroundView == null) {
                startGetDanmuListMsg();
            } else {
                if (danmuBackgroundView.danmu_list.size() == 0) {
                    danmuBackgroundView.addDanmuList(danmu_list);
                    danmuBackgroundView.start();
                }
            }
        }

    }

    /**
     * This and the next three methods pass the call to the overlay and do nothing until a danmu
     * response has created it.
     */
    public void pauseDanmu() {
        if (danmuBackgroundView != null) {
            danmuBackgroundView.pause();
        }

    }

    public void holdDanmu() {
        if (danmuBackgroundView != null) {
            danmuBackgroundView.hold();
        }
    }

    public void continueDanmu() {
        if (danmuBackgroundView != null) {
            danmuBackgroundView.start();

        }
    }

    public void addDanmu(DanmuInfo danmuInfo) {
        if (danmuBackgroundView != null) {
            danmuBackgroundView.addDanmuInfo(danmuInfo);
        }
    }

    /**
     * The request names the page by comic, chapter and image id and adds uin only for a logged-in
     * user. Caching is off so each fetch reaches the server, and imageInfo must be non-null.
     */
    private void startGetDanmuListMsg() {
        if (!isLoadingDanmu) {
            isLoadingDanmu = true;
            HashMap<String, String> map = new HashMap<String, String>();
            if (LoginManager.getInstance().isLogin()) {
                map.put("uin", "" + LoginManager.getInstance().getAccount().uid);
            }
            map.put("comic_id", imageInfo.getDetailId().getComicId());
            map.put("chapter_id", imageInfo.getDetailId().getChapterId());
            map.put("img_id", "" + imageInfo.img_id);
            String geturl = RequestHelper.getRequestUrl(
                    "Community/getDanmuListMsg", map);
            GsonRequest<GetDanmuListMsgResponse> readRequest = new GsonRequest<GetDanmuListMsgResponse>(
                    geturl, GetDanmuListMsgResponse.class,
                    new DanmuResponseListener(),
                    new DanmuResponseErrorListener());
            readRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(readRequest);
        }

    }

    /**
     * Only clears the loading flag, so a later showDanmu can retry.
     */
    private class DanmuResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoadingDanmu = false;
        }

    }

    private class DanmuResponseListener implements
            Response.Listener<GetDanmuListMsgResponse> {

        /**
         * The flag is cleared before the isAdded check so a detached fragment cannot block later
         * requests. An empty list still builds an overlay but sets isDanmuEmpty. The margins
         * centre the overlay on the image: a 1920 screen and a 1620 image give 150 at top and
         * bottom.
         */
        @Override
        public void onResponse(GetDanmuListMsgResponse response) {
            isLoadingDanmu = false;
            if (!ArrayFragment.this.isAdded()) {
                return;
            }
            if (response != null && response.getData() != null) {
                if (response.getData().size() == 0) {
                    isDanmuEmpty = true;
                }
                danmuBackgroundView = new DanmuBackgroundView(mContext);
                danmu_list = response.getData();
                danmuBackgroundView.addDanmuList(response.getData());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                layoutParams.topMargin = (DeviceManager.getInstance().getScreenHeight() - getHeightFromWidth()) / 2;
                layoutParams.bottomMargin = (DeviceManager.getInstance().getScreenHeight() - getHeightFromWidth()) / 2;
                normal_Comic_View.addView(danmuBackgroundView, layoutParams);

                danmuBackgroundView.start();
            }
        }

    }



    /**
     * Load errors are ignored and the page stays without a bitmap.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * The image loader can call this at once with a null bitmap before the download ends;
     * showComic ignores null and waits for the next call.
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        showComic(response.getBitmap());
    }

    /**
     * Asks the server for comics recommended for this comic id, uncached; a non-null result goes
     * to setGuessView.
     */
    private void startGuessRequest(String comicid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("comic_id", comicid);
        String geturl = RequestHelper.getRequestUrl("Comic/getRecommendComic", map);
        GsonRequest<GuessResponse> readRequest = new GsonRequest<GuessResponse>(geturl, GuessResponse.class, new GuessResponseListener(), new GuessResponseErrorListener());
        readRequest.setShouldCache(false);

        ComicApplication.getRequestQueue().add(readRequest);

    }

    private class GuessResponseListener implements Response.Listener<GuessResponse> {
        @Override
        public void onResponse(GuessResponse response) {
            if (response != null) {
                setGuessView(response);
            }
        }
    }

    /**
     * Errors are ignored, leaving the already-last text on the page.
     */
    private class GuessResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Progress for the URL registered in gotoShow is passed to the image view.
     */
    @Override
    public void onProgressListener(int progress) {
        mIv_Comic.setProgress(progress);
    }
}
