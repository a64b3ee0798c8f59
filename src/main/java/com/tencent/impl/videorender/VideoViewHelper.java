/*
 * Manages one GL view group that holds four video slots: slot 0 is the main view, laid out full
 * size or to a set rectangle, and slots 1 to 3 are small views that share one rectangle. Callers
 * bind a stream to a slot by identifier and source type. When no slot matches, the first slot
 * whose identifier is null is taken, and switchVideo swaps the bindings of two slots.
 * TouchListener records the touched slot in mTargetIndex, and the gesture listeners read it to pan
 * or zoom slot 0, drag slot 1, or swap a tapped small slot into slot 0. onUploadMicEvent compares
 * the small slots with RequestViewModel, reports stopped and started streams to the static
 * callback, and tracks one pending first frame. createVideoViewHelper must run before getInstance
 * returns anything, and onDestroy drops the instance and every slot.
 */
package com.tencent.impl.videorender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.gesturedetectors.MoveGestureDetector;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.linkmic.LinkMicEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VideoViewHelper extends GLViewGroup {
  private static final String TAG = "OpenSdk|VideoViewHelper";
  /**
   * The one instance, created by createVideoViewHelper and set back to null by onDestroy;
   * getInstance returns null outside that span.
   */
  private static VideoViewHelper INSTANCE = null;

  /**
   * Static, so it outlives onDestroy and is shared across instances; every event this class
   * reports goes through it, and each report is skipped while it is null.
   */
  public static LinkMicEventListener callback = null;

  public Context mContext = null;
  public GraphicRendererMgr mGraphicRenderMgr = null;

  public View mRootView = null;
  public int mTopOffset = 0;
  public int mBottomOffset = 0;

  public GLRootView mGlRootView = null;
  /**
   * Holds four slots after initQQGlView: index 0 is the main view with zorder 0, and indexes 1 to
   * 3 are small views whose zorder starts equal to their index. getIdleViewIndex treats a slot as
   * free when its identifier is null.
   */
  public GLVideoView[] mGlVideoView = null;
  /**
   * Its parity decides whether onDoubleTap zooms slot 0 in or out; setRotation resets it when the
   * new rotation differs from the old one modulo 90.
   */
  public int mClickTimes = 0;
  /**
   * Rewritten by TouchListener on every touch: 0 to 3 for the slot touched, -1 for any other view.
   * The move and tap listeners act only on the slot it names.
   */
  public int mTargetIndex = -1; // 当前触摸的视频区域索引
  public GLView.OnTouchListener mTouchListener = null;
  public GestureDetector mGestureDetector = null;
  public MoveGestureDetector mMoveDetector = null;
  public ScaleGestureDetector mScaleGestureDetector = null;

  /**
   * Slot last bound by setLocalHasVideo, or -1 after that slot is closed; switchVideo exchanges it
   * with remoteViewIndex.
   */
  private int localViewIndex = -1;
  /**
   * Slot last bound by setRemoteHasVideo or setSmallVideoViewLayout, or -1 after such a slot is
   * closed.
   */
  private int remoteViewIndex = -1;

  private int mWidth = 0;          // 小画面默认宽度
  private int mHeight = 0;         // 小画面默认高度
  private int mEdgeX = 0;          // 小画面默认边距x
  private int mEdgeY = 0;          // 小画面默认边距y
  /**
   * The constructor sets these to 60 and 80; getSmallViewDstPosition counts a drag as a move on an
   * axis only when its distance is strictly greater than the threshold.
   */
  private int mThresholdX = 0;     // 小画面移动窗口漂移阀值(>=n0, 位移)
  private int mThresholdY = 0;     // 小画面移动窗口漂移阀值(>=n0, 位移)

  /**
   * Set by setSelfId; the remote-only loops compare slot identifiers with it, and checkListZorder
   * uses it to break ties between equal areas.
   */
  private String mSelfUin = "";
  /**
   * Armed by reset and by the start path of onUploadMicEvent; the next sub event 4 whose info
   * matches mFirstFrameUin is forwarded and clears it.
   */
  private boolean mGLFirstFrame = false;
  private String mFirstFrameUin = "";

  /**
   * Last rotation applied by setRotation; mCacheRotation holds the same value so that onResume can
   * apply it again.
   */
  public int mRotation = 0;
  public int mCacheRotation = 0;

  /**
   * Shared rectangle for all small slots. setlayoutVideoView stores a copy, layoutVideoView and
   * setLocalHasVideo apply it again, and setlayoutVideoViewEx clears it so later layout passes
   * leave the small slots where they are.
   */
  public Rect mCurrRemoteVideoViewRect = null;
  /**
   * When non-null and non-empty, layoutVideoView places slot 0 here instead of filling the group;
   * it is stored by reference, unlike the copied small-view rectangle.
   */
  private Rect mMainVideoViewLayoutRect;
  /**
   * Cover image from setLiveType. It is applied to slot 0 at most once, because setBgBitmap and
   * setMainViewNeedRenderVideo set it back to null after using it.
   */
  private Bitmap mCoverBmp;

  private final int maxViewCount = 4;
  public boolean mCameraSurfaceCreated = false;
  /**
   * Position constant of the corner that the last drag of slot 1 ended in; it starts as LEFT_TOP.
   */
  public int mPosition = 1;
  /**
   * Set true once a single move step on slot 1 exceeds 4 pixels on either axis.
   */
  public boolean mDragMoving = false;
  /**
   * Stays 0 until setLiveType. Any value above 0 enables the cover, 1 keeps slot 0 from rendering
   * video, and 2, 3 and 4 let the anchor's events through in onUploadMicEvent.
   */
  private int mLiveType = 0;

  public void afterDrag(int dstPosition) {
    int parentWidth = mBottomOffset;
    Rect parentRect = getBounds();
    Rect finalRect = mGlVideoView[1].getBounds();
    int enlargeOffsetY = finalRect.top;
    int enlargeOffsetX = finalRect.left;
    switch (dstPosition) {
      case Position.LEFT_TOP:
        break;
      case Position.RIGHT_TOP:
        parentWidth = parentRect.width();
        break;
      case Position.RIGHT_BOTTOM:
        parentWidth = parentRect.width();
        parentRect.height();
        break;
      case Position.LEFT_BOTTOM:
        parentRect.height();
        break;
      default:
        break;
    }
  }

  /**
   * Per-axis class of a drag: Min stays within the threshold, Positive goes beyond it toward
   * larger coordinates, and Negative goes beyond it toward smaller ones.
   */
  public enum MoveDistanceLevel {
    e_MoveDistance_Min, e_MoveDistance_Positive, e_MoveDistance_Negative,
  }

  /**
   * Moves slot 1 by (dx, dy) and clamps its top-left corner so that an mWidth by mHeight box stays
   * inside this group's bounds. For example, a width of 1080 and mWidth 240 give borderWidth 840,
   * so a left edge at 820 plus dx 50 is clamped to 840. Once onDestroy has cleared mContext, the
   * call does nothing.
   */
  public void checkAndChangeMargin(int dx, int dy) {
    if (mContext == null) {
      return;
    }

    int enlargeWidth = mWidth;
    int enlargeHeight = mHeight;

    Rect parentRect = getBounds();

    int borderWidth = parentRect.width() - enlargeWidth;
    int borderHeight = parentRect.height() - enlargeHeight;

    int enlargeOffsetX = mGlVideoView[1].getBounds().left;
    int enlargeOffsetY = mGlVideoView[1].getBounds().top;

    int targetX = enlargeOffsetX + dx;
    int targetY = enlargeOffsetY + dy;

    if (targetX < 0) {
      targetX = 0;
    } else if (targetX > borderWidth) {
      targetX = borderWidth;
    }

    if (targetY < 0) {
      targetY = 0;
    } else if (targetY > borderHeight) {
      targetY = borderHeight;
    }

    // Lays out with the default small size instead of slot 1's current size, so every drag step
    // also resizes slot 1 to mWidth by mHeight.
    mGlVideoView[1].layout(targetX, targetY, targetX + enlargeWidth, targetY + enlargeHeight);
  }

  /**
   * Gathers the small slots 1 to 3 that have a non-empty identifier. When there are at least two,
   * it sorts them by area with the largest first and numbers their zorder from 1 in that order.
   * For example, areas 1080×1920 and 240×320 get zorder 1 and 2. Slot 0 is never touched, so it
   * keeps zorder 0.
   */
  public void checkListZorder() {
    LogUtils.getLogger().e(TAG, "checkListZorder ");
    ArrayList<GLVideoView> mGLVideoList = new ArrayList<>();
    int nCount = 0;
    GLVideoView view = null;

    for (int i = 1; i < mGlVideoView.length; i++) {
      view = mGlVideoView[i];

      if (view != null && !TextUtils.isEmpty(view.getIdentifier())) {
        mGLVideoList.add(view);

        nCount++;
        LogUtils.getLogger()
            .e(TAG, "checkListZorder view 2 id=" + view.getIdentifier() + " index=" + i + "  zorder=" + view.getZOrder());
      }
    }

    if (nCount > 1) {
      LogUtils.getLogger().i(TAG, "checkListZorder nCount=" + nCount);
      Collections.sort(mGLVideoList, new Comparator<GLVideoView>() {
        public int compare(GLVideoView view1, GLVideoView view2) {
          int left1 = view1.getWidth() * view1.getHeight();
          int right1 = view2.getWidth() * view2.getHeight();

          if (left1 >= right1) {
            // When two areas are equal, the view showing mSelfUin sorts after the other one and so
            // gets the higher zorder.
            if (left1 == right1 && mSelfUin.equalsIgnoreCase(view1.getIdentifier())) {
              return 1;
            } else {
              return -1;
            }
          } else {
            return 1;
          }
        }
      });
      int zorder = 1;
      for (Iterator<GLVideoView> it = mGLVideoList.iterator(); it.hasNext(); zorder++) {
        view = it.next();
        view.setZOrder(zorder);
        LogUtils.getLogger().e(TAG, "checkListZorder setZOrder id=" + view.getIdentifier() + "  zorder=" + view.getZOrder());
      }
    }

    // The second pass only logs the final zorder of each occupied small slot.
    mGLVideoList.clear();
    for (int i = 1; i < mGlVideoView.length; i++) {
      view = mGlVideoView[i];

      if (view != null && !TextUtils.isEmpty(view.getIdentifier())) {
        LogUtils.getLogger()
            .e(TAG, "checkListZorder view 2 id=" + view.getIdentifier() + " index=" + i + "  zorder=" + view.getZOrder());
      }
    }
  }

  /**
   * Binds a type 1 slot for the identifier through setRemoteHasVideo, without switching, only when
   * no such slot exists yet.
   */
  public void checkRemoteView(String aIdentifier) {
    int index = getViewIndexById(aIdentifier, 1);
    if (index < 0) {
      LogUtils.getLogger().i(TAG, " CheckRemoteView  aIdentifier : " + aIdentifier + " index=" + index);
      setRemoteHasVideo(aIdentifier, 1, true, false, false);
    }
  }

  /**
   * Hides the slot with visibility value 1, the value that makes switchVideo refuse, turns off
   * loading and PC mode, clears its render, and then redraws.
   */
  public void closeVideoView(int index) {
    GLVideoView view = mGlVideoView[index];
    LogUtils.getLogger().i(TAG, "dddddddddddd closeVideoView  identifier : " + view.getIdentifier() + " index=" + index);
    view.setVisibility(1);
    view.setNeedRenderVideo(true);
    view.enableLoading(false);
    view.setIsPC(false);
    view.clearRender();

    invalidate();
  }

  /**
   * Builds the instance lazily; later calls return the existing one and ignore their arguments
   * until onDestroy clears it.
   */
  public static VideoViewHelper createVideoViewHelper(Context context, GLRootView root) {
    LogUtils.getLogger().i(TAG, "CreateVideoViewHelper  ");
    if (INSTANCE == null) {
      INSTANCE = new VideoViewHelper(context, root);
    }

    return INSTANCE;
  }

  public static VideoViewHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the first slot at or after minIndex whose identifier is null, or -1. Every caller here
   * passes 0, so a free main slot is taken before any small one. For example, with slot 0 bound
   * and slot 1 null, the result is 1.
   */
  public int getIdleViewIndex(int minIndex) {
    int index = -1;

    for (int i = minIndex; i < mGlVideoView.length; ++i) {
      if (mGlVideoView[i].getIdentifier() == null) {
        index = i;
        break;
      }
    }

    return index;
  }

  /**
   * Returns 1 for mirrored, 0 for not mirrored, and -1 when no slot shows this identifier with
   * source type 1.
   */
  public int getIsMirrorStatus(final String aIdentifier) {
    int index = getViewIndexById(aIdentifier, 1);

    if (index >= 0) {
      return mGlVideoView[index].isMirror() ? 1 : 0;
    }

    return -1;
  }

  public int getPosition() {
    return mPosition;
  }

  /**
   * Returns the identifier of the first small slot whose identifier differs from mSelfUin. A free
   * slot has a null identifier, which also differs, so the result can be null even while a later
   * slot holds a remote stream.
   */
  public String getRemoteVideoViewIdentifier() {
    String identifer = null;
    for (int i = 1; i < mGlVideoView.length; i++) {

      GLVideoView view = mGlVideoView[i];
      if (!mSelfUin.equals(view.getIdentifier())) {
        identifer = view.getIdentifier();
        break;
      }
    }
    return identifer;
  }

  public String getSelfUin() {
    return mSelfUin;
  }

  /**
   * Classifies the drag on each axis against the thresholds, then picks a corner from the quadrant
   * slot 1 is in now and the quadrant it started in. If the two differ, the current quadrant is
   * the answer. Only a drag that ends in its starting quadrant uses the distance classes. For
   * example, starting in LEFT_TOP and still there after a drag of +100, +50 gives X Positive (100
   * > 60) and Y Min (50 ≤ 80), so the result is RIGHT_TOP.
   */
  public int getSmallViewDstPosition(int srcPosition, int startX, int startY, int endX, int endY) {
    int dstPosition = Position.LEFT_TOP;

    int thresholdX = mThresholdX;
    int thresholdY = mThresholdY;

    MoveDistanceLevel moveX = MoveDistanceLevel.e_MoveDistance_Min;
    MoveDistanceLevel moveY = MoveDistanceLevel.e_MoveDistance_Min;

    if (endX - startX > thresholdX) {
      moveX = MoveDistanceLevel.e_MoveDistance_Positive;
    } else if (endX - startX < -thresholdX) {
      moveX = MoveDistanceLevel.e_MoveDistance_Negative;
    }

    if (endY - startY > thresholdY) {
      moveY = MoveDistanceLevel.e_MoveDistance_Positive;
    } else if (endY - startY < -thresholdY) {
      moveY = MoveDistanceLevel.e_MoveDistance_Negative;
    }

    switch (getSmallViewPosition()) {
      // In the top-left quadrant, a start anywhere other than LEFT_TOP falls to the default, which
      // is also LEFT_TOP.
      case Position.LEFT_TOP:
        switch (srcPosition) {
          case Position.LEFT_TOP:
            if (moveX == MoveDistanceLevel.e_MoveDistance_Positive) {
              if (moveY == MoveDistanceLevel.e_MoveDistance_Positive) {
                dstPosition = Position.RIGHT_BOTTOM;
              } else {
                dstPosition = Position.RIGHT_TOP;
              }
            } else if (moveY == MoveDistanceLevel.e_MoveDistance_Positive) {
              dstPosition = Position.LEFT_BOTTOM;
            } else {
              dstPosition = Position.LEFT_TOP;
            }
            break;

          default:
            dstPosition = Position.LEFT_TOP;
            break;
        }
        break;

      case Position.RIGHT_TOP:
        switch (srcPosition) {
          case Position.LEFT_TOP:
          case Position.RIGHT_BOTTOM:
          case Position.LEFT_BOTTOM:
            dstPosition = Position.RIGHT_TOP;
            break;
          case Position.RIGHT_TOP:
            // From the top right, a clear move left sends the view to a left corner, and a clear
            // move down picks the bottom row.
            if (moveX == MoveDistanceLevel.e_MoveDistance_Negative) {
              if (moveY == MoveDistanceLevel.e_MoveDistance_Positive) {
                dstPosition = Position.LEFT_BOTTOM;
              } else {
                dstPosition = Position.LEFT_TOP;
              }
            } else if (moveY == MoveDistanceLevel.e_MoveDistance_Positive) {
              dstPosition = Position.RIGHT_BOTTOM;
            } else {
              dstPosition = Position.RIGHT_TOP;
            }
            break;

          default:
            dstPosition = Position.LEFT_TOP;
            break;
        }
        break;

      case Position.RIGHT_BOTTOM:
        switch (srcPosition) {
          case Position.LEFT_TOP:
          case Position.RIGHT_TOP:
          case Position.LEFT_BOTTOM:
            dstPosition = Position.RIGHT_BOTTOM;
            break;
          case Position.RIGHT_BOTTOM:
            // From the bottom right, only a clear move up picks the top row; a move with Y class
            // Min keeps the bottom row.
            if (moveX == MoveDistanceLevel.e_MoveDistance_Negative) {
              if (moveY == MoveDistanceLevel.e_MoveDistance_Negative) {
                dstPosition = Position.LEFT_TOP;
              } else {
                dstPosition = Position.LEFT_BOTTOM;
              }
            } else if (moveY != MoveDistanceLevel.e_MoveDistance_Negative) {
              dstPosition = Position.RIGHT_BOTTOM;
            } else {
              dstPosition = Position.RIGHT_TOP;
            }
            break;

          default:
            dstPosition = Position.LEFT_TOP;
            break;
        }
        break;

      case Position.LEFT_BOTTOM:
        switch (srcPosition) {
          case Position.LEFT_TOP:
          case Position.RIGHT_TOP:
          case Position.RIGHT_BOTTOM:
            dstPosition = Position.LEFT_BOTTOM;
            break;
          case Position.LEFT_BOTTOM:
            // From the bottom left, an X class other than Positive keeps the left column, and only
            // a clear move up leaves the bottom row.
            if (moveX != MoveDistanceLevel.e_MoveDistance_Positive) {
              if (moveY == MoveDistanceLevel.e_MoveDistance_Negative) {
                dstPosition = Position.LEFT_TOP;
              } else {
                dstPosition = Position.LEFT_BOTTOM;
              }
            } else if (moveY != MoveDistanceLevel.e_MoveDistance_Negative) {
              dstPosition = Position.RIGHT_BOTTOM;
            } else {
              dstPosition = Position.RIGHT_TOP;
            }
            break;

          default:
            dstPosition = Position.LEFT_TOP;
            break;
        }
        break;

      // When slot 1's centre lies on a midline, the result stays at its starting value, LEFT_TOP.
      // A start position of CENTER also ends in LEFT_TOP through each default branch.
      case Position.CENTER:
      default:
        break;
    }

    return dstPosition;
  }

  /**
   * Compares slot 1's centre with this group's centre using strict comparisons, so a centre
   * exactly on either midline gives CENTER. For example, bounds of 1080×1920 have their centre at
   * (540, 960), and a slot at 20,20,260,340 has its centre at (140, 180), which gives LEFT_TOP.
   */
  public int getSmallViewPosition() {
    int cPosition = Position.CENTER;

    Rect parentRect = getBounds();
    int cx = parentRect.centerX();
    int cy = parentRect.centerY();

    Rect videoRect = mGlVideoView[1].getBounds();
    int cx2 = videoRect.centerX();
    int cy2 = videoRect.centerY();
    if (cx2 < cx && cy2 < cy) {
      cPosition = Position.LEFT_TOP;
    } else if (cx2 < cx && cy2 > cy) {
      cPosition = Position.LEFT_BOTTOM;
    } else if (cx2 > cx && cy2 < cy) {
      cPosition = Position.RIGHT_TOP;
    } else if (cx2 > cx && cy2 > cy) {
      cPosition = Position.RIGHT_BOTTOM;
    }
    return cPosition;
  }

  /**
   * Counts every slot whose identifier is non-null, including slot 0.
   */
  public int getViewCount() {
    int count = 0;
    for (int i = 0; i < mGlVideoView.length; ++i) {
      if (mGlVideoView[i].getIdentifier() != null) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the lowest slot that matches both the identifier and the source type, or -1; a null
   * identifier gives -1 at once.
   */
  public int getViewIndexById(String identifier, int videoSrcType) {
    if (identifier == null) {
      return -1;
    }

    int index = -1;
    for (int i = 0; i < mGlVideoView.length; ++i) {
      GLVideoView v = mGlVideoView[i];
      if ((identifier.equals(v.getIdentifier())) && (v.getVideoSrcType() == videoSrcType)) {
        index = i;
        break;
      }
    }

    return index;
  }

  public void hideGlView() {
    if (mGlRootView != null) {
      mGlRootView.setVisibility(View.GONE);
    }
  }

  /**
   * Creates slot 0 first and then slots 3 down to 1, so children are added in the order 0, 3, 2,
   * 1, and each slot starts with a zorder equal to its index and visibility value 1. It then makes
   * this group the content pane of the root view and builds the three detectors with this class's
   * listeners. mContext and mGlRootView must already be set, as the constructor ensures.
   */
  public void initQQGlView() {
    mGlVideoView = new GLVideoView[4];

    mGlVideoView[0] = new GLVideoView(mContext.getApplicationContext(), mGraphicRenderMgr);
    mGlVideoView[0].setZOrder(0);
    mGlVideoView[0].setVisibility(1);
    addView(mGlVideoView[0]);

    for (int i = 3; i >= 1; --i) {
      mGlVideoView[i] = new GLVideoView(mContext.getApplicationContext(), mGraphicRenderMgr);
      mGlVideoView[i].setZOrder(i);
      mGlVideoView[i].setVisibility(1);
      mGlVideoView[i].setZOrder(i);
      addView(mGlVideoView[i]);
    }

    mGlRootView.setContentPane(this);
    mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener());
    mGestureDetector = new GestureDetector(mContext, new GestureListener());
    mMoveDetector = new MoveGestureDetector(mContext, new MoveListener());
    mTouchListener = new TouchListener();
  }

  /**
   * Matches the identifier in any slot with any source type, unlike getViewIndexById.
   */
  public boolean isExist(String aIdentifier) {
    if (aIdentifier == null) {
      return false;
    }

    int index = -1;
    for (int i = 0; i < mGlVideoView.length; i++) {
      if (aIdentifier.equals(mGlVideoView[i].getIdentifier())) {
        index = i;
        break;
      }
    }
    if (index >= 0) {
      return true;
    }
    return false;
  }

  public boolean isFirstFrame() {
    return mGLFirstFrame;
  }

  /**
   * Returns false only when slot 0's identifier is exactly the empty string; a null identifier
   * also gives true.
   */
  public boolean isLocalFront() {
    if (!"".equals(mGlVideoView[0].getIdentifier())) {
      return true;
    }

    return false;
  }

  /**
   * Places slot 0 in mMainVideoViewLayoutRect or across the whole group, then gives each small
   * slot the shared rectangle when one is set, a black background and no padding. Any exception is
   * printed and not rethrown, so a failed pass leaves the earlier layout in place.
   */
  public void layoutVideoView(boolean isVertical) {
    try {
      if (mContext != null && mGlVideoView != null) {
        int fullLeft = 0;
        int fullTop = 0;
        int fullWidth = getWidth();
        int fullHeight = getHeight();

        if (mMainVideoViewLayoutRect != null && !mMainVideoViewLayoutRect.isEmpty()) {
          mGlVideoView[0].layout(mMainVideoViewLayoutRect.left, mMainVideoViewLayoutRect.top, mMainVideoViewLayoutRect.right,
              mMainVideoViewLayoutRect.bottom);

          LogUtils.getLogger().i(TAG, "layoutVideoView->mMainVideoViewLayout.mode.(l=%d,t=%d,r=%d,b=%d).",
              mMainVideoViewLayoutRect.left, mMainVideoViewLayoutRect.top, mMainVideoViewLayoutRect.right,
              mMainVideoViewLayoutRect.bottom);
        } else {
          LogUtils.getLogger()
              .i(TAG, "width: " + getWidth() + "height: " + getHeight() + "virtical: " + isVertical);
          mGlVideoView[0].layout(fullLeft, fullTop, fullWidth, fullHeight);
        }
        int edge_x = mEdgeX;
        int bottomOffset = mBottomOffset;
        int width = (fullWidth - edge_x * 2) / 4;

        for (int i = 1; i < mGlVideoView.length; i++) {
          GLVideoView view = mGlVideoView[i];
          if (view != null) {
            if (mCurrRemoteVideoViewRect != null) {
              view.layout(mCurrRemoteVideoViewRect.left, mCurrRemoteVideoViewRect.top, mCurrRemoteVideoViewRect.right,
                  mCurrRemoteVideoViewRect.bottom);
            } else {
              LogUtils.getLogger()
                  .i(TAG, "layoutVideoView mCurrRemoteVideoViewRect ==null index=" + i
                      + " identifier=" + view.getIdentifier() + " w=" + view.getWidth() + " h=" + view.getHeight());
            }

            view.setBackgroundColor(0xff000000);
            view.setPaddings(0, 0, 0, 0);
          }
        }

        invalidate();
        return;
      }
      LogUtils.getLogger().e(TAG, "->layoutVideoView.mContext == null||mGlVideoView==null");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Clears the static instance and the context first, then removes all children and flushes and
   * clears each slot before dropping every reference. The static callback is kept. After this call
   * the object cannot be reused, and createVideoViewHelper builds a new one.
   */
  public void onDestroy() {
    LogUtils.getLogger().i(TAG, " onDestroy  ");
    mContext = null;
    INSTANCE = null;
    mLiveType = 0;
    mCoverBmp = null;
    removeAllView();

    for (int i = 0; i < mGlVideoView.length; i++) {
      mGlVideoView[i].setZOrder(i);
      mGlVideoView[i].flush();
      mGlVideoView[i].clearRender();
      mGlVideoView[i] = null;
    }
    mGlRootView.setOnTouchListener(null);
    mGlRootView.setContentPane(null);
    mTouchListener = null;
    mGestureDetector = null;
    mMoveDetector = null;
    mScaleGestureDetector = null;
    mGraphicRenderMgr = null;
    mGlRootView = null;
    mGlVideoView = null;
  }

  /**
   * Every layout pass of the group lays out the slots again, so the stored rectangles take effect
   * on each resize.
   */
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    LogUtils.getLogger().i(TAG, "onLayout|left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
    layoutVideoView(false);
  }

  public void onPause() {
    if (mGlRootView != null) {
      mGlRootView.onPause();
    }
  }

  /**
   * Resumes the root view, then applies the cached rotation again to all children.
   */
  public void onResume() {
    if (mGlRootView != null) {
      mGlRootView.onResume();
    }
    setRotation(mCacheRotation);
  }

  /**
   * Sub event 6 checks the small slots against RequestViewModel. A slot held by someone other than
   * the start identifier that is no longer requested is reported as event 8. Each requested remote
   * view not yet shown is reported as event 7 and arms the first-frame wait. In both passes, the
   * anchor is reported only for live types 2, 3 and 4. Sub event 4 is forwarded only when it
   * matches mFirstFrameUin, and every other sub event is forwarded unchanged.
   */
  public void onUploadMicEvent(int subEventId, final int aResult, final String eventInfo) {
    int eventId = subEventId;
    if (eventId == 6) {
      String identifer = AVContextModel.getInstance()
          .getStartParam().identifier;
      LogUtils.getLogger().i(TAG, "self identifier : " + identifer + " eventInfo=" + eventInfo);

      for (int i = 1; i < mGlVideoView.length; i++) {
        LogUtils.getLogger()
            .i(TAG, "onLinkMicEvent mGlVideoView identifier : " + mGlVideoView[i].getIdentifier() + "  type=" + mGlVideoView[i]
              .getVideoSrcType());
        if (!AVContextModel.getInstance().getStartParam().identifier.equals(mGlVideoView[i].getIdentifier())
            && !TextUtils.isEmpty(mGlVideoView[i].getIdentifier())
            && !RequestViewModel.getInstance().contains(mGlVideoView[i].getIdentifier(), mGlVideoView[i].getVideoSrcType())) {
          LogUtils.getLogger()
              .e(TAG, "callback : " + callback + " mGlVideoView[i].getIdentifier()=" + mGlVideoView[i].getIdentifier()
                  + " AVRoomManager.getInstance()=" + AVRoomManager.getInstance()
                  + " getAnchorUin=" + AVRoomManager.getInstance().getAnchorUin());
          if (AVRoomManager.getInstance() != null && !TextUtils.isEmpty(mGlVideoView[i].getIdentifier())) {
            LogUtils.getLogger()
                .i(TAG, "dddddddddddd STOP_LINKMIC_EVENT  identifier : " + mGlVideoView[i].getIdentifier() + " callback="
                    + callback);

            if (callback != null) {
              // the anchor's event is only reported for live types 2, 3 and 4
              if (mGlVideoView[i].getIdentifier()
                  .compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance()
                      .getAnchorUin())) == 0) {
                if (mLiveType != 2 && mLiveType != 3 && mLiveType != 4) {
                  // Skips only this slot; the loop goes on with the next small slot.
                  continue;
                }
              }
              callback.onLinkMicEvent(8, 0, mGlVideoView[i].getIdentifier());
            }
          }
        }
      }

      List nRequestViewList = RequestViewModel.getInstance().get();
      if ((mLiveType == 2 || mLiveType == 3 || mLiveType == 4) && !identifer
          .equalsIgnoreCase(String.valueOf(AVRoomManager.getInstance().getAnchorUin())) && !RequestViewModel.getInstance()
          .contains(String.valueOf(AVRoomManager.getInstance().getAnchorUin()), 1)) {
        LogUtils.getLogger().i(TAG, " setMainViewNeedRenderVideo false ");
      }

      LogUtils.getLogger().i(TAG, " nRequestViewList count: " + nRequestViewList.size());
      Iterator<RequestView> iter = nRequestViewList.iterator();
      while (iter.hasNext()) {
        RequestView rv = iter.next();
        LogUtils.getLogger().i(TAG, " onLinkMicEvent identifier : " + rv.getIdentifier() + "  type=" + rv.getAVView().videoSrcType);
        if (!TextUtils.isEmpty(rv.getIdentifier()) && rv.getAVView().videoSrcType != 0
            && !AVContextModel.getInstance().getStartParam().identifier.equals(rv.getIdentifier())
            && rv.getIdentifier().compareTo(AVContextModel.getInstance().getStartParam().identifier) != 0) {
          // an existing view is only reported again for the anchor in live types 2, 3 and 4
          if (isExist(rv.getIdentifier())) {
            if ((mLiveType != 2 && mLiveType != 3 && mLiveType != 4) || rv.getIdentifier()
                .compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance()
                    .getAnchorUin())) != 0) {
              continue;
            }
          }
          LogUtils.getLogger()
              .i(TAG, "dddddddddddd START_LINKMIC_EVENT  identifier : " + rv.getIdentifier() + " callback=" + callback);
          if (AVRoomManager.getInstance() != null) {
            // Armed before the callback check, so a start without a callback still waits for a
            // first frame. With several starts in one pass, the last identifier wins.
            mGLFirstFrame = true;
            mFirstFrameUin = rv.getIdentifier();
            LogUtils.getLogger()
                .i(TAG, "   mGLFirstFrame : " + mGLFirstFrame + " mFirstFrameUin=" + mFirstFrameUin + " callback=" + callback);
          }

          if (callback != null) {
            // the anchor's event is only reported for live types 2, 3 and 4
            if (rv.getIdentifier()
                .compareToIgnoreCase(String.valueOf(AVRoomManager.getInstance()
                    .getAnchorUin())) == 0) {
              if (mLiveType != 2 && mLiveType != 3 && mLiveType != 4) {
                continue;
              }
            }
            callback.onLinkMicEvent(7, 0, rv.getIdentifier());
          }
        }
      }
    } else if (eventId == 4) {
      if (mLiveType != 2 && mLiveType != 3 && mLiveType != 4 && !TextUtils.isEmpty(eventInfo)) {
        int index = 0;
        for (int i = 0; i < mGlVideoView.length; ++i) {
          if (eventInfo.equals(mGlVideoView[i].getIdentifier())) {
            index = i;
            break;
          }
        }
      }

      LogUtils.getLogger().i(TAG, " FIRST_FRAME_EVENT  mGLFirstFrame : " + mGLFirstFrame + " mFirstFrameUin=" +
          mFirstFrameUin + " identifier=" + eventInfo + " callback=" + callback);
      // Forwards the event only for the awaited identifier, compared without regard to case. With
      // no callback set, any first frame clears the flag.
      if (callback != null && eventInfo.equalsIgnoreCase(mFirstFrameUin)) {
        mGLFirstFrame = false;
        callback.onLinkMicEvent(eventId, aResult, eventInfo);
      } else if (callback == null) {
        mGLFirstFrame = false;
      }
    } else if (callback != null) {
      // Every other sub event is passed to the callback with its result and info unchanged.
      callback.onLinkMicEvent(eventId, aResult, eventInfo);
    }

  }

  /**
   * Arms the first-frame wait for the given identifier, or for the start identifier when the
   * argument is null or empty.
   */
  public void reset(String identifier) {
    mGLFirstFrame = true;
    LogUtils.getLogger().i(TAG, " reset  ");
    if (TextUtils.isEmpty(identifier)) {
      mFirstFrameUin = AVContextModel.getInstance().getStartParam().identifier;
    } else {
      mFirstFrameUin = identifier;
    }

    LogUtils.getLogger().i(TAG, " reset  mFirstFrameUin=" + mFirstFrameUin);
  }

  /**
   * Closes every small slot whose identifier is not mSelfUin; free slots with a null identifier
   * are closed as well.
   */
  public void resetRemoteView() {
    LogUtils.getLogger().i(TAG, " resetRemoteView  ");
    GLVideoView view = null;
    for (int i = 1; i < mGlVideoView.length; ++i) {
      view = mGlVideoView[i];

      if (!mSelfUin.equals(view.getIdentifier())) {
        closeVideoView(i);
      }
    }
  }

  /**
   * Closes each small slot that shows mSelfUin; slot 0 is never closed here.
   */
  public void resetSelfView() {
    LogUtils.getLogger().i(TAG, " resetSelfView  ");
    GLVideoView view = null;
    for (int i = 1; i < mGlVideoView.length; ++i) {
      view = mGlVideoView[i];

      if (mSelfUin.equals(view.getIdentifier())) {
        closeVideoView(i);
      }
    }
  }

  /**
   * Finds the slot for this identifier and type, or binds the first free one. Slot 0 is made
   * visible when it is the slot chosen. The bitmap is then set, and ishowBK goes to
   * setNeedRenderVideo; a false value also stops the loading indicator.
   */
  public void setBackground(final String aIdentifier, final int aVideoSrcType, final Bitmap bitmap, final boolean ishowBK) {
    int index = getViewIndexById(aIdentifier, aVideoSrcType);
    if (index < 0) {
      index = getIdleViewIndex(0);
      if (index >= 0) {
        GLVideoView view = mGlVideoView[index];
        if (index == 0) {
          view.setVisibility(View.VISIBLE);
        }
        view.setRender(aIdentifier, aVideoSrcType);
      }
    }

    if (index >= 0) {
      GLVideoView view = mGlVideoView[index];
      view.setBackground(bitmap);
      view.setNeedRenderVideo(ishowBK);
      if (!ishowBK) {
        view.enableLoading(false);
      }
    }
  }

  /**
   * Acts only while slot 0 is bound. With a live type above 0 and a pending cover, it shows the
   * cover full screen with the root view paused and resumed around the change, then uses up the
   * cover. Live type 1 never renders video, and other types render only if slot 0 already has
   * video.
   */
  public void setBgBitmap() {
    if (!TextUtils.isEmpty(mGlVideoView[0].getIdentifier())) {
      LogUtils.getLogger()
          .i(TAG, " mLiveType=" + mLiveType + " mCoverBmp=" + mCoverBmp + " id=" + mGlVideoView[0].getIdentifier());

      if (mCoverBmp != null) {
        LogUtils.getLogger().i(TAG, " bmp info width=" + mCoverBmp.getWidth() + " height=" + mCoverBmp.getHeight());
      }

      if (mLiveType > 0 && mCoverBmp != null) {
        onPause();
        mGlVideoView[0].setFullScreenBackground(true);
        mGlVideoView[0].setBackground(mCoverBmp);
        onResume();

        mCoverBmp = null;
        mGlVideoView[0].enableLoading(false);
        if (mLiveType == 1) {
          mGlVideoView[0].setNeedRenderVideo(false);
        } else if (!mGlVideoView[0].hasVideo()) {
          mGlVideoView[0].setNeedRenderVideo(false);
        }
      }

      invalidate();
    }
  }

  /**
   * Keeps a copy of the rectangle and lays out every small slot to it at once.
   */
  public void setCurrRemoteVideoViewDrawRect(Rect aRect) {
    LogUtils.getLogger().i(TAG, "setCurrRemoteVideoViewDrawRect aRect=" + aRect);

    this.mCurrRemoteVideoViewRect = new Rect(aRect);

    setlayoutVideoView("", aRect);
  }

  /**
   * An index below 1 means the identifier has no type 1 slot or sits in slot 0; then the flag
   * applies to every non-self small slot. Otherwise all non-self small slots are hidden first and
   * only the matched slot takes the flag.
   */
  public void setDownloadMicViewVisibility(String identifier, boolean aIsVisibility) {
    int index = -1;

    LogUtils.getLogger().i(TAG, "setDownloadMicViewVisibility aIsVisibility=" + aIsVisibility + " identifier=" + identifier);

    if (!TextUtils.isEmpty(identifier)) {
      index = getViewIndexById(identifier, 1);
    }

    LogUtils.getLogger().i(TAG, "setDownloadMicViewVisibility aIsVisibility=" + aIsVisibility
        + " identifier=" + identifier + " index=" + index);
    if (index < 1) {
      LogUtils.getLogger().i(TAG, "setDownloadMicViewVisibility Err index=" + index);
      setLinkMicViewVisibility(aIsVisibility);
    } else {
      setLinkMicViewVisibility(false);

      GLVideoView view = mGlVideoView[index];
      if (view != null) {
        if (aIsVisibility) {
          view.setVisibility(View.VISIBLE);
        } else {
          view.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * Changes only the slot with source type 1 for this identifier; nothing happens when there is
   * none.
   */
  public void setLinkMicViewVisibility(String identifier, boolean aIsVisibility) {

    LogUtils.getLogger().i(TAG, "setLinkMicViewVisibility aIsVisibility=" + aIsVisibility + " identifier=" + identifier);
    int index = getViewIndexById(identifier, 1);
    LogUtils.getLogger()
        .i(TAG, "setLinkMicViewVisibility aIsVisibility=" + aIsVisibility + " identifier=" + identifier + " index=" + index);
    GLVideoView view = null;

    if (index < 0) {
      LogUtils.getLogger().i(TAG, "setLinkMicViewVisibility Err index=" + index);
    } else {
      view = mGlVideoView[index];
    }

    if (view != null) {
      if (aIsVisibility) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
    } else {
      LogUtils.getLogger().i(TAG, "setLinkMicViewVisibility Err view=null");
    }
  }

  /**
   * Stores the type and cover, then applies them to slot 0 right away if it is bound.
   */
  public void setLiveType(int liveType, Bitmap coverBmp) {
    LogUtils.getLogger().i(TAG, " setLiveType aLiveType=" + liveType + " aCoverBmp=" + coverBmp);

    mLiveType = liveType;
    mCoverBmp = coverBmp;
    setBgBitmap();
  }

  /**
   * Returns false when the context is gone or the GL version is 1; otherwise it returns true.
   * Turning video on finds or binds a type 1 slot, taking slot 0 first when its identifier is
   * null. Slot 0 is made visible and given the cover, and a small slot gets the shared rectangle.
   * needSwitch swaps a small slot into slot 0. Turning video off closes only a small slot; slot 0
   * is never closed here.
   */
  public boolean setLocalHasVideo(final boolean isLocalHasVideo, boolean needSwitch, String identifier) {
    LogUtils.getLogger().i(TAG, "setLocalHasVideo identifier : " + identifier + " isLocalHasVideo=" + isLocalHasVideo);
    if (mContext == null) {
      return false;
    }
    int version = Utils.getGLVersion(mContext);
    if (version == 1) {
      return false;
    }

    if (isLocalHasVideo) {
      int index = getViewIndexById(identifier, 1);
      GLVideoView view = null;
      if (index < 0) {
        index = getIdleViewIndex(0);
        if (index >= 0) {
          LogUtils.getLogger()
              .i(TAG, "  setLocalHasVideo exist mGlVideoView  identifier : " + identifier + " view index=" + index);
          view = mGlVideoView[index];
          view.setRender(identifier, 1);
          // Recorded only when a slot is newly bound; reusing an existing slot leaves
          // localViewIndex as it was.
          localViewIndex = index;
        }
      } else {
        view = mGlVideoView[index];
      }

      if (view != null) {
        view.setIsPC(false);
        view.enableLoading(false);
        if (index == 0) {
          view.setVisibility(View.VISIBLE);
          setBgBitmap();
        }

        if (mCurrRemoteVideoViewRect != null && index > 0) {
          view.layout(mCurrRemoteVideoViewRect.left, mCurrRemoteVideoViewRect.top, mCurrRemoteVideoViewRect.right,
              mCurrRemoteVideoViewRect.bottom);
        }
      }
      if (needSwitch && index > 0) {
        switchVideo(0, index);
      }
    } else if (!isLocalHasVideo) {
      int index = getViewIndexById(identifier, 1);
      if (index > 0) {
        closeVideoView(index);
        localViewIndex = -1;
      }
    }
    return true;
  }

  /**
   * Stores the rectangle by reference and lays out again at once, so later changes to the caller's
   * Rect take effect on the next layout pass.
   */
  public void setMainVideoViewLayout(Rect rect) {
    this.mMainVideoViewLayoutRect = rect;
    layoutVideoView(false);
    if (rect != null) {
      LogUtils.getLogger()
          .e(TAG, "->setMainVideoViewLayout.rect.l=" + rect.left + " t=" + rect.top + " r= " + rect.right + " b= " + rect.bottom);
    }
  }

  /**
   * With a live type above 0, it applies any pending cover, stops the loading indicator, and sets
   * rendering from the flag, except that type 1 never renders. With live type 0, only true is
   * applied, so false leaves rendering unchanged.
   */
  public void setMainViewNeedRenderVideo(boolean aIsNeedRenderVideo) {
    LogUtils.getLogger()
        .i(TAG, "setMainViewNeedRenderVideo aIsNeedRenderVideo=" + aIsNeedRenderVideo + " mLiveType=" + mLiveType);

    if (mLiveType > 0) {
      if (mCoverBmp != null) {
        onPause();
        mGlVideoView[0].setBackground(mCoverBmp);
        onResume();

        mCoverBmp = null;
      }
      mGlVideoView[0].enableLoading(false);
      if (mLiveType == 1) {
        mGlVideoView[0].setNeedRenderVideo(false);
      } else {
        mGlVideoView[0].setNeedRenderVideo(aIsNeedRenderVideo);
      }
    } else {
      LogUtils.getLogger()
          .i(TAG, "setMainViewNeedRenderVideo aIsNeedRenderVideo=" + aIsNeedRenderVideo);
      if (aIsNeedRenderVideo) {
        mGlVideoView[0].setNeedRenderVideo(aIsNeedRenderVideo);
      }
    }

    invalidate();
  }

  /**
   * Affects only the type 1 slot of the identifier; the one-argument overload instead searches all
   * source types for mSelfUin.
   */
  public void setMirror(final boolean isMirror, final String aIdentifier) {
    LogUtils.getLogger().i(TAG, "videoview setMirror=" + isMirror + " identifier=" + aIdentifier);

    int index = getViewIndexById(aIdentifier, 1);
    LogUtils.getLogger().i(TAG, "view  setMirror=" + isMirror + " identifier=" + aIdentifier + " index=" + index);
    if (index >= 0) {
      mGlVideoView[index].setMirror(isMirror);
    }
  }

  /**
   * Stores both offsets and runs a layout pass.
   */
  public void setOffset(int topOffset, int bottomOffset) {
    mTopOffset = topOffset;
    mBottomOffset = bottomOffset;

    layoutVideoView(true);
  }

  /**
   * Uses the same binding steps as setLocalHasVideo, but with the caller's source type and PC
   * flag, and it always clears mirroring. needSwitch is forced on when slot 0's identifier is
   * exactly the empty string. A bound small slot makes all small slots take the shared rectangle
   * through setlayoutVideoView. Removal closes only a small slot.
   */
  public void setRemoteHasVideo(String identifer, int videoSrcType, boolean isRemoteHasVideo, boolean needSwitch, boolean isPc) {
    LogUtils.getLogger().i(TAG, "  setRemoteHasVideo identifier : " + identifer + " isRemoteHasVideo=" + isRemoteHasVideo);
    if (mContext == null) {
      return;
    }

    int version = Utils.getGLVersion(mContext);
    if (version == 1) {
      return;
    }

    if (isLocalFront() == false) {
      needSwitch = true;
    }
    if (isRemoteHasVideo) {
      GLVideoView view = null;
      int index = getViewIndexById(identifer, videoSrcType);

      if (index < 0) {
        index = getIdleViewIndex(0);
        LogUtils.getLogger().i(TAG, "   getIdleViewIndex  view index=" + index + " identifier : " + identifer);

        if (index >= 0) {
          LogUtils.getLogger().i(TAG, "   exist mGlVideoView  identifier : " + identifer + " view index=" + index);
          view = mGlVideoView[index];
          view.setRender(identifer, videoSrcType);
          remoteViewIndex = index;
        }
      } else {
        LogUtils.getLogger().i(TAG, "  exist getViewIndexById  view index=" + index + " identifier : " + identifer);
        view = mGlVideoView[index];
      }

      if (view != null) {
        if (mCurrRemoteVideoViewRect != null && index > 0) {
          setlayoutVideoView(identifer, mCurrRemoteVideoViewRect);
        }
        view.setIsPC(isPc);
        view.setMirror(false);

        if (index == 0) {
          view.setVisibility(View.VISIBLE);
          setBgBitmap();
        }
      }

      if (needSwitch && index > 0) {
        switchVideo(0, index);
      }
    } else {
      int index = getViewIndexById(identifer, videoSrcType);
      if (index > 0) {
        closeVideoView(index);
        remoteViewIndex = -1;
      }
    }
  }

  /**
   * Does nothing once the context is gone. The value is stored in both fields, so onResume can
   * apply it again. Only 0, 90, 180 and 270 reach the children; any other value is stored but not
   * applied.
   */
  @Override
  public void setRotation(int rotation) {
    if (mContext == null) {
      return;
    }

    if (rotation % 90 != mRotation % 90) {
      mClickTimes = 0;
    }
    mRotation = rotation;
    mCacheRotation = rotation;

    switch (rotation) {
      case 0: {
        for (int i = 0; i < getChildCount(); ++i) {
          try {
            GLView view = getChild(i);
            if (view != null) {
              // An out-of-range index for one child is caught, so the remaining children are still
              // rotated.
              view.setRotation(0);
            }
          } catch (ArrayIndexOutOfBoundsException ex) {}
        }
        break;
      }
      case 90: {
        for (int i = 0; i < getChildCount(); ++i) {
          try {
            GLView view = getChild(i);
            if (view != null) {
              view.setRotation(90);
            }
          } catch (ArrayIndexOutOfBoundsException ex) {}
        }
        break;
      }
      case 180: {
        for (int i = 0; i < getChildCount(); ++i) {
          try {
            GLView view = getChild(i);
            if (view != null) {
              view.setRotation(180);
            }
          } catch (ArrayIndexOutOfBoundsException ex) {}
        }
        break;
      }
      case 270: {
        for (int i = 0; i < getChildCount(); ++i) {
          try {
            GLView view = getChild(i);
            if (view != null) {
              view.setRotation(270);
            }
          } catch (ArrayIndexOutOfBoundsException ex) {}
        }
        break;
      }
      default:break;
    }
  }

  /**
   * The render manager gets the id with the suffix _1 appended, while mSelfUin keeps it unchanged.
   */
  public void setSelfId(final String aSelfId) {
    mSelfUin = aSelfId;

    if (mGraphicRenderMgr != null) {
      mGraphicRenderMgr.setSelfId(aSelfId + "_1");
    }
  }

  /**
   * Binds or finds a slot as setRemoteHasVideo does, but applies no layout and no switch. It also
   * stops the loading indicator. Removal closes any matching slot, slot 0 included, since the test
   * is index >= 0.
   */
  public void setSmallVideoViewLayout(boolean isDraw, String mIdentifier, int videoSrcType) {
    LogUtils.getLogger().i(TAG, "setSmallVideoViewLayout " + isDraw + "," + mIdentifier + "," + videoSrcType);
    if (mContext == null) {
      return;
    }

    int fullWidth = super.getWidth();
    int fullHeight = super.getHeight();
    int bottomOffset = mBottomOffset;

    if (isDraw) {
      GLVideoView view = null;
      int index = getViewIndexById(mIdentifier, videoSrcType);

      if (index < 0) {
        index = getIdleViewIndex(0);
        if (index >= 0) {
          view = mGlVideoView[index];
          view.setRender(mIdentifier, videoSrcType);
          remoteViewIndex = index;
        }
      } else {
        view = mGlVideoView[index];
      }

      if (view != null) {
        view.setIsPC(false);
        view.setMirror(false);
        view.enableLoading(false);

        if (index == 0) {
          view.setVisibility(View.VISIBLE);
        }
      }
    } else {
      int index = getViewIndexById(mIdentifier, videoSrcType);

      if (index >= 0) {
        closeVideoView(index);
        remoteViewIndex = -1;
      }
    }
  }

  /**
   * Binds a free slot when none matches, makes slot 0 visible when that is the slot used, and sets
   * the text.
   */
  public void setText(String aIdentifier, int aVideoSrcType, String aText, float aTextSize, int aTextColor) {
    int index = getViewIndexById(aIdentifier, aVideoSrcType);

    if (index < 0) {
      index = getIdleViewIndex(0);
      if (index >= 0) {
        mGlVideoView[index].setRender(aIdentifier, aVideoSrcType);
      }
    }

    if (index >= 0) {
      GLVideoView view = mGlVideoView[index];
      if (index == 0) {
        view.setVisibility(View.VISIBLE);
      }
      view.setText(aText, aTextSize, aTextColor);
    }
  }

  public void setUploadMicRootLayout(String identifier, ViewGroup group) {
    int index = getViewIndexById(identifier, 1);

    GLVideoView view = null;
    if (index < 0) {
      index = getIdleViewIndex(0);
      if (index >= 0) {
        view = mGlVideoView[index];
      }
    } else {
      view = mGlVideoView[index];
    }
  }

  /**
   * The identifier is only logged: every small slot gets the same rectangle, a black background
   * and no padding.
   */
  public void setlayoutVideoView(String identifer, Rect rect) {
    LogUtils.getLogger().i(TAG, "setlayoutVideoView aRect=" + rect + "identifier:" + identifer);

    this.mCurrRemoteVideoViewRect = new Rect(rect);
    GLView view = null;

    for (int i = 1; i < mGlVideoView.length; i++) {
      view = mGlVideoView[i];
      if (view != null) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom);

        view.setBackgroundColor(0xff000000);
        view.setPaddings(0, 0, 0, 0);

        invalidate();
      }
    }
  }

  /**
   * Clears the shared rectangle and then lays out only the type 1 slot of this identifier, which
   * may be slot 0.
   */
  public void setlayoutVideoViewEx(String identifer, Rect rect) {
    this.mCurrRemoteVideoViewRect = null;
    LogUtils.getLogger().i(TAG, "setlayoutVideoViewEx aRect=" + rect + " identifier=" + identifer);

    GLView view = null;
    int index = getViewIndexById(identifer, 1);

    if (index >= 0) {
      view = mGlVideoView[index];
    }

    if (view != null) {
      if (view != null) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom);

        view.setBackgroundColor(0xff000000);
        view.setPaddings(0, 0, 0, 0);

        invalidate();
      }
    } else {
      LogUtils.getLogger().i(TAG, "setlayoutVideoView  not found index=" + index + " identifier=" + identifer);
    }
  }

  public void showGlView() {
    if (mGlRootView != null) {
      mGlRootView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Exchanges the identifier, source type, PC flag, mirror state and loading state of two slots;
   * geometry, visibility and background stay with each slot. The call is ignored for equal or
   * out-of-range indexes, or when either slot has the visibility value 1 set by closeVideoView and
   * initQQGlView. The local and remote indexes are swapped on every successful call, whichever
   * slots were passed.
   */
  public void switchVideo(int one, int tow) {
    LogUtils.getLogger().i(TAG, "switchVideo index1: " + one + ", index2: " + tow);
    String tempIdentifier = null;
    int tempVideoSrcType = 0;
    boolean tempIsPC = false;
    boolean tempIsMirror = false;
    boolean tempIsLoading = false;
    if (one != tow) {
      if (one >= 0 && one < mGlVideoView.length) {
        if (tow >= 0 && tow < mGlVideoView.length) {
          if (1 == mGlVideoView[one].getVisibility() || 1 == mGlVideoView[tow].getVisibility()) {
            Log.d("switchVideo", "can not switchVideo");
            return;
          }

          tempIdentifier = mGlVideoView[one].getIdentifier();
          tempVideoSrcType = mGlVideoView[one].getVideoSrcType();
          tempIsPC = mGlVideoView[one].isPC();
          tempIsMirror = mGlVideoView[one].isMirror();
          tempIsLoading = mGlVideoView[one].isLoading();

          String tempIdentifier2 = mGlVideoView[tow].getIdentifier();
          int tempVideoSrcType2 = mGlVideoView[tow].getVideoSrcType();
          boolean tempIsPC2 = mGlVideoView[tow].isPC();
          boolean tempIsMirror2 = mGlVideoView[tow].isMirror();
          boolean tempIsLoading2 = mGlVideoView[tow].isLoading();

          mGlVideoView[one].setRender(tempIdentifier2, tempVideoSrcType2);
          mGlVideoView[one].setIsPC(tempIsPC2);
          mGlVideoView[one].setMirror(tempIsMirror2);
          mGlVideoView[one].enableLoading(tempIsLoading2);

          mGlVideoView[tow].setRender(tempIdentifier, tempVideoSrcType);
          mGlVideoView[tow].setIsPC(tempIsPC);
          mGlVideoView[tow].setMirror(tempIsMirror);
          mGlVideoView[tow].enableLoading(tempIsLoading);

          int tempViewIndex = localViewIndex;
          localViewIndex = remoteViewIndex;
          remoteViewIndex = tempViewIndex;
        }
      }
    }
  }

  /**
   * Closes small slots whose remote identifier is no longer requested. Then, if slot 0 is unbound,
   * it binds the anchor through setLocalHasVideo. It binds every requested remote view with a
   * non-zero source type, and finally applies the cover.
   */
  public void updateVideoView() {
    String identifer = AVContextModel.getInstance().getStartParam().identifier;
    LogUtils.getLogger().i(TAG, "self identifier : " + identifer);
    for (int i = 1; i < mGlVideoView.length; i++) {
      if (!AVContextModel.getInstance()
          .getStartParam().identifier.equals(mGlVideoView[i].getIdentifier()) && !TextUtils
          .isEmpty(mGlVideoView[i].getIdentifier()) && !RequestViewModel.getInstance()
          .contains(mGlVideoView[i].getIdentifier(), mGlVideoView[i].getVideoSrcType())) {
        closeVideoView(i);
      }
    }

    if (TextUtils.isEmpty(mGlVideoView[0].getIdentifier()) && AVRoomManager.getInstance() != null
        && AVRoomManager.getInstance().getAnchorUin() != 0) {
      // This lands in slot 0 only when slot 0's identifier is null, since getIdleViewIndex looks
      // for null, not empty.
      setLocalHasVideo(true, false, String.valueOf(AVRoomManager.getInstance().getAnchorUin()));
    }

    LogUtils.getLogger().i(TAG, "updateVideoView mGlVideoView[0] identifier : " + mGlVideoView[0].getIdentifier());
    List<RequestView> nRequestViewList = RequestViewModel.getInstance().get();
    Iterator<RequestView> iter = nRequestViewList.iterator();
    while (iter.hasNext()) {
      RequestView rv = iter.next();
      LogUtils.getLogger().i(TAG, "updateVideoView identifier : " + rv.getIdentifier() + "  type=" + rv.getAVView().videoSrcType);
      if (!TextUtils.isEmpty(rv.getIdentifier()) && rv.getAVView().videoSrcType != 0
          && rv.getIdentifier().compareTo(AVContextModel.getInstance().getStartParam().identifier) != 0) {
        setRemoteHasVideo(rv.getIdentifier(), rv.getAVView().videoSrcType, true, false, false);
      }
    }

    setBgBitmap();
  }

  /**
   * Static setter; the listener is kept across onDestroy and any later instance.
   */
  static public void setEventCallback(LinkMicEventListener eventCallback) {
    callback = eventCallback;
  }

  /**
   * initQQGlView runs before the size and threshold fields are set, so it needs only mContext,
   * mGlRootView and the render manager assigned above it.
   */
  private VideoViewHelper(Context context, GLRootView root) {
    LogUtils.getLogger().i(TAG, "new VideoViewHelper  ");
    mContext = context;
    mGlRootView = root;
    mGraphicRenderMgr = GraphicRendererMgr.getInstance();
    initQQGlView();
    mWidth = 240;
    mHeight = 320;
    mEdgeX = 20;
    mEdgeY = 20;
    mThresholdX = 60;
    mThresholdY = 80;
  }

  /**
   * Searches every slot and source type for mSelfUin; returns without change when mSelfUin is
   * empty or not shown.
   */
  public void setMirror(final boolean isMirror) {
    LogUtils.getLogger().i(TAG, "videoview2 setMirror=" + isMirror + " identifier=" + mSelfUin);

    int index = -1;
    GLVideoView view = null;
    for (int i = 0; i < mGlVideoView.length; i++) {
      view = mGlVideoView[i];
      if (!TextUtils.isEmpty(mSelfUin) && mSelfUin.equals(view.getIdentifier())) {
        index = i;
        break;
      }
    }
    if (index < 0) {
      return;
    }
    LogUtils.getLogger().i(TAG, "view 2 setMirror=" + isMirror + " identifier=" + mSelfUin + " index=" + index);
    mGlVideoView[index].setMirror(isMirror);
  }

  /**
   * Closes each small slot whose identifier is neither mSelfUin nor aNotDelUin, which must be
   * non-null because equals is called on it.
   */
  public void resetRemoteView(String aNotDelUin) {
    LogUtils.getLogger().i(TAG, " resetRemoteView  aNotDelUin=" + aNotDelUin + " mSelfUin=" + mSelfUin);
    GLVideoView view = null;
    for (int i = 1; i < mGlVideoView.length; ++i) {
      view = mGlVideoView[i];

      if (!mSelfUin.equals(view.getIdentifier()) && !aNotDelUin.equals(view.getIdentifier())) {
        closeVideoView(i);
      }
    }
  }

  /**
   * Applies the flag to every small slot not showing mSelfUin, free slots included.
   */
  public void setLinkMicViewVisibility(boolean aIsVisibility) {
    LogUtils.getLogger().i(TAG, "setLinkMicViewVisibility aIsVisibility=" + aIsVisibility);

    GLVideoView view = null;
    for (int i = 1; i < mGlVideoView.length; i++) {
      view = mGlVideoView[i];
      if (view != null && !mSelfUin.equals(view.getIdentifier())) {
        if (aIsVisibility) {
          view.setVisibility(View.VISIBLE);
        } else {
          view.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * Keeps the focus point and the quadrant of slot 1 at drag start, so that onMoveEnd can choose
   * the corner.
   */
  public class MoveListener implements MoveGestureDetector.OnMoveGestureListener {
    public int startX = 0;
    public int startY = 0;
    public int endX = 0;
    public int endY = 0;

    public int startPosition = 0;

    /**
     * For slot 0, the focus delta pans the view with a non-final flag. For slot 1, it drags the
     * small view and marks a drag once a step exceeds 4 pixels. Other slots ignore moves. The
     * deltas are truncated toward zero by the int casts.
     */
    @Override
    public boolean onMove(MoveGestureDetector detector) {
      PointF mPointF = detector.getFocusDelta();
      int dx = (int) mPointF.x;
      int dy = (int) mPointF.y;
      if (mTargetIndex == 0) {
        mGlVideoView[0].setOffset(dx, dy, false);
      } else if (mTargetIndex == 1) {
        if ((Math.abs(dx) > 4) || (Math.abs(dy) > 4)) {
          mDragMoving = true;
        }

        checkAndChangeMargin(dx, dy);
      }
      return true;
    }

    /**
     * Only a drag on slot 1 records its start point and quadrant.
     */
    @Override
    public boolean onMoveBegin(MoveGestureDetector detector) {
      if (mTargetIndex == 0) {
      } else if (mTargetIndex == 1) {
        startX = (int) detector.getFocusX();
        startY = (int) detector.getFocusY();

        startPosition = getSmallViewPosition();
      }
      return true;
    }

    /**
     * Slot 0 gets its last pan step with the final flag. Slot 1 applies its last step, picks a
     * destination corner from the start and end focus points, stores it in mPosition and passes it
     * to afterDrag.
     */
    @Override
    public void onMoveEnd(MoveGestureDetector detector) {
      PointF mPointF = detector.getFocusDelta();
      int dx = (int) mPointF.x;
      int dy = (int) mPointF.y;
      if (mTargetIndex == 0) {
        mGlVideoView[0].setOffset(dx, dy, true);
      } else if (mTargetIndex == 1) {
        checkAndChangeMargin(dx, dy);

        endX = (int) detector.getFocusX();
        endY = (int) detector.getFocusY();

        mPosition = getSmallViewDstPosition(startPosition, startX, startY, endX, endY);
        afterDrag(mPosition);
      }
    }
  }

  /**
   * Scales slot 0 whatever slot was touched, multiplying its current scale by the step factor
   * around the focus point. For example, a scale of 1.0 and a factor of 1.1 give 1.1. onScaleEnd
   * repeats the last step with the final flag.
   */
  public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      float mScalePointerX = detector.getFocusX();
      float mScalePointerY = detector.getFocusY();
      float scaleFactor = detector.getScaleFactor();
      float mScaleFactor = mGlVideoView[0].getScale();
      mGlVideoView[0].setScale(mScaleFactor * scaleFactor, (int) mScalePointerX, (int) mScalePointerY, false);

      return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      float mScalePointerX = detector.getFocusX();
      float mScalePointerY = detector.getFocusY();
      float scaleFactor = detector.getScaleFactor();
      float mScaleFactor = mGlVideoView[0].getScale();
      mGlVideoView[0].setScale(mScaleFactor * scaleFactor, (int) mScalePointerX, (int) mScalePointerY, true);
    }
  }

  public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      if (mTargetIndex == 0 && mGlVideoView[0].getVideoSrcType() == 2) {
        if (++mClickTimes % 2 == 1) {
          mGlVideoView[0].setScale(5.0f, 0, 0, true);
        } else {
          mGlVideoView[0].setScale(0.75f, 0, 0, true);
        }
        return true;
      }
      return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      LogUtils.getLogger().i(TAG, "GestureListener-->mTargetIndex=" + mTargetIndex);
      // A confirmed single tap on a small slot swaps it into slot 0; switchVideo still refuses
      // slots with visibility value 1.
      if (mTargetIndex > 0) {
        switchVideo(0, mTargetIndex);
      }
      return true;
    }
  }

  public class TouchListener implements GLView.OnTouchListener {
    /**
     * Maps the touched view to its slot index, or -1 for any other view, then reports sub event 5
     * with the motion action code as text. It returns true for every touch.
     */
    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
      if (v == mGlVideoView[0]) {
        mTargetIndex = 0;
      } else if (v == mGlVideoView[1]) {
        mTargetIndex = 1;
      } else if (v == mGlVideoView[2]) {
        mTargetIndex = 2;
      } else if (v == mGlVideoView[3]) {
        mTargetIndex = 3;
      } else if (mGlVideoView.length > 4 && v == mGlVideoView[4]) {
        mTargetIndex = 4;
      } else {
        mTargetIndex = -1;
      }

      if (callback != null) {
        callback.onLinkMicEvent(5, 0, "" + event.getAction());
      }

      return true;
    }
  }

  /**
   * Corner codes used for the drag of slot 1. CENTER comes from getSmallViewPosition only when
   * slot 1's centre lies on a midline of the group.
   */
  public class Position {
    public static final int CENTER = 0;
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 3;
    public static final int LEFT_BOTTOM = 4;
  }

}
