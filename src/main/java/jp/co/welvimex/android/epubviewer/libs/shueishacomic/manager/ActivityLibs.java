/*
 * Static helpers shared by the reader's activities: keys for intent extras and the default page,
 * replacing a container's content, a progress indicator that shows for a set time, and factories
 * for horizontal and vertical view pagers. The pager factories take a CanScrollDecider such as the
 * one built by createScrollDecider, which answers scroll queries by asking ZoomView pages
 * directly. Each pager gets the same margin settings and is wired to the caller's page-change
 * listener.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;
import jp.co.welvimex.android.epubviewer.libs.viewpager.AbsViewPager;
import jp.co.welvimex.android.epubviewer.libs.viewpager.CanScrollDecider;
import jp.co.welvimex.android.epubviewer.libs.viewpager.HorizontalViewPager;
import jp.co.welvimex.android.epubviewer.libs.viewpager.VerticalViewPager;
import jp.co.welvimex.android.epubviewer.libs.zoomview.ZoomView;

/**
 * アクティビティ共通処理ライブラリ<br>
 */
public class ActivityLibs {

    /** 読み込むファイルのファイルパスを示すIntentKey */
    public static final String INTENT_KEY_FILE_PATH = "FILE_PATH";
    /** ViewState を表すIntentKey */
    public static final String INTENT_KEY_VIEW_STATE = "VIEW_STATE";
    /** 現在表示ページを表すIntentKey */
    public static final String INTENT_KEY_CURRENT_PAGE = "CURRENT_PAGE";
    /** 表示状態を保存するIntentKey */
    public static final String INTENT_KEY_SHOWN = "SHOWN";

    /** デフォルト表示ページ */
    public static final int DEFAULT_PAGE = 0;

    private static final String LOG_TAG = ActivityLibs.class.getSimpleName();

    /**
     * <p>メインViewの子Viewを置き換え、指定の処理を実行する<br>
     *
     * @param mainView メインWidget
     * @param view セットするView
     * @param runnable 実行したいランナブル
     */
    public static void setMainView(final ViewGroup mainView, final ViewGroup view, final Runnable runnable) {
        // Clearing first leaves the new view as the only child. The runnable runs on the caller's
        // thread after the view is added, so it can count on the view already being in mainView.
        mainView.removeAllViews();
        mainView.addView(view);

        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * プログレスを表示し、一定秒数後に消す<br>
     */
    public static void showProgress(final View progress, final Handler handler) {
        progress.setVisibility(View.VISIBLE);
        // The hide is posted to the given handler, so it runs on that handler's thread one second
        // later. Each call posts its own hide, so when calls overlap the indicator disappears one
        // second after the first call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        }, 1 * DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * ViewState タイプ
     *
     */
    public enum ViewState {
        /** 縦・標準 */
        PORTRAIT_STANDARD,
        /** 縦・拡大 */
        PORTRAIT_ZOOM,
        /** 横・標準 */
        LANDSCAPE_STANDARD,
        /** 横・拡大 */
        LANDSCAPE_ZOOM
    }

    /**
     * Builds a decider that asks a page whether it can still scroll by the given delta. Only
     * ZoomView pages are asked; every other view answers false.
     */
    public static CanScrollDecider createScrollDecider() {
        return new CanScrollDecider() {
            @Override
            public boolean canScrollVertically(final View view, final float dy) {
                boolean res = false;
                if (view instanceof ZoomView) {
                    // The cast truncates the float delta toward zero, so -2.9 is passed as -2 and
                    // any delta between -1 and 1 becomes 0.
                    res = ((ZoomView) view).canScrollVertically((int) dy);
                    LogUtil.v(LOG_TAG, "canScroll dy=" + dy + ", res=" + res);
                }
                return res;
            }

            @Override
            public boolean canScrollHorizontally(final View view, final float dx) {
                boolean res = false;
                if (view instanceof ZoomView) {
                    res = ((ZoomView) view).canScrollHorizontally((int) dx);
                    LogUtil.v(LOG_TAG, "canScroll dx=" + dx + ", res=" + res);
                }
                return res;
            }
        };
    }

    /**
     * Children are filled out to the margin, the page margin is 40, and the caller's listener and
     * scroll decider are attached.
     */
    public static HorizontalViewPager createHorizontalViewPager(final Context context,
            final AbsViewPager.OnPageChangeListener listener, final CanScrollDecider scrollDecider) {
        final HorizontalViewPager horzPager = new HorizontalViewPager(context);
        horzPager.setFillChildToMargin(true);
        horzPager.setPageMargin(40);
        horzPager.setOnPageChangeListener(listener);
        horzPager.setCanScrollDecider(scrollDecider);

        return horzPager;
    }

    /**
     * Same setup as createHorizontalViewPager, with the same margin and wiring, for paging in the
     * vertical direction.
     */
    public static VerticalViewPager createVerticalViewPager(final Context context,
            final AbsViewPager.OnPageChangeListener listener, final CanScrollDecider scrollDecider) {
        final VerticalViewPager vertPager = new VerticalViewPager(context);
        vertPager.setFillChildToMargin(true);
        vertPager.setPageMargin(40);
        vertPager.setOnPageChangeListener(listener);
        vertPager.setCanScrollDecider(scrollDecider);

        return vertPager;
    }
}
