/*
 * Binds the views of a message item layout whose root is a RelativeLayout, exposing its title,
 * time, content, icon, bottom line and two inner layouts as fields. Both inflate overloads end in
 * bind, and callers that already hold an inflated root can call bind directly. bind looks up each
 * of seven children by id in a fixed order and builds the binding only when all are found;
 * otherwise it throws. Every field is final and set once in the private constructor, so a binding
 * always reflects the view tree it was made from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T14TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

/**
 * A view binding class for the layout LayoutRes2.message_type_six
 *
 * @see ViewBinding
 */
public final class MessageTypeSixBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to RelativeLayout there, so a root of another type fails
   * with a ClassCastException only after all seven children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final T14TextView msgContent;

  @NonNull
  public final RoundImageView msgIcon;

  @NonNull
  public final T12TextView msgTime;

  @NonNull
  public final T16TextView msgTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  private MessageTypeSixBinding(@NonNull RelativeLayout rootView, @NonNull ThemeLine bottomLine,
      @NonNull RelativeLayout messageLayout, @NonNull T14TextView msgContent,
      @NonNull RoundImageView msgIcon, @NonNull T12TextView msgTime,
      @NonNull T16TextView msgTitle, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.messageLayout = messageLayout;
    this.msgContent = msgContent;
    this.msgIcon = msgIcon;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeSixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a fixed false lets the inflater take layout params from parent without
    // attaching; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(LayoutRes2.message_type_six, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeSixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores its id before searching, so a failed lookup breaks out with that exact
      // id; for example, a layout lacking msg_icon leaves id equal to ViewIds.msg_icon after the
      // first three lookups succeed.
      id = ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = ViewIds.msg_content;
      T14TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = ViewIds.msg_icon;
      RoundImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = ViewIds.msg_time;
      T12TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = ViewIds.msg_title;
      T16TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new MessageTypeSixBinding((RelativeLayout) rootView, bottomLine, messageLayout,
          msgContent, msgIcon, msgTime, msgTitle, titleLayout);
    }
    // Turns the numeric id into its resource name, so the exception text names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
