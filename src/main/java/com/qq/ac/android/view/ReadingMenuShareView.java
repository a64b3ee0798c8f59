/*
 * Implements the bottom share sheet of the comic reading menu. It slides in and out and offers
 * sharing to several platforms, reporting, a favorite toggle, bookmarks and download. Each action
 * click is reported as a beacon page-click event carrying the comic id. clickLocked allows one
 * action per showing, and only the VISIBLE branch of setVisibiltyWithAnimation clears it. Hiding
 * starts the slide-out animation, and animationListener then hides the view and notifies the
 * ReadingMenuListener. The favorite state is read from ComicHistoryFacade. This view is handed to
 * ComicDetailPresenter as its PanelView, and the PanelView callbacks add or remove the local
 * favorite and report it. setData must run before actions, and the context must be an Activity
 * that is also a ReportTarget.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.ComicDetailPresenter;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.ShareUtil;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.ralratix.beacon.ReportTarget;

import app.event3.ComicCollectStateChange;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import toast.ToastHelper;

import ui.view.PanelView;
import ui.view.ReadingMenuListener;

/**
 * 描述: 漫画阅读菜单分享Drawer
 */
public class ReadingMenuShareView extends BaseMenuView implements View.OnClickListener, PanelView {

    private ReadingMenuListener readingMenuListener;

    public LinearLayout shareLayout;
    public LinearLayout wechatFriendLayout;
    public LinearLayout wechatCircleLayout;
    public LinearLayout qqFriendLayout;
    public LinearLayout qqZoneLayout;
    public LinearLayout weiboLayout;
    public LinearLayout reportLayout;
    public LinearLayout favLayout;
    public ImageView favIcon;
    public TextView favText;
    public LinearLayout bookmarkLayout;
    public LinearLayout downloadLayout;
    public TextView cancelText;

    private ComicDetailPresenter presenter;

    public TranslateAnimation slideInAnimation;
    public TranslateAnimation slideOutAnimation;

    private Comic comic;
    private String chapterId;

    /**
     * Attached only to slideOutAnimation, so the sheet and this view are hidden after the
     * slide-out finishes rather than when it starts.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            shareLayout.setVisibility(View.GONE);
            setVisibility(View.GONE);
            if (readingMenuListener != null) {
                readingMenuListener.onShareMenuHidden();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ReadingMenuShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.ReadingMenu);
        a.getInt(StyleableRes.ReadingMenu_direction, 1);
        a.recycle();
        initView();
    }

    // 防止菜单显示期间重复点击
    private boolean clickLocked = false;

    private void initView() {
        presenter = new ComicDetailPresenter(this);

        LayoutInflater.from(context).inflate(LayoutRes2.reading_menu_share_layout, this);
        shareLayout = (LinearLayout) findViewById(ViewIds.lin_share);
        wechatFriendLayout = (LinearLayout) findViewById(ViewIds.wechat_friend);
        wechatCircleLayout = (LinearLayout) findViewById(ViewIds.wechat_circle);
        qqFriendLayout = (LinearLayout) findViewById(ViewIds.qq_friend);
        qqZoneLayout = (LinearLayout) findViewById(ViewIds.qq_zone);
        weiboLayout = (LinearLayout) findViewById(ViewIds.weibo_circle);
        reportLayout = (LinearLayout) findViewById(ViewIds.lin_report);
        favLayout = (LinearLayout) findViewById(ViewIds.lin_fav);
        favIcon = (ImageView) findViewById(ViewIds.iv_fav);
        favText = (TextView) findViewById(ViewIds.tv_fav);
        bookmarkLayout = (LinearLayout) findViewById(ViewIds.lin_bookmark);
        downloadLayout = (LinearLayout) findViewById(ViewIds.lin_download);
        cancelText = (TextView) findViewById(ViewIds.cancel_share);

        wechatFriendLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qqFriendLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Tapping outside the sheet hides it without going through onClick, so this path neither
        // checks nor sets clickLocked.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibiltyWithAnimation(GONE);
            }
        });
        // The y offset goes from 1.0 to 0.0 of the sheet's own height, so the sheet rises from
        // just below its final position. slideOutAnimation runs the same offsets in reverse.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideInAnimation.setDuration(300);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(animationListener);

    }

    /**
     * Does nothing until setData has supplied a comic. Any exception, such as one from parsing the
     * id, is printed and leaves the icon and text as they were.
     */
    private void updateFavState() {
        if (comic == null) {
            return;
        }
        try {
            if (ComicHistoryFacade.hasFavorite(ParseHelper.Companion.parseId(comic.getId()))) {
                favIcon.setImageResource(DrawableRes2.menu_faved);
                favIcon.setBackgroundResource(DrawableRes2.shape_circle_fav_orange);
                favText.setText("已收藏");
                favText.setTypeface(null, Typeface.BOLD);
                favText.setTextColor(context.getResources().getColor(ColorRes2.product_color_default));
            } else {
                favIcon.setImageResource(DrawableRes2.menu_fav);
                favIcon.setBackgroundResource(DrawableRes2.shape_circle_grey);
                favText.setText("收藏");
                favText.setTypeface(null, Typeface.NORMAL);
                favText.setTextColor(context.getResources().getColor(ColorRes2.text_color_9_default));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFavClick() {
        if (readingMenuListener != null) {
            readingMenuListener.onFavoriteClick();
        }
        addToFavorites();
        // The report is sent right after addToFavorites starts its flow, whichever branch that
        // flow takes.
        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("collect").withExts(params));
    }

    private void removeFromFavorites() {
        if (comic != null) {
            ComicHistoryFacade.removeFavorite(ParseHelper.Companion.parseId(comic.comicId));
        }
        // The change event carries the comic id and the value 2, and is posted after the local
        // store has been updated.
        EventBus.getDefault().post(new ComicCollectStateChange(comic.comicId, 2));
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.remove_collection));
        updateFavState();

    }

    private void confirmFavorite() {
        // Only an online, logged-in user has the favorite status loaded through the presenter.
        // Otherwise the favorite is removed locally at once.
        if (NetworkStateManager.getInstance().isConnected()) {
            if (LoginManager.instance.isLoggedIn()) {
                presenter.loadFavoriteStatus(comic.comicId);
            } else {
                removeFromFavorites();
            }
        } else {
            removeFromFavorites();
        }
    }

    /**
     * If the comic is not yet a favorite: online and logged in loads detail through the presenter,
     * logged out opens login, and offline does nothing. If it is already a favorite, a confirm
     * dialog leads to confirmFavorite. context must be an Activity.
     */
    private void addToFavorites() {
        // The favorite lookup uses the comic id parsed by ParseHelper, the same key that
        // updateFavState and removeFromFavorites use.
        if (!ComicHistoryFacade.hasFavorite(ParseHelper.Companion.parseId(comic.comicId))) {
            if (NetworkStateManager.getInstance().isConnected()) {
                if (LoginManager.instance.isLoggedIn()) {
                    presenter.loadComicDetail(comic.comicId);
                } else {
                    JumpHelper.openLogin(context);
                }
            }
        } else {
            // The lambda runs only when the user confirms giving up the favorite in the dialog.
            DialogHelper.showGiveUpCollectDialog((Activity) context, () -> confirmFavorite());
        }
    }

    @Override
    public void onPanelShown() {
        // Stores the comic as a local favorite with 0 as its second argument, then refreshes the
        // icon so it shows the favorited state.
        ComicHistoryFacade.addFavorite(comic, 0);
        ToastHelper.showInfoToast("已收藏至书架，作品更新时将收到消息提醒");

        updateFavState();

        // The collect report carries the page id of the hosting ReportTarget, the comic and
        // chapter ids, and the fixed values "comic" and "share".
        BeaconReporter.INSTANCE.reportCollect(((ReportTarget) getContext()).getReportPageId(),
                comic.comicId, chapterId, "comic", "share", "");

    }

    @Override
    public void onPanelHidden() {
        // Removing the favorite also posts the change event and refreshes the icon, and the
        // uncollect report follows.
        removeFromFavorites();
        BeaconReporter.INSTANCE.reportUncollect(((ReportTarget) getContext()).getReportPageId(),
                comic.comicId, chapterId, "");
    }

    @Override
    public void onPanelTab(int errorCode) {
        // Shows the failed-favorite-removal message whatever the errorCode is.
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.favorite_delete_failed));
    }

    @Override
    public void onPanelSelect(int errorCode) {
        // 收藏数量已达上限
        if (errorCode == -115) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.collection_exceeds_the_upper_limit));
        }
    }

    public void getCatalogErrorFromLocal() {

    }

    public void getChapterErrorLocal() {

    }

    @Override
    public void onClick(View v) {
        if (clickLocked) {
            return;
        }

        // The lock is taken before dispatching, so even the cancel text, which has no branch of
        // its own, locks further clicks until the next showing.
        clickLocked = true;
        int id = v.getId();
        if (id == ViewIds.wechat_friend) {
            shareToWechat();
        } else if (id == ViewIds.wechat_circle) {
            shareToMoments();
        } else if (id == ViewIds.qq_friend) {
            shareToQq();
        } else if (id == ViewIds.qq_zone) {
            shareToQzone();
        } else if (id == ViewIds.weibo_circle) {
            shareToWeibo();
        } else if (id == ViewIds.lin_report) {
            openReport();
        } else if (id == ViewIds.lin_fav) {
            onFavClick();
        } else if (id == ViewIds.lin_bookmark) {
            openTag();
        } else if (id == ViewIds.lin_download) {
            startDownload();
        }
        // Every click hides the sheet after its action, whichever control was tapped.
        setVisibiltyWithAnimation(GONE);
    }

    private void openReport() {
        // A logged-out user is sent to login; only a logged-in user reaches the feedback page,
        // tagged with "readpage_share".
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(getContext());
            return;
        } else {
            JumpHelper.openAppealFeedback(getContext(), "readpage_share");
        }

    }

    private void shareToWeibo() {

        String introduction = comic.getIntroduction();
        // A null introduction becomes empty, so the concatenation below never inserts the text
        // "null".
        if (introduction == null) {
            introduction = "";
        }
        String comicUrl = "https://m.comics.example/chapter/index/id/"
                + comic.getId()
                + "/cid/" + chapterId
                + "?flag=android_share&ADTAG=appshare.android.read&shared=1";
        String shareText = ShareUtil.buildComicShareTitle(comic.getTitle()) + "简介：" + introduction + "..." + comicUrl;
        // 文案过长时截断简介
        if (shareText.length() > 140 - comicUrl.length()) {
            if (introduction.length() > 100) {
                introduction = introduction.substring(0, 100);
            }
            shareText = ShareUtil.buildComicShareTitle(comic.getTitle()) + "简介：" + introduction + "..." + comicUrl;
        }
        ShareUtil.shareComicToWeibo((Activity) context, comic, shareText, false);

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("weibo").withExts(params));
    }

    private void shareToQzone() {
        ShareUtil.shareComicToQzone((Activity) context, comic, chapterId);

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("qzone").withExts(params));
    }

    private void shareToQq() {
        ShareUtil.shareComicToQQ((Activity) context, comic, chapterId);

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("qq").withExts(params));
    }

    private void shareToWechat() {
        // Friends sharing uses the mini-program path with the chapter id.
        ShareUtil.shareComicMiniProgramToWx(context, comic, chapterId);

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("wechat").withExts(params));
    }

    private void shareToMoments() {
        // Moments sharing uses the plain WeChat share with null and false as its extra arguments.
        ShareUtil.shareComicToWx(context, comic, null, false, chapterId);

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("moments").withExts(params));
    }

    /**
     * Download is left to the listener; this view only forwards the click and reports it under the
     * category "dowload".
     */
    private void startDownload() {
        if (readingMenuListener != null) {
            readingMenuListener.onDownloadClick();
        }

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("dowload").withExts(params));
    }

    /**
     * The bookmark entry is forwarded to the listener as onBookmarkClick and reported under the
     * category "tag".
     */
    private void openTag() {
        if (readingMenuListener != null) {
            readingMenuListener.onBookmarkClick();
        }

        String params = comic.comicId;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                .withEventType("share").withCategoryName("tag").withExts(params));
    }

    /**
     * chapterId may be null. It is passed unchanged into the share calls, the Weibo URL and the
     * collect reports. The favorite icon is refreshed at once for the new comic.
     */
    public void setData(Comic comic, @Nullable String chapterId) {
        this.comic = comic;
        this.chapterId = chapterId;
        updateFavState();
    }

    public void setReadingMenuListener(ReadingMenuListener readingMenuListener) {
        this.readingMenuListener = readingMenuListener;
    }

    public void setVisibiltyWithAnimation(int value) {
        // Both animations are reset so that a reused animation restarts from its beginning, even
        // if the previous slide was cut short.
        slideInAnimation.reset();
        slideOutAnimation.reset();

        switch (value) {
            case View.VISIBLE: {
                setVisibility(VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                shareLayout.startAnimation(slideInAnimation);
                // Showing the sheet clears the lock and re-reads the favorite state, so a change
                // made elsewhere is reflected on screen. The exposure report carries the comic id.
                clickLocked = false;
                updateFavState();
                // 展示
                BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo((ReportTarget) getContext())
                        .withEventType("share").withExts(comic.comicId));
            }
            break;

            case View.GONE: {
                // For GONE, only the slide-out starts here; the view becomes GONE and the listener
                // is told in onAnimationEnd.
                shareLayout.startAnimation(slideOutAnimation);
            }
            break;
        }
    }

}
