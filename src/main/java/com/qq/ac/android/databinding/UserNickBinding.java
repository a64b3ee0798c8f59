/*
 * Binds the four child views of the user_nick layout (an author flag image, a level view, a
 * nickname text and a privilege icon) to typed fields under a LinearLayout root. Both inflate
 * overloads end in bind, which looks up each view by id and fails fast if any is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LevelNumView;

public final class UserNickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorFlag;

  @NonNull
  public final LevelNumView detailLevel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView privilegeIcon;

  private UserNickBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorFlag,
      @NonNull LevelNumView detailLevel, @NonNull TextView nickname,
      @NonNull ImageView privilegeIcon) {
    this.rootView = rootView;
    this.authorFlag = authorFlag;
    this.detailLevel = detailLevel;
    this.nickname = nickname;
    this.privilegeIcon = privilegeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching is done once by hand; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNickBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out leaves id naming the first
    // view that was missing.
    missingId: {
      id = R.id.author_flag;
      ImageView authorFlag = rootView.findViewById(id);
      if (authorFlag == null) {
        break missingId;
      }

      id = R.id.detailLevel;
      LevelNumView detailLevel = rootView.findViewById(id);
      if (detailLevel == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.privilege_icon;
      ImageView privilegeIcon = rootView.findViewById(id);
      if (privilegeIcon == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new UserNickBinding((LinearLayout) rootView, authorFlag, detailLevel, nickname,
          privilegeIcon);
    }
    // If only nickname is absent, id still holds R.id.nickname here, and its full resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
