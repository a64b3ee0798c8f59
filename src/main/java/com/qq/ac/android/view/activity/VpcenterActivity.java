/*
 * Shows a user's profile page: a header with avatar, nickname, counts, brief, tags and up to three
 * works, above a paged list of topics. onNewCreate reads IS_HOST and V_HOST_QQ from the intent,
 * builds the views and asks VpcenterPresenter for user info. onUserInfoLoaded fills the header and
 * only then requests the first topic page, which lands in onTopicsLoaded; HeaderScrollListener
 * asks for later pages through the package-private fields. userType and privacyState, taken from
 * the response, decide which header parts, labels and statistics page type appear. Follow changes
 * go through the presenter and are broadcast, and stateReceiver applies follow broadcasts to the
 * button.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VTopicAdapter;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.VCenterResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.DialogFactory;
import com.qq.ac.android.library.image.ExposureTracker;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.PageScrollManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginStateManager;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColors;
import com.qq.ac.android.presenter.VpcenterPresenter;
import app.rxbus.RxBus;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.iview.IVpcenterView;
import com.qq.ac.android.view.themeview.ThemeImageSpan;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VpcenterActivity extends BaseActionBarActivity implements IVpcenterView {


    private RoundImageView comicCover1; // 作品封面1
    private RoundImageView comicCover2; // 作品封面2
    private RoundImageView comicCover3; // 作品封面3
    private TextView comicTitle1; // 作品名称1
    private TextView comicTitle2; // 作品名称2
    private TextView comicTitle3; // 作品名称3
    private TextView errorTip; // 错误提示
    private TextView nickName; // 昵称
    private TextView authentication;// 认证
    private TextView fansCount; // 粉丝数
    private TextView watchCount; // 关注数
    private View moreButton; // 查看更多作品

    private View backButton; // 返回按钮
    private View morePoint; // 更多

    private View comicContainer; // 作品
    /**
     * Also read by HeaderScrollListener. It becomes the adapter's header row, so its top moves
     * with the list's scroll.
     */
    View headerView;
    private View footerNoMoreView; // 没有更多
    private View footerView;
    private TextView attentionContainer;
    private TextView attentionButton;  //关注
    private ImageView userHead;
    private TextView briefEdit;
    private DynamicLayout tagsContainer;
    private ImageView authorVIcon;//作者头像认证标识
    private View actionBar;
    private View linFansAndFollow;
    private View followContainer;
    private View fansContainer;
    private View fansAndFollowLine;
    private View item3Comic;
    private TextView attentionText;

    /**
     * Its height is the scroll distance after which HeaderScrollListener shows histTopic fully
     * opaque.
     */
    View headerBgContainer;

    /**
     * Title bar in the activity layout, outside the list, that HeaderScrollListener fades in.
     * initViews gives it a double-tap listener.
     */
    View histTopic;
    private RecyclerView topicList;

    VpcenterPresenter presenter;
    /**
     * Tag views built by updateTags and handed to tagsContainer. Entries are appended on each
     * updateTags call.
     */
    private List<View> tagViews = new ArrayList<>();
    /**
     * Decides whether a tap on attention_container unfollows or follows. It is set from is_fans,
     * from follow results and from follow broadcasts.
     */
    private boolean isAttention; // 是否已关注

    private View divider;
    private ImageView privacyEyes;

    private View loadingContainer;
    private View footNoMore;
    private ImageView footLoadMore;
    private TextView topicError;
    private TextView updatableLoadMore;


    private TextView topTip;

    private LoadingCat placeholderLoading;
    private View loadingBtnBack;

    private View placeholderError;

    private View headContainer;

    /**
     * Uptime stamps of the last clickCount taps on the double-tap view, oldest first, shifted left
     * on each tap.
     */
    long clickTimes[];
    /**
     * Topic page to request, starting at 1. HeaderScrollListener increments it before each
     * load-more request.
     */
    int page = 1;
    /**
     * From the IS_HOST extra. It picks topic type "2" or "1" and enables owner-only controls.
     */
    boolean isHost;
    /**
     * Last value reported by onTopicsLoaded. HeaderScrollListener sends no request while it is
     * false.
     */
    boolean hasMore;
    /**
     * From the V_HOST_QQ extra. It is sent with every presenter request and statistic, and matched
     * against follow broadcasts.
     */
    String hostQq;
    private View actionBack;
    VTopicAdapter topicAdapter;
    /**
     * When true, stateReceiver drops the next broadcast and resets it to false.
     */
    private boolean ignoreReceiverFlag = false;
    /**
     * User type code from the response, checked against 1 to 4. It picks the badge icon, the
     * header colors, the works label, whether the follow button shows and the statistics page
     * type.
     */
    private int userType;
    /**
     * 1 or 2 as the existing comments describe. It is taken from the response only for type 4
     * users and forced to 2 for the rest. It decides whether guests see the works row.
     */
    private int privacyState;


    /**
     * Created before initViews because the adapter and attach use it there. Released in onDestroy.
     */
    private ExposureTracker exposureTracker;
    /**
     * One listener serves all header buttons and dispatches by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                case R.id.action_back: {
                    // finish only schedules the close, so the statistic below still runs and reads
                    // nickName.
                    finish();
                    sendStatistics("click", "6", "返回");
                    break;
                }
                case R.id.more_point: {
                    // The flag passed is true only for a type 4 user whose privacyState is 1.
                    DialogFactory.showPrivacyDialog(VpcenterActivity.this,
                            userType == 4 && privacyState == 1,
                            VpcenterActivity.this);
                    break;
                }
                case R.id.comic1:
                case R.id.comic2:
                case R.id.comic3: {
                    // Covers get their Comic tag in updateComics. A cover left without one does
                    // nothing when tapped.
                    if (v.getTag() instanceof VCenterResponse.Comic) {
                        ActivityJumper.startComicDetail(getActivity(), ((VCenterResponse.Comic) v.getTag()).comic_id, 0);
                        sendStatistics("click", "4", "点作品");
                    }

                    break;
                }
                case R.id.more: {
                    ActivityJumper.startMoreWorks(VpcenterActivity.this, isHostUser(), hostQq);
                    sendStatistics("click", "3", "更多作品");
                    break;
                }

                case R.id.attention_container: {
                    // A logged-out user only gets a toast and the login screen. No follow request
                    // is sent, so they must tap again after logging in.
                    if (LoginStateManager.getInstance().isLogin()) {
                        if (isAttention) {
                            // The outcome arrives in onCancelFollowResult or onFollowResult, which
                            // update isAttention.
                            presenter.cancelFollow(hostQq);
                            sendStatistics("click", "1", "取消关注");
                        } else {
                            presenter.follow(hostQq);
                            sendStatistics("click", "2", "关注");
                        }
                    } else {
                        ToastHelper.showToast(VpcenterActivity.this, R.string.do_after_login);
                        Intent intent = new Intent();
                        intent.setClass(VpcenterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                }

                case R.id.brief_edit: {
                    // The view is clickable for everyone, so this guard keeps guests and type 3
                    // users from opening the editor.
                    if (canEditBrief()) {
                        Intent intent = new Intent(VpcenterActivity.this, VBriefEditActivity.class);
                        // trim drops the three padding spaces that updateHeader appends for the
                        // edit icon.
                        intent.putExtra("STR_MSG_BRIEF",
                                briefEdit.getText().toString().trim());
                        // Request code 1 is the one onActivityResult checks to apply the new
                        // brief.
                        startActivityForResult(intent, 1);

                        sendStatistics("click", "5", "编辑");
                    }
                    break;
                }
                case R.id.container_follow: {
                    ActivityJumper.startFollowList(VpcenterActivity.this, isHostUser(), hostQq);
                    break;
                }
                case R.id.container_fans: {
                    ActivityJumper.startFansList(VpcenterActivity.this, isHostUser(), hostQq);
                    break;
                }
                case R.id.loading_btn_back: {
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_p_center_new);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extras, isHost stays false and hostQq stays null.
            isHost = intent.getBooleanExtra("IS_HOST", false);
            hostQq = intent.getStringExtra("V_HOST_QQ");
        }

        // 初始化UI
        exposureTracker = new ExposureTracker(this);
        initViews();
        presenter = new VpcenterPresenter(this);
        placeholderLoading.setVisibility(View.VISIBLE);
        presenter.loadUserInfo(isHostUser(), hostQq);

        // Unregistered in onDestroy.
        BroadcastUtil.registerFollowReceiver(stateReceiver);

        // On KitKat and later the bars are translucent, so content draws under the status bar.
        // Each top-anchored view is pushed down by the bar height. Example: 44dp at density 3 is
        // 132px; with a 72px bar the action bar is 204px tall with 72px top padding. Earlier
        // versions keep an offset of 0 and an unchanged layout.
        int topOffsetPadding = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topOffsetPadding = DensityUtil.getStatusBarHeight();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        RelativeLayout.LayoutParams actionBarLayoutParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
        actionBarLayoutParams.height = DensityUtil.dip2px(this, 44F) + topOffsetPadding;
        actionBar.setLayoutParams(actionBarLayoutParams);
        actionBar.setPadding(0, topOffsetPadding, 0, 0);

        ViewGroup.LayoutParams histTopicLayoutParams = histTopic.getLayoutParams();
        // Adds to the layout height instead of replacing it, so histTopic keeps its own height
        // below the new padding.
        histTopicLayoutParams.height = histTopicLayoutParams.height + topOffsetPadding;
        histTopic.setLayoutParams(histTopicLayoutParams);
        histTopic.setPadding(0, topOffsetPadding, 0, 0);

        RelativeLayout.LayoutParams headContainerLayoutParams = (RelativeLayout.LayoutParams) headContainer.getLayoutParams();
        // Uses += so the status bar offset is added to the margin from the layout.
        headContainerLayoutParams.topMargin += topOffsetPadding;
        headContainer.setLayoutParams(headContainerLayoutParams);

        RelativeLayout.LayoutParams nicknameLayoutPatams = (RelativeLayout.LayoutParams) nickName.getLayoutParams();
        nicknameLayoutPatams.topMargin += topOffsetPadding;
        nickName.setLayoutParams(nicknameLayoutPatams);

        RelativeLayout.LayoutParams loadingBtnBackLayoutParam = (RelativeLayout.LayoutParams) loadingBtnBack.getLayoutParams();
        loadingBtnBackLayoutParam.topMargin += topOffsetPadding;
        loadingBtnBack.setLayoutParams(loadingBtnBackLayoutParam);
        initImageCallback();
    }

    private void initImageCallback() {
        // Each event on channel 3 reports one 图片 click statistic. onDestroy unsubscribes with the
        // same key and channel.
        RxBus.getDefault().register(this, 3, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onImageClick((String) o);
            }

            public void onImageClick(String pos) {
                sendStatistics("click", "9", "图片");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this, 3);
        // 删除广播监听
        BroadcastUtil.unregisterReceiver(this, stateReceiver);

        PageScrollManager.Companion.getInstance().onDestroy(PageScrollManager.Companion.getPageId());
        exposureTracker.onDestroy();
    }

    /**
     * Most views are found through headerView rather than the activity, including actionBar. The
     * list, histTopic, topTip, actionBack, footerNoMoreView and the loading and error placeholders
     * come from the activity layout.
     */
    private void initViews() {

        footerNoMoreView = findViewById(R.id.footer_has_nomore);
        footerNoMoreView.setVisibility(View.GONE);
        topicList = (RecyclerView) findViewById(R.id.list_topic_v);

        // Inflated with no parent; it gets its place in the list only through setHeaderView below.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_p_center_header, null);
        actionBack = findViewById(R.id.action_back);
        histTopic = findViewById(R.id.hist_topic);
        topTip = (TextView) findViewById(R.id.top_tip);
        attentionContainer = (TextView) headerView.findViewById(R.id.attention_container);
        attentionButton = (TextView) headerView.findViewById(R.id.attention);
        item3Comic = headerView.findViewById(R.id.item_3_comic);
        headContainer = headerView.findViewById(R.id.head_container);

        errorTip = (TextView) headerView.findViewById(R.id.tip_erro);
        errorContainer = headerView.findViewById(R.id.tip_erro_container); // 错误提示
        divider = headerView.findViewById(R.id.divider);
        divider.setAlpha(0.7f);
        headerBgContainer = headerView.findViewById(R.id.bg_container);

        placeholderLoading = (LoadingCat) findViewById(R.id.placeholder_loading);
        loadingBtnBack = findViewById(R.id.loading_btn_back);
        loadingBtnBack.setVisibility(View.VISIBLE);

        placeholderError = findViewById(R.id.placeholder_error);

        if (ThemeManager.getInstance().getCurrentTheme().equals("theme_night")) {
            // mutate gives this view its own drawable state, so alpha 80 of 255 does not change
            // other views sharing the resource.
            headerBgContainer.getBackground().mutate().setAlpha(80);
            histTopic.getBackground().mutate().setAlpha(80);
        }

        backButton = headerView.findViewById(R.id.back); // 返回按钮
        morePoint = headerView.findViewById(R.id.more_point);
        comicContainer = headerView.findViewById(R.id.comic_container);
        briefEdit = (TextView) headerView.findViewById(R.id.brief_edit); // 编辑
        userHead = (ImageView) headerView.findViewById(R.id.user_qqhead);
        tagsContainer = (DynamicLayout) headerView.findViewById(R.id.tags_container);
        authorVIcon = (ImageView) headerView.findViewById(R.id.user_author_v);
        actionBar = headerView.findViewById(R.id.action_bar);
        View fans = headerView.findViewById(R.id.fans);
        View follow = headerView.findViewById(R.id.follow);
        linFansAndFollow = headerView.findViewById(R.id.lin_fans_and_follow);
        fansContainer = headerView.findViewById(R.id.container_fans);
        followContainer = headerView.findViewById(R.id.container_follow);
        fansAndFollowLine = headerView.findViewById(R.id.fans_and_follow_line);
        fans.setAlpha(0.5f);
        follow.setAlpha(0.5f);
        fansAndFollowLine.setAlpha(0.5f);
        nickName = (TextView) headerView.findViewById(R.id.title1);
        fansCount = (TextView) headerView.findViewById(R.id.title3);
        watchCount = (TextView) headerView.findViewById(R.id.title4);
        authentication = (TextView) headerView.findViewById(R.id.title2);
        authentication.setAlpha(0.5f);
        attentionText = (TextView) headerView.findViewById(R.id.his_works);
        privacyEyes = (ImageView) headerView.findViewById(R.id.privacy_eyes);
        comicCover1 = (RoundImageView) headerView.findViewById(R.id.comic1); // 作品封面
        comicCover2 = (RoundImageView) headerView.findViewById(R.id.comic2);
        comicCover3 = (RoundImageView) headerView.findViewById(R.id.comic3);
        comicCover1.setBorderRadiusInDP(7);
        comicCover2.setBorderRadiusInDP(7);
        comicCover3.setBorderRadiusInDP(7);
        comicTitle1 = (TextView) headerView.findViewById(R.id.comic_title1); // 作品名称
        comicTitle2 = (TextView) headerView.findViewById(R.id.comic_title2); // 作品名称
        comicTitle3 = (TextView) headerView.findViewById(R.id.comic_title3); // 作品名称
        moreButton = headerView.findViewById(R.id.more); // 查看更多作品


        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(this);
        topicLayoutManager.b(LinearLayoutManager.VERTICAL);
        topicList.setLayoutManager(topicLayoutManager);
        // Reads isHost, so the intent extras must already be parsed.
        topicAdapter = new VTopicAdapter(this, this, isHost, PageScrollManager.Companion.getPageId(), exposureTracker);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_v_topic, null, false);
        footNoMore = footerView.findViewById(R.id.foot_no_more);
        footLoadMore = (ImageView) footerView.findViewById(R.id.foot_load_more);
        // The footer's loading animation starts at once and keeps running while the footer is
        // shown.
        footLoadMore.setImageDrawable(getResources().getDrawable(R.drawable.list_foot_animation));
        ((AnimationDrawable) footLoadMore.getDrawable()).start();
        updatableLoadMore = (TextView) footerView.findViewById(R.id.updatable_load_more);
        updatableLoadMore.setVisibility(View.VISIBLE);
        loadingContainer = footerView.findViewById(R.id.loading_container);
        topicError = (TextView) footerView.findViewById(R.id.topic_erro);
        // Header and footer are set before setAdapter so the first layout already includes them.
        topicAdapter.setFooterView(footerView);
        topicAdapter.setHeaderView(headerView);
        topicList.setAdapter(topicAdapter);

        topicList.a(new HeaderScrollListener(this, topicAdapter, topicLayoutManager));
        moreButton.setOnClickListener(clickListener);
        attentionContainer.setOnClickListener(clickListener);

        briefEdit.setOnClickListener(clickListener);
        comicCover1.setOnClickListener(clickListener);
        comicCover2.setOnClickListener(clickListener);
        comicCover3.setOnClickListener(clickListener);

        backButton.setOnClickListener(clickListener);
        morePoint.setOnClickListener(clickListener);
        actionBack.setOnClickListener(clickListener);
        fansContainer.setOnClickListener(clickListener);
        followContainer.setOnClickListener(clickListener);
        loadingBtnBack.setOnClickListener(clickListener);

        // Two taps on histTopic within 500ms call topicList.a(0).
        setDoubleTapListener(2, histTopic, new DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                topicList.a(0);
            }
        });

        // The same 49dp bottom offset is given to the page scroll manager and the exposure tracker
        // for this list.
        int bottomOffset = DensityUtil.dip2px(this, 49);
        PageScrollManager.Companion.getInstance().register(PageScrollManager.Companion.getPageId(), topicList, bottomOffset, 0);
        exposureTracker.attach(topicList, bottomOffset, 0);
    }

    @Override
    public void setPrivacy(boolean isFollow) {
        presenter.setPrivacy(isFollow);
    }


    @Override
    public void onSetPrivacySuccess(boolean isFollow) {
        ToastHelper.showToast(this, "设置成功");
        // true maps to 1 and false to 2.
        privacyState = isFollow ? 1 : 2;
        //1:隐私,2 非隐私 因此当privacyEyes为open时,privacyState应该设置为2  当为close时对应1
        privacyEyes.setImageResource(privacyState == 2 ? R.drawable.open_eyes_icon : R.drawable.close_eyes_icon);
    }

    @Override
    public void onSetPrivacyFailed(boolean isFollow) {
        // On failure, privacyState and the eye icon keep their previous values.
        ToastHelper.showToast(this, "设置失败");
    }


    // 错误提示
    private View errorContainer;

    @Override
    public void onUserInfoError() {
        // Shows the full-page error placeholder. The loading placeholder is not hidden here.
        showErrorView();
    }

    private void showErrorView() {
        placeholderError.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        placeholderError.setVisibility(View.GONE);
    }

    /**
     * Replaces the works row with a full-width error box whose height is width*4/9. Example: width
     * 1080 gives 1080*4/3/3 = 480. Types 1 and 3 get erro_tip3_vp; all others get erro_tip1_vp.
     */
    private void showLoadErrorTip() {
        errorContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = errorContainer.getLayoutParams();
        lp.height = DensityUtil.getScreenWidth() * 4 / 3 / 3;
        lp.width = DensityUtil.getScreenWidth();
        errorContainer.setLayoutParams(lp);
        comicContainer.setVisibility(View.GONE);

        if (isSpecialUser()) {
            errorTip.setText(getResources().getString(R.string.erro_tip3_vp));
        } else {
            errorTip.setText(getResources().getString(R.string.erro_tip1_vp));
        }
    }

    /**
     * Same box and size as showLoadErrorTip, with erro_tip4_vp. updateComics uses it when a guest
     * views a profile whose privacyState is not 2.
     */
    private void showEmptyTip() {
        errorContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = errorContainer.getLayoutParams();
        lp.height = DensityUtil.getScreenWidth() * 4 / 3 / 3;
        lp.width = DensityUtil.getScreenWidth();
        errorContainer.setLayoutParams(lp);
        comicContainer.setVisibility(View.GONE);

        errorTip.setText(getResources().getString(R.string.erro_tip4_vp));
    }

    @Override
    public void onUserInfoLoaded(VCenterResponse vCenterResponse) {
        hideErrorView();
        if (vCenterResponse == null || vCenterResponse.data == null) {
            showLoadErrorTip();
        } else {
            placeholderLoading.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            comicContainer.setVisibility(View.VISIBLE);

            List<VCenterResponse.Comic> comics = vCenterResponse.data.comic;
            List<String> readLabels = vCenterResponse.data.read_label;
            userType = vCenterResponse.data.user_type;
            // The privacy menu appears only for a type 4 user on their own page.
            if (userType == 4) {
                if (isHostUser()) {
                    morePoint.setVisibility(View.VISIBLE);
                } else {
                    morePoint.setVisibility(View.GONE);
                }
                privacyState = vCenterResponse.data.privacy_state;
            } else {
                //默认为非隐私
                privacyState = 2;
                morePoint.setVisibility(View.GONE);
            }
            // Must follow the userType and privacyState assignments above, since these methods
            // branch on them.
            updateHeader(vCenterResponse);
            updateMoreButton(vCenterResponse);
            updateComics(comics);
            updateTags(readLabels);
            updateUserVIcon(vCenterResponse);
            updateAttentionButton(vCenterResponse);
            updateHistoryTitle(vCenterResponse);
            topicAdapter.notifyDataSetChanged();
            topicList.c(0);
            // page is 1 on the first load.
            presenter.loadTopics(isHost ? "2" : "1", page, hostQq);
            // Comes after updateHeader, so the statistic's nick_name is the loaded nickname.
            sendStatistics("view", "", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page scroll manager and exposure tracker that this page is in the foreground
        // again.
        PageScrollManager.Companion.getInstance().onResume(PageScrollManager.Companion.getPageId());
        exposureTracker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageScrollManager.Companion.getInstance().onPause(PageScrollManager.Companion.getPageId());
    }

    @Override
    public void onFollowResult(boolean isFollow) {
        int type = 0;
        if (isFollow) {
            isAttention = true;
            attentionButton.setText("已关注");
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            attentionButton.setCompoundDrawablePadding(0);
            ToastHelper.showSuccessToast(this, "成功关注");
        }
        if (isFollow) {
            type = 1;
        } else {
            type = 2;
        }
        BroadcastUtil.sendFollowState(hostQq, type);
    }

    @Override
    public void onCancelFollowResult(boolean isFollow) {
        int type = 0;
        if (isFollow) {
            isAttention = false;
            attentionButton.setText("关注");
            attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_attention, 0, 0, 0);
            attentionButton.setCompoundDrawablePadding(0);
            ToastHelper.showToast(this, "已取消关注");
        }

        if (isFollow) {
            type = 3;
        } else {
            type = 4;
        }
        BroadcastUtil.sendFollowState(hostQq, type);
    }

    @Override
    public void onTopicsLoaded(int curPage, List<Topic> results, boolean hasMore) {
        topicError.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        topicAdapter.setLoadingMore(false);
        topicAdapter.addData(results);
        this.hasMore = hasMore;
        if (hasMore) {
            footLoadMore.setVisibility(View.VISIBLE);
            footNoMore.setVisibility(View.GONE);
            updatableLoadMore.setText(R.string.loading);
        } else {
            footerView.setVisibility(View.GONE);
            footerNoMoreView.setVisibility(View.VISIBLE);
        }

        if (curPage == 1) topicList.c(0);
    }

    @Override
    public void onTopicsError(int curPage, int errorCode) {
        topicAdapter.setLoadingMore(false);
        if (curPage <= 1) {
            topicError.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTopicDeleted(int realPos) {
        ToastHelper.showSuccessToast(this, "话题删除成功");
        if (topicAdapter != null && topicAdapter.topics != null) {
            topicAdapter.topics.remove(realPos - topicAdapter.getHeaderCount());
            topicAdapter.notifyDataSetChanged();
            if (topicAdapter.topics.size() == 0) {
                onTopicsError(0, 0);
            }
        }
    }

    @Override
    public void onTopicDeleteFailed() {
        ToastHelper.showToast(this, R.string.delete_fail_please_again);
    }

    @Override
    public void deleteTopic(int position, String target) {
        presenter.deleteTopic(position, target);
    }

    @Override
    public void onDisabled(String disableReason) {

    }

    @Override
    public void onTextAction(String text) {

    }

    /**
     * Only three covers exist, so the button shows when comic_count is above 3. Example: 4 shows
     * it, 3 hides it.
     */
    private void updateMoreButton(VCenterResponse vCenterResponse) {
        if (vCenterResponse.data.comic_count > 3) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Types 1 and 3 get a works label and types 2 and 4 a recent-reading label, worded for the
     * owner or for a guest. The eye icon shows only on a type 4 user's own page. Other type codes
     * leave the text as laid out.
     */
    private void updateHistoryTitle(VCenterResponse vCenterResponse) {
        privacyEyes.setVisibility(View.GONE);
        if (isHostUser()) {
            if (vCenterResponse.data.user_type == 1 || vCenterResponse.data.user_type == 3) {
                attentionText.setText("我的作品");
            } else if (vCenterResponse.data.user_type == 2 || vCenterResponse.data.user_type == 4) {
                if (vCenterResponse.data.user_type == 4) {
                    privacyEyes.setVisibility(View.VISIBLE);
                    //privacyState为1表示隐私,2表示非隐私
                    privacyEyes.setImageResource(privacyState == 2 ? R.drawable.open_eyes_icon : R.drawable.close_eyes_icon);
                }
                attentionText.setText("我最近在看");
            }
        } else {
            if (vCenterResponse.data.user_type == 1 || vCenterResponse.data.user_type == 3) {
                attentionText.setText("TA的作品");
            } else if (vCenterResponse.data.user_type == 2 || vCenterResponse.data.user_type == 4) {
                attentionText.setText("TA最近在看");
            }
        }
    }

    private void updateAttentionButton(VCenterResponse vCenterResponse) {
        // The button hides for types 3 and 4, when the login matches this profile, and on the
        // owner's page. Otherwise is_fans 1 means not followed and 2 means followed. Any other
        // is_fans value leaves the text and isAttention as they were.
        if (userType == 3 || userType == 4) {
            attentionContainer.setVisibility(View.GONE);
            attentionButton.setVisibility(View.GONE);
        } else {
            // 自己是登陆用户
            if (isSelfLogin()) {
                attentionContainer.setVisibility(View.GONE);
                attentionButton.setVisibility(View.GONE);
            } else if (isHostUser()) {
                attentionContainer.setVisibility(View.GONE);
                attentionButton.setVisibility(View.GONE);
            } else {
                attentionContainer.setVisibility(View.VISIBLE);
                attentionButton.setVisibility(View.VISIBLE);

                if (vCenterResponse.data.is_fans == 1) { // 未关注
                    isAttention = false;
                    attentionButton.setText("关注");
                    attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_attention, 0, 0, 0);
                    attentionButton.setCompoundDrawablePadding(0);
                } else if (vCenterResponse.data.is_fans == 2) {
                    attentionButton.setText("已关注");
                    isAttention = true;
                    attentionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    attentionButton.setCompoundDrawablePadding(0);
                }
            }
        }
    }

    private void updateUserVIcon(VCenterResponse vCenterResponse) {
        // Types other than 1, 2 and 3 leave the icon as laid out.
        if (vCenterResponse.data.user_type == 1) {
            authorVIcon.setImageResource(R.drawable.v_yellow);
        } else if (vCenterResponse.data.user_type == 2) {
            authorVIcon.setImageResource(R.drawable.v_red);

        } else if (vCenterResponse.data.user_type == 3) {
            authorVIcon.setImageResource(R.drawable.v_gray);
        }
    }

    private void updateHeader(VCenterResponse vCenterResponse) {
        // Types 3 and 4 hide the fans counter and its divider, and use the author or user
        // background at 0.90 alpha. All other types use the V author background at 0.85.
        if (userType == 3 || userType == 4) {

            fansContainer.setVisibility(View.GONE);
            fansAndFollowLine.setVisibility(View.GONE);
            if (userType == 3) {
                headerBgContainer.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getNormalAuthorBgColor()));
                histTopic.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getNormalAuthorBgColor()));
                headerBgContainer.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getNormalAuthorBgColor()));
                histTopic.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getNormalAuthorBgColor()));
            } else {
                headerBgContainer.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getUserBgColor()));
                histTopic.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getUserBgColor()));
                headerBgContainer.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getUserBgColor()));
                histTopic.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getUserBgColor()));
            }
            headerBgContainer.setAlpha(0.90f);
            histTopic.setAlpha(0.90f);


        } else {
            headerBgContainer.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getVAuthorBgColor()));

            headerBgContainer.setAlpha(0.85f);
            histTopic.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getVAuthorBgColor()));

            histTopic.setAlpha(0.85f);
        }

        // 作者简介
        if (StringUtil.isEmpty(vCenterResponse.data.introduce)) {
            if (canEditBrief()) {
                ThemeImageSpan briefEditDrawable = new ThemeImageSpan(getApplication(), R.drawable.edit);
                String emptySpan = "点击添加简介   ";

                // Example: "点击添加简介   " has 9 chars, so the icon spans 8..9, the last space.
                int index = emptySpan.length();
                SpannableString spannableString = new SpannableString(emptySpan);
                spannableString.setSpan(briefEditDrawable, index - 1, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                briefEdit.setHint(spannableString.subSequence(0, index));
                briefEdit.setHintTextColor(getResources().getColor(R.color.transwhite));
            } else {
                String brief = "天啦噜，什么都没有，可能是神秘的外星人";
                briefEdit.setHint(brief);
                briefEdit.setHintTextColor(getResources().getColor(R.color.transwhite));
            }
        } else {
            String brief = vCenterResponse.data.introduce + "   ";
            // Example: a 50-char intro keeps its first 38 chars plus three spaces, 41 in all, and
            // the icon covers char 40.
            if (vCenterResponse.data.introduce.length() > 38) {
                brief = vCenterResponse.data.introduce.substring(0, 38) + "   ";
            }

            if (canEditBrief()) {
                ThemeImageSpan briefEditDrawable = new ThemeImageSpan(getApplication(), R.drawable.edit);
                int index = brief.length();
                SpannableString spannableString = new SpannableString(brief);
                spannableString.setSpan(briefEditDrawable, index - 1, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                briefEdit.setText(spannableString.subSequence(0, index));
            } else {
                briefEdit.setText(brief);
            }

        }
        // qq头像
        ImageLoader2.getInstance().loadImage(getActivity(), vCenterResponse.data.qq_head, userHead);
        nickName.setText(vCenterResponse.data.nick_name);
        topTip.setText(vCenterResponse.data.nick_name);
        // An empty count from the server shows as "0".
        fansCount.setText(StringUtil.isEmpty(vCenterResponse.data.fans_count) ? "0" : vCenterResponse.data.fans_count);
        watchCount.setText(StringUtil.isEmpty(vCenterResponse.data.watch_count) ? "0" : vCenterResponse.data.watch_count);
        authentication.setText(vCenterResponse.data.authentication);
    }

    private void updateComics(List<VCenterResponse.Comic> comics) {

        // Works show to the owner or when privacyState is 2; otherwise the private-works tip
        // replaces them.
        if (isHostUser() || privacyState == 2) {

            if (comics == null || (comics != null && comics.size() == 0)) {
                // Does not return, so the block below just finds nothing to show.
                showLoadErrorTip();
            }

            if (comics != null) {
                if (comics.size() > 0) {
                    ImageLoader2.getInstance().loadImage(getActivity(), comics.get(0).cover_url, comicCover1);
                    ViewGroup.LayoutParams lp = comicCover1.getLayoutParams();
                    // Three covers share the screen width less 60dp, at a 3:4 ratio. Example:
                    // 1080px wide at density 3 gives (1080 - 180)/3 = 300 wide and 400 tall.
                    lp.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(this, 60)) / 3;
                    lp.height = lp.width * 4 / 3;

                    comicCover1.setLayoutParams(lp);
                    comicCover1.setTag(comics.get(0));
                    comicTitle1.setText(comics.get(0).title);
                }

                if (comics.size() > 1) {
                    ImageLoader2.getInstance().loadImage(getActivity(), comics.get(1).cover_url, comicCover2);
                    ViewGroup.LayoutParams lp = comicCover2.getLayoutParams();
                    lp.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(this, 60)) / 3;
                    lp.height = lp.width * 4 / 3;

                    comicCover2.setLayoutParams(lp);
                    comicCover2.setTag(comics.get(1));
                    comicTitle2.setText(comics.get(1).title);
                }

                if (comics.size() > 2) {
                    ImageLoader2.getInstance().loadImage(getActivity(), comics.get(2).cover_url, comicCover3);
                    ViewGroup.LayoutParams lp = comicCover3.getLayoutParams();
                    lp.width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(this, 60)) / 3;
                    lp.height = lp.width * 4 / 3;
                    comicCover3.setLayoutParams(lp);
                    comicCover3.setTag(comics.get(2));
                    comicTitle3.setText(comics.get(2).title);
                }
            }
        } else {
            showEmptyTip();
        }
    }

    private void updateTags(List<String> label) {
        // A non-empty list gets one ThemeTextView per label, with 15dp spacing after each tag
        // except the last.
        if (label != null && (label == null || label.size() != 0)) {
            // tag
            for (int i = 0; i < label.size(); i++) {
                ThemeTextView tag = new ThemeTextView(this);
                tag.setText(label.get(i));
                tag.setTextType(9);
                tag.setBackgroundResource(R.drawable.v_tag);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                if (i != label.size() - 1) {
                    lp.setMargins(0, 0, DensityUtil.dip2px(this, 15), 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }
                tag.setLayoutParams(lp);
                tag.setGravity(Gravity.CENTER);
                tagViews.add(tag);
            }

            tagsContainer.setViews(tagViews);
            if (label != null && label.size() > 0) {
                tagsContainer.setVisibility(View.VISIBLE);
                tagsContainer.setViews(tagViews);
            } else {
                tagsContainer.setVisibility(View.GONE);
            }
        } else {
            // With no tags, the works block is raised by 12dp by lowering its top margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item3Comic.getLayoutParams();
            lp.topMargin -= DensityUtil.dip2px(this, 12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 刷新UI
                ToastHelper.showSuccessToast(this, "添加简介成功");
                String brief = data.getStringExtra("RESULT_MSG") + "   ";
                if (canEditBrief()) {
                    ThemeImageSpan briefEditDrawable = new ThemeImageSpan(getApplication(), R.drawable.edit);
                    int index = brief.length();
                    SpannableString spannableString = new SpannableString(brief);
                    spannableString.setSpan(briefEditDrawable, index - 1, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    briefEdit.setText(spannableString.subSequence(0, index));
                } else {
                    briefEdit.setText(brief);
                }
            }
        }
    }

    private boolean canEditBrief() {
        // True only on the owner's own page for a type other than 3.
        return isHostUser() && userType != 3;
    }

    private boolean isHostUser() {
        return isHost;
    }

    // 自己是登陆用户
    private boolean isSelfLogin() {
        boolean isSelfLogin = false;
        try {
            long vhostid = Long.parseLong(hostQq);
            long mylogin = Long.parseLong(LoginStateManager.getInstance().getUin());
            if (mylogin != 0) {
                // 主页id经过异或处理后与登录号码比较
                if ((vhostid ^ 0x140ed8L) == mylogin) {
                    isSelfLogin = true;
                }
            }
        } catch (NumberFormatException e) {
            isSelfLogin = false;
        }
        return isSelfLogin;
    }

    // 关注状态广播
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            String str = intent.getStringExtra("hostQQ");
            if (state == 0 || StringUtil.isEmpty(str) || ignoreReceiverFlag) {
                ignoreReceiverFlag = false;
                return;
            }

            switch (state) {
                case 1: // 关注
                    if (str.equals(hostQq)) {
                        attentionButton.setText("已关注");
                        isAttention = true;
                        attentionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        attentionButton.setCompoundDrawablePadding(0);
                    }
                    break;
                case 3: // 取消关注
                    if (str.equals(hostQq)) {
                        isAttention = false;
                        attentionButton.setText("关注");
                        attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_attention, 0, 0, 0);
                        attentionButton.setCompoundDrawablePadding(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isSpecialUser() {
        // The two types that updateHistoryTitle labels as works.
        return userType == 1 || userType == 3;
    }

    /**
     * pageType is chosen by userType, and hostType is "1" on the owner's page, "2" otherwise.
     * extraInfo is a JSON object with v_qq and nick_name, read from nickName's current text. A
     * JSONException is only printed, and extraInfo still gets whatever was put.
     */
    private void sendStatistics(String actionType, String ctype, String pageContent) {
        StatisticsUtil.GroupParam groupParam = new StatisticsUtil.GroupParam();
        groupParam.actionType = actionType;
        if (userType == 1 || userType == 2) {
            groupParam.pageType = "大神名片";
        } else if (userType == 3) {
            groupParam.pageType = "普通作者名片";
        } else {
            // 普通用户
            groupParam.pageType = "用户名片";
        }

        if (isHostUser()) {
            groupParam.hostType = "1";
        } else {
            groupParam.hostType = "2";
        }

        JSONObject data = new JSONObject();
        try {
            data.put("v_qq", hostQq);
            data.put("nick_name", nickName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        groupParam.extraInfo = data.toString();

        groupParam.ctype = ctype;
        groupParam.pageContent = pageContent;
        StatisticsUtil.report(groupParam);
    }

    @Override
    public void onTopicClick(Topic mTopic, boolean isAll) {
        ActivityJumper.startTopicDetail(this, mTopic.topic_id, isAll, true);

        if (isAll) {
            sendStatistics("click", "8", "评论");
        } else {
            sendStatistics("click", "10", "其他");
        }
    }

    @Override
    public void onTopicJumpClick(Topic mTopic) {
        // Opens whatever jump_info.jump_target names, with an empty second argument.
        String jump_id = mTopic.jump_info.jump_target;
        ActivityJumper.startByJumpTarget(VpcenterActivity.this, jump_id, "");
    }

    @Override
    public void onComicClick(String vHostid) {
        ActivityJumper.startComicDetail(this, vHostid, 0);
    }

    @Override
    public void onUserClick(Topic topic) {
        if (hostQq != null && topic != null) {
            if (!hostQq.equals(topic.host_qq))
                ActivityJumper.startVpcenter(getActivity(), false, topic.host_qq);
        }
    }

    @Override
    public void onPraiseClick(Topic topic) {
        sendStatistics("click", "7", "点赞");
    }

    interface DoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Each tap shifts the stamps left and stores the current uptime last. The listener fires only
     * if the oldest stamp is within 500ms. Example with 2: taps at 1000 and 1300 give [1000,
     * 1300], and 1000 is not below 800, so it fires. Taps at 1000 and 1700 do not fire. The first
     * tap compares against 0 and returns.
     */
    public void setDoubleTapListener(int clickCount, final View view, final DoubleTapListener listener) {
        clickTimes = new long[clickCount];
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

                if (clickTimes[0] < SystemClock.uptimeMillis() - 500) {
                    return;
                }

                if (listener != null) {
                    listener.onDoubleTap();
                }
            }

        });
    }
}
