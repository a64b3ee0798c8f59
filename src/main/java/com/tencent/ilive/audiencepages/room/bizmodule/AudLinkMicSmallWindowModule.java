/*
 * Sets up the audience's small link-mic window in a room and starts or stops uploading the
 * viewer's stream when that window reports clicks. onCreate builds the window component and looks
 * up every room service once. Each room entry reads the room, anchor and user ids, clears the
 * cached link-mic info and any waiting view, and registers the module for clicks and link-mic
 * state. Starting needs a signature that arrives asynchronously, so the view to upload into is
 * parked in mPendingUploadRoot until the signature callback resumes startUpload. Stopping drops
 * that parked view first, so a signature that arrives later no longer starts an upload.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.linkmicaudiencecomponent_interface.LinkMicAudienceClickListener;
import com.tencent.ilive.linkmicaudiencecomponent_interface.LinkMicAudienceComponent;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.ApplyLinkMicCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicConfig;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.RequestLinkMicSigCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * Serves as its own click, link-mic state, switch and network listener, and registers itself with
 * the component, the biz service and the network service.
 */
public class AudLinkMicSmallWindowModule extends RoomBizModule implements LinkMicStateListener, LinkMicAudienceClickListener, LinkMicSwitchCallback, OnNetworkListener {

  private String TAG = "AudLinkMicSmallWindowModule";
  private LinkMicAudienceComponent mLinkMicComponent;
  /**
   * Filled by the same service lookup as mLinkMicBizService; this reference is used for the state
   * listener and for applying, the other for the link-mic type and the signature request.
   */
  private LinkMicBizServiceInterface mLinkMicBizServiceInterface;
  /**
   * These three ids are set by initRoomInfo on each room entry and fall back to 0 when the room
   * info, anchor info or login info is missing.
   */
  private long mCurrentRoomID;
  private long mAnthorId;
  private long mUserId;
  private LinkMicBizServiceInterface mLinkMicBizService;
  private RoomEngine mRoomEngine;
  private LinkMicAvServiceInterface mLinkMicAvService;
  private LoginInfo mLoginInfo;
  private LoginServiceInterface mLoginService;
  private RoomServiceInterface mRoomService;
  /**
   * Null means no signature has been asked for in this room, or the last request failed; a
   * non-null info with a null linkMicSig means the reply is still pending.
   */
  private LinkMicAvInfo mLinkMicAvInfo;
  private ToastInterface mToastInterface;
  private NetworkStateInterface mNetworkService;
  private UserEngine mUserEngine;
  /**
   * Holds the view a start click is waiting to upload into; cleared on room entry, on stop and
   * when the signature request fails.
   */
  private ViewGroup mPendingUploadRoot;

  @Override
  public void onCreate(Context curContext) {
    super.onCreate(curContext);
    // The component is bound to the small-window slot of the page's root view, and onEnterRoom
    // later registers this module on it as the click listener.
    mLinkMicComponent = (LinkMicAudienceComponent) getComponentFactory().getComponent(LinkMicAudienceComponent.class)
            .setRootView(getRootView().findViewById(R.id.link_mic_small_window_slot))
            .build();
    mRoomEngine = getRoomEngine();
    mUserEngine = BizEngineMgr.getInstance().getUserEngine();
    // Without a room engine every service field stays null, and each later use checks its own
    // field for null first.
    if (mRoomEngine != null) {
      mLinkMicBizServiceInterface = mRoomEngine.getService(LinkMicBizServiceInterface.class);
      mLinkMicBizService = mRoomEngine.getService(LinkMicBizServiceInterface.class);
      mLinkMicAvService = mRoomEngine.getService(LinkMicAvServiceInterface.class);
      mLoginService = mRoomEngine.getService(LoginServiceInterface.class);
      mRoomService = mRoomEngine.getService(RoomServiceInterface.class);
      mToastInterface = mRoomEngine.getService(ToastInterface.class);
      mNetworkService = mRoomEngine.getService(NetworkStateInterface.class);
    }

    if (mNetworkService != null){
      mNetworkService.addListener(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mNetworkService != null) {
      mNetworkService.removeListener(this);
    }
  }

  @Override
  public void onEnterRoom(boolean isFirstEnterRoom) {
    super.onEnterRoom(isFirstEnterRoom);
    // Ids are read before the cache is cleared, so the next start builds its info with this room's
    // ids; the login service it uses was looked up in onCreate.
    initRoomInfo();
    mLinkMicAvInfo = null;
    mPendingUploadRoot = null;
    initObserver();
    if (mLinkMicComponent != null) {
      mLinkMicComponent.addLinkMicClickListener(AudLinkMicSmallWindowModule.this);
    }
    if (mLinkMicBizServiceInterface != null) {
      mLinkMicBizServiceInterface.addLinkMicStateListener(AudLinkMicSmallWindowModule.this);
    }
  }

  @Override
  public void onActivityResume(LifecycleOwner owner) {
    super.onActivityResume(owner);
  }

  @Override
  public void onStateChange(boolean openLinkMic, LinkMicChangePushInfo changeInfo) {
  }

  @Override
  public void onclick(ClickType type) {
    switch (type) {
      case STATR_LINK:
        //开启连麦
        if (mLinkMicComponent != null) {
          // Passes the component's small-window layout as the view the stream is uploaded into.
          startUpload(mLinkMicComponent.getLinkSmallWindowLayout());
        }
        break;
      case STOP_LINK:
        //关闭连麦
        stopLinkMic();
        break;
      default:
        break;
    }
  }

  //请求连麦接口
  private void applyLinkMic() {
    if(mLinkMicBizServiceInterface != null){
      mLinkMicBizServiceInterface.applyLinkMic(0, new ApplyLinkMicCallback() {
        @Override
        public void onApplyLinkMicSuccess() {
        }

        @Override
        public void onApplyLinkMicError(int retCode, String errMsg) {
        }
      });
    }
  }

  private void initObserver() {
  }

  @Override
  public void onOpenLinkMicSuccess() {
  }

  @Override
  public void onOpenLinkMicError(int retCode, String errMsg) {
  }

  @Override
  public void onCloseLinkMicSuccess() {
  }

  @Override
  public void onCloseLinkMicError(int retCode, String errMsg) {
  }

  private void openChooseDialogOrCloseLinkMic() {
  }

  //配置参数
  private LinkMicConfig generateLinkMicConfig(int mixType, int mediaType, int playType) {
    LinkMicConfig param = new LinkMicConfig();
    param.mix_type = mixType;
    param.media_type = mediaType;
    param.play_type = playType;
    return param;
  }

  private void initRoomInfo() {
    RoomBizContext mRoomBizContext = getRoomBizContext();
    if (mRoomBizContext != null) {
      // When the biz context itself is null, the ids keep the values from the previous entry
      // instead of dropping to 0.
      mCurrentRoomID = mRoomBizContext.getRoomInfo() != null ? mRoomBizContext.getRoomInfo().roomId : 0;
      mAnthorId = mRoomBizContext.getAnchorInfo() != null ? mRoomBizContext.getAnchorInfo().uid : 0;
      if (mLoginService != null) {
        mLoginInfo = mLoginService.getLoginInfo();
        mUserId = mLoginInfo != null ? mLoginInfo.uid : 0;
      }
    }
  }

  //开始连麦
  private void startUpload(ViewGroup root) {
    // The info is created once per room entry and reused by every later start and stop, so the ids
    // it holds are those read at creation.
    if (mLinkMicAvInfo == null) {
      // Trace of a first click: the info is null, so a request is sent; its signature is still
      // null, so the root is parked and the method returns; the success callback then fills the
      // signature and calls startUpload again, which reaches the AV service.
      createLinkMicAvInfo();
    }
    // A request that failed at once has dropped the info already; the next start asks again.
    if (mLinkMicAvInfo == null) {
      return;
    }
    // A second click while the reply is pending only replaces the parked root; no second request
    // is sent.
    if (mLinkMicAvInfo.linkMicSig == null) {
      mPendingUploadRoot = root;
      return;
    }
    if (mLinkMicAvService != null) {
      mLinkMicAvService.startUpload(mLinkMicAvInfo, root);
    }
  }

  //停止连麦
  private void stopLinkMic() {
    mPendingUploadRoot = null;
    // With no cached info, a new one is built and cached, which also sends a signature request;
    // the stop call gets the current ids even though that info has no signature yet.
    LinkMicAvInfo info = mLinkMicAvInfo != null ? mLinkMicAvInfo : createLinkMicAvInfo();
    if (mLinkMicAvService != null) {
      mLinkMicAvService.stopLinkMicAv(info);
    }
  }

  /**
   * This returns at once. The signature and tinyId are filled in later by the callback, so
   * startUpload waits for them before uploading. The info is cached before the request, so a
   * failure answered at once drops it too.
   */
  private LinkMicAvInfo createLinkMicAvInfo() {
    final LinkMicAvInfo linkMicAvInfo = new LinkMicAvInfo();
    linkMicAvInfo.roomId = mCurrentRoomID;
    linkMicAvInfo.uid = mUserId;
    linkMicAvInfo.anchorUid = mAnthorId;
    mLinkMicAvInfo = linkMicAvInfo;
    if (mLinkMicBizService != null) {
      // Without the biz service no request is sent, so the cached info keeps a null signature and
      // each start only parks its root.
      linkMicAvInfo.linkMicType = mLinkMicBizService.getCurrentLinkMicType();
      mLinkMicBizService.requestLinkMicUserInfo(mCurrentRoomID, "0", new RequestLinkMicSigCallback() {
        @Override
        public void onSuccess(byte[] linkMicSig, long iliveInitSig) {
          getLog().i(TAG, "requestLinkMicSig onSuccess--userSig=" + linkMicSig);
          // The signature is stored only when the room service has live info; otherwise the info
          // is dropped as on failure, so the next start asks again.
          if (mRoomService != null && mRoomService.getLiveInfo() != null) {
            linkMicAvInfo.linkMicSig = linkMicSig;
            linkMicAvInfo.tinyId = iliveInitSig;
            // The identity check makes a late reply for an older info, such as one from before a
            // room re-entry, fill only that old object without starting an upload. The parked root
            // is cleared before the call, so startUpload goes straight to the AV service now that
            // the signature is set.
            if (mPendingUploadRoot != null && mLinkMicAvInfo == linkMicAvInfo) {
              ViewGroup root = mPendingUploadRoot;
              mPendingUploadRoot = null;
              startUpload(root);
            }
          } else {
            getLog().e("chen", "requestLinkMicSig error--roomService or getLiveInfo is null");
            // Routes through this callback's own onFail with -1, so a missing live info drops the
            // cache exactly as a failed request does.
            onFail(-1, "no live info");
          }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
          getLog().i(TAG, "getLinkMicSig errCode:" + errCode);
          // The failure is ignored when the cache already holds a newer info, so a stale error
          // never wipes a newer request.
          if (mLinkMicAvInfo == linkMicAvInfo) {
            mLinkMicAvInfo = null;
            mPendingUploadRoot = null;
          }
        }
      });
    }
    return linkMicAvInfo;
  }

  @Override
  public void onNetWorkChange(boolean netWorkConnected, boolean isWifi) {
  }
}
