/*
 * Runs a video detail screen: it reads the launch intent into a shared AnimationHistory, loads the
 * animation info, builds a RecyclerView list of ad, episode, clip, comic and comment rows, and
 * plays the selected video in a player view hosted by a paging view. The selection lives in
 * episodesItem (season and episode indexes) and flowerItem (clip index), and selectVideo clears
 * one whenever it sets the other. playHistory mirrors the chosen video for playback, history
 * saving and collecting. A play goes through playVideoAt, then playItem, which fetches a play URL
 * for episodes, then playVideo, which consults the permission delegate before starting the player.
 * Login, player-login and club events arrive through EventBus, registered in onNewCreate and
 * unregistered in onDestroy.
 */
package com.qq.ac.android.view.activity.videodetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.AnimationPlayUrlInfo;
import com.qq.ac.android.bean.AnimationSubscribeInfoType;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ListItem;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo;
import com.qq.ac.android.databinding.ActivityAnimationBinding;
import com.qq.ac.android.library.db.facade.AnimationRecordFacade;
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade;
import com.qq.ac.android.library.manager.NetProxyManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.login.VideoLoginManager;
import com.qq.ac.android.library.manager.login.event.LoginSate;
import com.qq.ac.android.library.util.keyboard.SoftKeyboardListener;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.model.AnimationPlayUrlModel;
import com.qq.ac.android.model.AnimationSubscribeModel;
import com.qq.ac.android.model.BookshelfCollectModel;
import com.qq.ac.android.model.CommentRequest;
import com.qq.ac.android.readengine.bean.response.VideoComment;
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse;
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.RecordUtil2;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.RatingBar;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.VideoWelroTorPayDelegate;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.videodetail.component.CartoonAdapter;
import com.qq.ac.android.view.activity.videodetail.component.FlowerAdapter;
import com.qq.ac.android.view.activity.videodetail.component.VideoDetailItemCallback;
import com.qq.ac.android.view.activity.videodetail.data.AdInfoItem;
import com.qq.ac.android.view.activity.videodetail.data.ComicItem;
import com.qq.ac.android.view.activity.videodetail.data.CommentContentItem;
import com.qq.ac.android.view.activity.videodetail.data.CommentHeaderItem;
import com.qq.ac.android.view.activity.videodetail.data.CommentStateItem;
import com.qq.ac.android.view.activity.videodetail.data.EpisodesItem;
import com.qq.ac.android.view.activity.videodetail.data.FlowerItem;
import com.qq.ac.android.view.activity.videodetail.delegate.AdCardDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.ComicDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.CommentContentDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.CommentHeaderDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.CommentStateDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.EpisodesDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.FlowerDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.PermissionDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.PlayPermissionDelegate;
import com.qq.ac.android.view.activity.videodetail.delegate.WelroTorPlayPermissionDelegate;
import com.qq.ac.android.view.activity.videodetail.view.PageSnapView;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.popupwindow.BasePopUpWindow;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.event.OpenWelroTorEvent;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView;
import com.tencent.mediaplayer.CMIMediaPlayer;
import com.tencent.mediaplayer.CMediaPlayerFactory;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import counter.CounterStore;
import counter.CounterStoreImpl;

import app.dynamicview.DynamicChildView;

import app.event3.LoginEvent;
import app.event3.TypedContentInfo;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.image.ImageLoader2;

import rx.schedulers.Schedulers;

import kotlin.Unit;

import app.log.LogsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import loginevent.PlayerLoginEvent;

import rx.Subscription;

import toast.ToastHelper;

import rx.android.schedulers.AndroidSchedulers;

import videoreport.PlayerParamsProvider;

import app.player.sdk.VideoUserInfo2;

import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate;

public class TVKVideoDetailActivity extends BaseActionBarActivity
        implements ShareBtnView.ShareListener, VideoWelroTorPayDelegate.PayCallback {

    /**
     * Maps the page refer reported for this screen to the player source code sent with each play.
     * Several refers share a code, so "6950604" and "6950605" both give "60002". getPlayerSource
     * falls back to "60004" for any refer not listed here.
     */
    private static final HashMap<String, String> referCodeMap = new HashMap<String, String>() {
        {
            put("SearchPage", "60001");
            put("6950604", "60002");
            put("6950605", "60002");
            put("682001", "60003");
            put("6819013", "60003");
        }
    };
    private TextView sendButton;
    private SoftKeyboardListener keyboardHelper;
    private TVKPlayerView playerView;
    private CMediaPlayerFactory playerFactory;
    /**
     * Pager size captured by recordPlayerSize after the first layout pass. enterFullScreen
     * restores the pager and the cover image to these values when leaving full screen.
     */
    private int measuredWidth;
    private int measuredHeight;
    private AnimationModel animationCommentModel;
    private AnimationSubscribeModel subscribeModel;
    private AnimationPlayUrlModel playUrlModel;
    private BookshelfCollectModel collectModel;
    /**
     * Created lazily by getCommentDataSource and handed to the list delegates through
     * listener.getCounterStore, so every comment row shares one store.
     */
    private CounterStoreImpl commentDataSource;
    private CommentRequest videoCommentModel;
    /**
     * Last position read from the player in recordPlayProgress or onPause. onPlayUrlReady resumes
     * from it after a payment, capped at the preview duration.
     */
    private long lastPlayPosition;
    private CartoonAdapter cartoonAdapter;
    private FlowerAdapter flowerAdapter;
    /**
     * Kept so that refreshEpisodes can ask the delegate rendering the episode card to refresh
     * itself.
     */
    private EpisodesDelegate episodesDelegate;
    private GridLayoutManager gridLayoutManager;
    ActivityAnimationBinding binding;
    LinearLayout animationDetailLayout;
    TextView descView;
    TextView collectView;
    TextView shareTitleView;
    private LinearLayoutManager linearLayoutManager;
    RefreshRecyclerview recyclerView;
    /**
     * Follow state shown by collectView. It is set from the server record, from collect and
     * subscribe results and from cancel results, and onCollectClick reads it to choose between
     * collecting and the give-up dialog.
     */
    private boolean isCollected;
    ComicMultiAnyTypeAdapter adapter;
    /**
     * Local history record found by parseIntent for this animation, or null when none is valid.
     * onAnimationInfoLoaded compares it with playHistory to decide whether to offer resuming.
     */
    private CartoonHistory cartoonHistory;
    CMIMediaPlayer mediaPlayer;
    /**
     * Holds the latest subscription from loadAnimation, loadComments, sendComment or the like and
     * unlike calls; each new request overwrites the previous one.
     */
    Subscription requestDisposable;
    /**
     * Chosen by initPermissionDelegate from cartoonType. playVideo asks it before every start, and
     * it also handles previews, payment, full-screen changes and the lifecycle calls made from
     * this activity.
     */
    private PermissionDelegate playPermissionDelegate;
    private boolean isStandardHistory;
    private TextView titleView;
    private PopupWindow infoPopup;
    private ShareBtnView shareBtnView;
    private PopupWindow previewPopup;
    private AnimationInfo animationInfo;
    private TextView netDetectView;
    private LinearLayout loadingLayout;
    /**
     * Model of the last started play. refreshEpisodes passes it back into fillVideoSetInfo to
     * resend the playlist after the episode list changes.
     */
    private SuperPlayerModel playerModel;
    private RelativeLayout errorLayout;
    private ImageView errorBackView;
    private RelativeLayout topBarCommentLayout;
    /**
     * Episode being played, re-read from the selection by playItem and playVideo; null while a
     * clip plays. Reporting, the filing number, the duration, the share title and the pay
     * callbacks all read it.
     */
    private AnimationInfo.CartoonItem currentCartoonItem;
    private LinearLayout commentFrame;
    private ThemeEditView commentEdit;
    private EmojiPanelLayout emojiPanel;
    private ImageView faceButton;
    /**
     * A single Runnable instance, so that removeCallbacks in updateFilingNo and onDestroy can
     * cancel a pending hide that was posted earlier.
     */
    private final Runnable hideFilingNoTask = () -> hideFilingNo();
    private PageSnapView pageSnapView = null;
    private ImageView coverView = null;
    /**
     * Set when the emoji button is tapped while the keyboard is up. The keyboard-hidden callback
     * then shows the emoji panel in the keyboard's place and clears the flag.
     */
    private boolean isEmojiPending = false;
    /**
     * Description of the video to play: animation id, vid, videoId, cid, season and sequence,
     * position and skip times. parseIntent seeds it, the selection methods overwrite it, and
     * buildPlayerModel, saveHistory, sharing and collecting read it.
     */
    private AnimationHistory playHistory = new AnimationHistory();
    /**
     * Backing list of the adapter. rebuildItems replaces it wholesale, while the comment methods
     * add to this same list and notify the adapter by position, so the list and the shown rows
     * must stay in step.
     */
    private ArrayList<ListItem> listItems = new ArrayList<>();
    private EpisodesItem episodesItem = null;
    private FlowerItem flowerItem = null;
    private ArrayList<VideoComment> comments = new ArrayList<>();
    /**
     * Ids already sent as exposure reports: comic ids, comment ids, clip vids and ad image URLs
     * share this set, so each is reported once per activity instance.
     */
    private HashSet<String> reportedIds = new HashSet<>();
    private String fromId = "";
    private long startTime = 0L;
    /**
     * Next comment page to request. It starts at 1, advances after each non-empty page in
     * handleCommentList and is reset to 1 by reloadAnimation.
     */
    private int commentPage = 1;
    /**
     * Vid passed to the latest playVideo call. Club page URLs and the controller's club button
     * send it, and refreshEpisodes reuses it.
     */
    private String currentVid = null;
    private boolean isFullScreen = false;
    /**
     * Either 1 or 2, set by parseIntent. Type 2 selects the WelroTor permission delegate,
     * subscription instead of a bookshelf entry, vid-based history ids and swapped id fields in
     * the player model.
     */
    private int cartoonType = 1;

    /**
     * Reports a comic card once: its comic id enters reportedIds before the report, so later
     * scroll passes return at the first check.
     */
    private void reportComicExposure(ComicItem item) {
        if (reportedIds.contains(item.getComic().comicId)) {
            return;
        }
        reportedIds.add(item.getComic().comicId);
        ActionParams params = new ActionParams();
        params.setComicId(item.getComic().comicId);
        reportExposure(new ViewAction("comic/detail", params, ""), "video_same");
    }

    /**
     * Builds the description text: a formatted score followed by " · " only when the score is
     * positive, then the introduction label. A score of 8.5 gives the score text, the separator
     * and the label; a score of 0 gives the label alone.
     */
    private String buildIntroText(float averageScore, int subscribedCount) {
        StringBuilder intro = new StringBuilder();
        if (averageScore > 0.0F) {
            intro.append(getString(R.string.tvk_average_score, String.valueOf(averageScore)));
            intro.append(" · ");
        }

        intro.append(getString(R.string.introduction));
        return intro.toString();
    }

    /**
     * Returns Unit so it can be passed as the Kotlin callback of getSubscribeState in
     * refreshSubscribeState.
     */
    private Unit setFollowState(Boolean isCollected) {
        this.isCollected = isCollected;
        updateFollowView();
        return Unit.INSTANCE;
    }

    /**
     * Same once-only rule as the comic report, keyed by comment id and sent under the topic event
     * type.
     */
    private void reportCommentExposure(CommentContentItem item) {
        if (reportedIds.contains(item.getComment().getCommentId())) {
            return;
        }
        reportedIds.add(item.getComment().getCommentId());
        ActionParams params = new ActionParams();
        params.setCommentId(item.getComment().getCommentId());
        reportExposure(new ViewAction("comment/view", params, ""), "video_topic");
    }

    private String getUpdateInfo(AnimationInfo animationInfo) {
        return animationInfo.updateInfo;
    }

    /**
     * Pager page-change callback. The page value is converted to a string and handled as a vid by
     * onVideoSelected.
     */
    private Object onPageChange(Object page) {
        onVideoSelected("" + page);
        return null;
    }

    /**
     * Reports every row the layout manager says is visible, clamped to listItems. A first position
     * of -1 becomes 0 and the last is capped at size - 1, so with 3 items and reported positions
     * -1 to 5 it reports items 0 to 2. The cast relies on the LinearLayoutManager installed by
     * setupRecyclerView.
     */
    private void reportVisibleItems() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        firstVisibleItemPosition = Math.max(0, firstVisibleItemPosition);
        lastVisibleItemPosition = Math.min(lastVisibleItemPosition, listItems.size() - 1);

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            reportItemExposure(i);
        }
    }

    /**
     * Called through post from initPlayer, so the pager has been measured and the sizes are the
     * laid-out portrait size.
     */
    private void recordPlayerSize() {
        measuredHeight = pageSnapView.getMeasuredHeight();
        measuredWidth = pageSnapView.getMeasuredWidth();
    }

    /**
     * Reports at most the first three clips (indexes 0 to 2). The loop returns, rather than
     * skipping ahead, at the first clip already in reportedIds, so once clip 0 has been reported
     * the rest of that pass stops there.
     */
    private void reportFlowerExposure(FlowerItem item) {
        for (int i = 0; i < item.getFlowerList().size(); i++) {
            if (i >= 3) {
                return;
            }
            AnimationInfo.Flower flower = item.getFlowerList().get(i);
            if (reportedIds.contains(flower.vid)) {
                return;
            }
            reportedIds.add(flower.vid);
            ActionParams params = new ActionParams();
            params.setAnimationId(playHistory.animationId);
            params.setVid(flower.vid);
            reportExposure(new ViewAction("animation/view/v_qq", params, ""), "video_clips");
        }
    }

    /**
     * Created once, but cartoonType is pushed on every call so each request uses the current type.
     * refreshSubscribeState reads the field directly, relying on loadAnimation having called this
     * getter first.
     */
    private AnimationModel getAnimationCommentModel() {
        if (animationCommentModel == null) {
            animationCommentModel = new AnimationModel();
        }
        animationCommentModel.setCartoonType(cartoonType);
        return animationCommentModel;
    }

    private void hideFilingNo() {
        binding.animFilingNo.setVisibility(View.GONE);
    }

    /**
     * Click report carrying a view action, used for comic and clip jumps; reportClick below sends
     * an event type with a category instead.
     */
    private void reportViewAction(ViewAction viewAction, String eventType) {
        BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withViewAction(viewAction));
    }

    /**
     * Builds a local VideoComment from the server reply plus the trimmed edit text and inserts it,
     * so the new comment shows without reloading. The text must be read before setText("") clears
     * the field. Vip level and level come from the signed-in user; the like and reply counts start
     * at "0".
     */
    private void onCommentSent(SendCommentResponse response) {
        hideInputKeyBoard(commentEdit);
        if (response.isSuccess()) {
            ToastHelper.showSuccessToast("评论发表成功!");
            CommentInfo commentInfo = response.data;
            String text = commentEdit.getText().toString().trim();
            VideoComment videoComment = new VideoComment(commentInfo.commentId,
                    "刚刚",
                    commentInfo.hostQq,
                    String.valueOf(LoginManager.instance.getVipLevel()),
                    text,
                    commentInfo.qqHead,
                    commentInfo.avatarBox,
                    commentInfo.nickName,
                    String.valueOf(LoginManager.instance.getLevel()),
                    null, "0", "0");
            recyclerView.loadMoreComplete();
            commentEdit.setText("");
            insertComment(videoComment);
            reportClick("comment_area", "video_comment_add");
        }
    }

    /**
     * The work is posted to the UI thread because it touches the player view and the list. In
     * preview mode the player is paused and nothing advances; otherwise playNext(true) marks the
     * advance as automatic, which enables auto-follow after the last episode.
     */
    private void onPlayCompletion(CMIMediaPlayer cmiMediaPlayer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playPermissionDelegate.isPreview()) {
                    if (playerView != null) {
                        playerView.pause();
                    }

                    LogsManager.debug("TVKVideoDetailActivity", "OnCompletionListener isPreview and showWelroTorInterceptPage");
                    return;
                }

                playNext(true);

            }
        });
    }

    private void reportClick(String eventType, String categoryName) {
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withCategoryName(categoryName));
    }

    /**
     * Callback of getPlayUrlForActivity. When a result arrives, its URL and type are stored on
     * currentCartoonItem; a null result still plays, using whatever URL the item already had. The
     * play arguments are the ones captured by playItem.
     */
    private Unit onPlayUrlLoaded(String vid, String videoId, long currentPosition, boolean isAuto, AnimationPlayUrlInfo playUrlInfo) {
        if (playUrlInfo != null) {
            currentCartoonItem.setPlayUrl(playUrlInfo.getUrl());
            currentCartoonItem.setPlayUrlType(playUrlInfo.getType());
        }
        playVideo(vid, videoId, currentPosition, isAuto);
        return Unit.INSTANCE;
    }

    private void reportExposure(ViewAction viewAction, String eventType) {
        BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withViewAction(viewAction));
    }

    /**
     * Linear scan for the comment header; returns null before any comment page or state row has
     * been added.
     */
    private CommentHeaderItem findCommentHeader() {
        for (ListItem item : listItems) {
            if (item instanceof CommentHeaderItem) {
                return (CommentHeaderItem) item;
            }
        }
        return null;
    }

    /**
     * Unlike onAnimationLoaded, this only swaps in the fresh season lists and keeps every
     * selection index, then refreshes the list, the player's playlist and the popup adapter.
     */
    private void onAnimationRefreshed(AnimationInfo animationInfo) {
        if (animationInfo == null) {
            return;
        }

        episodesItem.setCartoonList(animationInfo.cartoon);
        refreshEpisodes();
    }

    /**
     * Dispatches by row type. Episode, comment header and comment state rows are not reported.
     */
    private void reportItemExposure(int position) {
        ListItem item = listItems.get(position);
        if (item instanceof AdInfoItem) {
            reportAdExposure((AdInfoItem) item);
        } else if (item instanceof FlowerItem) {
            reportFlowerExposure((FlowerItem) item);
        } else if (item instanceof ComicItem) {
            reportComicExposure((ComicItem) item);
        } else if (item instanceof CommentContentItem) {
            reportCommentExposure((CommentContentItem) item);
        }
    }

    /**
     * Linear scan for the comment state row; null until updateCommentState has added one.
     */
    private CommentStateItem findCommentState() {
        for (ListItem item : listItems) {
            if (item instanceof CommentStateItem) {
                return (CommentStateItem) item;
            }
        }
        return null;
    }

    private static void logRefreshError(Throwable throwable) {
        LogsManager.error("TVKVideoDetailActivity", "refreshAnimationData error: " + throwable.getMessage());
    }

    /**
     * Besides the icon, text and color, the collected branch writes the local collection record
     * through saveCollection, so every path that sets isCollected to true and calls this refreshes
     * that record. notifyCollect keeps the player's own collect button in the same state.
     */
    private void updateFollowView() {
        if (isCollected) {
            collectView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.collect_pick_24, 0, 0);
            collectView.setText(R.string.video_follow);
            collectView.setTextColor(getResources().getColor(R.color.text_color_c));
            saveCollection();
            playerView.notifyCollect(true);
        } else {
            collectView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.collect_black_24, 0, 0);
            collectView.setText(R.string.video_unfollow);
            collectView.setTextColor(getResources().getColor(R.color.text_color_3));
            playerView.notifyCollect(false);
        }
    }

    /**
     * Lazily created so that the list delegates and the listener share one store.
     */
    private CounterStore getCommentDataSource() {
        if (commentDataSource == null) {
            commentDataSource = new CounterStoreImpl();
        }
        return commentDataSource;
    }

    /**
     * The resume choice of the history dialog: copies vid, id and play time from the stored
     * history into playHistory, finds the vid across all seasons and selects it.
     * findCartoonPosition returns (-1, -1) when the vid is absent, which leaves no episode
     * selected. The whole list is rebound before playCurrent starts the video.
     */
    private void restoreHistoryPlay(AnimationInfo animationInfo) {
        playHistory.vid = cartoonHistory.getPlayVid();
        playHistory.videoId = cartoonHistory.getId();
        playHistory.position = cartoonHistory.getPlayTime();
        Pair<Integer, Integer> pair = findCartoonPosition(animationInfo, playHistory.vid);
        episodesItem.setCurrSeasonNo(pair.first);
        episodesItem.setSelectedSeasonNo(pair.first);
        episodesItem.setSelectedCartoonNo(pair.second);
        adapter.notifyDataSetChanged();
        playCurrent();
    }

    /**
     * Keyboard shown: the emoji panel is resized to the keyboard height so it can take the
     * keyboard's place, and the input row shows the emoji and send buttons. Keyboard hidden: a
     * pending emoji request now shows the panel, a panel left INVISIBLE is collapsed, and only a
     * GONE panel returns the row to the collapsed entry, so an open panel keeps the input row
     * expanded.
     */
    private void updateCommentInputMode(Boolean isInputMode, int keyboardHeight) {
        if (isInputMode) {
            if (emojiPanel.getHeight() != keyboardHeight) {
                emojiPanel.setHeight(keyboardHeight);
            }
            commentFrame.setVisibility(View.GONE);
            faceButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
            commentEdit.setHint("添加评论");
        } else {
            if (isEmojiPending) {
                isEmojiPending = false;
                emojiPanel.setVisibility(View.VISIBLE);
                emojiPanel.show(getWindow().getDecorView());
            }

            if (emojiPanel.getVisibility() == View.INVISIBLE) {
                emojiPanel.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.choose_emotion);
            }

            if (emojiPanel.getVisibility() == View.GONE) {
                commentFrame.setVisibility(View.VISIBLE);
                faceButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                commentEdit.setHint("写评论，接受众人膝盖");
            }
        }
    }

    /**
     * Returns the season at selectedSeasonNo, with bounds checks; null when there are no episodes,
     * when nothing is selected (-1) or when the index is beyond the list.
     */
    private AnimationInfo.Cartoon getCurrentCartoon() {
        if (episodesItem == null || episodesItem.getSelectedSeasonNo() < 0 ||
                episodesItem.getSelectedSeasonNo() >= episodesItem.getCartoonList().size()) {
            return null;
        }
        return episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo());
    }

    private void onShareClick3(View view) {
        shareBtnView.setVisibility(View.VISIBLE);
        reportClick("operation", "share");
    }

    /**
     * Writes a history record from playHistory and the player's live position and duration, then
     * hands it to RecordUtil2. The stored id is the episode's videoId for type 1 and its vid
     * otherwise; seqTotal is the number of seasons in animationInfo.cartoon and the last play time
     * is in seconds. The index lookups need a selected episode, which recordPlayProgress and
     * onPause check first.
     */
    private void saveHistory() {
        if (mediaPlayer == null || animationInfo == null || playHistory == null || episodesItem == null) {
            return;
        }
        LogUtil.info("TVKVideoDetailActivity", "saveHistory: " + playHistory.vid);
        CartoonHistory cartoonHistory = new CartoonHistory();
        cartoonHistory.setCartoonId(playHistory.animationId);
        cartoonHistory.setPlayTime(mediaPlayer.getCurrentPostion() + "");
        cartoonHistory.setLength(mediaPlayer.getDuration() + "");
        cartoonHistory.setSeasonTitle(playHistory.seasonTitle);
        cartoonHistory.setTitle(animationInfo.title);
        cartoonHistory.setSeqNo(playHistory.seqNo);
        cartoonHistory.setSeqTotal(String.valueOf(animationInfo.cartoon.size()));
        cartoonHistory.setSeasonNo(String.valueOf(playHistory.seasonNo));
        cartoonHistory.setType("v_qq");
        cartoonHistory.setUpdateInfo(animationInfo.updateInfo);
        cartoonHistory.setPic(animationInfo.coverUrl);
        cartoonHistory.setPlayVid(playHistory.vid);
        cartoonHistory.setAnimationType(cartoonType == 1 ? CartoonHistory.Companion.getANIMATIN_TYPE_OLD() : CartoonHistory.Companion.getANIMATIN_TYPE_NEW());
        if (cartoonType == 1) {
            cartoonHistory.setId(episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo()).cartoonList.get(episodesItem.getSelectedCartoonNo()).getVideoId());
        } else {
            cartoonHistory.setId(episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo()).cartoonList.get(episodesItem.getSelectedCartoonNo()).getVid());
        }
        cartoonHistory.setPlayInfo(getPlayTitle());
        cartoonHistory.setLastPlayTime("" + System.currentTimeMillis() / 1000L);
        RecordUtil2.INSTANCE.updateCartoonHistory(cartoonHistory);
    }

    /**
     * Any exception from the index lookups, such as an episode number of -1 while a clip is
     * selected or a missing episodesItem, yields null, which callers treat as a clip play.
     */
    private AnimationInfo.CartoonItem getCurrentCartoonItem() {
        try {
            int selectedCartoonNo = episodesItem.getSelectedCartoonNo();
            AnimationInfo.CartoonItem cartoonItem = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo()).cartoonList.get(selectedCartoonNo);
            return cartoonItem;
        } catch (Exception e) {
            return null;
        }
    }

    private void onFollowClick(View view) {
        onCollectClick();
    }

    /**
     * Saves progress only while the player is playing or paused and an episode is selected; clips
     * never reach the history.
     */
    private void recordPlayProgress() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.isPausing()) && hasEpisodeSelected()) {
            lastPlayPosition = (long) mediaPlayer.getCurrentPostion();
            playHistory.position = lastPlayPosition;
            playHistory.duration = (long) mediaPlayer.getDuration();
            saveHistory();
        }
    }

    /**
     * Builds the episode label: the season title first when there is more than one season, then
     * the vidTitle with a suffix character appended if it is all digits, the vidTitle alone
     * otherwise, or vidDesc when vidTitle is empty. With two seasons and a vidTitle of "12", the
     * result is the season title, a space, then "12" with the suffix. It indexes the selected
     * season directly, so callers check hasEpisodeSelected first.
     */
    @NonNull
    private String getPlayTitle() {
        if (episodesItem == null) {
            return "";
        }
        String playTitle = "";
        AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo());

        if (episodesItem.getCartoonList().size() != 1) {
            playTitle += cartoon.title + " ";
        }

        playTitle += !TextUtils.isEmpty(cartoon.cartoonList.get(episodesItem.getSelectedCartoonNo()).vidTitle) ?
                isNumeric(cartoon.cartoonList.get(episodesItem.getSelectedCartoonNo()).vidTitle) ?
                        cartoon.cartoonList.get(episodesItem.getSelectedCartoonNo()).vidTitle + "集" :
                        cartoon.cartoonList.get(episodesItem.getSelectedCartoonNo()).vidTitle :
                cartoon.cartoonList.get(episodesItem.getSelectedCartoonNo()).vidDesc;
        return playTitle;
    }

    private void onBackClick3(View view) {
        closeActivity();
    }

    /**
     * Jumps to the comment header row when one exists; before any comment row is added, position
     * -1 leaves the list where it is.
     */
    private void scrollToComments() {
        int position = findItemPosition(2);
        if (position != -1) {
            recyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Looks up the page refer in referCodeMap; an unmapped or empty refer gives "60004".
     */
    private String getPlayerSource() {
        String pageRefer = getReportPageRefer();
        String referCode = referCodeMap.get(pageRefer);
        if (TextUtils.isEmpty(referCode)) {
            referCode = "60004";
        }
        return referCode;
    }

    private void onCommentEntryClick(View view) {
        scrollToComments();
        reportClick("comment_area", "video_comment");
    }

    /**
     * Gives the player the episode's known duration; clip plays leave it unchanged because
     * currentCartoonItem is null then.
     */
    private void updateDuration() {
        AnimationInfo.CartoonItem cartoonItem = currentCartoonItem;
        if (cartoonItem == null) {
            return;
        }
        playerView.setDuration(cartoonItem.getVideoDuration());
    }

    /**
     * Gates run in order: the UGC edit switch, then the custom-post permission, then the content,
     * and only then connectivity. The trimmed text must have at least 5 characters, so "  hi  "
     * trims to 2 and gets the error toast. The empty checks stop null or empty text before the
     * length test.
     */
    private void onSendClick(View view) {
        if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
            return;
        }
        PublishPermissionManager manager = PublishPermissionManager.INSTANCE;
        if (!manager.canWearBox()) {
            manager.checkCustomPost(this, "发布评论");
            return;
        }
        if (!TextUtils.isEmpty(this.commentEdit.getText())
                && !TextUtils.isEmpty(this.commentEdit.getText().toString().trim())
                && this.commentEdit.getText().toString().trim().length() >= 5) {
            if (NetworkStateManager.getInstance().isConnected()) {
                sendComment(commentEdit.getText().toString().trim());
            } else {
                ToastHelper.showDefaultToast(FrameworkApplication.getInstance().getString(R.string.net_error));
            }
        } else {
            ToastHelper.showErrorToast("至少需要5个字");
        }
    }

    /**
     * Fallback when the requested vid is found nowhere: selects the first episode of the last
     * season, or, with no episodes, the first clip. With 3 seasons it selects season index 2,
     * episode 0. Both branches read index 0, so they expect non-empty lists.
     */
    private void selectLastEpisode() {
        if (episodesItem != null) {
            int lastSeasonNo = episodesItem.getCartoonList().size() - 1;
            playHistory.cid = episodesItem.getCartoonList().get(lastSeasonNo).cid;
            AnimationInfo.CartoonItem cartoonItem = episodesItem.getCartoonList().get(lastSeasonNo).cartoonList.get(0);
            playHistory.vid = cartoonItem.getVid();
            playHistory.videoId = cartoonItem.getVideoId();
            playHistory.skipStart = cartoonItem.getSkipHeadTime();
            playHistory.skipEnd = cartoonItem.getSkipTailTime();
            episodesItem.setSelectedSeasonNo(lastSeasonNo);
            episodesItem.setCurrSeasonNo(lastSeasonNo);
            episodesItem.setSelectedCartoonNo(0);
        } else if (flowerItem != null) {
            playHistory.vid = flowerItem.getFlowerList().get(0).getVid();
            playHistory.videoId = flowerItem.getFlowerList().get(0).getVideoId();
            flowerItem.setSelectedFlowerNo(0);
        }
    }

    /**
     * Index of vid within the selected season only. It returns 0 both for a match at the first
     * position and for no match, so an unknown vid maps to the first episode.
     */
    private int indexOfVid(String vid) {
        if (episodesItem != null) {
            AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo());
            ArrayList<AnimationInfo.CartoonItem> cartoonItems = cartoon.cartoonList;
            for (int seqNo = 0; seqNo < cartoonItems.size(); seqNo++) {
                AnimationInfo.CartoonItem cartoonItem = cartoonItems.get(seqNo);
                if (vid.equals(cartoonItem.getVid())) {
                    return seqNo;
                }
            }
        }
        return 0;
    }

    /**
     * Panel showing: hide it, restore the face icon and bring the keyboard back. Otherwise the
     * panel is not shown here; isEmojiPending is set and the keyboard hidden, and
     * updateCommentInputMode shows the panel when the keyboard-hidden callback arrives.
     */
    private void onEmojiClick(View view) {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            faceButton.setImageResource(R.drawable.choose_emotion);
            InputMethodUtils.showSoftInputFromEditText(commentEdit);
        } else {
            if (DialogHelper.isActivityAlive(this)) {
                isEmojiPending = true;
                faceButton.setImageResource(R.drawable.publish_edit_keyboard);
                InputMethodUtils.hideSoftInputFromView(commentEdit);
            }
        }
    }

    private void setupPlayerView() {
        if (playerView == null) {
            return;
        }
        playerView.setCartoonType(cartoonType);
        playerView.setNewVideoView();
    }

    /**
     * Score of the season being browsed (currSeasonNo, or season 0 when it is -1), which can
     * differ from the playing season. Without episodes it returns 0, which hides the score in the
     * text and in the info popup.
     */
    private float getAverageScore() {
        if (episodesItem != null) {
            int positoin = episodesItem.getCurrSeasonNo() == -1 ? 0 : episodesItem.getCurrSeasonNo();
            return episodesItem.getCartoonList().get(positoin).averageScore;
        }
        return 0f;
    }

    /**
     * On finger up, the edit switch and the image-upload permission gate the input; returning true
     * consumes the touch so the EditText does not handle it. A signed-in user gets the keyboard,
     * others the login page. Every other action returns false so the EditText processes it
     * normally.
     */
    private boolean onCommentTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_COMMENT)) {
                    return true;
                }
                PublishPermissionManager manager = PublishPermissionManager.INSTANCE;
                if (!manager.canUploadImage()) {
                    manager.checkPostComment(this);
                    return true;
                }
                if (LoginManager.instance.isLoggedIn()) {
                    showInputKeyBoard(commentEdit);
                } else {
                    JumpHelper.openLogin(this);
                }
                break;
            default:
        }
        return false;
    }

    /**
     * Sizes the pager to the full screen width at a 375:210 design ratio, placed below the action
     * bar. On a 1080 px wide screen at density 3, designWidth 1125 and designHeight 630 give 630 *
     * 1080 / 1125 = 604 px; multiplying before dividing keeps integer precision. The cover image
     * gets the same size.
     */
    private void layoutPlayer() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pageSnapView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int designWidth = ScreenUtils.dpToPx(375.0F);
        int designHeight = ScreenUtils.dpToPx(210.0F);
        int screenHeight = designHeight * screenWidth / designWidth;
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.topMargin = ImmersionBar.getActionBarHeight(this);
        pageSnapView.setLayoutParams(layoutParams);
        if (playerView != null) {
            playerView.setFixedSize(screenWidth, screenHeight);
        }
        ViewGroup.LayoutParams binding1 = binding.animCover.getLayoutParams();
        binding1.width = screenWidth;
        binding1.height = screenHeight;
        binding.animCover.setLayoutParams(binding1);
    }

    /**
     * Selected season, or 0 when there are no episodes or no season is selected.
     */
    private int getSelectedSeason() {
        if (episodesItem == null || episodesItem.getSelectedSeasonNo() == -1) {
            return 0;
        } else {
            return episodesItem.getSelectedSeasonNo();
        }
    }

    private void onInfoCloseClick(View view) {
        infoPopup.dismiss();
    }

    /**
     * applyAnimationInfo must run before rebuildItems and before any play, since it builds
     * episodesItem and flowerItem and resolves the selection they show. When the launch was not a
     * standard history resume and the stored history differs from the target in vid or in
     * position, the cover shows and a dialog offers the stored episode (restoreHistoryPlay) or the
     * requested one (playCurrent); otherwise playback starts at once.
     */
    private void onAnimationInfoLoaded(AnimationInfo animationInfo) {
        this.animationInfo = animationInfo;
        titleView.setText(this.animationInfo.title);
        bindTitleAndDesc();
        applyAnimationInfo(animationInfo);
        rebuildItems();
        if (cartoonHistory != null && playHistory != null && !isStandardHistory
                && !TextUtils.isEmpty(cartoonHistory.getPlayVid())
                && (!playHistory.vid.equals(cartoonHistory.getPlayVid())
                    || (long) playHistory.position != (long) cartoonHistory.getPlayTime())) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(this, animationInfo.coverUrl, coverView);
            TVKVideoDetailActivity activity = this;
            DialogHelper.showJumpToLastPositionDialog(this, getResources().getString(R.string.video_history_select_desc,
                            cartoonHistory.getPlayInfo().replace("第", ""),
                            TimeUtils2.formatDurationChinese((long) cartoonHistory.getPlayTime()))
                    , () -> activity.restoreHistoryPlay(animationInfo), () -> activity.playCurrent());
        } else {
            playCurrent();
        }
    }

    /**
     * Lazily created request object used for the like and unlike calls in the listener.
     */
    private CommentRequest getVideoCommentModel() {
        if (videoCommentModel == null) {
            videoCommentModel = new CommentRequest();
        }
        return videoCommentModel;
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    /**
     * Recomputes the description from the browsed season's score; the list delegates call it
     * through listener.refreshIntro.
     */
    private void refreshSubscribedCount() {
        descView.setText(buildIntroText(getAverageScore(), animationInfo.subscribedCount));
    }

    private void onPreviewCloseClick(View view) {
        previewPopup.dismiss();
    }

    /**
     * Clicks route through small handler methods. The soft keyboard listener watches the binding
     * root, and its listener object receives this activity; switchToFullScreen and
     * onBackOnFullScreenClick detach and reattach its layout listener.
     */
    private void bindListeners() {
        TVKVideoDetailActivity activity = this;
        shareTitleView.setOnClickListener(view -> activity.onShareClick3(view));
        collectView.setOnClickListener(view -> activity.onFollowClick(view));
        errorBackView.setOnClickListener(view -> activity.onBackClick3(view));
        commentFrame.setOnClickListener(view -> activity.onCommentEntryClick(view));
        keyboardHelper = new SoftKeyboardListener(binding.getRoot());
        keyboardHelper.setListener(new VideoDetailKeyboardListener(this));
        sendButton.setOnClickListener(view -> activity.onSendClick(view));
        faceButton.setOnClickListener(view -> activity.onEmojiClick(view));
        commentEdit.setOnTouchListener((view, event) -> activity.onCommentTouch(view, event));
    }

    /**
     * Looks up the videoId for vid in the selected season only; returns "" when there are no
     * episodes or no match, and playCurrent stores that result back into playHistory.
     */
    private String getVideoIdForVid(String vid) {
        if (episodesItem != null) {
            AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo());
            ArrayList<AnimationInfo.CartoonItem> cartoonItems = cartoon.cartoonList;
            for (int seqNo = 0; seqNo < cartoonItems.size(); seqNo++) {
                AnimationInfo.CartoonItem cartoonItem = cartoonItems.get(seqNo);
                if (vid.equals(cartoonItem.getVid())) {
                    return cartoonItem.getVideoId();
                }
            }
        }
        return "";
    }

    /**
     * Signed in: opens the WelroTor flow for the preview tips module and closes the popup. Signed
     * out: opens login and leaves the popup open. The click is reported in both cases, with a
     * label for the current orientation and the current episode title when there is one.
     */
    private void onUpgradeClick(View view) {
        if (LoginManager.instance.isLoggedIn()) {
            requestOpenWelroTor("preview_seq_tips");
            previewPopup.dismiss();
        } else {
            JumpHelper.openLogin(this);
        }
        String derection = isFullScreenMode() ? "横版" : "竖版";
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this)
                .withEventType("preview_seq_tips")
                .withCategory("join")
                .withExts("", currentCartoonItem != null ? currentCartoonItem.vidTitle : "", derection));
    }

    /**
     * The column count follows getSelectedSeason, the playing season: 2 columns when its showDesc
     * is 2, otherwise 5. The data shown follows currSeasonNo, the season being browsed, and the
     * highlighted episode is passed only when that is the playing season, else -1. The adapter is
     * created once and reused each time the popup opens.
     */
    private void setupEpisodeList(RecyclerView recyclerView) {
        if (episodesItem == null) {
            return;
        }
        AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(getSelectedSeason());
        if (cartoon.showDesc == 2) {
            gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        if (cartoonAdapter == null) {
            cartoonAdapter = new CartoonAdapter(listener);
            cartoonAdapter.setLayoutStyle(0);
        }
        recyclerView.setAdapter(cartoonAdapter);
        cartoonAdapter.setData(episodesItem.getCartoonList().get(episodesItem.getCurrSeasonNo()).cartoonList,
                episodesItem.getCurrSeasonNo(),
                episodesItem.getCurrSeasonNo() == episodesItem.getSelectedSeasonNo() ? episodesItem.getSelectedCartoonNo() : -1,
                episodesItem.getCartoonList().get(episodesItem.getCurrSeasonNo()).showDesc);
    }

    /**
     * Returns (season, index) of the first match across all seasons, or (-1, -1) when vid is null
     * or absent. A null vid skips every inner loop, so it falls through to (-1, -1).
     */
    private Pair<Integer, Integer> findCartoonPosition(AnimationInfo animationInfo, String vid) {
        int cartoonSize = animationInfo.cartoon.size();
        for (int cartoonNo = 0; cartoonNo < cartoonSize; cartoonNo++) {
            int cartoonListSize = animationInfo.cartoon.get(cartoonNo).cartoonList.size();
            if (vid == null) {
                continue;
            }
            for (int seqNo = 0; seqNo < cartoonListSize; seqNo++) {
                if (vid.equals(animationInfo.cartoon.get(cartoonNo).cartoonList.get(seqNo).getVid())) {
                    return new Pair<>(cartoonNo, seqNo);
                }
            }
        }
        return new Pair<>(-1, -1);
    }

    /**
     * The total count is ignored; the page to request comes from commentPage.
     */
    private void onLoadMore(int totalCount) {
        loadComments();
    }

    /**
     * Reuses the layout manager and adapter across popups. Change animations are turned off so
     * rebinding a reselected clip does not flash, and the selected clip is scrolled to the top of
     * the list.
     */
    private void setupFlowerList(RecyclerView recyclerView) {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        if (flowerAdapter == null) {
            flowerAdapter = new FlowerAdapter(listener);
        }
        flowerAdapter.setData(flowerItem.getFlowerList(), flowerItem.getSelectedFlowerNo());
        recyclerView.setAdapter(flowerAdapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        linearLayoutManager.scrollToPositionWithOffset(flowerItem.getSelectedFlowerNo(), 0);
    }

    /**
     * Type 1 reads the user's record for this animation from the server on the IO scheduler and
     * applies it on the main thread, dropping errors. Other types ask subscribeModel, whose
     * callback sets the state through setFollowState.
     */
    private void refreshSubscribeState() {
        if (cartoonType == 1) {
            TVKVideoDetailActivity activity = this;
            animationCommentModel.getUserRecord(playHistory.animationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> activity.onUserRecordLoaded(response),
                            error -> ignoreUserRecordError(error));
        } else {
            TVKVideoDetailActivity activity = this;
            subscribeModel.getSubscribeState(playHistory.animationId,
                    AnimationSubscribeInfoType.INSTANCE.getSUBSCRIBE_VIDEO_NEW_ANIMATION(),
                    result -> activity.setFollowState(result));
        }
    }

    private void onScrollIdle() {
        reportVisibleItems();
    }

    /**
     * Fills the info popup's title and introduction once, when the popup is created; the rating
     * and the update text are refreshed on each show.
     */
    private void bindInfoPopup(RelativeLayout relativeLayout, AnimationInfo animationInfo) {
        TextView popInfoTitle = relativeLayout.findViewById(R.id.pop_info_title);
        TextView popIntroduction = relativeLayout.findViewById(R.id.pop_introduction);
        popInfoTitle.setText(animationInfo.title);
        popIntroduction.setText(animationInfo.intro);
        TVKVideoDetailActivity activity = this;
        ImageView popCloseImg = relativeLayout.findViewById(R.id.pop_close_img);
        popCloseImg.setOnClickListener(view -> activity.onInfoCloseClick(view));
    }

    private Boolean hasComic() {
        return animationInfo.comic != null;
    }

    private void onRetryClick(View view) {
        loadAnimation();
    }

    /**
     * Only the two known login types set mainLogin; for any other type the model keeps its default
     * value.
     */
    private void setLoginType(SuperPlayerModel playerModel) {
        if (VideoLoginManager.getLoginType() == LoginType.WX) {
            playerModel.mainLogin = "wx";
        } else if (VideoLoginManager.getLoginType() == LoginType.QQ) {
            playerModel.mainLogin = "qq";
        }
    }

    private Boolean hasCartoon() {
        return animationInfo.cartoon != null && !animationInfo.cartoon.isEmpty();
    }

    private void onNetDetectClick(View view) {
        JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
    }

    /**
     * With an episode selected, the title is the animation title plus getPlayTitle. Otherwise it
     * uses the selected clip's title, checked against the list size, and falls back to an empty
     * suffix when there is no clip list.
     */
    private void setPlayerTitle(SuperPlayerModel playerModel) {
        if (hasEpisodeSelected()) {
            playerModel.title = animationInfo.title + " " + getPlayTitle();
        } else {
            String flowerTitle = flowerItem != null && flowerItem.getFlowerList() != null
                    && flowerItem.getSelectedFlowerNo() < flowerItem.getFlowerList().size()
                    ? flowerItem.getFlowerList().get(flowerItem.getSelectedFlowerNo()).vidTitle : "";
            playerModel.title = animationInfo.title + " " + flowerTitle;
        }
    }

    private Boolean hasFlower() {
        return animationInfo.fragmentList != null && !animationInfo.fragmentList.isEmpty();
    }

    private void showPopupDelayed(PopupWindow popupWindow) {
        showPopupAtBottom(popupWindow);
    }

    /**
     * Focusable plus outside-touchable lets a tap outside dismiss the popup. The dismiss listener
     * restores full window alpha, undoing the dimming from showPopupAtBottom; the image inside
     * works as a close button.
     */
    private void setupPreviewPopup() {
        previewPopup.setFocusable(true);
        previewPopup.setOutsideTouchable(true);
        previewPopup.setBackgroundDrawable(new ColorDrawable(-218103809));
        previewPopup.setAnimationStyle(R.style.vote_anim);
        TVKVideoDetailActivity activity = this;
        previewPopup.setOnDismissListener(() -> activity.restoreWindowAlpha());

        ImageView popImg = previewPopup.getContentView().findViewById(R.id.pop_img);
        popImg.setOnClickListener(view -> activity.onPreviewCloseClick(view));
    }

    private Boolean hasAd() {
        return !TextUtils.isEmpty(animationInfo.adImageUrl) && animationInfo.adViewAction != null;
    }

    private void onPayRetryClick(View view) {
        hidePayViews();
    }

    private void setupListByType(RecyclerView recyclerView, boolean isCartoon) {
        if (isCartoon) {
            setupEpisodeList(recyclerView);
        } else {
            setupFlowerList(recyclerView);
        }
    }

    /**
     * A null response takes the same path as a network error: showCommentFailure(null) shows the
     * generic send error.
     */
    private void onCommentResponse(SendCommentResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                onCommentSent(response);
            } else {
                showCommentFailure(response);
            }
        } else {
            showCommentFailure(null);
        }
    }

    /**
     * For episodes, the title includes the browsed season's update info in parentheses when
     * present; for clips it shows the number of clips. The club banner in the popup appears when
     * needWelroTorUnlock finds a locked club episode for this user, and its exposure is reported
     * with the orientation label.
     */
    private void updateTitleText(TextView popTitle, boolean isCartoon) {
        if (isCartoon) {
            String updateInfo = "";
            if (episodesItem != null) {
                updateInfo = episodesItem.getCartoonList().get(episodesItem.getCurrSeasonNo() == -1 ? 0 : episodesItem.getCurrSeasonNo()).updateInfo;
            }
            AnimationInfo.Cartoon currentCartoon = getCurrentCartoon();
            if (currentCartoon != null) {
                currentCartoon.cartoonList.size();
            }
            if (TextUtils.isEmpty(updateInfo)) {
                popTitle.setText("剧集");
            } else {
                popTitle.setText("剧集（" + updateInfo + "）");
            }
        } else {
            popTitle.setText("片花预告（" + flowerItem.getFlowerList().size() + "）");
        }
        View contentView = previewPopup.getContentView();
        if (contentView == null) {
            return;
        }
        if (needWelroTorUnlock()) {
            View welroTor = contentView.findViewById(R.id.ll_open_v_club);
            welroTor.setVisibility(View.VISIBLE);
            TVKVideoDetailActivity activity = this;
            View openVip = contentView.findViewById(R.id.play_upgrade_vip);
            openVip.setOnClickListener(view -> activity.onUpgradeClick(view));
            String derection = isFullScreenMode() ? "横版" : "竖版";
            BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo(this)
                    .withEventType("preview_seq_tips")
                    .withExts("", currentCartoonItem != null ? currentCartoonItem.vidTitle : "", derection));
        } else {
            View welroTor = contentView.findViewById(R.id.ll_open_v_club);
            welroTor.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: network, then login, then the toggle. Collecting happens directly;
     * un-collecting first asks for confirmation, with a separate dialog for type 2, and
     * cancelCollect runs only on confirm.
     */
    private void onCollectClick() {
        if (NetworkStateManager.getInstance().isConnected()) {
            if (LoginManager.instance.isLoggedIn()) {
                if (!isCollected) {
                    requestCollect(false);
                } else {
                    if (cartoonType == 1) {
                        TVKVideoDetailActivity activity = this;
                        DialogHelper.showGiveUpCollectDialog(this, () -> activity.cancelCollect());
                    } else {
                        TVKVideoDetailActivity activity = this;
                        DialogHelper.showGiveUpCollectWithResetDialog(this, () -> activity.cancelCollect());
                    }
                }
            } else {
                JumpHelper.openLogin(this);
            }
        } else {
            ToastHelper.showDefaultToast(FrameworkApplication.getInstance().getString(R.string.net_error));
        }
    }

    private void onCommentError(Throwable error) {
        showCommentFailure(null);
    }

    /**
     * Load-more starts off (setNoMore(true)) until handleCommentList learns whether more pages
     * exist. Item animations are off, so the direct notify calls on listItems apply without
     * animation. Each row class gets its delegate, all sharing listener. Exposures are reported
     * 500 ms after scrolling stops and once 500 ms after setup, giving the first layout time to
     * settle.
     */
    private void setupRecyclerView() {
        recyclerView.setNoMore(true);
        recyclerView.setRefreshEnable(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLoadMoreRemainCount(20);
        TVKVideoDetailActivity activity = this;
        recyclerView.setOnLoadListener(totalItemCount -> activity.onLoadMore(totalItemCount));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ComicMultiAnyTypeAdapter(new VideoDetailItemCallback());
        adapter.setHasStableIds(false);
        adapter.register(AdInfoItem.class, new AdCardDelegate(listener));
        episodesDelegate = new EpisodesDelegate(this, listener);
        adapter.register(EpisodesItem.class, episodesDelegate);
        adapter.register(FlowerItem.class, new FlowerDelegate(listener));
        adapter.register(ComicItem.class, new ComicDelegate(listener));
        adapter.register(CommentHeaderItem.class, new CommentHeaderDelegate());
        adapter.register(CommentStateItem.class, new CommentStateDelegate(listener));
        adapter.register(CommentContentItem.class, new CommentContentDelegate(listener));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.postDelayed(() -> {
                        reportVisible();
                    }, 500L);
                }
            }

            private void reportVisible() {
                reportVisibleItems();
            }
        });
        recyclerView.postDelayed(() -> activity.onScrollIdle(), 500L);
    }

    /**
     * Hides the pay view container, the pay view and the loading cat together; the pay callbacks
     * and retry tap all go through here.
     */
    private void hidePayViews() {
        binding.evroVikViewContainer.setVisibility(View.GONE);
        binding.evroVikView.setVisibility(View.GONE);
        binding.payLoadingCat.setVisibility(View.GONE);
    }

    /**
     * A null result shows the error layout. Otherwise the details are shown and applied, then the
     * first comment page is requested, so comment rows are appended after the rows rebuildItems
     * has just placed; the follow state is fetched last.
     */
    private void onAnimationLoaded(AnimationInfo animationInfo) {
        if (animationInfo == null) {
            showErrorLayout();
            return;
        }
        showDetailLayout();
        hideErrorLayout();
        onAnimationInfoLoaded(animationInfo);
        loadComments();
        refreshSubscribeState();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Replaces listItems with a new list in a fixed order: ad, episodes, clips, comic. Comment
     * rows are left out; loadComments appends them afterwards, and reloadAnimation resets the
     * comment page so they return through the next load.
     */
    private void rebuildItems() {
        listItems = new ArrayList<>();
        if (hasAd()) {
            listItems.add(new AdInfoItem(animationInfo.adImageUrl, animationInfo.adViewAction));
        }
        if (episodesItem != null) {
            listItems.add(episodesItem);
        }
        if (flowerItem != null) {
            listItems.add(flowerItem);
        }
        if (hasComic()) {
            listItems.add(new ComicItem(animationInfo.comic));
        }
        adapter.submitList(listItems);
    }

    /**
     * showDetailLayout runs first to hide the loading placeholder; showErrorLayout then makes the
     * details invisible and shows the error view.
     */
    private void onAnimationError(Throwable error) {
        showDetailLayout();
        showErrorLayout();
    }

    /**
     * Sends the playlist to the player. For episodes, haveNextVideo is false only on the season's
     * last vid, and each episode of the selected season becomes a TCVideoSetInfo marked playing
     * when its vid matches. For clips, haveNextVideo compares with the last clip and an empty set
     * is sent.
     */
    private void fillVideoSetInfo(SuperPlayerModel playerModel, String vid) {
        if (hasEpisodeSelected()) {
            if (episodesItem == null) {
                return;
            }
            AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo());
            ArrayList<AnimationInfo.CartoonItem> cartoonItems = cartoon.cartoonList;
            if (playerModel != null && getCurrentCartoon() != null) {
                playerModel.haveNextVideo = !vid.equals(getCurrentCartoon().getLastVid());
            }
            ArrayList<TCVideoSetInfo> infos = new ArrayList<>();
            for (AnimationInfo.CartoonItem cartoonItem : cartoonItems) {
                TCVideoSetInfo tcVideoSetInfo = new TCVideoSetInfo();
                tcVideoSetInfo.setPlaying(cartoonItem.getVid().equals(vid));
                tcVideoSetInfo.setVideoTag(cartoonItem.getVipState());
                tcVideoSetInfo.setAnimationId(getAnimationId());
                tcVideoSetInfo.setVideoSeqNo(cartoonItem.seqNo);
                tcVideoSetInfo.setVideoSeqNoDesc(cartoonItem.seqNo);
                tcVideoSetInfo.setVideoId(cartoonItem.getVid());
                tcVideoSetInfo.setPayType(cartoonItem.getPayType());
                tcVideoSetInfo.setOpenWelroTor(cartoonItem.isWelroTorUnlockVideo());
                infos.add(tcVideoSetInfo);
            }
            mediaPlayer.setVideoSetInfo(infos);
        } else if (hasFlowerSelected()) {
            playerModel.haveNextVideo = !vid.equals(flowerItem.getFlowerList().get(flowerItem.getFlowerList().size() - 1).vid);
            mediaPlayer.setVideoSetInfo(new ArrayList<>());
        }

    }

    /**
     * The popup spans the full width and the screen height minus 200 dp. Its background and
     * animation match the preview popup, and dismissing it restores window alpha.
     */
    private void createInfoPopup(AnimationInfo animationInfo) {
        RelativeLayout infoView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.animtion_info_popupwindow, null);
        infoPopup = new BasePopUpWindow(infoView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(200.0F));
        infoPopup.setFocusable(true);
        infoPopup.setOutsideTouchable(true);
        infoPopup.setBackgroundDrawable(new ColorDrawable(-218103809));
        infoPopup.setAnimationStyle(R.style.vote_anim);
        infoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        bindInfoPopup(infoView, animationInfo);
    }

    private void onCommentListLoaded(VideoCommentListResponse response) {
        handleCommentList(response);
    }

    /**
     * One popup serves both episodes and clips: it is created on first use, and its title and list
     * are rebuilt for the requested kind on every show.
     */
    private void showPreviewPopup(boolean isCartoon) {
        if (previewPopup == null) {
            createPreviewPopup();
        }
        updateTitleText(previewPopup.getContentView().findViewById(R.id.pop_title), isCartoon);
        setupListByType(previewPopup.getContentView().findViewById(R.id.cartoon_pop_list), isCartoon);
        showPopupWithReport(previewPopup, isCartoon ? "video_tips" : "video_clips", "more");
    }

    /**
     * One factory creates the view (type 1) and the player bound to it; completion and controller
     * callbacks are wired before the pager receives the view, and page changes play the matching
     * vid. layoutPlayer sets the size before the post, so recordPlayerSize captures the laid-out
     * portrait size. The report provider reads currentCartoonItem at event time, so reports
     * describe whichever episode is current then.
     */
    private void initPlayer() {
        if (playerFactory == null) {
            playerFactory = new CMediaPlayerFactory();
        }
        playerView = (TVKPlayerView) playerFactory.createVideoView(this, 1);
        mediaPlayer = playerFactory.createMediaPlayer(this, playerView);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnControllerClickListener(controllerClickListener);
        }
        pageSnapView = (PageSnapView) findViewById(R.id.player);
        pageSnapView.setPlayer(playerView);
        TVKVideoDetailActivity activity = this;
        pageSnapView.setPageChange(param -> activity.onPageChange(param));
        SuperPlayerView.UIConfig uiConfig = SuperPlayerView.UIConfig.defaultConfig();
        uiConfig.showUnionVip = false;
        uiConfig.showCollect = true;
        playerView.setUIConfig(uiConfig);
        layoutPlayer();
        pageSnapView.post(() -> activity.recordPlayerSize());
        playerView.getTvkPlayer().addPlayerEventListener(DTTVKEventListener.create(new PlayerParamsProvider(new PlayerParamsProvider.PlayerInfoSource() {
            @Override
            public String getUnlockType() {
                return currentCartoonItem != null ? currentCartoonItem.getUnlockType() : "";
            }

            @Override
            public int getPayType() {
                return currentCartoonItem != null ? currentCartoonItem.getPayType() : 0;
            }

            @Override
            public String getFmlVid() {
                return currentCartoonItem != null ? currentCartoonItem.getVideoId() : null;
            }

            @Override
            public String getVid() {
                return currentCartoonItem != null ? currentCartoonItem.getVid() : null;
            }

            @Override
            public TVKNetVideoInfo getVideoInfo() {
                return null;
            }
        })));
    }

    private void onCommentListError(Throwable error) {
        showCommentError();
    }

    /**
     * Reuses an existing state row and rebinds it; otherwise appends a header with count 0 plus
     * the state row and notifies the two inserted positions. This class passes 0 when the first
     * page is empty and 2 on a load error.
     */
    private void updateCommentState(int state) {
        CommentStateItem commentStateItem = findCommentState();
        if (commentStateItem != null) {
            commentStateItem.setState(state);
            adapter.notifyItemChanged(findItemPosition(3));
        } else {
            int childCount = listItems.size();
            listItems.add(new CommentHeaderItem(0));
            listItems.add(new CommentStateItem(state));
            adapter.notifyItemRangeInserted(childCount, 2);
        }
    }

    /**
     * Stops only a playing player, then shows the player's error view when the network is down.
     */
    private void stopPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (!NetworkStateManager.getInstance().isConnected()) {
            mediaPlayer.showError();
        }
    }

    /**
     * Code -115 shows a dedicated error string; every other code, including the 0 passed on a
     * request error, shows the generic failure toast.
     */
    private void showCollectError(int errorCode) {
        if (errorCode == -115) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.collection_exceeds_the_upper_limit));
        } else {
            ToastHelper.showDefaultToast("添加收藏失败");
        }
    }

    /**
     * Must run before anything calls the delegate; onNewCreate calls it right after creating the
     * binding, which the delegate receives.
     */
    private void initPermissionDelegate() {
        if (cartoonType == 2) {
            playPermissionDelegate = new WelroTorPlayPermissionDelegate(this, binding);
        } else {
            playPermissionDelegate = new PlayPermissionDelegate(this, binding);
        }
    }

    private void showCommentError() {
        updateCommentState(2);
    }

    /**
     * Cancels a pending hide first, so a quick switch cannot hide the new number early. The
     * episode's filing number shows for 2000 ms; with no number, for example while a clip plays,
     * the view is hidden at once.
     */
    private void updateFilingNo() {
        binding.animFilingNo.removeCallbacks(hideFilingNoTask);
        String filingNo = null;
        if (currentCartoonItem != null) {
            filingNo = currentCartoonItem.filingNo;
        }
        if (filingNo == null || filingNo.isEmpty()) {
            binding.animFilingNo.setVisibility(View.GONE);
            return;
        }
        binding.animFilingNo.setText(filingNo);
        binding.animFilingNo.setVisibility(View.VISIBLE);
        binding.animFilingNo.postDelayed(hideFilingNoTask, 2000L);
    }

    private void createPreviewPopup() {
        RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.animtion_popupwindow, null);
        previewPopup = new BasePopUpWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(200.0F));
        setupPreviewPopup();
    }

    /**
     * Load-more follows hasMore first, even for an empty page. A missing or empty list shows the
     * empty state only if no comments have loaded yet. A non-empty page advances commentPage,
     * keeps the comments and appends their rows, with the server's total count for the header.
     */
    private void handleCommentList(VideoCommentListResponse response) {
        recyclerView.setNoMore(!response.hasMore());
        if (response.getData() == null || response.getData().getList() == null || response.getData().getList().isEmpty()) {
            if (comments.isEmpty()) {
                updateCommentState(0);
            }
            return;
        }
        commentPage++;
        comments.addAll(response.getData().getList());
        if (response.getData() != null) {
            appendComments(response.getData().getCount(), response.getData().getList());
        }
    }

    /**
     * The popup is built once with the info passed on the first call; the rating and update text
     * are rebound on every show.
     */
    private void showInfoPopup(AnimationInfo animationInfo) {
        if (animationInfo == null) {
            return;
        }
        if (infoPopup == null) {
            createInfoPopup(animationInfo);
        }
        bindInfoRating();
        bindInfoDescription();
        showPopupWithReport(infoPopup, "video_tips", "tips");
    }

    /**
     * Two launch forms. A data string starting with "txcomic" carries cartoon_id and vid as query
     * parameters, leaves cartoonType at 1 and reads no local history. Otherwise a serialized
     * Params extra supplies id, vid, origin, start time, history mode and type; for type 2 the
     * stored history's vid replaces the requested one. Runtime errors, such as a missing extra,
     * are caught and printed, leaving playHistory as far as it got.
     */
    private void parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            String dataString = intent.getDataString();
            if (dataString != null && dataString.startsWith("txcomic")) {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                playHistory.animationId = data.getQueryParameter("cartoon_id");
                playHistory.vid = data.getQueryParameter("vid");
                getResources().getString(R.string.PdH5);
            } else {
                Params playerParams = (Params) intent.getSerializableExtra("STR_MSG_ACTIVITY_PARAMS");
                String animationId = playerParams.cartoonId;
                if (animationId == null || animationId.equals("")) {
                    return;
                }
                playHistory.animationId = animationId.trim();
                playHistory.vid = playerParams.vid;
                fromId = playerParams.fromId;
                startTime = playerParams.startTime;
                isStandardHistory = playerParams.standardHistory;
                cartoonHistory = CartoonCollectHistoryFacade.INSTANCE.getValidHistory(playHistory.animationId);
                if (playerParams.cartoonType == 2) {
                    cartoonType = 2;
                    if (cartoonHistory != null) {
                        playHistory.vid = cartoonHistory.getPlayVid();
                    }
                } else {
                    cartoonType = 1;
                }
                resolveHistoryPosition();
            }
            setReportContextId(playHistory.animationId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the window to half alpha; each popup's dismiss listener sets it back to 1.
     */
    private void showPopupAtBottom(PopupWindow popupWindow) {
        // Dims the whole activity window before anchoring the popup to the bottom of the root
        // view.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(this.binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Type 1 adds a bookshelf entry with the sequence number parsed as a long and the position
     * truncated to int, then handles the result on the main thread. Other types subscribe instead;
     * shouldToast matters only there, and playNext passes true for its automatic follow after the
     * last episode.
     */
    private void requestCollect(boolean shouldToast) {
        if (cartoonType == 1) {
            TVKVideoDetailActivity activity = this;
            getCollectModel().addCollection(playHistory.animationId, 2, 0,
                        (int) StringFormatUtils.parseLong(playHistory.seqNo), (int) playHistory.position, 1,
                        System.currentTimeMillis() / 1000L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> activity.onCollectResult(response), error -> activity.onCollectError(error));
        } else {
            TVKVideoDetailActivity activity = this;
            subscribeModel.subscribe(playHistory.animationId, "", AnimationSubscribeInfoType.INSTANCE.getSUBSCRIBE_VIDEO_NEW_ANIMATION(),
                    result -> activity.onSubscribeResult(shouldToast, result));
        }

    }

    /**
     * Does nothing when already showing. With the keyboard open, it is hidden first and the popup
     * shown 100 ms later on the root view, so the window can resize before the popup is placed.
     * The click is reported either way.
     */
    private void showPopupWithReport(PopupWindow popupWindow, String eventType, String categoryName) {
        if (!popupWindow.isShowing()) {
            if (InputMethodUtils.isKeyboardShown(getWindow())) {
                InputMethodUtils.hideSoftInputFromActivity(this);
                TVKVideoDetailActivity activity = this;
                binding.getRoot().postDelayed(() -> activity.showPopupDelayed(popupWindow), 100L);
            } else {
                showPopupAtBottom(popupWindow);
            }
            reportClick(eventType, categoryName);
        }
    }

    /**
     * Stores a local collection record from playHistory and animationInfo with the "v_tvk" type;
     * skipped while animationInfo has not loaded.
     */
    private void saveCollection() {
        if (animationInfo != null) {
            CollectionCartoonInfo info = new CollectionCartoonInfo();
            info.setCartoonId(playHistory.animationId);
            info.setCoverUrl(animationInfo.coverUrl);
            info.setCreateTime(TimeUtils2.getCurrentTime());
            info.setTitle(animationInfo.title);
            info.setUpdateInfo(animationInfo.updateInfo);
            info.setPlayVid(playHistory.vid);
            info.setType("v_tvk");
            CartoonCollectHistoryFacade.INSTANCE.saveCollection(info);
        }
    }

    /**
     * Codes -118, -126 and -127 show the server's message in an appeal dialog, or the deny toast
     * when there is none. Code -99 does the same with a rate-limit toast as fallback. Other codes
     * show nothing, and a null response shows the generic send error.
     */
    private void showCommentFailure(SendCommentResponse response) {
        if (response != null) {
            if (response.getErrorCode() != -118 && response.getErrorCode() != -126 && response.getErrorCode() != -127) {
                if (response.getErrorCode() == -99) {
                    CommentInfo data = response.data;
                    if (data != null && !TextUtils.isEmpty(data.msg)) {
                        DialogHelper.showAppealNoticeDialog(this, new String[]{response.data.msg});
                    } else {
                        ToastHelper.showErrorToast("发送频率过快，请稍后再试！");
                    }
                }
            } else {
                CommentInfo data = response.data;
                if (data != null && !TextUtils.isEmpty(data.msg)) {
                    DialogHelper.showAppealNoticeDialog(this, new String[]{response.data.msg});
                } else {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.send_topic_deny));
                }
            }
        } else {
            ToastHelper.showDefaultToast(FrameworkApplication.getInstance().getString(R.string.send_topic_error));
        }
    }

    /**
     * Updates the header count in place, or appends a new header, then appends one row per
     * comment. The inserted count is the comments plus one when a header was added, so 10 comments
     * on the first page notify 11 rows. The notify call goes through recyclerView rather than
     * adapter.
     */
    private void appendComments(int count, ArrayList<VideoComment> list) {
        CommentHeaderItem header = findCommentHeader();
        if (header != null) {
            header.setCount(count);
            adapter.notifyItemChanged(findItemPosition(2));
        } else {
            listItems.add(new CommentHeaderItem(count));
        }
        for (VideoComment comment : list) {
            listItems.add(new CommentContentItem(comment));
        }
        int size = list.size();
        recyclerView.notifyItemsInserted(header == null ? size + 1 : size);
    }

    private boolean hasEpisodeSelected() {
        return episodesItem != null && episodesItem.getSelectedCartoonNo() != -1;
    }

    /**
     * Plays the target held in playHistory at its stored position. A net type of 0 stops with the
     * no-network toast. A missing videoId is looked up from the vid in the selected season and
     * written back to playHistory.
     */
    private void playCurrent() {
        if (NetworkStateManager.getInstance().getNetType() == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.no_network));
            return;
        }
        coverView.setVisibility(View.GONE);
        String videoId = playHistory.videoId;
        if (TextUtils.isEmpty(videoId)) {
            videoId = getVideoIdForVid(playHistory.vid);
            playHistory.videoId = videoId;
        }
        playVideoAt(playHistory.vid, videoId, (long) playHistory.position);
    }

    /**
     * Posts under target type 12, the same type used by the like request, on the IO scheduler; the
     * reply is handled on the main thread by onCommentResponse.
     */
    private void sendComment(String content) {
        TVKVideoDetailActivity activity = this;
        requestDisposable = getAnimationCommentModel().postComment(12, playHistory.animationId, null, null, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.onCommentResponse(response), error -> activity.onCommentError(error));
    }

    /**
     * The new comment goes first in comments. With a header at 4, the row is inserted at 5 and one
     * row is notified; with no header and 4 rows, a header with count 1 is appended at 4, the
     * comment goes to 5 and two rows are notified from 4. The header count rises by one in the
     * first case. The list then scrolls to the comments.
     */
    private void insertComment(VideoComment comment) {
        comments.add(0, comment);
        int headerAdded = 0;
        int insertStart = adapter.getItemCount();
        CommentHeaderItem header = findCommentHeader();
        if (header != null) {
            insertStart = findItemPosition(2) + 1;
            header.setCount(header.getCount() + 1);
            adapter.notifyItemChanged(findItemPosition(2));
        } else {
            listItems.add(new CommentHeaderItem(1));
            headerAdded = 1;
        }
        int contentPosition = headerAdded + insertStart;
        listItems.add(contentPosition, new CommentContentItem(comment));
        adapter.notifyItemRangeInserted(insertStart, headerAdded + 1);
        scrollToComments();
    }

    private boolean hasFlowerSelected() {
        return flowerItem != null && flowerItem.getSelectedFlowerNo() != -1;
    }

    /**
     * Final step of every play. It syncs the pager with the list holding vid, lets the permission
     * delegate take over when payment or a preview applies, and otherwise builds the player model
     * and starts it. Afterwards it refreshes the description, saves progress, stores the last
     * sequence and keeps the screen on.
     */
    private void playVideo(String vid, String videoId, long position, boolean isAuto) {
        if (animationInfo == null) {
            LogsManager.debug("TVKVideoDetailActivity", "playAnimation: animationInfo is null");
            return;
        }
        LogsManager.debug("TVKVideoDetailActivity", "playAnimation: vid = " + vid + ", progress = " + position + ", isAuto = " + isAuto);
        currentVid = vid;
        // Stops the current video before switching, so the delegate's check and the new start
        // begin from a stopped player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // The clip list is submitted only when the pager holds a different list instance. The
        // shown position is the last index whose vid matches, and 0 when none does.
        if (hasFlowerSelected()) {
            if (pageSnapView.getData() != flowerItem.getFlowerList()) {
                pageSnapView.submitData(flowerItem.getFlowerList());
            }
            int shownPosition = 0;
            for (int i = 0; i < flowerItem.getFlowerList().size(); i++) {
                if (vid.equals(flowerItem.getFlowerList().get(i).vid)) {
                    shownPosition = i;
                }
            }
            if (pageSnapView.getShownPosition() != shownPosition) {
                pageSnapView.scrollToPosition(shownPosition);
            }
        } else if (hasEpisodeSelected() && getCurrentCartoon() != null) {
            // submitData is only called when the pager holds a different list instance; switching
            // seasons hands it a new list.
            if (pageSnapView.getData() != getCurrentCartoon().cartoonList) {
                pageSnapView.submitData(getCurrentCartoon().cartoonList);
            }
            int shownPosition = 0;
            for (int i = 0; i < getCurrentCartoon().cartoonList.size(); i++) {
                if (vid.equals(getCurrentCartoon().cartoonList.get(i).getVid())) {
                    shownPosition = i;
                }
            }
            if (pageSnapView.getShownPosition() != shownPosition) {
                pageSnapView.scrollToPosition(shownPosition);
            }
        }
        // Re-read after the pager update: null here means a clip is selected, and the delegate and
        // model builder receive that null.
        currentCartoonItem = getCurrentCartoonItem();
        if (currentCartoonItem == null) {
            LogsManager.debug("TVKVideoDetailActivity", "playAnimationInner: currentCartoonVideo is null, playing flower");
        }
        // A true result means the delegate has taken over, for a purchase or an intercept page;
        // the player is stopped and nothing starts here.
        if (playPermissionDelegate.checkPayAndPlay(animationInfo, getCurrentCartoon(), currentCartoonItem, position, isAuto)) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            return;
        }
        stopPlayer();
        updateDuration();
        updateFilingNo();
        // vid is passed first and videoId second; buildPlayerModel puts them into its fields
        // according to cartoonType.
        SuperPlayerModel model = buildPlayerModel(vid, videoId,
                currentCartoonItem != null ? currentCartoonItem.getPlayUrl() : null, position, isAuto);
        setPlayerTitle(model);
        setLoginType(model);
        fillVideoSetInfo(model, vid);
        mediaPlayer.start(model);
        playerModel = model;
        descView.setText(buildIntroText(getAverageScore(), animationInfo.subscribedCount));
        recordPlayProgress();
        // Stores the position as 1-based season and episode joined by an underscore: season index
        // 0 with episode index 4 gives "1_5".
        if (playHistory != null && hasEpisodeSelected()) {
            AnimationRecordFacade.saveLastSeq(playHistory.animationId,
                    episodesItem.getSelectedSeasonNo() + 1 + "_" + (episodesItem.getSelectedCartoonNo() + 1));
        }
        // Keeps the screen on while a video plays; playNext allows it to turn off again when
        // replay is shown at the end of a list.
        ScreenUtils.setAllowScreenOff(this, false);
    }

    private void closeActivity() {
        hideInputKeyBoard(commentEdit);
        finish();
    }

    /**
     * False before the player view exists; otherwise the view's own flag decides.
     */
    private boolean isPortraitVideo() {
        SuperPlayerView view = playerView;
        if (view == null) {
            return false;
        }
        return view.isPortraitVideo;
    }

    /**
     * Advances within the current list only. Clips: past the last one, replay shows and the screen
     * may turn off. Episodes: the next index in the selected season, never the next season; in
     * full screen with a portrait video the pager scrolls along. At the season's end replay shows,
     * and for type 2 an automatic finish on an unfollowed show subscribes it with a toast.
     */
    private void playNext(boolean isAuto) {
        if (mediaPlayer == null) {
            return;
        }
        if (hasFlowerSelected()) {
            int nextFlowerNo = flowerItem.getSelectedFlowerNo() + 1;
            if (flowerItem.getFlowerList().size() <= nextFlowerNo) {
                mediaPlayer.showReplay();
                ScreenUtils.setAllowScreenOff(this, true);
            } else {
                selectVideo(-1, -1, nextFlowerNo);
                playItem(flowerItem.getFlowerList().get(nextFlowerNo).vid,
                        flowerItem.getFlowerList().get(nextFlowerNo).videoId, 0L, isAuto);
            }
        } else if (hasEpisodeSelected()) {
            if (episodesItem != null) {
                int nextCartoonNo = episodesItem.getSelectedCartoonNo() + 1;
                if (nextCartoonNo < episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo()).cartoonList.size()) {
                    if (isFullScreenMode() && isPortraitVideo()) {
                        pageSnapView.smoothScrollToPosition(pageSnapView.getShownPosition() + 1);
                    }
                    selectVideo(episodesItem.getSelectedSeasonNo(), nextCartoonNo, -1);
                    AnimationInfo.CartoonItem cartoonItem = episodesItem.getCartoonList()
                            .get(episodesItem.getSelectedSeasonNo()).cartoonList.get(nextCartoonNo);
                    playItem(cartoonItem.getVid(), cartoonItem.getVideoId(), 0L, isAuto);
                } else {
                    ScreenUtils.setAllowScreenOff(this, true);
                    mediaPlayer.showReplay();
                    if (cartoonType == 2 && isAuto && animationDetailLayout != null && !isCollected) {
                        requestCollect(true);
                    }
                }
            }
        }
    }

    /**
     * Requests the page held in commentPage; handleCommentList advances the page only after a
     * non-empty result, so a failed request repeats the same page next time.
     */
    private void loadComments() {
        TVKVideoDetailActivity activity = this;
        requestDisposable = getAnimationCommentModel().getCommentList(playHistory.animationId, commentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.onCommentListLoaded(response), error -> activity.onCommentListError(error));
    }

    /**
     * With no requested vid, the stored history's vid and id are used and the position is not set
     * here. When the requested vid equals the history's and standard history mode is on, playback
     * resumes at the stored time. Otherwise it starts at startTime from the intent, which is 0
     * unless the caller set it.
     */
    private void resolveHistoryPosition() {
        if (cartoonHistory != null) {
            if (TextUtils.isEmpty(playHistory.vid)) {
                playHistory.vid = cartoonHistory.getPlayVid();
                playHistory.videoId = cartoonHistory.getId();
            } else if (playHistory.vid.equals(cartoonHistory.getPlayVid()) && isStandardHistory) {
                playHistory.position = cartoonHistory.getPlayTime();
            } else {
                playHistory.position = startTime;
            }
        } else {
            playHistory.position = startTime;
        }
    }

    /**
     * Error code 3 is treated like success for the state: the show counts as collected, but only a
     * real success sends the click report.
     */
    private void onCollectResult(BaseResponse response) {
        if (!response.isSuccess() && response.getErrorCode() != 3) {
            showCollectError(response.getErrorCode());
        } else {
            isCollected = true;
            updateFollowView();
            if (response.isSuccess()) {
                reportClick("operation", "collect");
            }
        }
    }

    /**
     * Used for pager swipes and picks from the player's list. While a clip is selected, a vid
     * found among the clips selects and plays that clip; otherwise only the episode selection is
     * updated.
     */
    private void onVideoSelected(String vid) {
        if (hasFlowerSelected()) {
            for (int i = 0; i < flowerItem.getFlowerList().size(); i++) {
                if (vid.equals(flowerItem.getFlowerList().get(i).vid)) {
                    selectVideo(-1, -1, i);
                    playVideoAt(vid, flowerItem.getFlowerList().get(i).videoId, 0L);
                    return;
                }
            }
        }
        if (episodesItem != null) {
            // indexOfVid returns 0 for a vid not in the selected season, so the season's first
            // episode is selected; a season number of -1 makes selectVideo change nothing.
            selectVideo(episodesItem.getSelectedSeasonNo(), indexOfVid(vid), -1);
        }
        playVideoAt(vid, getVideoIdForVid(vid), 0L);
    }

    /**
     * Only the club page URL is changed: page id, module id and current vid are appended as query
     * parameters, starting with "&" when the URL already has a query and "?" otherwise. Every
     * other URL is set back unchanged.
     */
    private void appendPageParams(ViewJumpAction action) {
        String url = action.getParams().getUrl();
        if (url.contains("https://m.comic.example/event/multipleClub/coop-video.html")) {
            StringBuilder builder = new StringBuilder();
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            url = url + builder.append("page_id=" + getReportPageId()).append("&mod_id=ac").append("&vid=" + currentVid)
                    .toString();
        }
        action.getParams().setUrl(url);
    }

    /**
     * Request failures pass code 0, which shows the generic failure toast.
     */
    private void onCollectError(Throwable error) {
        showCollectError(0);
    }

    /**
     * Rebuilds the clip and episode items from fresh info with nothing selected (-1), then looks
     * for playHistory.vid among the clips first and among the episodes only if no clip matched. A
     * clip match stores the clip's videoId as both cid and videoId; an episode match selects and
     * browses its season and copies the season's cid and the skip times. With no match anywhere,
     * selectLastEpisode picks a default.
     */
    private void applyAnimationInfo(AnimationInfo info) {
        boolean found = false;
        if (hasFlower()) {
            flowerItem = new FlowerItem(info.fragmentList, -1);
            int size = info.fragmentList.size();
            if (!TextUtils.isEmpty(playHistory.vid)) {
                for (int i = 0; i < size; i++) {
                    if (playHistory.vid.equals(info.fragmentList.get(i).vid)) {
                        flowerItem.setSelectedFlowerNo(i);
                        AnimationInfo.Flower flower = info.fragmentList.get(i);
                        playHistory.cid = flower.getVideoId();
                        playHistory.videoId = flower.getVideoId();
                        found = true;
                        break;
                    }
                }
            }
        }
        if (hasCartoon()) {
            episodesItem = new EpisodesItem(info.cartoon, -1, -1, -1);
            if (flowerItem == null || flowerItem.getSelectedFlowerNo() == -1) {
                int cartoonSize = info.cartoon.size();
                for (int seasonNo = 0; seasonNo < cartoonSize; seasonNo++) {
                    int cartoonListSize = info.cartoon.get(seasonNo).cartoonList.size();
                    if (playHistory.vid != null) {
                        // only the inner loop stops on a match; later seasons are still checked
                        for (int seqNo = 0; seqNo < cartoonListSize; seqNo++) {
                            AnimationInfo.CartoonItem cartoonItem = info.cartoon.get(seasonNo).cartoonList.get(seqNo);
                            if (playHistory.vid.equals(cartoonItem.getVid())) {
                                episodesItem.setSelectedSeasonNo(seasonNo);
                                episodesItem.setCurrSeasonNo(seasonNo);
                                episodesItem.setSelectedCartoonNo(seqNo);
                                playHistory.cid = info.cartoon.get(seasonNo).cid;
                                playHistory.skipStart = cartoonItem.getSkipHeadTime();
                                playHistory.skipEnd = cartoonItem.getSkipTailTime();
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (!found) {
            selectLastEpisode();
        }
    }

    /**
     * Only a true result marks the show as followed and reports it; the toast about the automatic
     * follow appears only when shouldToast is set by playNext.
     */
    private Unit onSubscribeResult(boolean shouldToast, Boolean result) {
        if (result) {
            isCollected = true;
            updateFollowView();
            reportClick("operation", "collect");
            if (shouldToast) {
                ToastHelper.showErrorToast("当前剧集已看到最新集，已为你自动追更～");
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Same binding as the end of setupEpisodeList, rerun after refreshAnimation replaces the
     * season lists.
     */
    private void refreshCartoonAdapter() {
        cartoonAdapter.setData(episodesItem.getCartoonList().get(episodesItem.getCurrSeasonNo()).cartoonList,
                episodesItem.getCurrSeasonNo(),
                episodesItem.getCurrSeasonNo() == episodesItem.getSelectedSeasonNo() ? episodesItem.getSelectedCartoonNo() : -1,
                episodesItem.getCartoonList().get(episodesItem.getCurrSeasonNo()).showDesc);
    }

    /**
     * Title is the animation title plus the current episode title when one plays. The page URL
     * carries the environment host prefix, the animation id, the current vid and a type of 0 for
     * type 1 and 3 otherwise.
     */
    private ShareActivities buildShareInfo() {
        ShareActivities activities = new ShareActivities();
        if (currentCartoonItem != null) {
            activities.title = animationInfo.title + " " + currentCartoonItem.vidTitle;
        } else {
            activities.title = animationInfo.title;
        }
        activities.content = animationInfo.intro;
        String vid = playHistory != null ? playHistory.vid : "";
        String hostPrefix = NetProxyManager.INSTANCE.getEnvPrefix();
        int type = cartoonType == 1 ? 0 : 3;
        activities.pageurl = "https://" + hostPrefix + "m.comic.example/event/previewAnimation/index.html?animation_id="
                + playHistory.animationId + "&vid=" + vid + "&type=" + type + "&adtag=appshare.android.video";
        activities.imgurl = animationInfo.coverUrl;
        return activities;
    }

    private void onDescClick(View view) {
        showInfoPopup(animationInfo);
    }

    /**
     * Copies the video login credentials and ids into a fresh model. For type 1 the first argument
     * fills videoId and the second vid; other types swap them, and the danmu id prefers the
     * current episode's vid (type 1) or videoId (other types). Positions and skip times are
     * multiplied by 1000, so 95 becomes 95000.0. On mobile networks the quality is fixed to 270P.
     */
    private SuperPlayerModel buildPlayerModel(String videoId, String vid, String playUrl, long position, boolean isAuto) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.isAuto = isAuto;
        model.uin = VideoLoginManager.getFakedUin();
        model.vuid = VideoLoginManager.getVideoUid();
        model.isUnionVip = Boolean.TRUE.equals(VideoLoginManager.isVip());
        model.vussesion = VideoLoginManager.getVideoSessionKey();
        model.accessToken = VideoLoginManager.getAccessToken();
        model.openId = VideoLoginManager.getOpenid();
        model.loginAppId = VideoLoginManager.getLoginAppId();
        model.cartoonType = cartoonType;
        if (cartoonType == 1) {
            model.videoId = videoId;
            model.vid = vid;
            model.videoDanmuId = currentCartoonItem != null ? currentCartoonItem.getVid() : videoId;
        } else {
            model.videoId = vid;
            model.vid = videoId;
            model.videoDanmuId = currentCartoonItem != null ? currentCartoonItem.getVideoId() : vid;
        }
        model.playUrl = playUrl;
        AnimationHistory history = playHistory;
        model.cartoonId = history.animationId;
        model.cid = history.cid;
        model.startPosition = position * 1000.0F;
        model.skipStartPosition = history.skipStart * 1000.0F;
        model.skipEndPosition = history.skipEnd * 1000.0F;
        model.mtaInfo = new SuperPlayerModel.MtaInfo();
        model.mtaInfo.fromId = fromId;
        if (NetworkStateManager.getInstance().isMobileNetwork()) {
            model.quality = "270P";
        }
        model.setUpTvkProperties(getReportPageId(), getReportPageRefer());
        model.playerSource2 = getPlayerSource();
        model.acPageId = getReportPageId();
        model.iReport = this;
        return model;
    }

    /**
     * Any non-null response clears the state, removes the local collection record and reports the
     * cancel.
     */
    private void onCancelCollectResult(BaseResponse response) {
        if (response != null) {
            isCollected = false;
            updateFollowView();
            CartoonCollectHistoryFacade.INSTANCE.removeCollection(playHistory.animationId);
            reportClick("operation", "collect_cancel");
        }
    }

    /**
     * Clip number given (not -1): clears an episode selection, refreshing the episode card only
     * when the browsed season was the playing one, selects the clip and copies its ids into
     * playHistory with a 1-based seqNo. Otherwise, with both season and episode given, it clears
     * the clip selection, selects and browses that season and resets playHistory for the episode,
     * with position 0 and its skip times. All -1 changes nothing.
     */
    private void selectVideo(int seasonNo, int cartoonNo, int flowerNo) {
        if (flowerNo != -1) {
            if (episodesItem != null && episodesItem.getSelectedCartoonNo() != -1) {
                episodesItem.setSelectedCartoonNo(-1);
                if (episodesItem.getSelectedSeasonNo() == episodesItem.getCurrSeasonNo()) {
                    adapter.notifyItemChanged(findItemPosition(0));
                }
            }
            flowerItem.setSelectedFlowerNo(flowerNo);
            adapter.notifyItemChanged(findItemPosition(1));
            playHistory.vid = flowerItem.getFlowerList().get(flowerNo).vid;
            playHistory.videoId = flowerItem.getFlowerList().get(flowerNo).videoId;
            playHistory.title = flowerItem.getFlowerList().get(flowerNo).vidTitle;
            playHistory.seqNo = String.valueOf(flowerNo + 1);
        } else if (seasonNo != -1 && cartoonNo != -1) {
            if (flowerItem != null && flowerItem.getSelectedFlowerNo() != -1) {
                flowerItem.setSelectedFlowerNo(-1);
                adapter.notifyItemChanged(findItemPosition(1));
            }
            if (episodesItem == null) {
                return;
            }
            episodesItem.setSelectedSeasonNo(seasonNo);
            episodesItem.setSelectedCartoonNo(cartoonNo);
            episodesItem.setCurrSeasonNo(seasonNo);
            adapter.notifyItemChanged(findItemPosition(0));
            AnimationInfo.Cartoon cartoon = episodesItem.getCartoonList().get(seasonNo);
            playHistory.cid = cartoon.cid;
            playHistory.vid = cartoon.cartoonList.get(cartoonNo).getVid();
            playHistory.videoId = cartoon.cartoonList.get(cartoonNo).getVideoId();
            playHistory.title = cartoon.cartoonList.get(cartoonNo).vidTitle;
            playHistory.seasonTitle = cartoon.title;
            playHistory.seasonNo = seasonNo;
            playHistory.seqNo = String.valueOf(cartoonNo + 1);
            playHistory.position = 0.0F;
            playHistory.skipStart = cartoon.cartoonList.get(cartoonNo).getSkipHeadTime();
            playHistory.skipEnd = cartoon.cartoonList.get(cartoonNo).getSkipTailTime();
        }
    }

    private void bindTitleAndDesc() {
        refreshSubscribedCount();
        TVKVideoDetailActivity activity = this;
        descView.setOnClickListener(view -> activity.onDescClick(view));
    }

    /**
     * A score of 0 or less hides both views. The bar shows half the score, so 8.6 gives a rating
     * of 4.3, while the text shows the score itself.
     */
    private void bindInfoRating() {
        RatingBar ratingBar = infoPopup.getContentView().findViewById(R.id.pop_info_rating);
        TextView scoreView = infoPopup.getContentView().findViewById(R.id.pop_score);
        float averageScore = getAverageScore();
        if (averageScore <= 0.0F) {
            ratingBar.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            ratingBar.setRating(averageScore / 2.0F);
            scoreView.setText(getString(R.string.tvk_average_score, String.valueOf(averageScore)));
        }
    }

    /**
     * Type 1 deletes the bookshelf entry and drops request errors; other types unsubscribe and
     * report through onCancelSubscribeResult.
     */
    private void cancelCollect() {
        if (cartoonType == 1) {
            TVKVideoDetailActivity activity = this;
            getCollectModel().deleteCollection(playHistory.animationId, 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> activity.onCancelCollectResult(response), error -> ignoreCancelCollectError(error));
        } else {
            TVKVideoDetailActivity activity = this;
            subscribeModel.unsubscribe(playHistory.animationId, "", AnimationSubscribeInfoType.INSTANCE.getSUBSCRIBE_VIDEO_NEW_ANIMATION(),
                    result -> activity.onCancelSubscribeResult(result));
        }
    }

    /**
     * A failed unsubscribe keeps the current state and shows a failure toast.
     */
    private Unit onCancelSubscribeResult(Boolean result) {
        if (result) {
            isCollected = false;
            updateFollowView();
            reportClick("operation", "collect_cancel");
        } else {
            ToastHelper.showDefaultToast("取消追更失败");
        }
        return Unit.INSTANCE;
    }

    private void bindInfoDescription() {
        TextView descriptionView = infoPopup.getContentView().findViewById(R.id.pop_des);
        descriptionView.setText(getUpdateInfo(animationInfo));
    }

    /**
     * Uses the size saved by recordPlayerSize and puts the action bar margin back; resizeToScreen
     * set it to 0.
     */
    private void restorePlayerSize() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pageSnapView.getLayoutParams();
        layoutParams.height = measuredHeight;
        layoutParams.width = measuredWidth;
        layoutParams.topMargin = ImmersionBar.getActionBarHeight(this);
        pageSnapView.setLayoutParams(layoutParams);
    }

    // type: 0 episodes, 1 flowers, 2 comment header, 3 comment state
    private int findItemPosition(int type) {
        // Returns the first matching index, or -1 when no row of that type is in listItems.
        for (int i = 0; i < listItems.size(); i++) {
            if (type == 0 && listItems.get(i) instanceof EpisodesItem || type == 1 && listItems.get(i) instanceof FlowerItem
                    || type == 2 && listItems.get(i) instanceof CommentHeaderItem
                    || type == 3 && listItems.get(i) instanceof CommentStateItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The state changes only when the server reply includes a collection state; otherwise the
     * current view is kept.
     */
    private void onUserRecordLoaded(VideoUserRecordResponse response) {
        if (response != null && response.getData() != null && response.getData().getCollState() != null) {
            isCollected = response.getData().isCollected();
            updateFollowView();
        }
    }

    /**
     * Ads are keyed by image URL and reported with their own view action under the "ac" event
     * type.
     */
    private void reportAdExposure(AdInfoItem item) {
        if (reportedIds.contains(item.getImageUrl())) {
            return;
        }
        reportedIds.add(item.getImageUrl());
        reportExposure(item.getViewAction(), "ac");
    }

    /**
     * In full screen, onBackPressed switches the player back to play mode 1 before anything else,
     * so the club flow opens from the normal layout; without a login the login page opens instead.
     */
    public void handleWelroTorOpen(String modId) {
        onBackPressed();
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(this);
            return;
        }
        if (playPermissionDelegate != null) {
            playPermissionDelegate.openWelroTor(modId);
        }
    }

    public AnimationInfo getAnimationInfo() {
        return animationInfo;
    }

    @Override
    public void onQqShare() {
        ShareUtil.shareActivityToQQ(this, buildShareInfo());
    }

    public BookshelfCollectModel getCollectModel() {
        if (collectModel == null) {
            collectModel = new BookshelfCollectModel();
        }
        return collectModel;
    }

    public String getAnimationId() {
        if (playHistory == null) {
            return null;
        }
        return playHistory.animationId;
    }

    /** The animation's id, which the pay delegates request permissions and purchases for. */
    public String getCartoonId() {
        // Delegates to getAnimationId, so it is null when playHistory is null.
        return getAnimationId();
    }

    /**
     * After a payment: tells the delegate, stores the new URL and resumes at the last recorded
     * position capped at the preview length; a last position of 300 with a preview of 180 resumes
     * at 180. It needs currentCartoonItem to be the paid episode.
     */
    @Override
    public void onPlayUrlReady(@NonNull AnimationPlayUrlInfo info) {
        playPermissionDelegate.onPaySuccess();
        currentCartoonItem.setPlayUrl(info.getUrl());
        currentCartoonItem.setPlayUrlType(info.getType());
        long position = Math.min(lastPlayPosition, currentCartoonItem.getPreviewDuration());
        playItem(currentCartoonItem.getVid(), currentCartoonItem.getVideoId(), position, false);
    }

    @Override
    public void onWeiboShare() {
        ShareUtil.shareActivityToWeibo(this, buildShareInfo(), null);
    }

    public String getCurrentVid() {
        return currentVid;
    }

    /**
     * Shows the pay view and its container; a tap on the container hides all pay views through
     * onPayRetryClick.
     */
    @Override
    public void onWelroTorOpened() {
        hideLoading();
        binding.evroVikViewContainer.setVisibility(View.VISIBLE);
        TVKVideoDetailActivity activity = this;
        binding.evroVikViewContainer.setOnClickListener(view -> activity.onPayRetryClick(view));
        binding.evroVikView.setVisibility(View.VISIBLE);
    }

    public String getHistoryVid() {
        if (playHistory == null) {
            return null;
        }
        return playHistory.vid;
    }

    /**
     * Shows the transparent loading cat used while a payment or permission request runs.
     */
    @Override
    public void showLoading() {
        binding.payLoadingCat.setVisibility(View.VISIBLE);
        binding.payLoadingCat.setTransparent();
        binding.payLoadingCat.show();
    }

    public void hideErrorLayout() {
        if (errorBackView != null) {
            errorBackView.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void showDetailLayout() {
        if (animationDetailLayout != null) {
            animationDetailLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before onNewCreate, so playHistory already holds the animation id when the share button
     * is set up and loadAnimation sends its request.
     */
    @Override
    public void doBeforeOnCreate() {
        parseIntent();
    }

    @Override
    public void onQzoneShare() {
        ShareUtil.shareActivityToQzone(this, buildShareInfo());
    }

    @Override
    public void hideLoading() {
        binding.payLoadingCat.hide();
        binding.payLoadingCat.setVisibility(View.GONE);
    }

    @Override
    @Nullable
    public String getReportContextId() {
        return getAnimationId();
    }

    /**
     * Reloads the page after a cancel so the episode's permission is fetched again, the same as
     * onPayFailed.
     */
    @Override
    public void onPayCancel() {
        hidePayViews();
        reloadAnimation();
    }

    /** The membership payment went through: the pay view closes while the full play URL loads. */
    @Override
    public void onFullPlayUrl() {
        hidePayViews();
    }

    /**
     * Paid, but no full play URL came after the retries: the page reloads, as after a cancel, and
     * checks the episode's permission again.
     */
    @Override
    public void onPayFailed() {
        hidePayViews();
        reloadAnimation();
    }

    /**
     * Shows the error view with its back button and binds its retry and network-check clicks each
     * time; a tap anywhere on the layout reloads the animation.
     */
    public void showErrorLayout() {
        if (errorBackView != null) {
            errorBackView.setVisibility(View.VISIBLE);
        }
        if (animationDetailLayout != null) {
            animationDetailLayout.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            TVKVideoDetailActivity activity = this;
            errorLayout.setOnClickListener(view -> activity.onRetryClick(view));
            netDetectView.setOnClickListener(view -> activity.onNetDetectClick(view));
        }
    }

    /**
     * Requests permission info ahead of time for a paid season other than the playing one, and
     * only when none has been loaded for it yet.
     */
    public void checkSeasonPermission(AnimationInfo.Cartoon cartoon) {
        if (getCurrentCartoon() != null && getCurrentCartoon().seasonId != cartoon.seasonId && cartoon.needPay()
                && cartoon.permissionInfo == null) {
            playPermissionDelegate.requestPermissionInfo(String.valueOf(cartoon.seasonId), null, 0L, false, false);
        }
    }

    public void showLoadingLayout() {
        if (animationDetailLayout != null) {
            animationDetailLayout.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFullScreenMode() {
        return isFullScreen;
    }

    public void requestOpenWelroTor(String modId) {
        if (playPermissionDelegate != null) {
            playPermissionDelegate.openWelroTor(modId);
        }
    }

    /**
     * Refreshes the follow state. onLoginChange receives the same event and reloads the whole page
     * on login or logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent) {
        refreshSubscribeState();
    }

    /**
     * Scans from the last character down; any non-digit returns false and an empty string returns
     * true. "12" gives true and "12a" gives false. Character.isDigit also accepts digits of other
     * scripts.
     */
    public boolean isNumeric(String str) {
        for (int loc = str.length(); --loc >= 0; ) {
            if (!Character.isDigit(str.charAt(loc))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Plays without the automatic flag, which only onPlayCompletion sets through playNext(true).
     */
    public void playVideoAt(String vid, String videoId, long currentPosition) {
        playItem(vid, videoId, currentPosition, false);
    }

    /**
     * Type 1 never needs it. Otherwise it is true when any episode of the selected season is a
     * paid club episode and the user lacks club status; an empty season gives false.
     */
    public boolean needWelroTorUnlock() {
        if (cartoonType == 1) {
            return false;
        }
        ArrayList<AnimationInfo.CartoonItem> cartoonItems = episodesItem.getCartoonList().get(episodesItem.getSelectedSeasonNo()).cartoonList;
        if (cartoonItems == null || cartoonItems.isEmpty()) {
            return false;
        }

        for (int i = 0; i < cartoonItems.size(); i++) {
            if (cartoonItems.get(i).isPayWelroTorVideo() && !LoginManager.instance.isWelroTor()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Middle step of a play. currentCartoonItem is refreshed from the selection; with none (a
     * clip) it plays directly, and for an episode it first fetches the play URL, continuing in
     * onPlayUrlLoaded. The URL is fetched for the selected episode, not the vid argument, so
     * callers select before they play.
     */
    public void playItem(String vid, String videoId, long currentPosition, boolean isAuto) {
        currentCartoonItem = getCurrentCartoonItem();
        if (currentCartoonItem == null) {
            LogsManager.debug("TVKVideoDetailActivity", "playAnimation: currentCartoonVideo is null, play flower directly");
            playVideo(vid, videoId, currentPosition, isAuto);
            return;
        }
        TVKVideoDetailActivity activity = this;
        playUrlModel.getPlayUrlForActivity(this, currentCartoonItem.getVid(),
                playUrlInfo -> activity.onPlayUrlLoaded(vid, videoId, currentPosition, isAuto, playUrlInfo));
    }

    public void showWelroTorIntercept(boolean middle) {
        if (playerView != null) {
            playerView.showWelroTorIntercept(middle);
        }
    }

    @Override
    public void onMomentsShare() {
        ShareUtil.shareActivityToWx(this, buildShareInfo(), true, false, null);
    }

    /**
     * Request 101 checks overlay permission on Android M and later and finishes the screen when it
     * is not granted. Request 10103 is handed to the share SDK with the share listener. super runs
     * after either branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "请打开写入设置权限", Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, ShareUtil.qqShareListener);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back is handled in order: registered dispatcher callbacks, then leaving full-screen play
     * mode (2 becomes 1), then closing the emoji panel, and only then closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (mediaPlayer != null && mediaPlayer.getPlayMode() == 2) {
            mediaPlayer.requestPlayMode(1);
            return;
        }
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Cancels a pending filing-number hide, releases the player, hides the keyboard and
     * unregisters from EventBus, balancing the register in onNewCreate; the delegate is told last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.animFilingNo.removeCallbacks(hideFilingNoTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        InputMethodUtils.hideSoftInputFromActivity(this);
        EventBus.getDefault().unregister(this);
        playPermissionDelegate.onDestroy();
    }

    /**
     * Any login or logout resets the comment page and list and reloads the whole animation, which
     * rebuilds the selection and restarts playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(LoginEvent loginEvent) {
        if (loginEvent.isLoggedOut() || loginEvent.isLoggedIn()) {
            reloadAnimation();
        }
    }

    /**
     * The delegate is created before setContentView because it takes the binding. Views are looked
     * up before bindListeners, the player before setupPlayerView, and the ViewModels before
     * loadAnimation, so they exist when its result starts a play or refreshSubscribeState runs.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onNewCreate(Bundle savedInstanceState) {
        binding = ActivityAnimationBinding.inflate(LayoutInflater.from(this));
        initPermissionDelegate();
        setContentView(binding.getRoot());

        shareBtnView = findViewById(R.id.view_share);
        errorBackView = findViewById(R.id.iv_error_back);
        loadingLayout = findViewById(R.id.placeholder_loading);
        errorLayout = findViewById(R.id.placeholder_error);
        netDetectView = findViewById(R.id.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        animationDetailLayout = findViewById(R.id.animation_detail);
        recyclerView = findViewById(R.id.recyclerview);
        coverView = findViewById(R.id.anim_cover);
        titleView = findViewById(R.id.anim_title);
        descView = findViewById(R.id.anim_desc);
        collectView = findViewById(R.id.tvk_collect);
        shareTitleView = findViewById(R.id.title_share);
        topBarCommentLayout = findViewById(R.id.top_bar_comment);
        commentFrame = findViewById(R.id.video_comment_frame);
        commentEdit = findViewById(R.id.edit_comment);
        emojiPanel = findViewById(R.id.emotion_panel);
        faceButton = findViewById(R.id.btn_face);
        sendButton = findViewById(R.id.btn_send);

        bindListeners();
        hideErrorLayout();
        showLoadingLayout();
        EventBus.getDefault().register(this);
        emojiPanel.setIReport(this);
        emojiPanel.setStyle(1);
        emojiPanel.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        emojiPanel.setupWithEditTex(commentEdit);
        playPermissionDelegate.onCreate();

        // The animation id here was parsed by doBeforeOnCreate.
        shareBtnView.setShareBtnClickListener(this, playHistory.animationId);
        initPlayer();
        subscribeModel = new ViewModelProvider(this).get(AnimationSubscribeModel.class);
        playUrlModel = new ViewModelProvider(this).get(AnimationPlayUrlModel.class);
        setupPlayerView();
        setupRecyclerView();
        loadAnimation();
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    /**
     * In full screen the event goes through handleWelroTorOpen, which handles back first. Otherwise
     * it opens the club flow directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenWelroTorEvent(OpenWelroTorEvent event) {
        if (event.getOpenWelroTor()) {
            if (isFullScreenMode()) {
                handleWelroTorOpen(event.getModId());
            } else {
                requestOpenWelroTor(event.getModId());
            }
        }
    }

    /**
     * Saves history whenever an episode is selected, without the playing or paused check of
     * recordPlayProgress, then pauses the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playHistory != null && mediaPlayer != null && hasEpisodeSelected()) {
            lastPlayPosition = (long) mediaPlayer.getCurrentPostion();
            playHistory.duration = (long) mediaPlayer.getDuration();
            playHistory.position = lastPlayPosition;
            saveHistory();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * The delegate is resumed first; the player resumes only when no splash is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playPermissionDelegate.onResume();
        if (!isShowingSplash && mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The request runs on the IO scheduler and the result comes back on the main thread; the
     * subscription replaces requestDisposable.
     */
    public void loadAnimation() {
        TVKVideoDetailActivity activity = this;
        requestDisposable = getAnimationCommentModel().getAnimationInfo(playHistory.animationId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) ->
                        activity.onAnimationLoaded(response), (error) ->
                        activity.onAnimationError(error));
    }

    /**
     * Refreshes only the episode lists through onAnimationRefreshed and keeps every selection;
     * errors are logged and nothing else happens.
     */
    public void refreshAnimation() {
        LogsManager.debug("TVKVideoDetailActivity", "refreshAnimationData animationId: " + playHistory.animationId);

        TVKVideoDetailActivity activity = this;
        getAnimationCommentModel().getAnimationInfo(playHistory.animationId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.onAnimationRefreshed(response),
                        error -> logRefreshError(error));
    }

    /**
     * Only a successful login or refresh pushes new credentials to the player view, with the login
     * type string or "" for other types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tvkPlayerLogin(PlayerLoginEvent playerLoginEvent) {
        if (playerLoginEvent.getState().equals(LoginSate.LOGIN_SUCCESS) || playerLoginEvent.getState().equals(LoginSate.REFRESH_SUCCESS)) {
            VideoUserInfo2 userInfo = new VideoUserInfo2();
            userInfo.setOpenKey(LoginManager.instance.getOpenKey());
            userInfo.setLoginType(VideoLoginManager.getLoginType() == LoginType.WX ? "wx" : VideoLoginManager.getLoginType() == LoginType.QQ ? "qq" : "");
            userInfo.setVuid(VideoLoginManager.getVideoUid());
            userInfo.setVusession(VideoLoginManager.getVideoSessionKey());
            userInfo.setAccessToken(VideoLoginManager.getAccessToken());
            userInfo.setOpenId(VideoLoginManager.getOpenid());
            userInfo.setLoginAppId(VideoLoginManager.getLoginAppId());
            playerView.updateUserInfo(userInfo);
        }
    }

    /**
     * Rebinds the whole list, refreshes the episode delegate, resends the playlist for the last
     * model and vid, then updates the popup adapter.
     */
    public void refreshEpisodes() {
        adapter.notifyDataSetChanged();
        if (episodesDelegate != null) {
            episodesDelegate.refresh();
        }
        fillVideoSetInfo(playerModel, currentVid);
        refreshCartoonAdapter();
    }

    @Override
    public void onWechatFriendShare() {
        ShareUtil.shareActivityToWx(this, buildShareInfo(), false, false, null);
    }

    /**
     * Restores the portrait layout: shows the bars, puts the pager and cover back to the size
     * recorded by recordPlayerSize, shows the cover and the comment bar, clears isFullScreen and
     * tells the delegate. onBackOnFullScreenClick calls it.
     */
    public void enterFullScreen() {
        if (isPortraitVideo()) {
            pageSnapView.setCanVerticalScroll(false);
        }
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .keyboardEnable(true)
                .init();
        TVKVideoDetailActivity activity = this;
        pageSnapView.post(() -> activity.restorePlayerSize());
        ViewGroup.LayoutParams layoutParams = binding.animCover.getLayoutParams();
        layoutParams.width = measuredWidth;
        layoutParams.height = measuredHeight;
        binding.animCover.setLayoutParams(layoutParams);
        binding.animCover.setVisibility(View.VISIBLE);
        topBarCommentLayout.setVisibility(View.VISIBLE);
        isFullScreen = false;
        if (playPermissionDelegate != null) {
            playPermissionDelegate.onExitFullScreen();
        }
    }

    /**
     * Resets comment paging before reloading, so the first page is requested again and its rows
     * follow the rebuilt list.
     */
    public void reloadAnimation() {
        commentPage = 1;
        comments.clear();
        loadAnimation();
    }

    private static void ignoreUserRecordError(Throwable error) {}

    /**
     * Static entry used to forward a keyboard change to updateCommentInputMode on the given
     * activity.
     */
    public static void dispatchKeyboardChange(TVKVideoDetailActivity activity, Boolean isInputMode, int keyboardHeight) {
        activity.updateCommentInputMode(isInputMode, keyboardHeight);
    }

    private static void ignoreCancelCollectError(Throwable error) {}

    public void onCopyLinkClick() {}

    public void onPosterShareClick() {}

    public void onSystemShareClick() {}

    @Override
    public void onCancel2() {}

    @Override
    @NotNull
    public String getReportPageId() {
        return "VPlayDetailPage";
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public void showError() {

    }

    @Override
    public void onExtBtnClick() {

    }

    /**
     * Launch arguments serialized into the intent extra read by parseIntent. standardHistory
     * defaults to true, which lets resolveHistoryPosition resume at the stored time when the vid
     * matches and skips the resume dialog in onAnimationInfoLoaded.
     */
    public static class Params implements Serializable {
        public String cartoonId;

        /**
         * 2 selects type 2; any other value leads parseIntent to type 1.
         */
        public int cartoonType;

        public String from;

        public String fromId;

        /**
         * Start position used when the stored history does not supply one.
         */
        public long startTime;

        public String vid;

        public boolean standardHistory = true;
    }

    /**
     * Callbacks from the list delegates and the popup adapters back into the activity; the
     * listener field implements them.
     */
    public interface VideoDetailListener {
        void refreshIntro();

        void showFlowerPopup();

        void loadMoreComments();

        void onLikeComment(VideoComment comment);

        void onCancelLikeComment(VideoComment comment);

        void showEpisodePopup();

        void onComicReadClick(String comicId);

        void onLoginClick();

        void onEpisodeClick(String vid, String videoId, int seasonNo, int cartoonNo);

        void onNetError();

        void onCommentClick(@NotNull VideoComment comment);

        CounterStore getCounterStore();

        void onComicDetailClick(String comicId);

        void onAdClick(ViewAction viewAction, String refer, int adIndex);

        void onUserClick(@NotNull String userId);

        void onFlowerClick(String vid, String videoId, int flowerNo);

        void onCommentReplyClick(@NotNull VideoComment comment);
    }

    /**
     * Forwards completion to onPlayCompletion, which moves the work onto the UI thread.
     */
    CMIMediaPlayer.OnCompletionListener completionListener = cMediaPlayer -> TVKVideoDetailActivity.this.onPlayCompletion(cMediaPlayer);

    /**
     * Player controller callbacks: club, collect, back, full-screen entry and exit, retry, next
     * and in-player video picks route into the activity's own methods.
     */
    CMIMediaPlayer.OnControllerClickListener controllerClickListener = new CMIMediaPlayer.OnControllerClickListener() {
        @Override
        public void onStart(CMIMediaPlayer player) {
            LogUtil.info(getLocalClassName(), "onStart: " + playHistory.vid);
        }

        @Override
        public void onResume(CMIMediaPlayer player) {
            LogUtil.info(getLocalClassName(), "onResume: " + playHistory.vid);
        }

        @Override
        public void onPause(CMIMediaPlayer player) {
            LogUtil.info(getLocalClassName(), "onPause: " + playHistory.vid);
        }

        // Opens the club page with the page id as refer, "v_club" as module and the current vid as
        // context.
        @Override
        public void doUnionVip() {
            HashMap<String, String> params = new HashMap<>();
            params.put("refer", getReportPageId());
            params.put("mod_id", "v_club");
            params.put("context_id", currentVid);
            VideoAuthDelegate.openWithParams(TVKVideoDetailActivity.this,
                    "https://m.comic.example/event/multipleClub/coop-video.html", params);
        }

        @Override
        public void doCollect(boolean isCollect) {
            onCollectClick();
        }

        @Override
        public void onBackClick(CMIMediaPlayer cmiMediaPlayer) {
            closeActivity();
        }

        // Reattaches the keyboard layout listener that switchToFullScreen removed, then restores
        // the portrait layout.
        @Override
        public void onBackOnFullScreenClick(CMIMediaPlayer cmiMediaPlayer) {
            keyboardHelper.addLayoutListener();
            enterFullScreen();
        }

        @Override
        public void onPlayNext(CMIMediaPlayer cmiMediaPlayer) {
            playNext(false);
        }

        // Resumes a paused player; otherwise replays the current vid from the player's buffered
        // progress, looking its videoId up again first.
        @Override
        public void onPlayRetry(CMIMediaPlayer cmiMediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPausing()) {
                mediaPlayer.start();
            } else {
                String videoId = getVideoIdForVid(playHistory.vid);
                playHistory.videoId = videoId;
                playVideoAt(playHistory.vid, videoId, playerView.getBufferingProgress(playHistory.vid));
            }
        }

        @Override
        public void onPlayVideo(CMIMediaPlayer cmiMediaPlayer, String title, String vid) {
            onVideoSelected(vid);
        }

        @Override
        public void seekTo(float toPos, CMIMediaPlayer cmiMediaPlayer) {

        }

        @Override
        public void onFullScreenClick(CMIMediaPlayer cmiMediaPlayer) {
            // Posted to the root view so the layout change runs after the current event has
            // finished.
            binding.root.post(() -> switchToFullScreen());
        }

        @Override
        public void onVolumeChange(float volume) {

        }

        @Override
        public void onShareClick(CMIMediaPlayer cmiMediaPlayer) {
            shareBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDanmuSendClick(CMIMediaPlayer cmiMediaPlayer) {
            if (mediaPlayer == null) {
                return;
            }
            AppPreferences.setNeedVerifyPhone(false);
        }

        // Mirror of enterFullScreen: hides the bars, detaches the keyboard layout listener,
        // stretches pager and player to the screen after a post, hides the cover, comment bar,
        // popup and keyboard, sets isFullScreen and tells the delegate. A portrait video lets the
        // pager scroll vertically.
        private void switchToFullScreen() {
            if (isPortraitVideo()) {
                pageSnapView.setCanVerticalScroll(true);
            }
            ImmersionBar
                    .with(TVKVideoDetailActivity.this)
                    .fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            keyboardHelper.removeLayoutListener();
            TVKVideoDetailActivity.this.pageSnapView.post(() -> resizeToScreen());
            ViewGroup.LayoutParams binding1 = binding.animCover.getLayoutParams();
            binding1.width = ScreenUtils.getScreenWidth();
            binding1.height = ScreenUtils.getScreenHeight();
            binding.animCover.setLayoutParams(binding1);
            binding.root.requestLayout();
            binding.animCover.setVisibility(View.GONE);
            topBarCommentLayout.setVisibility(View.GONE);
            if (previewPopup != null) previewPopup.dismiss();
            if (InputMethodUtils.isKeyboardShown(getWindow())) {
                InputMethodUtils.hideSoftInputFromActivity(TVKVideoDetailActivity.this);
            }
            isFullScreen = true;
            if (playPermissionDelegate != null)
                playPermissionDelegate.onEnterFullScreen();
        }

        // A top margin of 0 drops the action bar offset set by layoutPlayer, so the player fills
        // the whole screen.
        private void resizeToScreen() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pageSnapView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenHeight();
            layoutParams.topMargin = 0;
            pageSnapView.setLayoutParams(layoutParams);
            playerView.setFixedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
    };

    VideoDetailListener listener = new VideoDetailListener() {
        @Override
        public void refreshIntro() {
            refreshSubscribedCount();
        }

        @Override
        public void showFlowerPopup() {
            showPreviewPopup(false);
        }

        @Override
        public void loadMoreComments() {
            loadComments();
        }

        // Sends the like and, without waiting for the reply, posts a TypedContentInfo event with
        // the current count parsed from the comment and liked set to true; the reply and errors
        // are ignored.
        @Override
        public void onLikeComment(VideoComment comment) {
            requestDisposable = getVideoCommentModel().likeComment("", comment.getCommentId(), "", playHistory.animationId, 12)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onLikeSuccess(response),
                            error -> onLikeError(error));
            EventBus.getDefault().post(new TypedContentInfo(comment.getCommentId(), ParseHelper.Companion.parseInt(comment.getGoodCount()), 2, true));
            reportClick("video_topic", "like");
        }

        private void onLikeSuccess(BaseResponse response) {}
        private void onLikeError(Throwable e) {}

        // Mirrors onLikeComment with liked set to false; the same like category is reported.
        @Override
        public void onCancelLikeComment(VideoComment comment) {
            requestDisposable = getVideoCommentModel().unlikeComment(comment.getCommentId(), playHistory.animationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUnlikeSuccess(response),
                            error -> onUnlikeError(error));
            EventBus.getDefault().post(new TypedContentInfo(comment.getCommentId(), ParseHelper.Companion.parseInt(comment.getGoodCount()), 2, false));
            reportClick("video_topic", "like");
        }

        private void onUnlikeSuccess(BaseResponse response) {}
        private void onUnlikeError(Throwable e) {}

        @Override
        public void showEpisodePopup() {
            showPreviewPopup(true);
        }

        @Override
        public void onComicReadClick(String comicId) {
            ComicReaderHelper.startComicReader(TVKVideoDetailActivity.this,
                    comicId, null, "1", null, "");
            ActionParams params = new ActionParams();
            params.setComicId(comicId);
            reportViewAction(new ViewAction("comic/view", params, ""), "video_same");
        }

        @Override
        public void onLoginClick() {
            JumpHelper.openLogin(TVKVideoDetailActivity.this);
        }

        // Selects before playing, because playItem fetches the URL for the selected episode.
        @Override
        public void onEpisodeClick(String vid, String videoId, int seasonNo, int cartoonNo) {
            selectVideo(seasonNo, cartoonNo, -1);
            playVideoAt(vid, videoId, 0L);
            ActionParams params = new ActionParams();
            params.setAnimationId(playHistory.animationId);
            params.setVid(vid);
            reportClick("video_tips", "video_seq");
        }

        @Override
        public void onNetError() {
            ToastHelper.showDefaultToast(FrameworkApplication.getInstance().getString(R.string.net_error));
        }

        @Override
        public void onCommentClick(@NotNull VideoComment comment) {
            JumpHelper.openCommentListTarget12(
                    TVKVideoDetailActivity.this, playHistory.animationId, comment.getCommentId(), false);
            ActionParams params = new ActionParams();
            params.setCommentId(comment.getCommentId());
            reportViewAction(new ViewAction("comment/view", params, ""), "video_topic");
        }

        @NotNull
        @Override
        public CounterStore getCounterStore() {
            return getCommentDataSource();
        }

        @Override
        public void onComicDetailClick(String comicId) {
            JumpHelper.openComicDetail(TVKVideoDetailActivity.this, comicId, 19);
            ActionParams params = new ActionParams();
            params.setComicId(comicId);
            reportViewAction(new ViewAction("comic/detail", params, ""), "video_same");
        }

        // Jumps with the animation's own ad action; the viewAction argument is only reported. When
        // the mapped action has no params nothing happens, and club URLs get page parameters
        // appended first.
        @Override
        public void onAdClick(ViewAction viewAction, String refer, int adIndex) {
            ViewJumpAction mappedAction = DynamicChildView.ViewActionMapper.toJumpAction(animationInfo.adViewAction);
            if (mappedAction.getParams() == null) {
                return;
            }
            appendPageParams(mappedAction);
            PubJumpType.INSTANCE.startToJump(TVKVideoDetailActivity.this, mappedAction,
                    TVKVideoDetailActivity.this.getFromId(refer), refer);
            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder().withPageInfo(TVKVideoDetailActivity.this)
                    .withEventType(refer)
                    .withViewAction(viewAction)
                    .withCount(adIndex));
        }

        @Override
        public void onUserClick(@NotNull String userId) {
            JumpHelper.openUserCard(TVKVideoDetailActivity.this, userId);
            reportClick("video_topic", "user");
        }

        // Selects the clip before playing, so playItem finds no current episode and plays the clip
        // directly.
        @Override
        public void onFlowerClick(String vid, String videoId, int flowerNo) {
            selectVideo(-1, -1, flowerNo);
            playVideoAt(vid, videoId, 0L);

            ActionParams params = new ActionParams();
            params.setAnimationId(playHistory.animationId);
            params.setVid(vid);
            reportViewAction(new ViewAction("animation/view/v_qq", params, ""), "video_clips");
        }

        // Opens the comment list like onCommentClick, but with the reply flag set to true.
        @Override
        public void onCommentReplyClick(@NotNull VideoComment comment) {
            JumpHelper.openCommentListTarget12(
                    TVKVideoDetailActivity.this, playHistory.animationId, comment.getCommentId(), true);
            reportClick("video_topic", "comment");
        }
    };
}
