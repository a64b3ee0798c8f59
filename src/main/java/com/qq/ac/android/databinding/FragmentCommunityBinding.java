/*
 * Binds the fragment_community layout, rooted in a RelativeLayout, to typed fields for eleven
 * views under it. Among them are a TopTabLayout, two ImageViews, a TextView, a RedPointView, a
 * plain View under follow_red_point, a FrameLayout, a ConstraintLayout with an animation view, and
 * a ViewStub. inflate builds the tree and passes its root to bind. bind finds each view by id in a
 * fixed order and, at the first absent one, throws a NullPointerException carrying that id's
 * resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.message.widget.RedPointView;
import com.qq.ac.android.view.tablayout.TopTabLayout;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMsg;

  /**
   * Typed as plain View, so any view class under follow_red_point satisfies bind; callers get no
   * subtype-specific methods through this field.
   */
  @NonNull
  public final View followRedPoint;

  @NonNull
  public final FrameLayout groundViewpager;

  @NonNull
  public final RedPointView msgRedPoint;

  /**
   * findChildViewById returns its generic type unchecked, so a view of another class under
   * publish_animation_view makes the assignment in bind throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final PAGAnimationView publishAnimationView;

  @NonNull
  public final ConstraintLayout publishEntranceLayout;

  /**
   * Holds the ViewStub itself; inflating the stub replaces it in the hierarchy, so after that this
   * field refers to a detached stub, not to the inflated content.
   */
  @NonNull
  public final ViewStub stubProgress;

  @NonNull
  public final ImageView tagSearch;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TopTabLayout topTabLayout;

  @NonNull
  public final TextView tvTabSearch;

  private FragmentCommunityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMsg,
      @NonNull View followRedPoint, @NonNull FrameLayout groundViewpager,
      @NonNull RedPointView msgRedPoint, @NonNull PAGAnimationView publishAnimationView,
      @NonNull ConstraintLayout publishEntranceLayout, @NonNull ViewStub stubProgress,
      @NonNull ImageView tagSearch, @NonNull RelativeLayout titleLayout,
      @NonNull TopTabLayout topTabLayout, @NonNull TextView tvTabSearch) {
    this.rootView = rootView;
    this.btnMsg = btnMsg;
    this.followRedPoint = followRedPoint;
    this.groundViewpager = groundViewpager;
    this.msgRedPoint = msgRedPoint;
    this.publishAnimationView = publishAnimationView;
    this.publishEntranceLayout = publishEntranceLayout;
    this.stubProgress = stubProgress;
    this.tagSearch = tagSearch;
    this.titleLayout = titleLayout;
    this.topTabLayout = topTabLayout;
    this.tvTabSearch = tvTabSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is built without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, which addView receives directly; the false
    // passed to inflate keeps attachment in that single step.
    View root = inflater.inflate(LayoutRes2.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Every lookup sets id first, so the break leaves id on the view that failed: a layout missing
    // both msg_red_point and tag_search reports only msg_red_point, the earlier one.
    missingId: {
      id = ViewIds.btn_msg;
      ImageView btnMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnMsg == null) {
        break missingId;
      }

      id = ViewIds.follow_red_point;
      View followRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (followRedPoint == null) {
        break missingId;
      }

      id = ViewIds.ground_viewpager;
      FrameLayout groundViewpager = ViewBindings.findChildViewById(rootView, id);
      if (groundViewpager == null) {
        break missingId;
      }

      id = ViewIds.msg_red_point;
      RedPointView msgRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (msgRedPoint == null) {
        break missingId;
      }

      id = ViewIds.publish_animation_view;
      PAGAnimationView publishAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (publishAnimationView == null) {
        break missingId;
      }

      id = ViewIds.publish_entrance_layout;
      ConstraintLayout publishEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishEntranceLayout == null) {
        break missingId;
      }

      id = ViewIds.stub_progress;
      // Only a stub that has not been inflated yet is still in the tree to be found here.
      ViewStub stubProgress = ViewBindings.findChildViewById(rootView, id);
      if (stubProgress == null) {
        break missingId;
      }

      id = ViewIds.tag_search;
      ImageView tagSearch = ViewBindings.findChildViewById(rootView, id);
      if (tagSearch == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.top_tab_layout;
      TopTabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_search;
      TextView tvTabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSearch == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException for any other root type, after all
      // lookups have passed.
      return new FragmentCommunityBinding((RelativeLayout) rootView, btnMsg, followRedPoint,
          groundViewpager, msgRedPoint, publishAnimationView, publishEntranceLayout, stubProgress,
          tagSearch, titleLayout, topTabLayout, tvTabSearch);
    }
    // Reached only via break; the message carries the name getResourceName gives for the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
