/*
 * Binds the activity_community_record layout. Inflate loads the layout and passes its root to
 * bind, which finds six required children, two of them ViewStub placeholders, and stores them in
 * final fields. A missing child ends the lookups with a NullPointerException naming its id. The
 * root must be a RelativeLayout because bind casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class ActivityCommunityRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T16TextView publishBottomAtlas;

  @NonNull
  public final ImageView publishBottomGuide;

  @NonNull
  public final T16TextView publishBottomVideo;

  @NonNull
  public final RelativeLayout recordBottomLayout;

  /**
   * Holds the stub itself, not its content. After ViewStub.inflate the stub is removed from the
   * hierarchy and this field still points at the detached stub, so the inflated view must be taken
   * from inflate's return value.
   */
  @NonNull
  public final ViewStub viewStubAtlas;

  /**
   * Same rule as viewStubAtlas: the field keeps the stub, and calling inflate a second time on a
   * stub that has left the hierarchy fails.
   */
  @NonNull
  public final ViewStub viewStubVideo;

  /**
   * Only stores views that bind has already found and null-checked.
   */
  private ActivityCommunityRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull T16TextView publishBottomAtlas, @NonNull ImageView publishBottomGuide,
      @NonNull T16TextView publishBottomVideo, @NonNull RelativeLayout recordBottomLayout,
      @NonNull ViewStub viewStubAtlas, @NonNull ViewStub viewStubVideo) {
    this.rootView = rootView;
    this.publishBottomAtlas = publishBottomAtlas;
    this.publishBottomGuide = publishBottomGuide;
    this.publishBottomVideo = publishBottomVideo;
    this.recordBottomLayout = recordBottomLayout;
    this.viewStubAtlas = viewStubAtlas;
    this.viewStubVideo = viewStubVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the returned view as the layout root for bind
    // while still building layout params from parent.
    View root = inflater.inflate(AppResources.LayoutIds.activity_community_record, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityRecordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // Example: if publish_bottom_video is missing, the first two lookups succeed, id becomes
    // publish_bottom_video, the break skips the constructor, and that name ends up in the
    // exception message.
    missingId: {
      id = AppResources.id.publish_bottom_atlas;
      T16TextView publishBottomAtlas = rootView.findViewById(id);
      if (publishBottomAtlas == null) {
        break missingId;
      }

      id = AppResources.id.publish_bottom_guide;
      ImageView publishBottomGuide = rootView.findViewById(id);
      if (publishBottomGuide == null) {
        break missingId;
      }

      id = AppResources.id.publish_bottom_video;
      T16TextView publishBottomVideo = rootView.findViewById(id);
      if (publishBottomVideo == null) {
        break missingId;
      }

      id = AppResources.id.record_bottom_layout;
      RelativeLayout recordBottomLayout = rootView.findViewById(id);
      if (recordBottomLayout == null) {
        break missingId;
      }

      id = AppResources.id.view_stub_atlas;
      ViewStub viewStubAtlas = rootView.findViewById(id);
      if (viewStubAtlas == null) {
        break missingId;
      }

      id = AppResources.id.view_stub_video;
      ViewStub viewStubVideo = rootView.findViewById(id);
      if (viewStubVideo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCommunityRecordBinding((RelativeLayout) rootView, publishBottomAtlas,
          publishBottomGuide, publishBottomVideo, recordBottomLayout, viewStubAtlas,
          viewStubVideo);
    }
    // Reached only through a break, so id is the first missing view's id, turned into its
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a binding with a null view from being returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
