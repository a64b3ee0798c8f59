/*
 * Shows the reading page's "more" panel, which slides up from the bottom with rows for download,
 * detail, comment, share, favorite, month ticket and bookmark. The host passes the comic through
 * setData and a ReadingMenuListener, then calls setVisibiltyWithAnimation to show or hide the
 * panel. Each row tap goes to the listener and then hides the panel. Favoriting runs through
 * FavoritePresenter, whose callbacks update the local favorite store, show toasts and refresh the
 * favorite label. The isAnimating and isClicked flags block overlapping animations and repeated
 * taps.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.AppResources;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.common.DeviceUtils;
import com.qq.ac.android.library.common.DialogUtils;
import com.qq.ac.android.library.common.LoginNavigator;
import com.qq.ac.android.library.db.facade.FavoriteDbFacade;
import com.qq.ac.android.library.manager.ReadingStateManager;
import com.qq.ac.android.library.manager.LoginStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import toast.ToastHelper;
import com.qq.ac.android.presenter.FavoritePresenter;
import com.qq.ac.android.push.PushManager;
import com.qq.ac.android.view.fragment.dialog.ConfirmDialog;
import com.qq.ac.android.view.interfacev.ReadingMenuListener;
import com.qq.ac.android.view.interfacev.FavoriteCallback;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * 阅读页，menu的“更多”动画
 */

public class ReadingMenuMoreView extends BaseMenuView implements View.OnClickListener, FavoriteCallback {
    private LinearLayout moreLayout;
    private LinearLayout downloadLayout;
    private LinearLayout detailLayout;
    private LinearLayout commentLayout;
    private RelativeLayout shareLayout;
    private LinearLayout favLayout;
    private ThemeIcon favIcon;
    private TextView favText;
    private LinearLayout monthTicketLayout;
    private LinearLayout bookmarkLayout;
    private ThemeImageView sharePrizeIcon;//分享的领奖图标
    public TranslateAnimation inAnimation;
    public TranslateAnimation outAnimation;
    private ReadingMenuListener menuListener;
    private LinearLayout bottomLayout;
    private Comic comic;
    /**
     * Only outAnimation carries animationListener, so this is true only while the slide-out runs,
     * and setVisibiltyWithAnimation ignores calls during that time.
     */
    private boolean isAnimating;//是否正在动画
    private FavoritePresenter favoritePresenter;

    /**
     * Attached to outAnimation only: the panel and this view stay visible until the slide-out
     * ends, and only then are both set to GONE.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isAnimating = false;
            moreLayout.setVisibility(GONE);
            setVisibility(GONE);

        }
    };

    public ReadingMenuMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.ReadingMenuAttrs.ReadingMenu);
        // Styled attribute 0 defaults to 1; a value of 2 picks the horizontal layout in initView,
        // and any other value picks the vertical one.
        orientation = a.getInt(0, 1);
        a.recycle();
        initView();
    }

    private void initView() {
        favoritePresenter = new FavoritePresenter(this);
        if (orientation == 2) {
            LayoutInflater.from(context).inflate(R.layout.reading_menu_more_horizontal_layout, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.reading_menu_more_vertical_layout, this);
        }
        moreLayout = (LinearLayout) findViewById(R.id.lin_more);
        downloadLayout = (LinearLayout) findViewById(R.id.lin_download);
        detailLayout = (LinearLayout) findViewById(R.id.lin_detail);
        commentLayout = (LinearLayout) findViewById(R.id.lin_comment);
        shareLayout = (RelativeLayout) findViewById(R.id.lin_share);
        favLayout = (LinearLayout) findViewById(R.id.lin_fav);
        favText = (TextView) findViewById(R.id.tv_fav);
        monthTicketLayout = (LinearLayout) findViewById(R.id.lin_month_ticket);
        bookmarkLayout = (LinearLayout) findViewById(R.id.lin_bookmark);
        sharePrizeIcon=(ThemeImageView)findViewById(R.id.iv_share_prize);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        // The share prize icon's visibility is decided once, at construction.
        if (DeviceUtils.isSharePrizeEnabled()){
            sharePrizeIcon.setVisibility(VISIBLE);
        }else{
            sharePrizeIcon.setVisibility(GONE);
        }

        // At construction comic is still null, so this returns without changing the label.
        refreshFavState();

        downloadLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        monthTicketLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        // A tap on this view itself, outside the clickable rows, hides it at once without the
        // slide-out and tells the listener the menu was dismissed.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (menuListener != null) {
                    menuListener.onMenuDismiss();
                }
            }
        });
        // inAnimation moves the content from one full own height below up to its place, and
        // outAnimation moves it the same distance back down; each lasts 300 ms.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        inAnimation.setDuration(300);
        outAnimation.setDuration(300);
        outAnimation.setAnimationListener(animationListener);
    }

    /**
     * 收藏和取消收藏的样式
     */
    private void refreshFavState() {
        // With no comic the label is left as it is. Any exception from the store lookup or the
        // view updates is printed and swallowed.
        if (null == comic) {
            return;
        }
        try {
            if (FavoriteDbFacade.isFavorite(comic.getId())) {
                favIcon.setIconType(5);
                favText.setText("已收藏");

            } else {
                favIcon.setIconType(0);
                favText.setText("收藏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the comic does not refresh the label; that happens on the next
     * setVisibiltyWithAnimation call.
     */
    public void setData(Comic comic) {
        this.comic = comic;
    }

    public void setReadingMenuListener(ReadingMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * VISIBLE shows the panel and slides it in; GONE starts the slide-out, and the view is hidden
     * when the animation ends; other values only refresh the label and the month ticket row. The
     * comic is dereferenced below, so setData must come first.
     */
    public void setVisibiltyWithAnimation(int visibility) {
        if (isAnimating) {
            return;
        }
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
            moreLayout.setVisibility(VISIBLE);
            moreLayout.startAnimation(inAnimation);
            // Reopening the panel re-arms it for exactly one row tap.
            isClicked = false;
        } else if (visibility == GONE) {
            moreLayout.startAnimation(outAnimation);
        }
        // Runs on each show or hide, so the label reflects the favorite store at that moment.
        refreshFavState();

        // equals is called on the value, so is_japan must not be null.
        if (comic.getIs_japan().equals("2")) {//日漫隐藏月票
            monthTicketLayout.setVisibility(GONE);
            //如果是竖屏并且还需要空一个，patch布局给它补上，只用补一个就好，其他可自适应
            if (orientation != 2 && bottomLayout.getChildCount() == 4 && bottomLayout.equals(monthTicketLayout.getParent())) {
                if (monthTicketLayout.getVisibility() == GONE) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1F;
                    bottomLayout.addView(linearLayout, layoutParams);
                }
            }

        }
    }

    /**
     * Adding needs a nonzero LoginStateManager.state and a logged-in user; without a login the
     * login screen opens, and with state 0 nothing happens. Removing first asks for confirmation.
     */
    private void onFavClick() {
        boolean isFav = FavoriteDbFacade.isFavorite(comic.comic_id);
        if (!isFav) {
            LoginStateManager.getInstance();
            if (LoginStateManager.state != 0) {
                if (LoginManager.LoginHelper.isLogin()) {
                     favoritePresenter.addFavorite(comic.comic_id);
                } else {
                    LoginNavigator.startLogin(context);
                }
            }
        } else {
            // context is cast to Activity here and in every toast, so this view must be created
            // with an Activity context.
            DialogUtils.showDeleteFavoriteDialog((Activity) context, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    LoginStateManager.getInstance();
                    // A logged-in user with a nonzero state deletes on the server, and
                    // removeFavorite runs only after onDeleteFavoriteSuccess; otherwise the comic
                    // is removed only from the local store, at once.
                    if (LoginStateManager.state != 0) {
                        if (LoginManager.LoginHelper.isLogin()) {
                            favoritePresenter.deleteFavorite(comic.comic_id);
                        } else {
                            removeFavorite();
                        }
                    } else {
                        removeFavorite();
                    }
                }
            });
        }
    }

    /**
     * Shared by offline removal and by a successful server delete: it drops the local record when
     * a comic is set, notifies ReadingStateManager, toasts and refreshes the label.
     */
    private void removeFavorite() {
        if (null != comic) {
            FavoriteDbFacade.removeFavorite(comic.comic_id);
        }
        ReadingStateManager.notifyFavoriteChanged();
        ToastHelper.showToast((Activity)context, R.string.remove_collection);
        refreshFavState();
    }

    /**
     * The first row tap sets this, and later taps are ignored until
     * setVisibiltyWithAnimation(VISIBLE) clears it.
     */
    private boolean isClicked = false;   // 是否被点击过

    @Override
    public void onClick(View v) {
        if (isClicked) {
            return;
        }
        isClicked = true;
        switch (v.getId()) {
            case R.id.lin_download:
                if (menuListener != null) {
                    menuListener.onDownloadClick();
                }
                break;
            case R.id.lin_detail:
                if (menuListener != null) {
                    menuListener.onDetailClick();
                }
                break;
            case R.id.lin_comment:
                if (menuListener != null) {
                    menuListener.onCommentClick();
                }
                break;
            case R.id.lin_share:
                if (menuListener != null) {
                    menuListener.onShareClick();
                }
                break;
            // The listener hears of the tap first, then this view runs its own add or remove flow.
            case R.id.lin_fav:
                if (menuListener != null) {
                    menuListener.onFavoriteClick();
                }
                onFavClick();
                break;
            case R.id.lin_month_ticket:
                if (menuListener != null) {
                    menuListener.onMonthTicketClick();
                }
                break;
            case R.id.lin_bookmark:
                if (menuListener != null) {
                    menuListener.onBookmarkClick();
                }
                break;
            default:
                break;
        }
        // Every tap, even one with an unknown id, hides the panel at once without the slide-out,
        // and onMenuDismiss is not called here.
        setVisibility(GONE);
    }

    public void getChapterErrorLocal() {

    }

    public void getCatalogErrorFromLocal() {

    }

    /**
     * A server delete ends with the same local cleanup as an offline removal.
     */
    @Override
    public void onDeleteFavoriteSuccess() {
        removeFavorite();
    }

    @Override
    public void onDeleteFavoriteError(int responseCode) {
        ToastHelper.showToast((Activity)context, R.string.favorite_delete_failed);
    }

    /**
     * Toasts, refreshes the label, saves the comic in the local favorite store and notifies the
     * push helper with the host Activity.
     */
    @Override
    public void onAddFavoriteSuccess() {
        ToastHelper.showToast((Activity)context, R.string.favorite_add_success);
        refreshFavState();
        FavoriteDbFacade.addFavorite(comic, 0);
        PushManager.PushHelper.onFavoriteAdded((Activity)this.context);
    }

    @Override
    public void onAddFavoriteError(int responseCode) {
        // Only code -115 gets a message; any other error code passes with no feedback.
        if(responseCode==-115){
            ToastHelper.showToast((Activity)context, R.string.collection_exceeds_the_upper_limit);
        }
    }
}
