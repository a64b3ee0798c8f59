/*
 * Holds typed references to the views of the reading_send_topic_layout resource and builds them by
 * the same inflate-then-bind path. inflate creates the tree from that layout, and bind looks up
 * ten child IDs in order, throwing on the first one absent. Fields are set once through the
 * private constructor, so a returned instance never has a null view field, and the root is exposed
 * as a FrameLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

public final class ReadingSendTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiPanelLayout emotionPanel;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final ImageView ivSelectPic;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LoadingCat loadingLottie;

  /**
   * Declared as a plain View, so bind accepts any view class carrying this ID without a type
   * check.
   */
  @NonNull
  public final View nightModeCover;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final TextView sendTopic;

  @NonNull
  public final EditText topicEdit;

  private ReadingSendTopicLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiPanelLayout emotionPanel, @NonNull ImageView ivEmotion,
      @NonNull ImageView ivSelectPic, @NonNull RelativeLayout loadingLayout,
      @NonNull LoadingCat loadingLottie, @NonNull View nightModeCover,
      @NonNull RecyclerView recycler, @NonNull LinearLayout sendLayout,
      @NonNull TextView sendTopic, @NonNull EditText topicEdit) {
    this.rootView = rootView;
    this.emotionPanel = emotionPanel;
    this.ivEmotion = ivEmotion;
    this.ivSelectPic = ivSelectPic;
    this.loadingLayout = loadingLayout;
    this.loadingLottie = loadingLottie;
    this.nightModeCover = nightModeCover;
    this.recycler = recycler;
    this.sendLayout = sendLayout;
    this.sendTopic = sendTopic;
    this.topicEdit = topicEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSendTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root's layout_ attributes from the XML are not applied,
    // because there is no parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSendTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which is what bind
    // expects. The parent only supplies layout params.
    View root = inflater.inflate(LayoutRes2.reading_send_topic_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSendTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, while a full set of views returns
    // from inside it.
    missingId: {
      id = ViewIds.emotion_panel;
      // A view found under this ID but of another class fails at this assignment with
      // ClassCastException, never reaching the missing-ID message.
      EmojiPanelLayout emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      id = ViewIds.iv_emotion;
      ImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = ViewIds.iv_select_pic;
      ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = ViewIds.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      LoadingCat loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = ViewIds.night_mode_cover;
      View nightModeCover = ViewBindings.findChildViewById(rootView, id);
      if (nightModeCover == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.send_layout;
      LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = ViewIds.send_topic;
      TextView sendTopic = ViewBindings.findChildViewById(rootView, id);
      if (sendTopic == null) {
        break missingId;
      }

      id = ViewIds.topic_edit;
      EditText topicEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicEdit == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The ten children were checked, but the root's own
      // type was not.
      return new ReadingSendTopicLayoutBinding((FrameLayout) rootView, emotionPanel, ivEmotion,
          ivSelectPic, loadingLayout, loadingLottie, nightModeCover, recycler, sendLayout, sendTopic,
          topicEdit);
    }
    // id still holds the first ID that was not found, because it is reassigned just before every
    // lookup. Earlier IDs in the sequence were all present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
