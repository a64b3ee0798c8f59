/*
 * Runs five overlay (pendant) components in the live room and feeds them from the pendant service,
 * both from one batch fetch after entering the room and from push listeners. onInflateComponent
 * builds the components and binds each one to its push listener and web-data listener. onEnterRoom
 * then registers those listeners under the codes 1, 2, 3, 7 and 8, the same numbers the fetch
 * handler switches on as view ids, and starts the fetch. Every service bean passes through
 * transferServiceDataToBean, which uses pendantVersionMap to drop a version already accepted for
 * that view id. The bottom-left slot is shared by the e-commerce bubble and the video vote:
 * curShowPendantType and leftBottomPendantBean hold a vote back while the bubble shows it and
 * replay it when the bubble hides.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.AudLoadUiEvent;
import com.tencent.ilive.pages.room.events.ECommerceBubbleVisibilityEvent;
import com.tencent.ilive.pages.room.events.KeyboardEvent;
import com.tencent.ilive.pages.room.events.ShowLiveOverEvent;
import com.tencent.ilive.pendantcomponent_interface.PendantComponent;
import com.tencent.ilive.pendantcomponent_interface.PendantListener;
import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.ilivesdk.pendantservice_interface.model.PendantServiceBean;
import com.tencent.ilivesdk.pendantservice_interface.model.PicPendantBean;
import com.tencent.ilivesdk.pendantservice_interface.model.PushWebPendantDataBean;
import com.tencent.ilivesdk.pendantservice_interface.model.WebPendantBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 通用浮层组件所在模块
 */

public class BasePendantModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    public static final String TAG = "BasePendantModule";

    /**
     * Each of the five components stays null until onInflateComponent builds it, so code that can
     * run earlier has to test these fields for null, as hideComponent does.
     */
    public PendantComponent mPendantComponent;
    public PendantComponent mEcEntryPendantComponent;
    public PendantComponent mEcBubblePendantComponent;
    public PendantComponent mTopRightPendantComponent;
    public PendantComponent mVideoVotePendantComponent;
    /**
     * Looked up in onCreate, so every listener registration and removal below assumes onCreate has
     * already run.
     */
    private PendantServiceInterface mPendantServiceInterface;

    /**
     * Used only when preloading picture covers: loaded bitmaps are kept in the memory and disk
     * caches, and RGB_565 stores two bytes per pixel with no alpha channel.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    // 记录左下角呈现的图层类型
    // 0 - 默认状态无图层
    // 1 - 电商泡泡图层
    // 2 - 视频投票图层
    public static final int LEFT_BOTTOM_TYPE_EC_BUBBLE = 1;
    public static final int LEFT_BOTTOM_TYPE_VIDEO_VOTE = 2;
    /**
     * Holds 0 or one of the two constants above. showEcBubblePendant sets the bubble value,
     * showVideoVotePendant sets the vote value, and the bubble hide callback resets it and then
     * restores it.
     */
    private int curShowPendantType = 0;

    /**
     * A video vote that arrived while the bubble held the slot. It is non-null only between that
     * deferral and the next bubble hide, and a newer deferred vote replaces an older one.
     */
    private CustomPendantServiceBean leftBottomPendantBean;

    /**
     * Last accepted version string for each view id, filled by shouldUpdate for the life of the
     * module. A bean whose version equals the stored one for its view id is rejected.
     */
    private Map<Long, String> pendantVersionMap = new HashMap<>();

    /**
     * Besides fetching the service, hides the bubble while the soft keyboard is shown and shows it
     * again when the keyboard closes. The observer does nothing if the bubble component has not
     * been inflated yet.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mPendantServiceInterface = getRoomEngine().getService(PendantServiceInterface.class);
        getEvent().observe(KeyboardEvent.class, new Observer<KeyboardEvent>() {
            @Override
            public void onChanged(@Nullable KeyboardEvent keyboardEvent) {
                if (mEcBubblePendantComponent == null) {
                    return;
                }
                if (keyboardEvent.shown) {
                    mEcBubblePendantComponent.hidePandent();
                } else {
                    mEcBubblePendantComponent.showPandant();
                }
            }
        });
    }

    /**
     * Undoes the push-listener and fetch-callback registrations made in onEnterRoom for these
     * listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPendantServiceInterface.removePendantPushListener(normalPushPendantListener);
        mPendantServiceInterface.removePendantPushListener(ecEntryPushPendantListener);
        mPendantServiceInterface.removePendantPushListener(ecBubblePushPendantListener);
        mPendantServiceInterface.removePendantPushListener(videoVotePushPendantListener);
        mPendantServiceInterface.removePendantPushListener(topRightPushPendantListener);
        mPendantServiceInterface.removeFetchPendantInfoListener(fetchInfoCallback);
    }

    /**
     * Registers listeners only after entering the room, then starts the fetch. The fetch callback
     * is added before startFetchPendantInfo so it is already in place when the result comes back.
     */
    @Override
    public void onEnterRoom(boolean isSuccess) {
        super.onEnterRoom(isSuccess);
        // Codes map to slots as in fetchInfoCallback: 1 normal, 2 bubble, 3 entry, 7 top right, 8
        // vote. Each code therefore reaches the listener bound to that slot's component.
        mPendantServiceInterface.addPendantPushListener(1, normalPushPendantListener);
        mPendantServiceInterface.addPendantPushListener(2, ecBubblePushPendantListener);
        mPendantServiceInterface.addPendantPushListener(8, videoVotePushPendantListener);
        mPendantServiceInterface.addPendantPushListener(3, ecEntryPushPendantListener);
        mPendantServiceInterface.addPendantPushListener(7, topRightPushPendantListener);
        mPendantServiceInterface.addPendantWebPushListener(1, normalWebDataPushListener);
        mPendantServiceInterface.addPendantWebPushListener(2, ecBubbleWebDataPushListener);
        mPendantServiceInterface.addPendantWebPushListener(3, ecEntryWebDataPushListener);
        mPendantServiceInterface.addPendantWebPushListener(7, topRightWebDataPushListener);
        mPendantServiceInterface.addPendantWebPushListener(8, videoVoteWebDataPushListener);
        mPendantServiceInterface.addFetchPendantInfoListener(fetchInfoCallback);
        mPendantServiceInterface.startFetchPendantInfo();
    }

    /**
     * Builds the five components, each on its own slot view from the root layout, and binds each
     * one to its push and web-data listener. A default push listener or web-data callback that
     * fires before this point finds no component and returns.
     */
    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        // The screen size in pixels is the upper bound for both web and picture pendants in every
        // slot.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // One scroll control is shared by all five components: a web pendant can forbid or allow
        // scrolling of the audience room pager through it.
        PendantComponent.PendantWebScrollControl scrollControl = new PendantComponent.PendantWebScrollControl() {
            @Override
            public void onScroll(boolean scrollForbidden) {
                getAudienceRoomPager().setScrollForbidden(scrollForbidden);
            }
        };
        //浮层图片或WebView需要用到的最大浮层
        mPendantComponent = (PendantComponent) getComponentFactory().getComponent(PendantComponent.class)
                .setRootView(getRootView().findViewById(R.id.pendant_slot))
                .build();
        mPendantComponent.setWebPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mPendantComponent.setPicPendantMaxSize(dm.widthPixels, dm.heightPixels);
        // Only the entry slot below turns the default picture on, with the business_default
        // drawable; the other four pass false and -1.
        mPendantComponent.setShowDefaultPic(false, -1);
        mPendantComponent.setPendantScrollControl(scrollControl);
        // Binding happens here, not when the listeners are constructed, because the component
        // exists only after build().
        normalPushPendantListener.setCurPendantComponent(mPendantComponent);
        normalWebDataPushListener.setCurPendantComponent(mPendantComponent);

        //浮层图片或WebView需要用到的最大浮层
        mEcEntryPendantComponent = (PendantComponent) getComponentFactory().getComponent(PendantComponent.class)
                .setRootView(getRootView().findViewById(R.id.ec_entry_pendant_slot))
                .build();
        mEcEntryPendantComponent.setWebPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mEcEntryPendantComponent.setPicPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mEcEntryPendantComponent.setShowDefaultPic(true, R.drawable.business_default);
        mEcEntryPendantComponent.setPendantScrollControl(scrollControl);
        ecEntryPushPendantListener.setCurPendantComponent(mEcEntryPendantComponent);
        ecEntryWebDataPushListener.setCurPendantComponent(mEcEntryPendantComponent);

        //浮层图片或WebView需要用到的最大浮层
        mEcBubblePendantComponent = (PendantComponent) getComponentFactory().getComponent(PendantComponent.class)
                .setRootView(getRootView().findViewById(R.id.ec_recommend_pendant_slot))
                .build();
        mEcBubblePendantComponent.setWebPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mEcBubblePendantComponent.setPicPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mEcBubblePendantComponent.setShowDefaultPic(false, -1);
        // Only the bubble gets a PendantListener. Its show and hide callbacks post visibility
        // events and replay a deferred vote.
        mEcBubblePendantComponent.setPendantListener(bubblePendantListener);
        mEcBubblePendantComponent.setPendantScrollControl(scrollControl);
        // The overridden onPendantPush of the bubble and vote listeners calls showEcBubblePendant
        // or showVideoVotePendant. Those methods use the module fields, not the component bound
        // here.
        ecBubblePushPendantListener.setCurPendantComponent(mEcBubblePendantComponent);
        ecBubbleWebDataPushListener.setCurPendantComponent(mEcBubblePendantComponent);

        //浮层图片或WebView需要用到的最大浮层
        mTopRightPendantComponent = (PendantComponent) getComponentFactory().getComponent(PendantComponent.class)
                .setRootView(getRootView().findViewById(R.id.pendant_top_right_slot))
                .build();
        mTopRightPendantComponent.setWebPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mTopRightPendantComponent.setPicPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mTopRightPendantComponent.setShowDefaultPic(false, -1);
        mTopRightPendantComponent.setPendantScrollControl(scrollControl);
        topRightPushPendantListener.setCurPendantComponent(mTopRightPendantComponent);
        topRightWebDataPushListener.setCurPendantComponent(mTopRightPendantComponent);

        //浮层图片或WebView需要用到的最大浮层
        mVideoVotePendantComponent = (PendantComponent) getComponentFactory().getComponent(PendantComponent.class)
                .setRootView(getRootView().findViewById(R.id.video_vote_pendant_slot))
                .build();
        mVideoVotePendantComponent.setWebPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mVideoVotePendantComponent.setPicPendantMaxSize(dm.widthPixels, dm.heightPixels);
        mVideoVotePendantComponent.setShowDefaultPic(false, -1);
        mVideoVotePendantComponent.setPendantScrollControl(scrollControl);
        videoVotePushPendantListener.setCurPendantComponent(mVideoVotePendantComponent);
        videoVoteWebDataPushListener.setCurPendantComponent(mVideoVotePendantComponent);

        // When the live-over screen appears, closes any half-screen web dialog in all five slots,
        // as onPlayOver does.
        getEvent().observe(ShowLiveOverEvent.class, new Observer<ShowLiveOverEvent>() {
            @Override
            public void onChanged(@Nullable ShowLiveOverEvent showLiveOverEvent) {
                hidePendantHalWebViewDialog(mPendantComponent);
                hidePendantHalWebViewDialog(mEcBubblePendantComponent);
                hidePendantHalWebViewDialog(mEcEntryPendantComponent);
                hidePendantHalWebViewDialog(mTopRightPendantComponent);
                hidePendantHalWebViewDialog(mVideoVotePendantComponent);
            }
        });
    }

    /**
     * Closes half-screen web dialogs in every slot; hidePendantHalWebViewDialog skips any slot
     * that is still null.
     */
    @Override
    public void onPlayOver() {
        hidePendantHalWebViewDialog(mPendantComponent);
        hidePendantHalWebViewDialog(mEcBubblePendantComponent);
        hidePendantHalWebViewDialog(mEcEntryPendantComponent);
        hidePendantHalWebViewDialog(mTopRightPendantComponent);
        hidePendantHalWebViewDialog(mVideoVotePendantComponent);
    }

    /**
     * Pairs a deferred service bean with the bottom-left type to record once it has been replayed.
     */
    public class CustomPendantServiceBean {
        public PendantServiceBean serviceBean;
        public int pendantType;

        private CustomPendantServiceBean() {
        }
    }

    /**
     * Default push handling converts the bean and shows it on the bound component. The push is
     * dropped when the component is unbound or the converted bean is null, which covers null,
     * repeated, empty-version and unknown-type beans.
     */
    public class CustomPendantPushListener implements PendantServiceInterface.PendantPushListener {
        private PendantComponent curPendantComponent;

        private CustomPendantPushListener() {
        }

        @Override
        public void onPendantPush(long pendantId, PendantServiceBean pendantServiceBean) {
            if (curPendantComponent == null) {
                return;
            }
            // Returns null for a repeated version, so a push whose version matches the last
            // accepted one for its view id changes nothing on screen.
            PendantBean bean = transferServiceDataToBean(pendantServiceBean);
            if (bean == null) {
                return;
            }
            curPendantComponent.showPandant(bean);
        }

        public void setCurPendantComponent(PendantComponent component) {
            curPendantComponent = component;
        }
    }

    /**
     * The normal, entry and top-right pushes use the default handling. The bubble and vote pushes
     * below override it so they go through the bottom-left arbitration.
     */
    private CustomPendantPushListener normalPushPendantListener = new
            CustomPendantPushListener();
    private CustomPendantPushListener ecEntryPushPendantListener = new
            CustomPendantPushListener();
    private CustomPendantPushListener topRightPushPendantListener = new
            CustomPendantPushListener();
    private CustomPendantPushListener ecBubblePushPendantListener = new
            CustomPendantPushListener() {
                @Override
                public void onPendantPush(long pendantId,
                                          PendantServiceBean pendantServiceBean) {
                    showEcBubblePendant(pendantServiceBean);
                }
            };
    private CustomPendantPushListener videoVotePushPendantListener = new
            CustomPendantPushListener() {
                @Override
                public void onPendantPush(long pendantId,
                                          PendantServiceBean pendantServiceBean) {
                    showVideoVotePendant(pendantServiceBean);
                }
            };

    private PendantListener bubblePendantListener = new PendantListener() {
        // The height reported by the component is logged and posted inside a visible event, so a
        // height of 120 is posted as bubbleHeight 120.
        @Override
        public void onPendantShow(int bubbleHeight) {
            getLog().i(TAG, "ecBubblePendant show: height = " + bubbleHeight);
            ECommerceBubbleVisibilityEvent event =
                    new ECommerceBubbleVisibilityEvent(true);
            event.bubbleHeight = bubbleHeight;
            getEvent().post(event);
        }

        // After posting the hidden event, replays the deferred pendant, if there is one, in the
        // freed bottom-left slot.
        @Override
        public void onPendantHide() {
            getLog().i(TAG, "ecBubblePendant hide");
            ECommerceBubbleVisibilityEvent event =
                    new ECommerceBubbleVisibilityEvent(false);
            getEvent().post(event);

            if (leftBottomPendantBean != null &&
                    leftBottomPendantBean.serviceBean != null) {
                int viewId = (int) leftBottomPendantBean.serviceBean.viewId;
                // Cleared first so that showVideoVotePendant is not blocked by the stale bubble
                // type. Its other check, that the bubble component reports itself not visible,
                // still applies.
                curShowPendantType = 0;
                // The deferral path never calls shouldUpdate. The stored bean's version is
                // therefore still new here, unless another bean for the same view id was accepted
                // in the meantime.
                switch (viewId) {
                    case 2:
                        // 电商泡泡图层
                        showEcBubblePendant(leftBottomPendantBean.serviceBean);
                        break;
                    case 8:
                        // 视频投票图层
                        showVideoVotePendant(leftBottomPendantBean.serviceBean);
                        break;
                    default:
                        break;
                }
                // The stored type is recorded whether or not the replay produced a bean, and the
                // stash is cleared so it replays at most once. Example: a vote deferred during the
                // bubble ends with curShowPendantType 2.
                curShowPendantType = leftBottomPendantBean.pendantType;
                leftBottomPendantBean = null;
            }
        }
    };

    /**
     * Forwards web-data pushes to the bound component. Unlike pendant pushes, these skip the
     * version check, so every push is forwarded.
     */
    public class CustomWebPendantDataCallback implements PendantServiceInterface
            .PendantWebDataCallBack {
        private PendantComponent curPendantComponent;

        private CustomWebPendantDataCallback() {
        }

        @Override
        public void onRecv(long pendantId, PushWebPendantDataBean pushWebPendantDataBean) {
            if (curPendantComponent == null) {
                return;
            }
            // The converted bean carries only the view id and web data; no version, type or URL is
            // set on it.
            PendantBean pendantBean = transferWebPushDataToBean(pushWebPendantDataBean);
            curPendantComponent.updateWebPendantData(pendantBean);
        }

        public void setCurPendantComponent(PendantComponent component) {
            curPendantComponent = component;
        }
    }

    private CustomWebPendantDataCallback normalWebDataPushListener = new
            CustomWebPendantDataCallback();
    private CustomWebPendantDataCallback ecEntryWebDataPushListener = new
            CustomWebPendantDataCallback();
    private CustomWebPendantDataCallback ecBubbleWebDataPushListener = new
            CustomWebPendantDataCallback();
    private CustomWebPendantDataCallback topRightWebDataPushListener = new
            CustomWebPendantDataCallback();
    private CustomWebPendantDataCallback videoVoteWebDataPushListener = new
            CustomWebPendantDataCallback();

    /**
     * Handles the result of startFetchPendantInfo. Errors are only logged. A result list is sorted
     * and sent, per view id, to the same show paths the pushes use.
     */
    private PendantServiceInterface.PendantInfoCallBack fetchInfoCallback =
            new PendantServiceInterface.PendantInfoCallBack() {
        @Override
        public void onError(boolean isTimeout, int errCode, String errMsg) {
            getLog().e(TAG, "onError isTimeout " + isTimeout + " code " + errCode + " msg "
                    + errMsg);
        }

        /**
         * 获取浮层
         */
        @Override
        public void onRecv(ArrayList<PendantServiceBean> pendantServiceBeanList) {
            // 通知直播间浮层加载状态
            AudLoadUiEvent event = new AudLoadUiEvent((short) 5);
            // The load-state event is posted before the null check, so it goes out even when the
            // list is null.
            getEvent().post(event);
            if (pendantServiceBeanList == null) {
                return;
            }
            // 按 viewId 升序排序
            Collections.sort(pendantServiceBeanList, new Comparator<PendantServiceBean>() {
                @Override
                public int compare(PendantServiceBean o1, PendantServiceBean o2) {
                    // Sorting by view id puts the bubble (2) before the vote (8) in one batch. A
                    // visible bubble is then already recorded when the vote is handled, so the
                    // vote is deferred instead of shown.
                    return o1.viewId > o2.viewId ? 1 : -1;
                }
            });
            // Each entry goes through transferServiceDataToBean, so an entry that repeats an
            // earlier push's version is skipped. An unknown view id such as 4 only logs its view
            // type.
            for (PendantServiceBean pendantServiceBean : pendantServiceBeanList) {
                getLog().i(TAG, "shouldUpdate fetchInfoCallback on recev");
                int viewId = (int) pendantServiceBean.viewId;
                switch (viewId) {
                    case 1:
                        getLog().i(TAG, "PendantBean.RIGHT_TOP_PENDANT");
                        showPendantWithBean(mPendantComponent, pendantServiceBean);
                        break;
                    case 3:
                        getLog().i(TAG, "PendantBean.EC_ENTRY_PENDANT");
                        showPendantWithBean(mEcEntryPendantComponent, pendantServiceBean);
                        break;
                    case 2:
                        getLog().i(TAG, "PendantBean.EC_BUBBLE_PENDANT");
                        showEcBubblePendant(pendantServiceBean);
                        break;
                    case 7:
                        getLog().i(TAG, "PendantBean.TOP_RIGHT_VIDEO_PENDANT");
                        showPendantWithBean(mTopRightPendantComponent, pendantServiceBean);
                        break;
                    case 8:
                        getLog().i(TAG, "PendantBean.VIDEO_VOTE_PENDANT");
                        showVideoVotePendant(pendantServiceBean);
                        break;
                    default:
                        getLog().e(TAG, "onRecv unknown type " + pendantServiceBean.viewType);
                        break;
                }
            }
            // Runs after the whole list has been dispatched, but not when the list was null.
            onPendantShow();
        }
    };

    /**
     * Accepts null so it can run for any slot, including before inflation.
     */
    private void hidePendantHalWebViewDialog(PendantComponent component) {
        if (component != null) {
            component.hideHalfWebViewDialog();
        }
    }

    /**
     * Empty here. It is public and non-final, so a subclass can override it to act after each
     * fetched batch.
     */
    public void onPendantShow(){

    }

    /**
     * The bubble takes the slot without checking the current type: it is shown and the vote is
     * hidden. Only a bean with pendantVisible 1 records the bubble type, so a bubble sent in its
     * hidden state leaves the slot open for a later vote.
     */
    private void showEcBubblePendant(PendantServiceBean pendantServiceBean) {
        PendantBean pendantBean = transferServiceDataToBean(pendantServiceBean);
        if (pendantBean == null) {
            return;
        }
        mEcBubblePendantComponent.showPandant(pendantBean);
        // 呈现泡泡时，直接隐藏视频投票图层
        mVideoVotePendantComponent.hidePandent();
        mVideoVotePendantComponent.hideWebContainerView(false);

        // 泡泡图层可见时，记录左下角当前为电商泡泡图层
        if (pendantBean.pendantVisible == 1) {
            curShowPendantType = LEFT_BOTTOM_TYPE_EC_BUBBLE;
        }
    }

    /**
     * Used by the fetch path for the normal, entry and top-right slots, which need no arbitration.
     */
    private void showPendantWithBean(PendantComponent component,
                                     PendantServiceBean pendantServiceBean) {
        PendantBean pendantBean = transferServiceDataToBean(pendantServiceBean);
        if (pendantBean == null) {
            getLog().i(TAG, "pendantBean == null");
            return;
        }
        component.showPandant(pendantBean);
    }
    /**
     * 显示视频投票图层
     */
    private void showVideoVotePendant(PendantServiceBean pendantServiceBean) {
        // Shows the vote only when the bubble component is not visible and the bubble is not the
        // recorded type. Otherwise the raw bean is kept in leftBottomPendantBean without being
        // converted.
        if (!mEcBubblePendantComponent.currentVisible()
                && curShowPendantType != LEFT_BOTTOM_TYPE_EC_BUBBLE) {
            PendantBean pendantBean = transferServiceDataToBean(pendantServiceBean);
            if (pendantBean == null) {
                return;
            }
            mVideoVotePendantComponent.showPandant(pendantBean);
            curShowPendantType = LEFT_BOTTOM_TYPE_VIDEO_VOTE;
        } else {
            // 电商泡泡图层优先，暂存需要呈现的视频投票图层，等待泡泡图层关闭后呈现
            leftBottomPendantBean = new CustomPendantServiceBean();
            leftBottomPendantBean.serviceBean = pendantServiceBean;
            leftBottomPendantBean.pendantType = LEFT_BOTTOM_TYPE_VIDEO_VOTE;
        }
    }

    /**
     * pb -> PendantBean
     */
    private PendantBean transferServiceDataToBean(PendantServiceBean serviceBean) {
        // Returns null for a null bean, a repeated or empty version, or a view type other than 1,
        // 2 or 3; every caller treats null as nothing to show.
        if (serviceBean == null) {
            return null;
        }

        // The version is stored before the type is checked, so a bean with an unknown type still
        // records its version.
        if (!shouldUpdate(serviceBean.viewId, serviceBean.version)) {
            getLog().i(TAG, "transferServiceDataToBean same version just return ! " +
                    "viewId " + serviceBean.viewId + " version " + serviceBean.version);
            return null;
        }
        PendantBean pendantBean = new PendantBean();
        pendantBean.pendantType = serviceBean.viewType;
        pendantBean.pendantVersion = serviceBean.version;
        pendantBean.minUpdateDuration = serviceBean.minUpdateDuration;
        pendantBean.maxUpdateDuration = serviceBean.maxUpdateDuration;
        pendantBean.meta = serviceBean.meta;
        pendantBean.pendantVisible = serviceBean.visible;
        pendantBean.pendantViewId = serviceBean.viewId;
        // Type 1 copies the web URL and data when a web bean is present. A missing web bean still
        // yields a bean holding only the common fields.
        switch ((int) pendantBean.pendantType) {
            case 1:
                // 网页浮层
                WebPendantBean webPendantBean = serviceBean.webPendantBean;
                if (webPendantBean == null) {
                    break;
                }
                pendantBean.webPendantUrl = webPendantBean.pendantWebUrl;
                pendantBean.webPendantData = webPendantBean.pendantWebData;
                break;
            case 2:
            case 3:
                // 图片浮层
                if (serviceBean.picInfos.size() > 0) {
                    // 优先展示 visible=1 的浮层
                    for (PicPendantBean pendantInfo : serviceBean.picInfos) {
                        // Picks the first entry with visible 1. If none matches, the bean keeps no
                        // picture fields, yet every cover in the list is still preloaded.
                        if (pendantInfo.visible == 1) {
                            setPicPendantInfo(pendantBean, pendantInfo);
                            if (pendantBean.pendantType == 3) {
                                pendantBean.picShowNumber = pendantInfo.number;
                            }
                            break;
                        }
                    }
                    // Preloading is scheduled for every cover in the list, after a random delay
                    // drawn from between the minimum and maximum update durations.
                    preloadPicPendantImages(pendantBean.minUpdateDuration,
                            pendantBean.maxUpdateDuration, serviceBean.picInfos);
                }
                break;
            default:
                getLog().e(TAG, "wrong type return null");
                return null;
        }
        return pendantBean;
    }

    /**
     * Returns a whole number strictly between min and max, given in either order, or 0 when they
     * differ by at most 1. Example: min 10 and max 20 give range 10; nextInt(10)+1 is 1 to 10, and
     * 10 is capped to 9, so the result is 11 to 19. With min 20 and max 10, the offset is added to
     * 10, again giving 11 to 19.
     */
    private  int getRandomDuration(long min, long max) {
        Random random = new Random();
        int range = Math.abs((int) max  - (int) min);
        if (range <= 1) {
            getLog().i(TAG, "there is no numer return 0");
            return 0;
        }
        int randomDuration = random.nextInt(range) + 1;
        // nextInt(range)+1 can equal range, which would give the upper bound itself; capping at
        // range-1 keeps the result below it.
        if (randomDuration >= range) {
            randomDuration = range - 1;
        }
        int maxDuration = 0;
        if (max > min) {
            maxDuration = (int) min + randomDuration;
        }
        if (max < min) {
            maxDuration = (int) max + randomDuration;
        }
        getLog().i(TAG, "random is " + maxDuration);
        return maxDuration;
    }

    /**
     * 预加载图片
     */
    private void preloadPicPendantImages(long updateStartDuration, long updateEndDuration,
                                         final ArrayList<PicPendantBean> picPendantBeanList) {
        // Returns without scheduling anything when the list is null.
        if (picPendantBeanList == null) {
            return;
        }
        // Example: a result of 15 is passed as a delay of 15000, while a result of 0 posts the
        // task with no delay.
        final int randomDurationStart = getRandomDuration(updateStartDuration, updateEndDuration);
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                for (PicPendantBean bean : picPendantBeanList) {
                    // Covers with an empty URL are skipped. Load outcomes are only logged, and
                    // getLog is checked for null before logging.
                    if (!StringUtil.isEmpty(bean.coverUrl)) {
                        getImageLoader().loadImage(bean.coverUrl,
                        mDisplayImageOptions,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUrl, View view,
                                                        String failReason) {
                                if (getLog() != null) {
                                    getLog().i(TAG, "preloadPicPendantImages " +
                                            "onLoadingFailed " + imageUrl);
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUrl, View view,
                                                          Bitmap loadedImage) {
                                if (getLog() != null) {
                                    getLog().i(TAG, "preloadPicPendantImages " +
                                            "onLoadingComplete " + imageUrl);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
                    }
                }
            }
        }, randomDurationStart * 1000);
    }

    /**
     * PendantBean 赋值
     */
    private void setPicPendantInfo(PendantBean pendantBean,
                                   PicPendantBean info) {
        // Copies every picture field of one entry, including its show number; it is called only
        // for the entry chosen as visible.
        pendantBean.pendantPid = info.picPendantId;
        pendantBean.picPendantCoverUrl = info.coverUrl;
        pendantBean.picPendantRedirectUrl = info.redirectUrl;
        pendantBean.picVisible = info.visible;
        pendantBean.picShowTime = info.viewTime;
        pendantBean.picStartTs = info.startTs;
        pendantBean.picEndTs = info.endTs;
        pendantBean.picServerTs = info.serverTs;
        pendantBean.picShowNumber = info.number;
        pendantBean.picActionLimit = info.actionLimit;
    }

    /**
     * Keyed by the view id passed in as pendantId. Example: versions "a", "a", "b" for view 2
     * return true, false, true, and the map ends holding "b". An empty version is rejected and not
     * stored.
     */
    private boolean shouldUpdate(long pendantId, String pendantVersion) {
        getLog().i(TAG, "shouldUpdate pendantId " + pendantId + " pendantVersion "
                + pendantVersion);
        if (StringUtil.isEmpty(pendantVersion)) {
            getLog().e(TAG, "shouldUpdate empty version");
            return false;
        }
        if (pendantVersionMap.containsKey(pendantId) == false) {
            getLog().i(TAG, "!pendantVersionMap.containsKey(pendantId)");
            pendantVersionMap.put(pendantId, pendantVersion);
            return true;
        }
        if (pendantVersion.equals(pendantVersionMap.get(pendantId)) == true) {
            getLog().i(TAG, "pendantVersion.equals(pendantVersionMap.get(pendantId))");
            return false;
        }
        getLog().i(TAG, "pendantVersionMap.put(pendantId, pendantVersion)");
        pendantVersionMap.put(pendantId, pendantVersion);
        return true;
    }

    /**
     * Returns null for a null bean; otherwise returns a bean with only the view id and web data
     * set.
     */
    private PendantBean transferWebPushDataToBean(PushWebPendantDataBean pushWebPendantDataBean) {
        if (pushWebPendantDataBean == null) {
            return null;
        }
        PendantBean bean = new PendantBean();
        bean.pendantViewId = pushWebPendantDataBean.viewId;
        bean.webPendantData = pushWebPendantDataBean.webData;
        return bean;
    }

    /**
     * Hides every slot that has been inflated and skips the null ones, so it can be called before
     * onInflateComponent. The version map and any deferred vote are left untouched.
     */
    public void hideComponent() {
        if (mPendantComponent != null) {
            mPendantComponent.hidePandent();
        }
        if (mEcBubblePendantComponent != null) {
            mEcBubblePendantComponent.hidePandent();
        }
        if (mEcEntryPendantComponent != null) {
            mEcEntryPendantComponent.hidePandent();
        }
        if (mTopRightPendantComponent != null) {
            mTopRightPendantComponent.hidePandent();
        }
        if (mVideoVotePendantComponent != null) {
            mVideoVotePendantComponent.hidePandent();
        }
    }
}
