/*
 * Holds typed references to the ten named views of the dialog_topic_bg_select layout, which has a
 * ConstraintLayout root, so callers need no repeated id lookups. Callers either call inflate,
 * which builds the layout and hands the new root to bind, or call bind on a view tree they already
 * have. bind resolves every view before it calls the private constructor, so a finished instance
 * never holds a null view. If any lookup fails, bind stops with an exception that names that id.
 * An instance holds nothing beyond these final references.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class DialogTopicBgSelectBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout; bind casts the root it is given to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  /**
   * decorationContainer, decorationDesc, decorationIcon and decorationTitle form one group, and
   * the four medal fields below mirror it; each field is the view found under the id of the same
   * name.
   */
  @NonNull
  public final View decorationContainer;

  @NonNull
  public final TextView decorationDesc;

  @NonNull
  public final RoundImageView decorationIcon;

  @NonNull
  public final TextView decorationTitle;

  @NonNull
  public final View medalContainer;

  @NonNull
  public final TextView medalDesc;

  @NonNull
  public final RoundImageView medalIcon;

  @NonNull
  public final TextView medalTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private DialogTopicBgSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View decorationContainer, @NonNull TextView decorationDesc,
      @NonNull RoundImageView decorationIcon, @NonNull TextView decorationTitle,
      @NonNull View medalContainer, @NonNull TextView medalDesc,
      @NonNull RoundImageView medalIcon, @NonNull TextView medalTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.decorationContainer = decorationContainer;
    this.decorationDesc = decorationDesc;
    this.decorationIcon = decorationIcon;
    this.decorationTitle = decorationTitle;
    this.medalContainer = medalContainer;
    this.medalDesc = medalDesc;
    this.medalIcon = medalIcon;
    this.medalTitle = medalTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicBgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicBgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; a non-null parent still
    // supplies the root's LayoutParams. Attaching happens on the next line instead, so
    // attachToParent true needs a non-null parent or addView cannot be called.
    View root = inflater.inflate(LayoutIds.dialog_topic_bg_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogTopicBgSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Views are looked up in this fixed order, and id always holds the one being tried, so the
    // first missing view is the one reported. For example, if decoration_desc is absent, id still
    // equals ViewIds.decoration_desc at the break and the message names it, whatever the later ids
    // would have returned.
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.decoration_container;
      View decorationContainer = ViewBindings.findChildViewById(rootView, id);
      if (decorationContainer == null) {
        break missingId;
      }

      id = ViewIds.decoration_desc;
      TextView decorationDesc = ViewBindings.findChildViewById(rootView, id);
      if (decorationDesc == null) {
        break missingId;
      }

      id = ViewIds.decoration_icon;
      RoundImageView decorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationIcon == null) {
        break missingId;
      }

      id = ViewIds.decoration_title;
      TextView decorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (decorationTitle == null) {
        break missingId;
      }

      id = ViewIds.medal_container;
      View medalContainer = ViewBindings.findChildViewById(rootView, id);
      if (medalContainer == null) {
        break missingId;
      }

      id = ViewIds.medal_desc;
      TextView medalDesc = ViewBindings.findChildViewById(rootView, id);
      if (medalDesc == null) {
        break missingId;
      }

      id = ViewIds.medal_icon;
      RoundImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalIcon == null) {
        break missingId;
      }

      id = ViewIds.medal_title;
      TextView medalTitle = ViewBindings.findChildViewById(rootView, id);
      if (medalTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogTopicBgSelectBinding((ConstraintLayout) rootView, background,
          decorationContainer, decorationDesc, decorationIcon, decorationTitle, medalContainer,
          medalDesc, medalIcon, medalTitle, title);
    }
    // Reached only through a break; getResourceName turns the int id back into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
